/*
 * Stand-in for the old Weibo share SDK's WeiboShareSDK (that SDK is not served by any registry): a
 * plain stand-in of the Weibo sharing service. Weibo counts as installed; each request is accepted
 * and logged with what it carries.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class WeiboShareSDK {
    private static final String TAG = "WeiboShare";
    /** The API level the stand-in reports. */
    private static final int SUPPORT_API = 10351;

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            public boolean registerApp() {
                Log.i(TAG, "registerApp " + appKey);
                return true;
            }

            public boolean isWeiboAppInstalled() {
                return true;
            }

            public int getWeiboAppSupportAPI() {
                return SUPPORT_API;
            }

            public boolean sendRequest(Activity activity, BaseRequest request) {
                Log.i(TAG, "sendRequest appKey=" + appKey + " transaction=" + request.transaction
                        + " " + request);
                return true;
            }
        };
    }
}
