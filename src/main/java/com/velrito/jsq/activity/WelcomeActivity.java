/*
 * Decides at launch whether to show a promotional splash screen from a stored record or go
 * straight to MainActivity. initData calls initSzqdData, which uses btn_install and
 * imgView_app_pic, so initView has to run before initData. The splash is skipped when the current
 * time is before a fixed cutoff, when no record exists, when its showCount is zero or less, or
 * when a given package is installed. While the splash is shown, a tap or the button starts a
 * download (network and external storage permitting) and then opens MainActivity, and a horizontal
 * fling opens MainActivity directly.
 */
package com.velrito.jsq.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.db.TorchConstant;
import com.velrito.jsq.db.TorchDAO;
import com.velrito.jsq.entity.FlashScreenModel;
import com.velrito.jsq.service.FlashScreenDownloadService;
import com.velrito.jsq.utils.ObjectFactory;
import com.velrito.jsq.utils.StringTime;
import com.velrito.jsq.utils.Utils;
import com.evbevan.calculator.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener,GestureDetector.OnGestureListener {

	private TorchConstant torchConstant;
	private TorchDAO torchDAO;
	/**
	 * Set in initSzqdData; downloadApp reads it for the analytics label and passes it to the
	 * download service.
	 */
	private FlashScreenModel flashScreen;
	private SharedPreferences mSharedPreferences;
	private Button btn_install;
	private ImageView imgView_app_pic;
	private GestureDetector detector;
	private PushAgent mPushAgent;
	private LinearLayout layout_szqd;
	private ObjectFactory objectFactory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        mPushAgent = PushAgent.getInstance(this);
        //sdk开启应用推广
        mPushAgent.onAppStart();
        mPushAgent.enable();
	}
	@Override
	protected void initView() {
		imgView_app_pic = (ImageView) findViewById(R.id.image_app_pic);
		layout_szqd = (LinearLayout) findViewById(R.id.layout_szqd);
		btn_install = (Button) findViewById(R.id.btn_install);
	}
	@Override
	protected void initListener() {
		btn_install.setOnClickListener(this);
	}
	@Override
	protected void initData() {
		detector = new GestureDetector(this);
		objectFactory = ObjectFactory.getInstance();
		torchConstant = objectFactory.getConstantUtil();
		mSharedPreferences = getSharedPreferences("kuaijie",
				MODE_PRIVATE);
		// The guide flag is cleared on every launch, so readers of this preferences file find the
		// key absent afterwards.
		mSharedPreferences.edit().remove("has_show_guide").commit();
		initSzqdData();
	}

	/**
	 * A message with what == 1 opens MainActivity and closes this screen; any other value is
	 * ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				startActivity(new Intent(WelcomeActivity.this,
						MainActivity.class));
				finish();
					break;
			default:
				break;
			}
		}
	};

	private void initSzqdData() {
		detector = new GestureDetector(this);
		torchDAO =new TorchDAO(getApplicationContext());
		flashScreen=torchDAO.queryShowFlashScreen();
		Log.v("welcome", "flashScreen:"+flashScreen);
		Log.v("welcome", "flashScreen.showCount:"+(flashScreen==null?"":flashScreen.showCount));
		Log.v("welcome", "hasApp:"+hasApp("com.sskj.applocker"));
		// The fixed cutoff is parsed with the given pattern; before that moment the promotion
		// never shows.
		long verifyDate = StringTime.GetLongFromStrWithFmt("2015-07-15", "yyyy-MM-dd");
		// Any one of the four conditions skips the splash; the null check comes before showCount
		// is read, so a missing record never dereferences null.
		if(System.currentTimeMillis() < verifyDate || flashScreen==null || flashScreen.showCount<=0 || hasApp("com.sskj.applocker")) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}else {
			MobclickAgent.onEvent(this, "SP-Show", flashScreen.appName);
			// The record is written back only on the display path, so launches that skip the
			// splash leave it unchanged.
			torchDAO.updateFlashScreen(flashScreen);
			btn_install.setText(flashScreen.name);
			// Caches in memory and on disk, decodes as RGB_565 (2 bytes per pixel) and fades in
			// over 1000 ms.
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(1000)).build();
			ImageLoader.getInstance().displayImage(flashScreen.pic, imgView_app_pic, options);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Sends every touch to the detector, so onSingleTapUp and onFling receive it.
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A value of -1 is treated as no connection, as the toast text states.
		if (Utils.getAPNType(this) == -1) {
				
				Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
			} else {
				downloadApp();
			}
			// MainActivity opens whether or not a download was started.
			startActivity(new Intent(this, MainActivity.class));
			finish();
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		float x = Math.abs(e1.getX() - e2.getX());
		// Both thresholds must pass. A 150 px swipe at 500 px/s leaves the screen, while 80 px, or
		// 300 px/s, returns false.
		if(x > 100 && Math.abs(velocityX)>400) {
			startActivity(new Intent(this,MainActivity.class));
			finish();
		}else {
			return false;
		}
		return true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_install:
			if(Utils.getAPNType(this)==-1){
				Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
				}else {
					downloadApp();
				}
			startActivity(new Intent(this,MainActivity.class));
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 下载
	 */
	protected void downloadApp() {
		// Downloading needs mounted external storage; otherwise only a toast is shown.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			MobclickAgent.onEvent(this, "SP-Download", flashScreen.appName);
			Intent intent = new Intent(this,FlashScreenDownloadService.class);
			// The record travels to the service as an intent extra.
			intent.putExtra("flashScreen", flashScreen);
			startService(intent);
		}else{
			Toast.makeText(this, "SD卡未挂载或空间不足，不能下载", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void clearMemory() {
	}
	/**
	 * 重写物理的返回键的方法.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * @param appPackage  应用程序包名
	 * @return 是否已安装
	 */
	private boolean hasApp(String appPackage) {
		// NameNotFoundException means the package is not installed, and that falls through to
		// false.
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(appPackage, 0);
			if(pi != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}
	
}
