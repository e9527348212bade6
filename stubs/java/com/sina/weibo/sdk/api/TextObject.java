/*
 * Stand-in for the old Weibo share SDK's TextObject (that SDK is not served by any registry).
 */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;

    @Override
    public String toString() {
        return "text=" + text;
    }
}
