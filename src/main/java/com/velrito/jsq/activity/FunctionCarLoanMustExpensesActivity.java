/*
 * Shows a static screen of mandatory car-purchase expenses, opened from the car-loan screen: it
 * reports the app start to the push agent, sets the layout, then tints the top bar by the app
 * theme and sets the title, with no listeners or data of its own.
 */
package com.velrito.jsq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

public class FunctionCarLoanMustExpensesActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		setContentView(R.layout.activity_function_car_loan_must_expenses);
	}
	
	@Override
	protected void initView() {
		View panel_top_bar;
		panel_top_bar = findViewById(R.id.rl_top_bar);
		
		// Theme codes 1, 0 and 2 pick blue, red and apple-green top bars; any other code leaves
		// the layout's own background.
		if (APP.getInstance().getAppTheme() == 1) 
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_blue));
		else if (APP.getInstance().getAppTheme() == 0)
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_red));
		else if (APP.getInstance().getAppTheme() == 2)
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_applegreen));
		
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("必须花费");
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
