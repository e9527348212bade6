/*
 * Stand-in for afinal's FinalBitmap (afinal is not served by any registry). The app only creates
 * one and never uses it, so it holds nothing.
 */
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {

    private FinalBitmap() {
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }
}
