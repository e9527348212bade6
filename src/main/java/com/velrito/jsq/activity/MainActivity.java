/*
 * Runs the app's main screen: a ViewPager with the calculator page (JSQFragment) at position 0 and
 * the bill page (BillFragment) at position 1, a left drawer holding a settings list, and a popup
 * of extra tools opened from the top bar. onCreate chooses which settings and icon arrays to show,
 * builds the database helpers, starts the push and update agents, seeds bill categories on a
 * background task, wires the views, starts BackgroundService and resends any feedback that has not
 * been synced. Flash-screen records are refreshed through a task whose result comes back to the
 * handler as message 37. The field index, set by the page listener, decides which rows the popup
 * shows. The APP singleton's needCheckLock flag and the isBillActivity flag decide when the
 * gesture-lock screen is opened.
 */
package com.velrito.jsq.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velrito.jsq.adapter.MainActivity_FragmentAdapter;
import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.db.BillDBHelper;
import com.velrito.jsq.db.TorchDAO;
import com.velrito.jsq.entity.BillCategoryEntity;
import com.velrito.jsq.entity.BillMainCategoryEntity;
import com.velrito.jsq.entity.FlashScreenModel;
import com.velrito.jsq.fragement.BillFragment;
import com.velrito.jsq.fragement.JSQFragment;
import com.velrito.jsq.pattern.BlockGesturePasswordActivity;
import com.velrito.jsq.service.BackgroundService;
import com.velrito.jsq.utils.LockPatternUtils;
import com.velrito.jsq.utils.ObjectFactory;
import com.velrito.jsq.utils.PreferenceUtils;
import com.velrito.jsq.utils.PxdpExchange;
import com.velrito.jsq.utils.StringTime;
import com.velrito.jsq.utils.Utils;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
	
	/**
	 * Drawer labels used from the cutoff time onward, eight entries. onItemClick routes by
	 * matching these exact strings, so changing a label's text also changes where a tap on it
	 * leads.
	 */
	private static final String[] settingsPush = {
		"记账设置", 
		"主题设置", 
		"意见反馈",
		"常见问题",
		"精品推荐",
		"版本更新", 
		"好友分享", 
		"关于我们",
	};
	
	/**
	 * Seven-entry variant used before the cutoff time; the same as settingsPush without "精品推荐".
	 */
	private static final String[] settingsNoPush = {
		"记账设置", 
		"主题设置", 
		"意见反馈", 
		"常见问题",
		"版本更新", 
		"好友分享", 
		"关于我们",
	};
	
	/**
	 * Icons that pair by index with settingsPush. ListAdapter.getView reads iconArray[position],
	 * so this array must be at least as long as its label array.
	 */
	private static final int[] iconArrayPush = {
		R.drawable.setting_jzh,
		R.drawable.setting_skin,
		R.drawable.setting_advise,
		R.drawable.setting_ask,
		R.drawable.setting_app_push,
		R.drawable.setting_check_update,
		R.drawable.setting_share,
		R.drawable.setting_aboutus,
	};
	
	/**
	 * Icons that pair by index with settingsNoPush, seven entries, in the same order as those
	 * labels.
	 */
	private static final int[] iconArrayNoPush = {
		R.drawable.setting_jzh,
		R.drawable.setting_skin,
		R.drawable.setting_advise,
		R.drawable.setting_ask,
		R.drawable.setting_check_update,
		R.drawable.setting_share,
		R.drawable.setting_aboutus,
	};
	
	/**
	 * Category database helper created in onCreate; InitCategoryDataTask reads and writes
	 * categories through it off the main thread.
	 */
	private BillDBHelper db;
	/**
	 * Stores flash-screen records and their insert time. It is read by loadFlashScreen and written
	 * by the handler, so it must be assigned before either one runs.
	 */
	private TorchDAO torchDAO;
	private Activity mActivity;
	/**
	 * The same object as this, typed as BaseActivity; the page listener writes isBillActivity
	 * through it.
	 */
	private BaseActivity mBaseActivity;
	/**
	 * Application context set in onCreate; used for preferences, the lock-pattern check and the
	 * screen-size lookups that size the popup.
	 */
	private Context mContext;
	
	/**
	 * Image options with memory and disk caching and the RGB_565 bitmap config; the handler uses
	 * them to prefetch flash-screen pictures.
	 */
	private DisplayImageOptions options;
	
	private DrawerLayout mDrawerLayout;
	private View settings_top_bar;
	private FrameLayout frame_layout;
	private TextView left_menu;
	private TextView right_menu;
	private ImageView iv_settings;
	private ImageView iv_more_func;
	/**
	 * Points at one of the two label arrays chosen in onCreate; iconArray points at the matching
	 * icon array.
	 */
	private String[] settings;
	private int[] iconArray;
	/**
	 * Last page chosen in the pager: 0 for the calculator, 1 for the bill page. The default of 0
	 * matches the initial setCurrentItem(0).
	 */
	private int index;
	private ViewPager view_pager;
	private List<Fragment> list;
	private MainActivity_FragmentAdapter adapter;
	private JSQFragment jsqFragment;
	private BillFragment billFragment;
	/**
	 * The tools popup. A new one is built on each press of iv_more_func, after any popup still
	 * showing is dismissed.
	 */
	private PopupWindow popupWindow;
	
	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first back
	 * press always shows the toast instead of exiting.
	 */
	private long mExitTime;
	@Override
	protected void initView() {
		
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData() {
		loadFlashScreen();
	}
	
	/**
	 * Refetches flash screens when none are stored or when the first stored record's insertTime, a
	 * millisecond count kept as a string, is at least 5 days old by Utils.getDateDays. For
	 * example, a record stored 6 days ago triggers a fetch, while one stored 2 days ago does not.
	 * The fetch sends device details and later posts its list to handler. A non-numeric insertTime
	 * would make Long.parseLong throw NumberFormatException.
	 */
	private void loadFlashScreen(){
		Log.v("main", "loadFlashScreen 0");
		List<FlashScreenModel> flashScreens = torchDAO.queryAllFlashScreen();
		
		// Logging only; it repeats the age calculation used by the condition below.
		if(!flashScreens.isEmpty()){
			Log.v("main", "flashScreens.isEmpty():"+flashScreens.size());
			Log.v("main", "insertTime:"+Utils.getDateDays(System.currentTimeMillis(), Long.parseLong(flashScreens.get(0).insertTime)));
		}else{
			Log.v("main", "flashScreens.isEmpty():"+null);
		}
		
		// isEmpty() is checked first, so get(0) is never reached on an empty list.
		if(flashScreens.isEmpty()||Utils.getDateDays(System.currentTimeMillis(), Long.parseLong(flashScreens.get(0).insertTime))>=5){
			Log.v("main", "loadFlashScreen 1");
			ObjectFactory.getInstance().getTorchTask(getApplicationContext())
	        .fetchFlashScreen(handler,Utils.getVersion(this),Utils.getAndroidVersion(this),Utils.getModel(this),Utils.getDeviceId(this),Utils.getImsi(this),Utils.getWifiOrMobile(this));
		}
		
	}


	@Override
	protected void clearMemory() {
		
	}


	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the activity. Messages whose what is not 37 are ignored.
	 */
	Handler handler = new Handler(){
    	@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 37:
				// The insert time is reset before the list is checked, so even an empty response
				// restarts the 5-day wait in loadFlashScreen.
				torchDAO.updateFlashScreenInsertTime(String.valueOf(System.currentTimeMillis()));
				List<FlashScreenModel> flashScreens = (List<FlashScreenModel>) msg.obj;
				if(!flashScreens.isEmpty()){
					// Saves the new records, then loads each pic through ImageLoader with a null
					// listener. The images only land in the memory and disk caches configured in
					// options.
					torchDAO.saveFlashScreen((flashScreens));
					for(FlashScreenModel flashScreen:flashScreens){
						ImageLoader.getInstance()
						.loadImage(flashScreen.pic, options,null);
					}
				}
				
				break;
			default:
				break;
			}
		}
    };
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Before this fixed cutoff time the seven-entry arrays are used; at or after it, the
		// eight-entry arrays with "精品推荐" are used. This choice must come before initSettingsView,
		// which builds the list from settings.
		long verifyDate = StringTime.GetLongFromStrWithFmt("2015-07-29","yyyy-MM-dd"); 
		if(System.currentTimeMillis() < verifyDate){
			settings = settingsNoPush;
			iconArray = iconArrayNoPush;
			
		}else{
			settings = settingsPush;
			iconArray = iconArrayPush;
			
		}
		// Both helpers are built before the category task starts and before any flash-screen
		// message can arrive.
		db = new BillDBHelper(this);
		torchDAO = new TorchDAO(this.getApplicationContext());
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)//缓存对象
		.cacheOnDisc(true)//缓存到本地
		.bitmapConfig(Bitmap.Config.RGB_565)//图片配置
		.build();
		// Enables the push agent and reports the app start to it.
		PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
    	mPushAgent.enable();
    	PushAgent.getInstance(getApplicationContext()).onAppStart();
    	
		// Configures the update agent and asks it to check for a new version for this activity.
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.update(this);
		
		// requestWindowFeature must run before setContentView; Android throws an
		// AndroidRuntimeException if a window feature is requested after the content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Log.v("main", "start");
		setContentView(R.layout.activity_main);
		// Set to true at startup so that the first move to the bill page can open the gesture-lock
		// screen.
		APP.getInstance().needCheckLock = true;
		mActivity = this;
		mBaseActivity =this;
		mContext = this.getApplicationContext();
		// Category seeding runs on an AsyncTask so the database inserts stay off the main thread.
		// The views below are wired without waiting for it.
		InitCategoryDataTask initCategoryDataTask = new InitCategoryDataTask();
		initCategoryDataTask.execute();
		
		// init must come first, because initFragment uses view_pager, left_menu and right_menu,
		// which init looks up.
		init();
		initFragment();
        initSettingsView();

        Intent backgroundServiceIntent = new Intent(this, BackgroundService.class);
        startService(backgroundServiceIntent); 
        Log.v("main", "height:"+PxdpExchange.getWindowHeight(getApplicationContext()));
        Log.v("main", "width:"+PxdpExchange.getWindowWidth(getApplicationContext()));
        // Runs on every onCreate, so feedback that failed to post is retried on the next launch.
        sendAdvise();

	}
	
	/**
	 * Posts the feedback text saved in preferences until one post succeeds. Nothing is sent when
	 * advise_isSync is already true or when advise_message is missing, which is read as the "no
	 * content" default. A missing contact is sent as the literal "no content". Only onSuccess sets
	 * advise_isSync; a failure leaves it false, so the next launch sends the same message again.
	 */
	private void sendAdvise(){
		if(!PreferenceUtils.getInstance(mContext).getBoolean("advise_isSync",false)){
			Log.v("main", "sendAdvise");
			String message = PreferenceUtils.getInstance(mContext).getString("advise_message", "no content");
			if(message.equals("no content")){
				return;
			}
			String contactInformation = PreferenceUtils.getInstance(mContext).getString("advise_contactInformation", "no content");
			
			// Fallback used when the package lookup below throws; the exception is ignored.
			String appVersion = "1.0.0";
			PackageManager pkmng = getPackageManager(); 
			try { 
			    PackageInfo pkinfo = pkmng.getPackageInfo(getPackageName(), 0); 
			    appVersion = pkinfo.versionName;
			} catch (Exception e) { 
				
			} 
			
			
			String appName = getResources().getString(R.string.app_name);
			// Builds the model, SDK string and release into one value; for example, model "M1",
			// SDK "19" and release "4.4.4" give "Product Model: M1,19,4.4.4".
			String osVerion = "Product Model: " + android.os.Build.MODEL + ","
                   + android.os.Build.VERSION.SDK + "," + android.os.Build.VERSION.RELEASE;
			
			int platform = 0;
			FinalHttp finalHttp = new FinalHttp();
			String url = "http://feedback.example/app/feedback/add-feedback.do";
			AjaxParams params = new AjaxParams();
			params.put("message", message);
			params.put("contactInformation", contactInformation);
			params.put("appVersion", appVersion);
			params.put("appName", appName);
			params.put("osVerion", osVerion);
			// The platform code 0 is sent as the string "0".
			params.put("platform", platform+"");
			AjaxCallBack<String> callBack = new AjaxCallBack<String>() {
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}
	
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					// Marks the stored feedback as sent so that later launches skip the post.
					PreferenceUtils.getInstance(mContext).saveBoolean("advise_isSync",true);Log.v("main", "sendAdvise onSuccess:"+PreferenceUtils.getInstance(mContext).getBoolean("advise_isSync",false));
				}
			};
			finalHttp.post(url, params, callBack);
		}
	}
	
    /**
     * Looks up the drawer, the pager, the two page tabs and the two top-bar icons, and registers
     * this activity as the click handler for the four controls. It must run after setContentView.
     */
    public void init() {
    	mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    	
    	right_menu = (TextView) findViewById(R.id.right_menu);
		right_menu.setOnClickListener(this);
		left_menu = (TextView) findViewById(R.id.left_menu);
		left_menu.setOnClickListener(this);
		
		iv_settings = (ImageView) findViewById(R.id.iv_settings);
		iv_settings.setOnClickListener(this);
		iv_more_func = (ImageView) findViewById(R.id.iv_more_func);
		iv_more_func.setOnClickListener(this);
		
		frame_layout = (FrameLayout) findViewById(R.id.frame_layout);
		view_pager = (ViewPager) findViewById(R.id.view_pager);
	}
    
    /**
     * Places the calculator fragment at page 0 and the bill fragment at page 1. The text sizes 20
     * and 12 mark the left tab as selected, which matches page 0. The listener keeps index, the
     * tab sizes and isBillActivity in step with the page shown.
     */
    public void initFragment(){
    	list = new ArrayList<Fragment>();
    	jsqFragment = new JSQFragment();
    	billFragment = new BillFragment();
    	list.add(jsqFragment);
    	list.add(billFragment);
    	adapter = new MainActivity_FragmentAdapter(getSupportFragmentManager(), list);
    	view_pager.setAdapter(adapter);
    	view_pager.setCurrentItem(0);
    	left_menu.setTextSize(20);
    	right_menu.setTextSize(12);
    	view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// On each page change, the help overlay of the page being left is cancelled, the
				// larger text size moves to the tab of the new page, and isBillActivity is set to
				// match.
				index = position;
				if(index==0){
					Log.v("main", "onPageSelected 0");
					billFragment.onClickCancelHelpCalculator(null);
					left_menu.setTextSize(20);
					right_menu.setTextSize(12);
					mBaseActivity.isBillActivity = false;
				}else if(index==1){
					Log.v("main", "onPageSelected 1");
					jsqFragment.onClickCancelHelpCalculator(null);
					right_menu.setTextSize(20);
					left_menu.setTextSize(12);
					mBaseActivity.isBillActivity = true;
					// Opens BlockGesturePasswordActivity with extra RQC=19 and request code 18
					// when LockPatternUtils reports no saved pattern, needCheckLock is true and
					// isBillActivity is true. isBillActivity was set just above. onActivityResult
					// sends the pager back to page 0 when that screen returns result 1.
					if (!new LockPatternUtils(mContext).savedPatternExists()) {
						if(APP.getInstance().needCheckLock&&isBillActivity){
							Log.v("main", "onPageSelected enter BlockGesturePasswordActivity");
							Intent i_changePassword = new Intent(
									mContext,
									BlockGesturePasswordActivity.class);
							i_changePassword.putExtra("RQC",
									19);
							startActivityForResult(i_changePassword, 18);
						}						
					}
				}
			}
			
			// Only logs the scroll position and offset; it changes no state.
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				//position为当前position positionOffset当前偏移像数占view_pager比百分比
				//positionOffsetPixels 当前偏移像数  positionOffset*view_pager的长度
				Log.i("tag", positionOffset + ">>" +position);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
    }
    
    /**
     * Checks for null first, so it is harmless to call before any popup has been built.
     */
    private void dismissPopupWindow(){
    	if(popupWindow!=null&&popupWindow.isShowing()){
    		popupWindow.dismiss();
    	}
    }

	@Override
	public void onClick(View v) {
		// Handles the top-bar controls, the drawer button and every row of the tools popup, since
		// each of those registers this activity as its listener. Each popup row dismisses the
		// popup before starting its activity.
		Intent i = null;
		switch (v.getId()) {
		case R.id.iv_settings:
			mDrawerLayout.openDrawer(Gravity.LEFT);
			break;
		case R.id.left_menu:
			view_pager.setCurrentItem(0);
			break;
		case R.id.right_menu:
			view_pager.setCurrentItem(1);
			break;
		// Rebuilds the popup on each press. On page 0 it hides the chart and "bill mine" rows. On
		// page 1 it hides the six tool rows and the five divider lines, leaving only the chart and
		// "bill mine" rows.
		case R.id.iv_more_func:
			dismissPopupWindow();
			View contentView = View.inflate(this.getApplicationContext(), R.layout.popup_window_more_func, null);
			TextView tv_function = (TextView) contentView.findViewById(R.id.tv_function);
			tv_function.setOnClickListener(this);
			TextView tv_house_loan = (TextView) contentView.findViewById(R.id.tv_house_loan);
			TextView tv_car_loan = (TextView) contentView.findViewById(R.id.tv_car_loan);
			TextView tv_exchange_rate = (TextView) contentView.findViewById(R.id.tv_exchange_rate);
			TextView tv_unit_conversion = (TextView) contentView.findViewById(R.id.tv_unit_conversion);
			TextView tv_personal_tax = (TextView) contentView.findViewById(R.id.tv_personal_tax);
			TextView tv_chart = (TextView) contentView.findViewById(R.id.tv_chart);
			TextView tv_billmine = (TextView) contentView.findViewById(R.id.tv_billmine);
			View v_line_1 = contentView.findViewById(R.id.v_line_1);
			View v_line_2 = contentView.findViewById(R.id.v_line_2);
			View v_line_3 = contentView.findViewById(R.id.v_line_3);
			View v_line_4 = contentView.findViewById(R.id.v_line_4);
			View v_line_5 = contentView.findViewById(R.id.v_line_5);
			if(index==0){
				tv_chart.setVisibility(TextView.GONE);
				tv_billmine.setVisibility(TextView.GONE);
			}else{
				v_line_1.setVisibility(View.GONE);
				v_line_2.setVisibility(View.GONE);
				v_line_3.setVisibility(View.GONE);
				v_line_4.setVisibility(View.GONE);
				v_line_5.setVisibility(View.GONE);
				tv_function.setVisibility(TextView.GONE);
				tv_house_loan.setVisibility(TextView.GONE);
				tv_car_loan.setVisibility(TextView.GONE);
				tv_exchange_rate.setVisibility(TextView.GONE);
				tv_unit_conversion.setVisibility(TextView.GONE);
				tv_personal_tax.setVisibility(TextView.GONE);
			}
			tv_function.setOnClickListener(this);
			tv_house_loan.setOnClickListener(this);
			tv_car_loan.setOnClickListener(this);
			tv_exchange_rate.setOnClickListener(this);
			tv_unit_conversion.setOnClickListener(this);
			tv_personal_tax.setOnClickListener(this);
			tv_chart.setOnClickListener(this);
			tv_billmine.setOnClickListener(this);
			contentView.findViewById(R.id.fl_popup_container);
			View ll_common_top = findViewById(R.id.ll_common_top);
			Rect frame = new Rect();      
			// The top of the visible display frame gives the status bar height used in the sizing
			// below.
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);     //应用区域
			int statusBarHeight = frame.top;
			
			int margin = 20;	//conentView外框选中弹出container的margin
			int width =  PxdpExchange.getWindowWidth(mContext);
			int height = PxdpExchange.getWindowHeight(mContext);
			// The popup fills the screen width. Its height leaves room for the top bar, the status
			// bar and the 20-pixel margin: for example, 1920 − 144 − 72 − 20 = 1684.
			popupWindow = new PopupWindow(contentView, width, height - ll_common_top.getHeight() - statusBarHeight - margin);
			// A background drawable is set together with outside touchability so that touches
			// outside the popup can dismiss it.
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popupWindow.setOutsideTouchable(true);
			int[] location = new int[2];
			ll_common_top.getLocationInWindow(location);
			Log.v("ji", "location 0:"+location[0]+" location 1:"+location[1]);
			// Places the popup just below the top bar: with location (0, 72), a bar height of 144,
			// a status bar of 72 and the margin of 20, y = 72 + 144 + 72 + 20 = 308.
			popupWindow.showAtLocation(left_menu, Gravity.TOP|Gravity.LEFT, location[0], location[1]+ll_common_top.getHeight()+statusBarHeight+margin);
			
			// A tap on the empty space inside the popup reaches the rl_space case, which dismisses
			// it.
			View rl_space = contentView.findViewById(R.id.rl_space);
			rl_space.setOnClickListener(this);
			
			// Scales Y from 0 to 1 while X stays at 1, with the default pivot at the top-left, so
			// the tools holder grows downward over 300 ms.
			ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 0.0f,1.0f);
			sa.setDuration(300);
			contentView.findViewById(R.id.ll_func_holder).startAnimation(sa);
			
			break;
		case R.id.rl_space:
			dismissPopupWindow();
			break;
		case R.id.tv_function:
			dismissPopupWindow();
			i = new Intent(MainActivity.this,FunctionActivity.class);
			startActivity(i);
			break;
		case R.id.tv_unit_conversion:
			dismissPopupWindow();
			i = new Intent(MainActivity.this,MFDanweiHuansuanActivity.class);
			startActivity(i);
			break;
		case R.id.tv_exchange_rate:
			dismissPopupWindow();
			i = new Intent(MainActivity.this,FunctionExchangeRateActivity.class);
			startActivity(i);
			break;
		case R.id.tv_house_loan:
			dismissPopupWindow();
			i = new Intent(MainActivity.this,MFHouseloanActivity.class);
			startActivity(i);
			break;
		case R.id.tv_car_loan:
			dismissPopupWindow();
			i = new Intent(MainActivity.this,MFCarloanActivity.class);
			startActivity(i);
			break;
		case R.id.tv_personal_tax:
			dismissPopupWindow();
			i = new Intent(MainActivity.this,PersonalTaxActivity.class);
			startActivity(i);
			break;
		case R.id.tv_chart:
			dismissPopupWindow();
			i = new Intent(MainActivity.this,BillReportsActivity.class);
			startActivity(i);
			break;
		case R.id.tv_billmine:
			dismissPopupWindow();
			i = new Intent(MainActivity.this,BillMineActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
		
	}
    
    /**
     * Builds the drawer list from the settings array chosen in onCreate, so it must run after that
     * choice has been made.
     */
    private void initSettingsView(){
        settings_top_bar = findViewById(R.id.settings_top_bar);
        ListView lv_settings = (ListView) findViewById(R.id.lv_settings);
        ListAdapter listAdapter = new ListAdapter(this, Arrays.asList(settings));
        lv_settings.setAdapter(listAdapter);
        lv_settings.setOnItemClickListener(this);
    }
    
    @Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
    	// Routes by label text rather than by position, because the two label arrays differ in
    	// length. For example, position 4 is "精品推荐" in the push list but "版本更新" in the other list.
    	// A label that matches no branch does nothing.
    	if("账户管理".equals(settings[position])){//账户管理
			Intent account_intent = new Intent(this, SettingAccountActivity.class);
			startActivity(account_intent);
			overridePendingTransition(R.anim.tran_in_from_right, R.anim.tran_none);
		}else if("主题设置".equals(settings[position])){//主题设置
			Intent skin_intent = new Intent(this, SettingSkinActivity.class);
			startActivity(skin_intent);
			overridePendingTransition(R.anim.tran_in_from_right, R.anim.tran_none);
		}else if("记账设置".equals(settings[position])){//记账设置
			Intent skin_intent = new Intent(this, SettingJzhActivity.class);
			startActivity(skin_intent);
			overridePendingTransition(R.anim.tran_in_from_right, R.anim.tran_none);
		}else if("计算器设置".equals(settings[position])){//计算器设置
			Intent jsq_intent = new Intent(this, SettingJsqActivity.class);
			startActivity(jsq_intent);
			overridePendingTransition(R.anim.tran_in_from_right, R.anim.tran_none);
		}else if("意见反馈".equals(settings[position])){//意见反馈
			Intent jsq_intent = new Intent(this, SettingAdviseActivity.class);
			startActivity(jsq_intent);
			overridePendingTransition(R.anim.tran_in_from_right, R.anim.tran_none);
		}else if("常见问题".equals(settings[position])){//常见问题
			Intent jsq_intent = new Intent(this, SettingCommonIssueActivity.class);
			startActivity(jsq_intent);
			overridePendingTransition(R.anim.tran_in_from_right, R.anim.tran_none);
		}else if("好友分享".equals(settings[position])){//好友分享
			Intent jsq_intent = new Intent(this, SettingShareActivity.class);
			startActivity(jsq_intent);
			overridePendingTransition(R.anim.tran_in_from_right, R.anim.tran_none);
		}else if("精品推荐".equals(settings[position])){//精品推荐
			Intent push_intent = new Intent(this, AppPushActivity.class);
			startActivity(push_intent);
			overridePendingTransition(R.anim.tran_in_from_right, R.anim.tran_none);
		}else if("版本更新".equals(settings[position])){//版本更新
			Intent checkNewVersion_intent = new Intent(this, SettingCheckNewVersionActivity.class);
			startActivity(checkNewVersion_intent);
			overridePendingTransition(R.anim.tran_in_from_right, R.anim.tran_none);
		}else if("好友分享".equals(settings[position])){//好友分享
			Intent share_intent = new Intent(this, SettingShareActivity.class);
			startActivity(share_intent);
			overridePendingTransition(R.anim.tran_in_from_right, R.anim.tran_none);
		}else if("关于我们".equals(settings[position])){//关于我们
			Intent jsq_intent = new Intent(this, SettingAboutUsActivity.class);
			startActivity(jsq_intent);
			overridePendingTransition(R.anim.tran_in_from_right, R.anim.tran_none);
		}else if("清除本地数据".equals(settings[position])){
		}
	}
	
	/**
	 * Runs on the background task. If the common-category query for -1 returns null or nothing, it
	 * seeds 15 "常用" entries (first argument 1) with order values 0 to 14. It then seeds 8 main
	 * categories, each followed by its sub-entries (first argument -1). When categories already
	 * exist, it instead deletes four fixed entries on every launch.
	 */
	private void init_bill_category_data(){
		
		List<BillCategoryEntity> commons = db.getCommonCategoryList(-1);
		// Seeding depends only on what the query for -1 returns; the "常用" entries with argument 1
		// are not checked before they are inserted.
		if(commons == null || commons.size() == 0){
			List<BillCategoryEntity> in_commons = new ArrayList<BillCategoryEntity>();
			BillCategoryEntity inCategory = new BillCategoryEntity(1, 1, "常用", "工资", "in_g_1", "in_b_1", "in_w_1");
			in_commons.add(inCategory);
			BillCategoryEntity inCategory1 = new BillCategoryEntity(1, 1, "常用", "奖金", "in_g_2", "in_b_2", "in_w_2");
			in_commons.add(inCategory1);
			BillCategoryEntity inCategory2 = new BillCategoryEntity(1, 1, "常用", "加班", "in_g_3", "in_b_3", "in_w_3");
			in_commons.add(inCategory2);
			BillCategoryEntity inCategory3 = new BillCategoryEntity(1, 1, "常用", "报销", "in_g_4", "in_b_4", "in_w_4");
			in_commons.add(inCategory3);
			BillCategoryEntity inCategory4 = new BillCategoryEntity(1, 1, "常用", "兼职", "in_g_5", "in_b_5", "in_w_5");
			in_commons.add(inCategory4);
			BillCategoryEntity inCategory5 = new BillCategoryEntity(1, 1, "常用", "补助", "in_g_6", "in_b_6", "in_w_6");
			in_commons.add(inCategory5);
			BillCategoryEntity inCategory6 = new BillCategoryEntity(1, 1, "常用", "礼金", "in_g_7", "in_b_7", "in_w_7");
			in_commons.add(inCategory6);
			BillCategoryEntity inCategory7 = new BillCategoryEntity(1, 1, "常用", "股票", "in_g_8", "in_b_8", "in_w_8");
			in_commons.add(inCategory7);
			BillCategoryEntity inCategory8 = new BillCategoryEntity(1, 1, "常用", "基金", "in_g_9", "in_b_9", "in_w_9");
			in_commons.add(inCategory8);
			BillCategoryEntity inCategory9 = new BillCategoryEntity(1, 1, "常用", "投资", "in_g_10", "in_b_10", "in_w_10");
			in_commons.add(inCategory9);
			BillCategoryEntity inCategory10 = new BillCategoryEntity(1, 1, "常用", "分红", "in_g_11", "in_b_11", "in_w_11");
			in_commons.add(inCategory10);
			BillCategoryEntity inCategory11 = new BillCategoryEntity(1, 1, "常用", "利息", "in_g_12", "in_b_12", "in_w_12");
			in_commons.add(inCategory11);
			BillCategoryEntity inCategory12 = new BillCategoryEntity(1, 1, "常用", "租金", "in_g_13", "in_b_13", "in_w_13");
			in_commons.add(inCategory12);
			BillCategoryEntity inCategory13 = new BillCategoryEntity(1, 1, "常用", "意外", "in_g_14", "in_b_14", "in_w_14");
			in_commons.add(inCategory13);
			BillCategoryEntity inCategory14 = new BillCategoryEntity(1, 1, "常用", "中奖", "in_g_17", "in_b_17", "in_w_17");
			in_commons.add(inCategory14);
			// Each entry's order is set to its list position before it is inserted.
			for(int i=0;i<in_commons.size();i++){
				in_commons.get(i).setOrder(i);
				db.insert_a_category(in_commons.get(i));
			}
			
			List<String> main_category_data = new ArrayList<String>();
			List<List<BillCategoryEntity>> sub_category_data = new ArrayList<List<BillCategoryEntity>>();
			
			main_category_data.add("餐饮");
			List<BillCategoryEntity> category_2 = new ArrayList<BillCategoryEntity>();
			BillCategoryEntity category2 = new BillCategoryEntity(-1, 1, "餐饮", "早餐", "out_food_1", "out_food_1_d", "out_food_1_w");
			category_2.add(category2);
			BillCategoryEntity category3 = new BillCategoryEntity(-1, 1, "餐饮", "午餐", "out_food_2", "out_food_2_d", "out_food_2_w");
			category_2.add(category3);
			BillCategoryEntity category4 = new BillCategoryEntity(-1, 1, "餐饮", "晚餐", "out_food_3", "out_food_3_d", "out_food_3_w");
			category_2.add(category4);
			BillCategoryEntity category5 = new BillCategoryEntity(-1, 0, "餐饮", "宵夜", "out_food_4", "out_food_4_d", "out_food_4_w");
			category_2.add(category5);
			BillCategoryEntity category6 = new BillCategoryEntity(-1, 1, "餐饮", "饮料", "out_food_5", "out_food_5_d", "out_food_5_w");
			category_2.add(category6);
			BillCategoryEntity category7 = new BillCategoryEntity(-1, 1, "餐饮", "水果", "out_food_6", "out_food_6_d", "out_food_6_w");
			category_2.add(category7);
			BillCategoryEntity category8 = new BillCategoryEntity(-1, 1, "餐饮", "零食", "out_food_7", "out_food_7_d", "out_food_7_w");
			category_2.add(category8);
			BillCategoryEntity category9 = new BillCategoryEntity(-1, 0, "餐饮", "烟酒茶", "out_food_8", "out_food_8_d", "out_food_8_w");
			category_2.add(category9);
			sub_category_data.add(category_2);
			
			main_category_data.add("交通");
			List<BillCategoryEntity> category_3 = new ArrayList<BillCategoryEntity>();
			BillCategoryEntity category10 = new BillCategoryEntity(-1, 1, "交通", "公交", "out_traffics_1", "out_traffics_d_1", "out_traffics_w_1");
			category_3.add(category10);
			BillCategoryEntity category11 = new BillCategoryEntity(-1, 1, "交通", "地铁", "out_traffics_2", "out_traffics_d_2", "out_traffics_w_2");
			category_3.add(category11);
			BillCategoryEntity category12 = new BillCategoryEntity(-1, 1, "交通", "打车", "out_traffics_3", "out_traffics_d_3", "out_traffics_w_3");
			category_3.add(category12);
			BillCategoryEntity category13 = new BillCategoryEntity(-1, 0, "交通", "租车", "out_traffics_4", "out_traffics_d_4", "out_traffics_w_4");
			category_3.add(category13);
			BillCategoryEntity category14 = new BillCategoryEntity(-1, 1, "交通", "停车", "out_traffics_5", "out_traffics_d_5", "out_traffics_w_5");
			category_3.add(category14);
			BillCategoryEntity category15 = new BillCategoryEntity(-1, 1, "交通", "加油", "out_traffics_6", "out_traffics_d_6", "out_traffics_w_6");
			category_3.add(category15);
			BillCategoryEntity category16 = new BillCategoryEntity(-1, 0, "交通", "罚款", "out_traffics_7", "out_traffics_d_7", "out_traffics_w_7");
			category_3.add(category16);
			BillCategoryEntity category17 = new BillCategoryEntity(-1, 0, "交通", "赔偿", "out_traffics_8", "out_traffics_d_8", "out_traffics_w_8");;
			category_3.add(category17);
			BillCategoryEntity category18 = new BillCategoryEntity(-1, 0, "交通", "路桥", "out_traffics_9", "out_traffics_d_9", "out_traffics_w_9");
			category_3.add(category18);
			BillCategoryEntity category19 = new BillCategoryEntity(-1, 0, "交通", "维修", "out_traffics_10", "out_traffics_d_10", "out_traffics_w_10");
			category_3.add(category19);
			BillCategoryEntity category20 = new BillCategoryEntity(-1, 0, "交通", "车险", "out_traffics_11", "out_traffics_d_11", "out_traffics_w_11");
			category_3.add(category20);
			BillCategoryEntity category21 = new BillCategoryEntity(-1, 0, "交通", "火车", "out_traffics_12", "out_traffics_d_12", "out_traffics_w_12");
			category_3.add(category21);
			BillCategoryEntity category22 = new BillCategoryEntity(-1, 0, "交通", "飞机", "out_traffics_13", "out_traffics_d_13", "out_traffics_w_13");
			category_3.add(category22);
			sub_category_data.add(category_3);
			
			main_category_data.add("购物");
			List<BillCategoryEntity> category_6 = new ArrayList<BillCategoryEntity>();
			BillCategoryEntity category39 = new BillCategoryEntity(-1, 0, "购物", "服饰", "out_shopping_1", "out_shopping_d_1", "out_shopping_w_1");
			category_6.add(category39);
			BillCategoryEntity category40 = new BillCategoryEntity(-1, 1, "购物", "超市", "out_shopping_2", "out_shopping_d_2", "out_shopping_w_2");
			category_6.add(category40);
			BillCategoryEntity category41 = new BillCategoryEntity(-1, 0, "购物", "网购", "out_shopping_3", "out_shopping_d_3", "out_shopping_w_3");
			category_6.add(category41);
			BillCategoryEntity category42 = new BillCategoryEntity(-1, 1, "购物", "日用", "out_shopping_4", "out_shopping_d_4", "out_shopping_w_4");
			category_6.add(category42);
			BillCategoryEntity category43 = new BillCategoryEntity(-1, 0, "购物", "美容", "out_shopping_5", "out_shopping_d_5", "out_shopping_w_5");
			category_6.add(category43);
			BillCategoryEntity category44 = new BillCategoryEntity(-1, 0, "购物", "美发", "out_shopping_6", "out_shopping_d_6", "out_shopping_w_6");
			category_6.add(category44);
			BillCategoryEntity category45 = new BillCategoryEntity(-1, 0, "购物", "宠物", "out_shopping_7", "out_shopping_d_7", "out_shopping_w_7");
			category_6.add(category45);
			BillCategoryEntity category46 = new BillCategoryEntity(-1, 0, "购物", "首饰", "out_shopping_8", "out_shopping_d_8", "out_shopping_w_8");
			category_6.add(category46);
			BillCategoryEntity category47 = new BillCategoryEntity(-1, 0, "购物", "数码", "out_shopping_9", "out_shopping_d_9", "out_shopping_w_9");
			category_6.add(category47);
			BillCategoryEntity category48 = new BillCategoryEntity(-1, 0, "购物", "书报", "out_shopping_10", "out_shopping_d_10", "out_shopping_w_10");
			category_6.add(category48);
			BillCategoryEntity category49 = new BillCategoryEntity(-1, 0, "购物", "家电", "out_shopping_11", "out_shopping_d_11", "out_shopping_w_11");
			category_6.add(category49);
			sub_category_data.add(category_6);
			
			main_category_data.add("物业");
			List<BillCategoryEntity> category_7 = new ArrayList<BillCategoryEntity>();
			BillCategoryEntity category50 = new BillCategoryEntity(-1, 0, "物业", "房租", "out_wuye_1", "out_wuye_d_1", "out_wuye_w_1");
			category_7.add(category50);
			BillCategoryEntity category51 = new BillCategoryEntity(-1, 0, "物业", "水电气", "out_wuye_2", "out_wuye_d_2", "out_wuye_w_2");
			category_7.add(category51);
			BillCategoryEntity category52 = new BillCategoryEntity(-1, 0, "物业", "通讯", "out_wuye_3", "out_wuye_d_3", "out_wuye_w_3");
			category_7.add(category52);
			BillCategoryEntity category53 = new BillCategoryEntity(-1, 0, "物业", "网费", "out_wuye_4", "out_wuye_d_4", "out_wuye_w_4");
			category_7.add(category53);
			BillCategoryEntity category54 = new BillCategoryEntity(-1, 0, "物业", "物管", "out_wuye_5", "out_wuye_d_5", "out_wuye_w_5");
			category_7.add(category54);
			BillCategoryEntity category55 = new BillCategoryEntity(-1, 0, "物业", "装修", "out_wuye_6", "out_wuye_d_6", "out_wuye_w_6");
			category_7.add(category55);
			BillCategoryEntity category56 = new BillCategoryEntity(-1, 0, "物业", "租金", "out_wuye_7", "out_wuye_d_7", "out_wuye_w_7");
			category_7.add(category56);
			BillCategoryEntity category57 = new BillCategoryEntity(-1, 0, "物业", "按揭", "out_wuye_8", "out_wuye_d_8", "out_wuye_w_8");
			category_7.add(category57);
			sub_category_data.add(category_7);
			
			main_category_data.add("娱乐");
			List<BillCategoryEntity> category_8 = new ArrayList<BillCategoryEntity>();
			BillCategoryEntity category58 = new BillCategoryEntity(-1, 1, "娱乐", "娱乐", "out_entertainment_1", "out_entertainment_d_1", "out_entertainment_w_1");
			category_8.add(category58);
			BillCategoryEntity category59 = new BillCategoryEntity(-1, 0, "娱乐", "电影", "out_entertainment_2", "out_entertainment_d_2", "out_entertainment_w_2");
			category_8.add(category59);
			BillCategoryEntity category60 = new BillCategoryEntity(-1, 0, "娱乐", "棋牌", "out_entertainment_3", "out_entertainment_d_3", "out_entertainment_w_3");
			category_8.add(category60);
			BillCategoryEntity category61 = new BillCategoryEntity(-1, 0, "娱乐", "游戏", "out_entertainment_4", "out_entertainment_d_4", "out_entertainment_w_4");
			category_8.add(category61);
			BillCategoryEntity category62 = new BillCategoryEntity(-1, 0, "娱乐", "聚会", "out_entertainment_5", "out_entertainment_d_5", "out_entertainment_w_5");
			category_8.add(category62);
			BillCategoryEntity category63 = new BillCategoryEntity(-1, 0, "娱乐", "健身", "out_entertainment_6", "out_entertainment_d_6", "out_entertainment_w_6");
			category_8.add(category63);
			BillCategoryEntity category64 = new BillCategoryEntity(-1, 0, "娱乐", "游泳", "out_entertainment_7", "out_entertainment_d_7", "out_entertainment_w_7");
			category_8.add(category64);
			sub_category_data.add(category_8);
			
			main_category_data.add("医教");
			List<BillCategoryEntity> category_9 = new ArrayList<BillCategoryEntity>();
			BillCategoryEntity category65 = new BillCategoryEntity(-1, 0, "医教", "药品", "out_yijiao_1", "out_yijiao_d_1", "out_yijiao_w_1");
			category_9.add(category65);
			BillCategoryEntity category66 = new BillCategoryEntity(-1, 0, "医教", "医疗", "out_yijiao_2", "out_yijiao_d_2", "out_yijiao_w_2");
			category_9.add(category66);
			BillCategoryEntity category67 = new BillCategoryEntity(-1, 0, "医教", "保健", "out_yijiao_3", "out_yijiao_d_3", "out_yijiao_w_3");
			category_9.add(category67);
			BillCategoryEntity category68 = new BillCategoryEntity(-1, 0, "医教", "保险", "out_yijiao_4", "out_yijiao_d_4", "out_yijiao_w_4");
			category_9.add(category68);
			BillCategoryEntity category69 = new BillCategoryEntity(-1, 0, "医教", "教育", "out_yijiao_5", "out_yijiao_d_5", "out_yijiao_w_5");
			category_9.add(category69);
			BillCategoryEntity category70 = new BillCategoryEntity(-1, 0, "医教", "培训", "out_yijiao_6", "out_yijiao_d_6", "out_yijiao_w_6");
			category_9.add(category70);
			sub_category_data.add(category_9);
			
			main_category_data.add("投资");
			List<BillCategoryEntity> category_10 = new ArrayList<BillCategoryEntity>();
			BillCategoryEntity category71 = new BillCategoryEntity(-1, 0, "投资", "股票", "out_invest_1", "out_invest_d_1", "out_invest_w_1");
			category_10.add(category71);
			BillCategoryEntity category72 = new BillCategoryEntity(-1, 0, "投资", "基金", "out_invest_2", "out_invest_d_2", "out_invest_w_2");
			category_10.add(category72);
			BillCategoryEntity category73 = new BillCategoryEntity(-1, 0, "投资", "投资", "out_invest_3", "out_invest_d_3", "out_invest_w_3");
			category_10.add(category73);
			sub_category_data.add(category_10);
			
			main_category_data.add("人情");
			List<BillCategoryEntity> category_13 = new ArrayList<BillCategoryEntity>();
			BillCategoryEntity category74 = new BillCategoryEntity(-1, 1, "人情", "送礼", "out_renqin_1", "out_renqin_d_1", "out_renqin_w_1");
			category_13.add(category74);
			BillCategoryEntity category75 = new BillCategoryEntity(-1, 0, "人情", "赠予", "out_renqin_2", "out_renqin_d_2", "out_renqin_w_2");
			category_13.add(category75);
			BillCategoryEntity category76 = new BillCategoryEntity(-1, 1, "人情", "请客", "out_renqin_3", "out_renqin_d_3", "out_renqin_w_3");
			category_13.add(category76);
			BillCategoryEntity category77 = new BillCategoryEntity(-1, 0, "人情", "孝敬", "out_renqin_4", "out_renqin_d_4", "out_renqin_w_4");
			category_13.add(category77);
			BillCategoryEntity category78 = new BillCategoryEntity(-1, 0, "人情", "慈善", "out_renqin_5", "out_renqin_d_5", "out_renqin_w_5");
			category_13.add(category78);
			BillCategoryEntity category80 = new BillCategoryEntity(-1, 0, "人情", "丢失", "out_renqin_8", "out_renqin_d_8", "out_renqin_w_8");
			category_13.add(category80);
			sub_category_data.add(category_13);
			
			// The order values run on across the groups instead of restarting in each one. 餐饮 has
			// 8 entries (0–7), so 交通's 13 entries get 8–20 and 购物 begins at 21.
			int categoryCount = 0;
			for(int i=0;i<main_category_data.size();i++){
				// Each main category row is inserted before its sub-entries, with 0 and -1 as its
				// other constructor arguments.
				BillMainCategoryEntity mainCategory = new BillMainCategoryEntity(main_category_data.get(i), 0, -1);
				db.insert_a_main_category(mainCategory);
				List<BillCategoryEntity> listTmp = sub_category_data.get(i);
				for(int j=0;j<listTmp.size();j++){
					listTmp.get(j).setOrder(categoryCount+j);
					db.insert_a_category(listTmp.get(j));
				}
				categoryCount += listTmp.size();
			}
		}else {
			// Deletes two entries under 人情 and two under 常用 by passing entities built with the
			// same fields as the stored ones.
			BillCategoryEntity category = new BillCategoryEntity(-1, 0, "人情", "借出", "out_renqin_6", "out_renqin_d_6", "out_renqin_w_6");
			db.delAcategoryFromDb(category);
			BillCategoryEntity category1 = new BillCategoryEntity(-1, 0, "人情", "还债", "out_renqin_7", "out_renqin_d_7", "out_renqin_w_7");
			db.delAcategoryFromDb(category1);
			
			
			BillCategoryEntity inCategory = new BillCategoryEntity(1, 1, "常用", "借入", "in_g_15", "in_b_15", "in_w_15");
			db.delAcategoryFromDb(inCategory);
			BillCategoryEntity inCategory1 = new BillCategoryEntity(1, 1, "常用", "收债", "in_g_16", "in_b_16", "in_w_16");
			db.delAcategoryFromDb(inCategory1);
		}
	}
	
	/**
	 * Inner, non-static adapter, so getView can read the outer iconArray. A row's label comes from
	 * listItems and its icon comes from iconArray at the same position.
	 */
	public class ListAdapter extends BaseAdapter{
		
		public ListAdapter(Context context, List<String> listItems) {
			this.context = context;			
			listContainer = LayoutInflater.from(context);	//创建视图容器并设置上下文
			this.listItems = listItems;
		}
		
		/**
		 * Replaces the list without notifying the ListView; a caller must call
		 * notifyDataSetChanged for the rows to redraw.
		 */
		public void setListItems(List<String> listItems) {
			this.listItems = listItems;
		}
		
		public int getCount() {			
			return listItems.size();//返回数据项数
		}

		/**
		 * The click handler reads settings by position, so these two stubs do not affect routing.
		 */
		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Log.v("Lesson","getView position:"+position);
			ListItemView  listItemView = null;
			// Inflates a row only when no recycled view is offered, storing the icon and title
			// views in a ListItemView tag so that reused rows skip findViewById.
			if (convertView == null) {				
				listItemView = new ListItemView();//创建一个ListItemView对象
				convertView = listContainer.inflate(R.layout.row_item_settings, null);//获取row_item_settings布局文件的视图
				listItemView.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				listItemView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				convertView.setTag(listItemView);//设置控件集到convertView
			}else {
				listItemView = (ListItemView)convertView.getTag();
			}
			
			// Throws ArrayIndexOutOfBoundsException if iconArray is shorter than listItems, so the
			// two arrays must be kept the same length.
			listItemView.iv_icon.setImageResource(iconArray[position]);
			listItemView.tv_title.setText(listItems.get(position));
			return convertView;
		}
		public final class ListItemView{//自定义控件集合 	
			public ImageView iv_icon;
			public TextView tv_title;
		}
		private LayoutInflater listContainer;	//视图容器
		private List<String> listItems;
		private Context context;
	}
    
	@Override
	public void onStart() {
		super.onStart();
		Log.v("main", "onStart");

	}
	@Override
	public void onRestart() {
		super.onRestart();
		Log.v("main", "onRestart");

	}
	@Override
	public void onResume() {
		// Sets needCheckLock when this process is not at foreground importance, so the lock can be
		// asked for again. This runs before super.onResume.
		if(!isAppOnForeground()){
			APP.getInstance().needCheckLock= true;
		}
		
		Log.v("main", "onResume");
		// The push registration id is only read and logged here.
		String device_token = UmengRegistrar.getRegistrationId(this.getApplicationContext());//获取服务器分配给该设备的注册标识
		Log.v("main", "device_token:"+device_token);
		super.onResume();
		switchTheme(APP.getInstance().getAppTheme());
	}
	
	/**
	 * Colours the main top bar and the drawer's header from the chosen theme, as the other
	 * screens colour their top bars.
	 */
	private void switchTheme(int themeMode) {
		int color;
		switch (themeMode) {
		case 0:
			color = getResources().getColor(R.color.bg_color_topbar_theme_red);
			break;
		case 1:
			color = getResources().getColor(R.color.bg_color_topbar_theme_blue);
			break;
		case 2:
			color = getResources().getColor(R.color.bg_color_topbar_theme_applegreen);
			break;
		default:
			// An unknown theme mode leaves both bars with their current colour.
			return;
		}
		findViewById(R.id.ll_common_top).setBackgroundColor(color);
		// settings_top_bar is assigned in initSettingsView during onCreate, which always runs
		// before onResume.
		settings_top_bar.setBackgroundColor(color);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log.v("main", "onPause");
		
	}
	@Override
	public void onStop() {
		super.onStop();
		Log.v("main", "onStop");
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Runs category seeding off the main thread. It returns null and defines no onPostExecute, so
	 * nothing on screen reacts when seeding finishes.
	 */
	class InitCategoryDataTask extends AsyncTask<Void, Integer, Integer>{
		
		@Override
		protected Integer doInBackground(Void... arg0) {
			init_bill_category_data();
			return null;
		}
		
	}
	
    /**
     * Looks for a running process whose name equals this package and whose importance is
     * IMPORTANCE_FOREGROUND. A null process list counts as not foreground.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 18 with result 1 is handled; it returns the pager to page 0 and resets
		// the tab sizes.
		if(requestCode==18&&resultCode==1){
			view_pager.setCurrentItem(0);
			left_menu.setTextSize(20);
			right_menu.setTextSize(12);
		}
	
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The back key must be pressed twice within 2000 ms to exit. With mExitTime at 0, a press at
	 * 10000 ms shows the toast, sets mExitTime to 10000 and consumes the event. A second press at
	 * 11500 (1500 ms later) calls finish and falls through to super, while a press at 12500 (2500
	 * ms later) shows the toast again. Other keys go straight to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) // 按下的如果是BACK
		{
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
				return true;
			} else {
				finish();

			}
		}
		return super.onKeyDown(keyCode, event);
	}
		
}
