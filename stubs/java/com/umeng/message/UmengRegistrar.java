/*
 * Stand-in for the Umeng push SDK (not served by any registry): no push server hands out a device
 * token here, so there is none.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return "";
    }
}
