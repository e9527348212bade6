/*
 * Stand-in for the old WeChat SDK's BaseReq (that SDK is not served by any registry).
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
