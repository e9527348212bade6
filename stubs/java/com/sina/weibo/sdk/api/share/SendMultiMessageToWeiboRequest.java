/*
 * Stand-in for the old Weibo share SDK's SendMultiMessageToWeiboRequest (that SDK is not served by
 * any registry).
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;

    @Override
    public String toString() {
        return String.valueOf(multiMessage);
    }
}
