/*
 * Shows a static page titled 商业保险: onCreate reports the app start to the push agent before
 * inflating the layout, and initView colors the top bar for theme 0, 1 or 2.
 */
package com.velrito.jsq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

public class CommercialInsuranceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		setContentView(R.layout.activity_commercial_insurance);
	}

	@Override
	protected void initView() {
		View panel_top_bar = findViewById(R.id.rl_top_bar);
		// Theme values other than 0, 1 and 2 keep the top bar color from the layout.
		if (APP.getInstance().getAppTheme() == 1) {
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_blue));
		} else if (APP.getInstance().getAppTheme() == 0) {
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_red));
		} else if (APP.getInstance().getAppTheme() == 2) {
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_applegreen));
		}
		((TextView) findViewById(R.id.tv_title)).setText("商业保险");
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void clearMemory() {

	}
}
