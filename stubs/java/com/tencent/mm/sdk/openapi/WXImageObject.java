/*
 * Stand-in for the old WeChat SDK's WXImageObject (that SDK is not served by any registry).
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public int width;
    public int height;

    public WXImageObject(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    @Override
    public String toString() {
        return "image " + width + "x" + height;
    }
}
