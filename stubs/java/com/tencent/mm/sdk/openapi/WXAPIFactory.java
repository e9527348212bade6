/*
 * Stand-in for the old WeChat SDK's WXAPIFactory (that SDK is not served by any registry): a plain
 * stand-in of the WeChat sharing service. WeChat counts as installed and recent enough for Moments
 * (0x21020001); each request is accepted and logged with what it carries.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {
    private static final String TAG = "WXAPI";
    /** The API level the stand-in reports: the first one that shares to Moments. */
    private static final int SUPPORT_API = 0x21020001;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                Log.i(TAG, "registerApp " + id);
                return true;
            }

            public boolean isWXAppInstalled() {
                return true;
            }

            public int getWXAppSupportAPI() {
                return SUPPORT_API;
            }

            public boolean sendReq(BaseReq req) {
                StringBuilder sb = new StringBuilder("sendReq appId=").append(appId)
                        .append(" transaction=").append(req.transaction);
                if (req instanceof SendMessageToWX.Req) {
                    SendMessageToWX.Req r = (SendMessageToWX.Req) req;
                    sb.append(" scene=").append(r.scene == SendMessageToWX.Req.WXSceneTimeline
                            ? "timeline" : "session");
                    WXMediaMessage m = r.message;
                    if (m != null) {
                        sb.append(" title=").append(m.title).append(" description=").append(m.description)
                                .append(" object=").append(m.mediaObject)
                                .append(" thumb=").append(m.thumbData == null ? 0 : m.thumbData.length)
                                .append(" bytes");
                    }
                }
                Log.i(TAG, sb.toString());
                return true;
            }
        };
    }
}
