/*
 * Stand-in for the old Weibo share SDK's BaseRequest (that SDK is not served by any registry).
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
