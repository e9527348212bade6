/*
 * Lets the user pick one of three top-bar themes, stored as 0 for red, 1 for blue and 2 for green
 * through the APP singleton. onResume and each pick both call switchTheme, which hides all three
 * check marks, then shows the one matching the value and recolors the top bar. Choosing the theme
 * that is already active does nothing, and the share screen picks up the new value in its own
 * onResume.
 */
package com.velrito.jsq.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velrito.jsq.base.APP;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

public class SettingSkinActivity extends Activity implements View.OnClickListener 
{
	/**
	 * Check marks beside each theme option; switchTheme keeps at most one visible.
	 */
	private ImageView iv_theme_blue_selected, iv_theme_red_selected, iv_theme_green_selected;
	private View panel_top_bar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		setContentView(R.layout.activity_setting_skin);
		
		View back_holder = findViewById(R.id.back_holder);
		back_holder.setOnClickListener(this);
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		
		View ll_theme_red = findViewById(R.id.ll_theme_red);
		ll_theme_red.setOnClickListener(this);
		View ll_theme_blue = findViewById(R.id.ll_theme_blue);
		ll_theme_blue.setOnClickListener(this);
		View ll_theme_green = findViewById(R.id.ll_theme_green);
		ll_theme_green.setOnClickListener(this);
		
		iv_theme_blue_selected = (ImageView) findViewById(R.id.iv_theme_blue_selected);
		iv_theme_red_selected = (ImageView) findViewById(R.id.iv_theme_red_selected);
		iv_theme_green_selected = (ImageView) findViewById(R.id.iv_theme_green_selected);
		
		panel_top_bar = findViewById(R.id.panel_top_bar);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		switchTheme(APP.getInstance().getAppTheme());
	}
	
	/**
	 * Hiding all three marks first means exactly one shows for 0 to 2; any other value shows none
	 * and keeps the bar color unchanged.
	 */
	private void switchTheme(int themeMode)
	{
		iv_theme_blue_selected.setVisibility(View.INVISIBLE);
		iv_theme_red_selected.setVisibility(View.INVISIBLE);
		iv_theme_green_selected.setVisibility(View.INVISIBLE);
		switch (themeMode) 
		{
		case 0:
			iv_theme_red_selected.setVisibility(View.VISIBLE);
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_red));
			break;
		case 1:
			iv_theme_blue_selected.setVisibility(View.VISIBLE);
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_blue));
			break;
		case 2:
			iv_theme_green_selected.setVisibility(View.VISIBLE);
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
		case R.id.ib_back:
			finish();
			overridePendingTransition(R.anim.tran_none, R.anim.tran_out_to_right);
			break;
		case R.id.ll_theme_red:
			// Storing and redrawing happen only when the picked theme differs from the stored one;
			// the blue and green cases follow the same rule.
			if(APP.getInstance().getAppTheme() != 0)
			{
				APP.getInstance().setAppTheme(0);
				switchTheme(0);
			}
			break;
		case R.id.ll_theme_blue:
			if(APP.getInstance().getAppTheme() != 1)
			{
				APP.getInstance().setAppTheme(1);
				switchTheme(1);
			}
			break;
		case R.id.ll_theme_green:
			if(APP.getInstance().getAppTheme() != 2)
			{
				APP.getInstance().setAppTheme(2);
				switchTheme(2);
			}
			break;
		}
	}
	
	/**
	 * Back closes with the same slide-out-to-right animation as the back views; other keys return
	 * false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.tran_none, R.anim.tran_out_to_right);
			return true;
		}
		return false;
	}
}
