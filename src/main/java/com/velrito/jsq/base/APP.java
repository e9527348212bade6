/*
 * Holds app-wide state for the process. onCreate stores the instance for getInstance, creates the
 * two keypad typefaces and sets up the image loader, so getInstance returns null before the
 * application exists. The theme number lives in a private preferences file, and drawable ids are
 * resolved by name at run time. The share methods hand a bitmap to the QQ, Weibo or WeChat SDK;
 * the QQ path first writes the bitmap to a JPEG file through getPathWithBitmap.
 */
package com.velrito.jsq.base;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * The application: the app-wide theme, the keypad typefaces, drawable lookup by name, the
 * gesture-lock flag and the sharing of a rendered view as an image.
 */
public class APP extends Application {

	/**
	 * Set in onCreate and stays null until the application has been created.
	 */
	private static APP instance;

	/** 进入记账页面时是否需要验证手势密码 */
	public boolean needCheckLock = true;
	/** 计算器按键字体 */
	public Typeface tf_keyboard;
	/** 记账金额字体 */
	public Typeface jz_value_keyboard;

	/**
	 * The preferences file and key shared by getAppTheme and setAppTheme.
	 */
	private static final String PREFS = "app";
	private static final String KEY_THEME = "app_theme";
	private static final String SHARE_DIR = "szqdjsq";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		tf_keyboard = Typeface.create("sans-serif-light", Typeface.NORMAL);
		jz_value_keyboard = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static APP getInstance() {
		return instance;
	}

	/** 0 红色, 1 蓝色, 2 绿色 */
	public int getAppTheme() {
		// Returns 0 when no theme has been stored yet.
		return getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_THEME, 0);
	}

	public void setAppTheme(int theme) {
		SharedPreferences.Editor editor = getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putInt(KEY_THEME, theme);
		// commit writes synchronously, so the new theme is saved before this returns.
		editor.commit();
	}

	/** The drawable id of the given name, 0 where there is none. */
	public int getIcon(String name) {
		// A null or empty name returns 0 without a lookup, and getIdentifier also gives 0 for a
		// name with no drawable.
		if (name == null || name.length() == 0) {
			return 0;
		}
		return getResources().getIdentifier(name, "drawable", getPackageName());
	}

	/** Draws the view, laid out at its own size, into a bitmap. */
	public Bitmap createViewBitmap(View v) {
		// A view that was never laid out has zero size, so it is measured without limits and laid
		// out at its wanted size first. A view that is already laid out is drawn at its current
		// size.
		if (v.getWidth() == 0 || v.getHeight() == 0) {
			v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		}
		// Each side is at least 1 px, because createBitmap rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
				Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Writes the bitmap as a JPEG file and returns its path. */
	public String getPathWithBitmap(Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory(), SHARE_DIR);
		dir.mkdirs();
		// The current time in ms keeps the names of files from separate shares apart.
		File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			Log.e("APP", "getPathWithBitmap", e);
		}
		return file.getAbsolutePath();
	}

	/** 分享图片到QQ */
	public void sendToQQ(Activity activity, String title, Bitmap bitmap) {
		Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		Bundle params = new Bundle();
		params.putInt("req_type", 5);
		// QQ receives the image as a local file path, so the JPEG is written before shareToQQ is
		// called.
		params.putString("imageLocalUrl", getPathWithBitmap(bitmap));
		// The title is only added when it is non-null.
		if (title != null) {
			params.putString("title", title);
		}
		params.putString("appName", getString(com.evbevan.calculator.R.string.app_name));
		tencent.shareToQQ(activity, params, new IUiListener() {
			@Override
			public void onComplete(Object response) {
				Log.i("APP", "QQ onComplete");
			}

			@Override
			public void onError(UiError e) {
				Log.i("APP", "QQ onError " + e.errorMessage);
			}

			@Override
			public void onCancel() {
				Log.i("APP", "QQ onCancel");
			}
		});
	}

	/** 分享图片到微博 */
	public void sendToWB(Activity activity, Bitmap bitmap) {
		IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
		api.registerApp();
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bitmap);
		WeiboMultiMessage message = new WeiboMultiMessage();
		message.imageObject = imageObject;
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in ms gives each request its own transaction string.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = message;
		api.sendRequest(activity, request);
	}

	/** 分享图片到微信朋友圈 */
	public void sendToPYQ(Activity activity, Bitmap bitmap) {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "img" + System.currentTimeMillis();
		req.message = msg;
		// WXSceneTimeline sends the image to the timeline rather than to a chat.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}
}
