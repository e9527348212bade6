package com.velrito.jsq.utils;

import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.velrito.jsq.entity.FlashScreenModel;
import com.velrito.jsq.threadtask.ParallelTask;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Network tasks of the start-up promo (flash screen).
 */
public class TorchTask {

	/** Answers a JSON array of FlashScreenModel objects; the device details go as query parameters. */
	public static final String FLASH_SCREEN_URL = "http://tuijian.example/flashscreen/list.json";

	/** what of the reply message; obj is a List<FlashScreenModel>, never null. */
	public static final int MSG_FLASH_SCREEN = 37;

	/**
	 * Fetches the promo list on a worker thread and sends it to handler as message 37. A failed
	 * fetch sends an empty list. Each promo gets the fetch time (ms) as insertTime.
	 */
	public void fetchFlashScreen(final Handler handler, String version, String androidVersion,
			String model, String deviceId, String imsi, String netType) {
		final String url = FLASH_SCREEN_URL + "?version=" + encode(version)
				+ "&androidVersion=" + encode(androidVersion) + "&model=" + encode(model)
				+ "&deviceId=" + encode(deviceId) + "&imsi=" + encode(imsi)
				+ "&netType=" + encode(netType);
		ParallelTask.getInstance().commitTaskNoResponse(new Runnable() {
			@Override
			public void run() {
				List<FlashScreenModel> flashScreens = null;
				try {
					flashScreens = ObjectFactory.getInstance().getGson().fromJson(TypeApi.get(url),
							new TypeToken<List<FlashScreenModel>>() {}.getType());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (flashScreens == null) {
					flashScreens = new ArrayList<FlashScreenModel>();
				}
				String now = String.valueOf(System.currentTimeMillis());
				for (FlashScreenModel flashScreen : flashScreens) {
					flashScreen.insertTime = now;
				}
				handler.obtainMessage(MSG_FLASH_SCREEN, flashScreens).sendToTarget();
			}
		});
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
