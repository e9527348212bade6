/*
 * Stand-in for the old Weibo share SDK's SendMessageToWeiboRequest (that SDK is not served by any
 * registry).
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;

    @Override
    public String toString() {
        return String.valueOf(message);
    }
}
