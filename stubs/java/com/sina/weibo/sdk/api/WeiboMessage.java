/*
 * Stand-in for the old Weibo share SDK's WeiboMessage (that SDK is not served by any registry).
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;

    @Override
    public String toString() {
        return String.valueOf(mediaObject);
    }
}
