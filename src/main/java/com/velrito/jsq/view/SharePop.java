/*
 * Provides a share panel in a PopupWindow with WeChat chat, WeChat Moments, Weibo and QQ icons
 * plus a cancel label. All clicks go through onClick to the matching send method. init inflates
 * the panel, sets up the popup, registers the WeChat API, creates the Tencent instance and decodes
 * the logo bitmap used as the WeChat thumbnail. Callers show the panel through getPopWindow,
 * because this class never shows it. Both WeChat paths check that WeChat is installed and that its
 * version meets the minimum, then send a webpage message with a PNG thumbnail. They differ only in
 * the scene.
 */
package com.velrito.jsq.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.evbevan.calculator.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class SharePop implements View.OnClickListener{

	private TextView exit=null;
	private ImageView pyq=null;
	private ImageView wx=null;
	private ImageView qq=null;
	private ImageView wb=null;
	private PopupWindow popupWindow = null;
	private View popView;
	/**
	 * IWXAPI是第三方app和微信通信的openapi接口
	 */
	private IWXAPI api;
	private Tencent mTencent;
	private IWeiboShareAPI mWeiboShareAPI = null;
	/**
	 * This text is the Weibo body and the QQ title, and it is prefixed to the page URL in the
	 * WeChat titles and the QQ summary.
	 */
	private final String SHARE_TEXT = "我在用神指锁屏，高逼格又实用，必须32个赞！";
	private final String SHARE_URL = "http://www.share.example/page.html";
	private final int SHARE_IMG = R.drawable.logo;
	private Activity mActivity;
	private Context mContext;
	
	/**
	 * Sent unchanged as "req_type" in the QQ share bundle.
	 */
	private int shareType = 1;

	/**
	 * 支持微信朋友圈的最低版本
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	/**
	 * Decoded once in init and PNG-encoded again on every WeChat share. It is passed with
	 * needRecycle false, so it stays usable for later shares.
	 */
	private Bitmap SHARE_BITMAP;
	
	
	/**
	 * context is used for inflation, resources and toasts, while activity is passed to the share
	 * SDK calls.
	 */
	public SharePop(Context context,Activity activity) {
		mContext = context;
		mActivity = activity;
		init();
	}
	
	public void init() {
		popView = LayoutInflater.from(mContext).inflate(R.layout.popup_share, null);
		exit = (TextView) popView.findViewById(R.id.tv_cancel);
		wx = (ImageView) popView.findViewById(R.id.iv_wx);
		qq = (ImageView) popView.findViewById(R.id.iv_qq);
		wb = (ImageView) popView.findViewById(R.id.iv_sina);
		pyq = (ImageView) popView.findViewById(R.id.iv_friends);
		
		wx.setOnClickListener(this);
		qq.setOnClickListener(this);
		wb.setOnClickListener(this);
		pyq.setOnClickListener(this);
		exit.setOnClickListener(this);
		
		popupWindow=new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// PopupWindow only dismisses on outside touches when a background drawable is set, so an
		// empty BitmapDrawable is supplied. Being focusable also lets the back key close the
		// panel.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		
		
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(mActivity,
				"YOUR_WECHAT_APP_ID");
		// 将应用的appId注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
		
		//QQ
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
		SHARE_BITMAP = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo);
	}

	public PopupWindow getPopWindow() {
		return popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields set in init. Any other view is ignored.
		if(v==exit) {
			popupWindow.dismiss();
		}else if(v==qq) {
			sendToQQ();
		}else if(v==wx) {
			sendToWX();
		}else if(v==wb) {
			sendToWB();
		}else if(v==pyq) {
			sendToPYQ();
		}
	}
	
	/**
	 * 发送到微信
	 */
	public void sendToWX(){
		// The api is normally created in init, so it is only rebuilt here if it is missing.
		if (api == null) {
			api = WXAPIFactory.createWXAPI(mActivity,
					"YOUR_WECHAT_APP_ID");
			api.registerApp("YOUR_WECHAT_APP_ID");
		}

		// 检测是否安装微信
		if (!api.isWXAppInstalled()) {
			Toast.makeText(mContext, "您还没有安装微信", Toast.LENGTH_LONG).show();
			return;
		}

		// 判断微信版本是否支持朋友圈
		if (api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {

			// The minimum version for Moments is checked for chat shares as well.
			Toast.makeText(mContext, "您的微信版本不支持分享到朋友圈，请升级到最新版本",
					Toast.LENGTH_LONG).show();
			return;
		}

		 WXWebpageObject webpage = new WXWebpageObject();
		 webpage.webpageUrl = SHARE_URL;
		 WXMediaMessage msg = new WXMediaMessage(webpage);
		 // PNG is lossless, so the quality value of 100 has no effect on the size.
		 msg.thumbData = bmpToByteArray(SHARE_BITMAP, false);  // 设置缩略图
		 // The text and URL are joined with no separator between them.
		 msg.title = SHARE_TEXT+SHARE_URL;
		 SendMessageToWX.Req req = new SendMessageToWX.Req();
		 // The transaction is "webpage" followed by the current time in milliseconds.
		 req.transaction = buildTransaction("webpage");
		 req.message = msg;   
		 // The scene selects a chat. sendToPYQ is the same except that it uses WXSceneTimeline.
		 req.scene = SendMessageToWX.Req.WXSceneSession;
		 api.sendReq(req);
	}
	
	/**
	 * 发送微博
	 */
	public void sendToWB(){
		// Unlike the WeChat api, a new Weibo API is created and registered on every tap.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
		
		boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
		// The returned support level is not used. Only the install check decides the branch.
		mWeiboShareAPI.getWeiboAppSupportAPI();

		if (isInstalledWeibo) {

			WeiboMessage weiboMessage = new WeiboMessage();
			TextObject textObject = new TextObject();
			textObject.text = SHARE_TEXT;
			
			weiboMessage.mediaObject = textObject;

			SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
			// The current milliseconds value serves as the transaction id.
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.message = weiboMessage;
			
			mWeiboShareAPI.sendRequest(mActivity, request);
			
		}else {
			Toast.makeText(
					mContext,
					"微博客户端不支持 分享或微博客户端未安装或微博客户端是非官方版本。",
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 发送QQ分享
	 */
	public void sendToQQ(){
		
		final Bundle params = new Bundle();
		
		params.putInt("req_type", shareType);
		params.putString("title", SHARE_TEXT);
		params.putString("summary", SHARE_TEXT+SHARE_URL);
		params.putString("targetUrl", SHARE_URL);
		
		ArrayList<String> imageUrls = new ArrayList<String>();
		// The image list holds the share page URL.
		imageUrls.add(SHARE_URL);
		
		params.putStringArrayList("imageUrl", imageUrls);
		
		
		// Posting to the main looper runs the share on the UI thread after the current click
		// handling has returned.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			
			@Override
			public void run() {

				// This shares to Qzone. The outcome reaches qZoneShareListener.
				mTencent.shareToQzone(mActivity, params, qZoneShareListener);
			}
		});
		
		
	}
	
	/**
	 * 发送到朋友圈
	 */
	public void sendToPYQ(){
		if (api == null) {
			
			api = WXAPIFactory.createWXAPI(mActivity,
					"YOUR_WECHAT_APP_ID");
			api.registerApp("YOUR_WECHAT_APP_ID");
		}

		// 检测是否安装微信
		if (!api.isWXAppInstalled()) {
			Toast.makeText(mContext, "您还没有安装微信", Toast.LENGTH_LONG).show();
			return;
		}

		// 判断微信版本是否支持朋友圈
		if (api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {

			Toast.makeText(mContext, "您的微信版本不支持分享到朋友圈，请升级到最新版本",
					Toast.LENGTH_LONG).show();
			return;
		}
		 WXWebpageObject webpage = new WXWebpageObject();
		 webpage.webpageUrl = SHARE_URL;
		 WXMediaMessage msg = new WXMediaMessage(webpage);
		 msg.thumbData = bmpToByteArray(SHARE_BITMAP, false);  // 设置缩略图
		 msg.title = SHARE_TEXT+SHARE_URL;
		 SendMessageToWX.Req req = new SendMessageToWX.Req();
		 req.transaction = buildTransaction("webpage");
		 req.message = msg;
		 req.scene = SendMessageToWX.Req.WXSceneTimeline;
		 api.sendReq(req);
	}
	
	/**
	 * All three outcomes are only logged under the tag "onComplete".
	 */
	IUiListener qZoneShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			Log.i("onComplete","onCancel");
		}

		@Override
		public void onError(UiError e) {
			Log.i("onComplete",e.errorMessage);
		}

		@Override
		public void onComplete(Object response) {
			Log.i("onComplete",response.toString());
		}

	};
	/**
     * 构造一个用于请求的唯一标识
     * @param type 分享的类型
     * @return 唯一标识
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    
    /**
	 * 将Bitmap转换成PNG字节数组
	 */
	private static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // The bitmap is recycled only on request. Both callers pass false, so SHARE_BITMAP
            // stays usable.
            bmp.recycle();
        }
        
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
