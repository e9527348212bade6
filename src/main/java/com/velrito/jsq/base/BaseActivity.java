/*
 * Base for the app's fragment activities, holding the activity and the application context for
 * subclasses. The platform calls onContentChanged after setContentView, and it runs initView,
 * initListener and initData in that order, so views exist before listeners are attached and data
 * is loaded. onResume may open the gesture-password screen. onResume and onPause pair up the
 * analytics page tracking.
 */
package com.velrito.jsq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velrito.jsq.pattern.BlockGesturePasswordActivity;
import com.velrito.jsq.utils.LockPatternUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity {

    /** app启动开始Splash界面 */
    public static final String UMENG_FLASHSCREEN_SHOW = "SP-Show";
    /** app启动开始Splash界面 */
    public static final String UMENG_FLASHSCREEN_DOWNLOAD = "SP-Download";
    
    /** 初始化数据 */
    protected abstract void initData();

    /** 初始化监听器 */
    protected abstract void initListener();

    /** 初始化视图 */
    protected abstract void initView();

    /** 供子类实现，用于清理动画、数据库等资源 */
    protected abstract void clearMemory();

    protected Activity mActivity;
    protected Context mContext;
    protected Toast mToast;
    
    public boolean isBillActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The application context outlives this activity, so it is what LockPatternUtils and the
        // lock-screen intent receive.
        mContext = getApplicationContext();
        // Reset on every creation, so a subclass that wants the lock check must set it to true
        // after calling super.onCreate.
        isBillActivity = false;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initView();
        initListener();
        initData();
    }
    
    	@Override
    	protected void onRestart(){
    		Log.v("Base","BaseActivity onRestart");
    		super.onRestart();
    	}
    	
		@Override
		protected void onStart() {
			Log.v("Base","BaseActivity onStart");
			super.onStart();
		}
		
		@Override
	    protected void onResume() {
			Log.v("Base","BaseActivity onResume");
			LockPatternUtils mLockPatternUtils = new LockPatternUtils(mContext);
			// Opens the pattern screen only when no pattern is saved, the app-wide needCheckLock
			// flag is set, and this is a bill activity. The flag is cleared first, so later
			// resumes in any activity skip this until the flag is set again.
			if(!mLockPatternUtils.savedPatternExists() && APP.getInstance().needCheckLock && isBillActivity){
				APP.getInstance().needCheckLock = false;
				Log.v("main","BaseActivity onResume enter BlockGesturePasswordActivity");
				Intent i_changePassword = new Intent(mContext, BlockGesturePasswordActivity.class);
				i_changePassword.putExtra("RQC", 20);
				startActivity(i_changePassword);
			}
			//umeng 集成 页面统计
			MobclickAgent.onResume(this);
			super.onResume();
		}
		
		@Override
		protected void onPause() {
			Log.v("Base","BaseActivity onPause");
			MobclickAgent.onPause(this);
			super.onPause();
		}
		
		@Override
		protected void onStop() {
			Log.v("Base","BaseActivity onStop");
			super.onStop();
		}
		
		@Override
	    protected void onDestroy(){
			Log.v("Base","BaseActivity onDestroy");
			super.onDestroy();
		}

    /** 单击返回 */
    public void returnBack(View view) {
        finish();
    }

    /** 获取Activity */
    public BaseActivity getActivity() {
        return this;
    }

}
