/*
 * Stand-in for the old Weibo share SDK's WeiboMultiMessage (that SDK is not served by any registry).
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;

    @Override
    public String toString() {
        return textObject + " " + imageObject;
    }
}
