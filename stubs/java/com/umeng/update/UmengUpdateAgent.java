/*
 * Stand-in for the Umeng update SDK (discontinued, not served). There is no update server: every
 * check answers through the listener, on the main looper, that there is no update (status 1).
 */
package com.umeng.update;

import java.io.File;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UmengUpdateAgent {
    private static final String TAG = "UmengUpdateAgent";
    /** The status the listener gets: 1, no update. */
    public static final int NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;

    public static void setUpdateCheckConfig(boolean check) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
    }

    public static void update(Context context) {
        answer();
    }

    public static void forceUpdate(Context context) {
        answer();
    }

    private static void answer() {
        final UmengUpdateListener listener = updateListener;
        Log.i(TAG, "update check: no update");
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    listener.onUpdateReturned(NO_UPDATE, null);
                }
            });
        }
    }

    public static void startDownload(Context context, UpdateResponse response) {
        Log.i(TAG, "startDownload: nothing to download");
    }

    public static void startInstall(Context context, File file) {
        Log.i(TAG, "startInstall " + file);
    }
}
