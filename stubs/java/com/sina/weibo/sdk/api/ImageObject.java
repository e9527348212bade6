/*
 * Stand-in for the old Weibo share SDK's ImageObject (that SDK is not served by any registry): it
 * keeps the image's size only.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    private int width;
    private int height;

    public void setImageObject(Bitmap bitmap) {
        width = bitmap == null ? 0 : bitmap.getWidth();
        height = bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    public String toString() {
        return "image=" + width + "x" + height;
    }
}
