/*
 * Shares the app's link, title, text and logo to WeChat chats, WeChat Moments, QQ friends, QQ Zone
 * and Weibo from a settings screen. onCreate registers the WeChat and QQ clients, decodes the logo
 * once, and writes a PNG copy of it to external storage so QQ can be given a local image path. The
 * public View-taking handlers route to the sendTo methods, each of which builds its request from
 * the shared constant fields. QQ requests are posted to the main looper and report to a listener
 * that only logs, and onResume recolors the top bar from the app-wide theme.
 */
package com.velrito.jsq.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.velrito.jsq.base.APP;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SettingShareActivity extends Activity implements View.OnClickListener 
{
	private Context mContext;
	private Activity mActivity;
//	微信
	private IWXAPI api;
	/**
	 * Lowest value of getWXAppSupportAPI accepted by both WeChat paths; below it they show a toast
	 * instead of sending, even for plain chat sharing.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
//	新浪
	private IWeiboShareAPI  mWeiboShareAPI;
	
	private Tencent mTencent;
	/**
	 * Set to 1 at the start of each QQ request and sent as "req_type", so both QQ paths always
	 * send the same type.
	 */
	private int shareType = 1;

	private String SHARE_TITLE = "神指计算器";
	private final String SHARE_TEXT = "计算+记账，一款APP多种应用，方便、快捷。";
	/**
	 * Decoded once in onCreate and reused as the WeChat thumbnail; it is passed to bmpToByteArray
	 * without recycling so later shares can reuse it.
	 */
	private Bitmap SHARE_BITMAP;
	/**
	 * Stays empty until onCreate fills it; QQ receives it as "imageLocalUrl".
	 */
	private String imagePath = "";
	private final String SHARE_URL = "http://www.share-host.example/app.html";
	private final int SHARE_IMG = R.drawable.logo;
	private View panel_top_bar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		setContentView(R.layout.activity_setting_share);
		
		mContext = getApplicationContext();
		mActivity = this;
		
		View back_holder = findViewById(R.id.back_holder);
		back_holder.setOnClickListener(this);
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		
		panel_top_bar = findViewById(R.id.panel_top_bar);

//		切记！！！在使用微信分享之前都要执行下面代码注册一下appId至微信
		api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");

//		切记！！！在使用QQ分享之前都要执行下面代码注册一下appId至QQ
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
		
		// The cached file name is the hash of the resource id's decimal string, so the same
		// drawable maps to the same file on every launch and the existing copy is reused.
		SHARE_BITMAP = BitmapFactory.decodeResource(mContext.getResources(), SHARE_IMG);
		String sdPath = Environment.getExternalStorageDirectory().getPath();
		String thisAppDir = sdPath + "/" + "calcapp";
		File thisAppDirf = new File(thisAppDir);
		// Creates only the last folder level so the PNG write below has a parent directory.
		if(!thisAppDirf.exists())
			thisAppDirf.mkdir();
		imagePath = thisAppDir + "/" + ("" + SHARE_IMG).hashCode() + ".png";
		File file = new File(imagePath);
		// The logo is written only on first run; if saveMyBitmap fails it just logs, and imagePath
		// then names a file that does not exist.
		if(!file.exists())
		{
			Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
					SHARE_IMG);
			saveMyBitmap(bitmap, imagePath);
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Reapplied on every resume so a theme picked on the skin screen shows when the user
		// returns here.
		switchTheme(APP.getInstance().getAppTheme());
	}
	
	/**
	 * Values other than 0, 1 and 2 leave the bar's current color as it is.
	 */
	private void switchTheme(int themeMode)
	{
		switch (themeMode) 
		{
		case 0:
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_red));
			break;
		case 1:
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_blue));
			break;
		case 2:
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_applegreen));
			break;
		}
	}
	
	@Override
	public void onClick(View view) 
	{
		switch (view.getId()) 
		{
		case R.id.back_holder:
		// Both back views close with the same slide-out-to-right animation that onKeyDown uses.
		case R.id.ib_back:
			finish();
			overridePendingTransition(R.anim.tran_none, R.anim.tran_out_to_right);
			break;
		}
	}
	
	public void onclickShareWX(View view)
	{
		sendToWX();
	}
	
	public void onclickShareQQ(View view)
	{
		sendToQQ();
	}
	
	public void onclickShareSina(View view)
	{
		sendToWB();
	}
	
	public void onclickShareFriends(View view)
	{
		sendToPYQ();
	}
	
	//	分享到微信
	public void sendToWX()
	{
		// api is normally already set in onCreate; this only rebuilds and re-registers it if it
		// was cleared.
		if(api == null)
		{
//			切记！！！在使用微信分享之前都要执行下面代码注册一下appId至微信
			api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
			api.registerApp("YOUR_WECHAT_APP_ID");
		}
		// The installed check runs first, so the version query is made only when WeChat is
		// present.
		if (!api.isWXAppInstalled()) 
		{
			Toast.makeText(getApplicationContext(), "您还没有安装微信", Toast.LENGTH_LONG).show();
		}
		else if (api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) 
		{
			Toast.makeText(getApplicationContext(), "您的微信版本不支持分享到朋友圈，请升级到最新版本", Toast.LENGTH_LONG).show();
		} 
		else 
		{
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = SHARE_URL;
			WXMediaMessage msg = new WXMediaMessage(webpage);

			// Thumbnail bytes come from compressing SHARE_BITMAP to PNG in memory.
			msg.thumbData = bmpToByteArray(SHARE_BITMAP, false);
			msg.title = SHARE_TITLE;
			msg.description = SHARE_TEXT;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			// Session scene sends to a chat; sendToPYQ builds the same message with the Timeline
			// scene instead.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
		}
	}
	
	//	分享到微博
	public void sendToWB()
	{
		// A new Weibo API object is created and registered on every call rather than kept from
		// onCreate.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
		boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
		mWeiboShareAPI.getWeiboAppSupportAPI();

		if (isInstalledWeibo)
		{
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

			TextObject textObject = new TextObject();
			// URL is appended directly after the text with no separator.
			textObject.text = SHARE_TEXT + SHARE_URL;
			weiboMessage.textObject = textObject;

			ImageObject imageObject = new ImageObject();
			// The logo is decoded again for each Weibo share instead of reusing SHARE_BITMAP.
			Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo);
			imageObject.setImageObject(bmp);
			weiboMessage.imageObject = imageObject;

			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			// Millisecond time serves as the request's transaction id.
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = weiboMessage;

			mWeiboShareAPI.sendRequest(mActivity, request);
		} 
		else
		{
			Toast.makeText(getApplicationContext(), 
			        "微博客户端不支持 分享或微博客户端未安装或微博客户端是非官方版本。", 
			        Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Writes mBitmap as PNG to the path bitName; if the file cannot be opened it returns without
	 * writing and without reporting to the caller.
	 */
	public void saveMyBitmap(Bitmap mBitmap, String bitName)
	{
		File f = new File(bitName);
		FileOutputStream fOut = null;
		try 
		{
			fOut = new FileOutputStream(f);
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		}
		if (fOut == null)
		{
			return;
		}
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try 
		{
			// Flush and close sit in separate try blocks so close still runs when flush throws.
			fOut.flush();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		try 
		{
			fOut.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

	//	分享给QQ好友
	public void sendToQQ()
	{
		shareType = 1;
		final Bundle paramsQQ = new Bundle();
		paramsQQ.putString("title", SHARE_TITLE);
		paramsQQ.putString("targetUrl", SHARE_URL);
		paramsQQ.putString("summary", SHARE_TEXT);
		paramsQQ.putString("imageLocalUrl", imagePath);
		paramsQQ.putString("appName", 
				getResources().getString(R.string.app_name));
		paramsQQ.putInt("req_type", shareType);
		int mExtarFlag = 0;
		// cflag 0 sends no extra QQ share options.
		paramsQQ.putInt("cflag", mExtarFlag);

		// Posting to the main looper makes shareToQQ run on the UI thread even if this method is
		// called from another thread.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() 
		{
			@Override
			public void run() 
			{
				// QQ friend shares report to the same logging listener as QQ Zone shares.
				mTencent.shareToQQ(mActivity, paramsQQ, qZoneShareListener);
			}
		});
	}

	//	分享到QQ空间
	public void sendToQZone()
	{
		final Bundle params = new Bundle();
		shareType = 1;
		params.putInt("req_type", shareType);
		params.putString("title", SHARE_TEXT);
		params.putString("summary", SHARE_TEXT + SHARE_URL);
		params.putString("targetUrl", SHARE_URL);
		ArrayList<String> imageUrls = new ArrayList<String>();
		// The image list holds the page URL itself as its only entry.
		imageUrls.add(SHARE_URL);
		params.putStringArrayList("imageUrl", imageUrls);
		
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() 
		{
			@Override
			public void run() 
			{
				mTencent.shareToQzone(mActivity, params, qZoneShareListener);
			}
		});
	}

	/**
	 * Logs cancel, error and completion under the tag "onComplete"; no outcome is shown to the
	 * user.
	 */
	IUiListener qZoneShareListener = new IUiListener()
	{
		@Override
		public void onCancel() 
		{
			Log.i("onComplete", "onCancel");
		}

		@Override
		public void onError(UiError e) 
		{
			Log.i("onComplete", e.errorMessage);
		}

		@Override
		public void onComplete(Object response) 
		{
			Log.i("onComplete", response.toString());
		}
	};

	//	分享到朋友圈
	public void sendToPYQ()
	{
		if(api == null)
		{
//			切记！！！在使用微信分享之前都要执行下面代码注册一下appId至微信
			api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
			api.registerApp("YOUR_WECHAT_APP_ID");
		}
		if (!api.isWXAppInstalled()) 
		{
			Toast.makeText(getApplicationContext(), "您还没有安装微信", Toast.LENGTH_LONG).show();
		}
		else if (api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION)
		{
			Toast.makeText(getApplicationContext(), "您的微信版本不支持分享到朋友圈，请升级到最新版本", Toast.LENGTH_LONG).show();
		} 
		else 
		{
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = SHARE_URL;
			WXMediaMessage msg = new WXMediaMessage(webpage);

			msg.thumbData = bmpToByteArray(SHARE_BITMAP, false);
			// Moments title carries both the app name and the text, joined by CRLF.
			msg.title = SHARE_TITLE + "\r\n" + SHARE_TEXT;
			msg.description = SHARE_TEXT;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
		}
	}
	
	/**
	 * Returns the type followed by the current millisecond count, for example "webpage" plus that
	 * number, or only the number when type is null, so each WeChat request gets a distinct
	 * transaction id.
	 */
	private String buildTransaction(final String type)
	{
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}
	
	/**
	 * Compresses bmp to PNG bytes in memory; needRecycle true would free bmp after compression,
	 * which is why callers holding a reused bitmap pass false.
	 */
	private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) 
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) 
		{
			bmp.recycle();
		}

		// Bytes are taken before the stream is closed.
		byte[] result = output.toByteArray();
		try 
		{
			output.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back is consumed and closes with the slide-out animation; other keys return false
		// without calling super.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.tran_none, R.anim.tran_out_to_right);
			return true;
		}
		return false;
	}
}
