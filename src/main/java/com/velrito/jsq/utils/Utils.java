package com.velrito.jsq.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** Device, network and time helpers. */
public class Utils {

	/** 无网络 */
	public static final int NETTYPE_NONE = -1;
	public static final int NETTYPE_WIFI = 1;
	public static final int NETTYPE_MOBILE = 2;

	/** Whole days from then to now. */
	public static long getDateDays(long now, long then) {
		return (now - then) / StringTime.ONE_DAY;
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAndroidVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	public static String getModel(Context context) {
		return Build.MODEL;
	}

	/** The IMEI where the system gives it, else the Android id. */
	public static String getDeviceId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getDeviceId();
			if (id != null) {
				return id;
			}
		} catch (Exception e) {
			// not allowed on this system
		}
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	/** "wifi", "mobile" or "none". */
	public static String getWifiOrMobile(Context context) {
		int type = getAPNType(context);
		return type == NETTYPE_WIFI ? "wifi" : type == NETTYPE_MOBILE ? "mobile" : "none";
	}

	/** -1 without a network, 1 on Wi-Fi, 2 on a mobile network. */
	public static int getAPNType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETTYPE_NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETTYPE_WIFI : NETTYPE_MOBILE;
	}

	/** Seconds as mm:ss. */
	public static String getTimeStr(int seconds) {
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/** Finishes the activity and those below it in its task. */
	public static void clearActivityStack(Activity activity) {
		activity.finishAffinity();
	}
}
