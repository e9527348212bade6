/*
 * Stand-in for the Umeng push SDK (not served by any registry): the push service is not rebuilt
 * here. It only logs the calls.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        Log.v("PushAgent", "onAppStart");
    }

    public void enable() {
        Log.v("PushAgent", "enable");
    }
}
