/*
 * A one-time guide screen. It reads an int flag from the "guideflag" preferences; when the flag is
 * 1 it goes straight to FragmentChangeActivity and finishes. Otherwise a tap on the guide image
 * starts that activity, stores 1 under "guidebtn" and finishes, so later launches skip the guide.
 */
package com.evbevan.calculator.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.evbevan.calculator.FragmentChangeActivity;
import com.evbevan.calculator.R;

public class GuideActivity extends Activity {
	SharedPreferences guidesp;
	private ImageButton imagebtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature request comes after super.onCreate but still before setContentView, which is
		// the order the window needs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.guide);
		imagebtn = (ImageButton) findViewById(R.id.yindaoimg);
		
		//读取是否点过屏幕
		guidesp = getSharedPreferences("guideflag",Context.MODE_WORLD_READABLE);
		// The default 0 means the guide was never dismissed; any value other than 1 shows it.
		int guideflag = guidesp.getInt("guidebtn", 0);
		
		if(guideflag == 1){//点过直接跳到主界面
			Intent intent = new Intent(GuideActivity.this,FragmentChangeActivity.class);
			startActivity(intent);
			finish();
		}else{//没有点记录标志位
			imagebtn.setOnClickListener(new View.OnClickListener() {
				           
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(GuideActivity.this, FragmentChangeActivity.class);
		    		startActivity(intent);
		    		
		    		//点过保存状态
		    		SharedPreferences sharedPreferences = getSharedPreferences("guideflag",Context.MODE_WORLD_READABLE);
		    		SharedPreferences.Editor editor = sharedPreferences.edit();
		    		editor.putInt("guidebtn", 1);
					// commit writes synchronously, so the flag is saved before this activity
					// finishes.
					editor.commit();
		    		
					finish();
				}
			});
		}
	}
}
