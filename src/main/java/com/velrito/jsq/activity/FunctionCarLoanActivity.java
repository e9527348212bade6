/*
 * Drives a car-purchase calculator screen: it tints the top bar by the app theme, toggles between
 * two repayment options, and fills the down-payment and loan-term fields from a small dropdown
 * popup. Tapping a picker button closes any open popup and builds a new one anchored under that
 * field's row; tapping one of its four entries closes it and writes the matching number into the
 * field. The popupWindow field is the state shared by these steps and onDestroy. Two further rows
 * open separate expense screens.
 */
package com.velrito.jsq.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.utils.PxdpExchange;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

/**
 * The activity itself handles taps on the mandatory-expense and insurance rows; the repayment rows
 * and the popup pickers use the inner listener classes below.
 */
public class FunctionCarLoanActivity extends BaseActivity implements View.OnClickListener{
	
	//输入控件
	private EditText  et_loan_money, et_loan_time, et_prepay_rate;
	private ImageButton  ib_prepay_rate, ib_loan_time;
	/**
	 * Rows wrapping the two picker fields; showPopupWindow anchors the menu to them and uses their
	 * ids to choose which labels to show.
	 */
	private View ll_prepay_rate, ll_loan_time;
	
	//结果控件
	private View ll_load_info, ll_load_res;
	
	//还款方式
	private View ll_repayment_way_1, ll_repayment_way_2;
	/**
	 * Tick images of the two repayment options; after a tap on either row, one shows the tick and
	 * the other is cleared.
	 */
	private ImageView check_repayment_way_1, check_repayment_way_2;
	
	private TextView tv_title;
	
	
	/**
	 * Most recently shown popup; each showPopupWindow call replaces it, so dismissPopupWindow has
	 * to run first or the earlier popup can no longer be reached.
	 */
	private PopupWindow popupWindow;
	private View panel_top_bar;
	
	private View ll_payment_must;
	private View ll_commercial_insurance;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		setContentView(R.layout.activity_function_car_loan);
	}
	
	@Override
	protected void initView() {
		panel_top_bar = findViewById(R.id.rl_top_bar);
		// Theme codes 1, 0 and 2 pick blue, red and apple-green top bars; any other code leaves
		// the layout's own background.
		if (APP.getInstance().getAppTheme() == 1) 
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_blue));
		else if (APP.getInstance().getAppTheme() == 0)
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_red));
		else if (APP.getInstance().getAppTheme() == 2)
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_applegreen));
		
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("购车计算");
		
		ll_repayment_way_1 = findViewById(R.id.ll_repayment_way_1);
		ll_repayment_way_1.setOnClickListener(new ClickListenerRepaymentWay());
		ll_repayment_way_2 = findViewById(R.id.ll_repayment_way_2);
		ll_repayment_way_2.setOnClickListener(new ClickListenerRepaymentWay());
		check_repayment_way_1 = (ImageView)findViewById(R.id.check_repayment_way_1);
		check_repayment_way_2 = (ImageView)findViewById(R.id.check_repayment_way_2);
		
		et_loan_money = (EditText)findViewById(R.id.et_loan_money);
		ll_load_info = findViewById(R.id.ll_load_info);
		// Both result panels start hidden; only choosing the second repayment option makes them
		// visible.
		ll_load_info.setVisibility(View.GONE);
		
		ll_prepay_rate = findViewById(R.id.ll_prepay_rate);
		et_prepay_rate = (EditText)findViewById(R.id.et_prepay_rate);
		ll_loan_time = findViewById(R.id.ll_loan_time);
		et_loan_time = (EditText)findViewById(R.id.et_loan_time);
		ib_prepay_rate = (ImageButton)findViewById(R.id.ib_prepay_rate);
		ib_loan_time = (ImageButton)findViewById(R.id.ib_loan_time);
		ll_load_res = findViewById(R.id.ll_load_res);
		ll_load_res.setVisibility(View.GONE);
		
		ll_payment_must = findViewById(R.id.ll_payment_must);
		ll_commercial_insurance = findViewById(R.id.ll_commercial_insurance);
	}
	
	@Override
	protected void initListener() {
		ClickListenerLoanSel aClickListenerLoanSel = new ClickListenerLoanSel();
		ib_prepay_rate.setOnClickListener(aClickListenerLoanSel);
		ib_loan_time.setOnClickListener(aClickListenerLoanSel);
		
		ll_payment_must.setOnClickListener(this);
		ll_commercial_insurance.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		
	}
	
	@Override
	protected void clearMemory() {

	}
	
	@Override
	public void onClick(View v) {
		// Each row launches its own screen; any other view reaching this listener is ignored.
		if (v.getId() == R.id.ll_payment_must) {
			Intent i = new Intent(this, FunctionCarLoanMustExpensesActivity.class);
			startActivity(i);
			
		}
		else if (v.getId() == R.id.ll_commercial_insurance) {
			Intent i = new Intent(this, CommercialInsuranceActivity.class);
			startActivity(i);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Closes a still-open popup before the activity's window goes away, since a popup left
		// attached to a destroyed window is reported as leaked.
		dismissPopupWindow();
		super.onDestroy();
	}

	private void dismissPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	private void showPopupWindow(View v) {
		//====  准备弹出窗口内嵌的view
		View contentView = View.inflate(getApplicationContext(), R.layout.popup_window_car_loan_info,null);
		TextView tv_one = (TextView)contentView.findViewById(R.id.tv_one);
		TextView tv_two = (TextView)contentView.findViewById(R.id.tv_two);
		TextView tv_three = (TextView)contentView.findViewById(R.id.tv_three);
		TextView tv_four = (TextView)contentView.findViewById(R.id.tv_four);
		
		// The same four entries serve both menus: the anchor row's id decides whether they show
		// percentages or year counts, and ClickListenerLoanInfo later tells them apart by the
		// percent sign.
		if (v.getId() == R.id.ll_prepay_rate) {
			tv_one.setText("30%");
			tv_two.setText("40%");
			tv_three.setText("50%");
			tv_four.setText("60%");
		}
		else if (v.getId() == R.id.ll_loan_time) {
			tv_one.setText("一年");
			tv_two.setText("二年");
			tv_three.setText("三年");
			tv_four.setText("四年");
		}
		
		ClickListenerLoanInfo aClickListenerLoanInfo = new ClickListenerLoanInfo();
		tv_one.setOnClickListener(aClickListenerLoanInfo);
		tv_two.setOnClickListener(aClickListenerLoanInfo);
		tv_three.setOnClickListener(aClickListenerLoanInfo);
		tv_four.setOnClickListener(aClickListenerLoanInfo);
		
		contentView.findViewById(R.id.ll_root_view);
		
		//取得屏幕大小
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int top = frame.top;
		
		int popupWindowWidth = PxdpExchange.dip2px(mContext, 90);
		int popupWindowHeight = PxdpExchange.dip2px(mContext, 163);
		
		popupWindow = new PopupWindow(contentView, popupWindowWidth, popupWindowHeight);
		// A background drawable is set so that, together with setOutsideTouchable, a tap outside
		// the menu closes it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		//取得控件的位置，与高宽
		int []location = new int[2];
		v.getLocationInWindow(location);
		int vWidth = v.getWidth();
		int vHeight = v.getHeight();
		
		Log.v("popup", "location 0:" + location[0]+" location 1:" + location[1]);
		Log.v("popup", "vWidth :" +vWidth + " vHeight :" + vHeight);
		Log.v("popup", "popupWindowWidth :" +popupWindowWidth );
		
		// Aligns the popup's right edge with the anchor's right edge and its top with the anchor's
		// bottom: an anchor at x=20, y=400, 300 px wide and 60 px high, with a 180 px popup, gives
		// left 20+(300-180)=140 and top 460.
		popupWindow.showAtLocation(v,  Gravity.LEFT|Gravity.TOP, location[0]+(vWidth-popupWindowWidth), location[1]+vHeight);
		
		//slide animation
		ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
		sa.setDuration(300);
		contentView.startAnimation(sa);
	}
	
	/**
	 * Shows both result panels for the second repayment option and hides them for the first, while
	 * moving the tick between the two images.
	 */
	public class ClickListenerRepaymentWay implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ll_repayment_way_1) {
				ll_load_res.setVisibility(View.GONE);
				ll_load_info.setVisibility(View.GONE);
				check_repayment_way_1.setImageResource(R.drawable.selected_category);
				check_repayment_way_1.setBackgroundResource(R.drawable.bg_house_load_checked);
				check_repayment_way_2.setImageDrawable(null);
				check_repayment_way_2.setBackgroundResource(R.drawable.bg_house_load_unchecked);
			}
			else if (v.getId() == R.id.ll_repayment_way_2) {
				ll_load_res.setVisibility(View.VISIBLE);
				ll_load_info.setVisibility(View.VISIBLE);
				check_repayment_way_1.setImageDrawable(null);
				check_repayment_way_1.setBackgroundResource(R.drawable.bg_house_load_unchecked);
				check_repayment_way_2.setImageResource(R.drawable.selected_category);
				check_repayment_way_2.setBackgroundResource(R.drawable.bg_house_load_checked);
			}
		}
	}
	
	public class ClickListenerLoanSel implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ib_prepay_rate) {
				// Closing first keeps one popup open at a time; the row, not the button, is passed
				// so the menu lines up under the whole row.
				dismissPopupWindow();
				showPopupWindow(ll_prepay_rate);
			}
			else if (v.getId() == R.id.ib_loan_time) {
				dismissPopupWindow();
				showPopupWindow(ll_loan_time);
			}
		}
	}
	
	public class ClickListenerLoanInfo implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			dismissPopupWindow();
			if (v.getId() == R.id.tv_one) {
				String tvStr = ((TextView)(v)).getText().toString();
				// Labels with a percent sign come from the down-payment menu, so "30%" writes 30
				// into et_prepay_rate, while "一年" has none and writes 1 into et_loan_time.
				if (tvStr.contains("%")) 
					et_prepay_rate.setText("30");
				else
					et_loan_time.setText("1");
			}
			else if (v.getId() == R.id.tv_two) {
				String tvStr = ((TextView)(v)).getText().toString();
				if (tvStr.contains("%"))
					et_prepay_rate.setText("40");
				else
					et_loan_time.setText("2");
			}
			else if (v.getId() == R.id.tv_three) {
				String tvStr = ((TextView)(v)).getText().toString();
				if (tvStr.contains("%"))
					et_prepay_rate.setText("50");
				else
					et_loan_time.setText("3");
			}
			else if (v.getId() == R.id.tv_four) {
				String tvStr = ((TextView)(v)).getText().toString();
				if (tvStr.contains("%"))
					et_prepay_rate.setText("60");
				else
					et_loan_time.setText("4");
			}
				
		}
	}
}
