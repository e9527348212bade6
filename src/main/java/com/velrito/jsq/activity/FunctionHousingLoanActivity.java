/*
 * Sets up a housing-loan calculator screen: it tints the top bar by the app theme, sets the title
 * and looks up the amount, term and rate inputs, their picker buttons and three result labels. Two
 * groups of rows act as single-choice selectors, one for the repayment method and one among three
 * loan types. Each group has its own listener that marks the tapped row checked and resets the
 * others in the group. The selection lives only in the drawn check images; no field records which
 * row was chosen.
 */
package com.velrito.jsq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

public class FunctionHousingLoanActivity extends BaseActivity{
	
	private View panel_top_bar;
	
	//输入控件
	private EditText et_loan_money, et_loan_time, et_loan_rate;
	private ImageButton  ib_loan_time, ib_loan_rate;

	
	//还款方式
	private View ll_repayment_way_1, ll_repayment_way_2;
	/**
	 * Tick images for the two repayment rows; what they show is the selection, since no field
	 * stores it.
	 */
	private ImageView check_repayment_way_1, check_repayment_way_2;
	
	//选择贷款方式
	private View ll_loan_way_1, ll_loan_way_2, ll_loan_way_3;
	/**
	 * Tick images for the three loan-type rows, kept in the same way by ClickListenerLoanWay.
	 */
	private ImageView check_loan_way_1, check_loan_way_2, check_loan_way_3;
	
	//结果控件
	private TextView tv_payment_everymonth, tv_loan_interest, tv_payment_money;
	
	private TextView tv_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		setContentView(R.layout.activity_function_house_loan);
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
		tv_title.setText("房贷计算器");
		
		//还款方式
		ll_repayment_way_1 = findViewById(R.id.ll_repayment_way_1);
		// Giving each row its own listener instance makes no difference, because the listener
		// holds no state and branches on the tapped view's id.
		ll_repayment_way_1.setOnClickListener(new ClickListenerRepaymentWay());
		ll_repayment_way_2 = findViewById(R.id.ll_repayment_way_2);
		ll_repayment_way_2.setOnClickListener(new ClickListenerRepaymentWay());
		check_repayment_way_1 = (ImageView)findViewById(R.id.check_repayment_way_1);
		check_repayment_way_2 = (ImageView)findViewById(R.id.check_repayment_way_2);
		
		//选择贷款方式
		ll_loan_way_1 = findViewById(R.id.ll_loan_way_1);
		ll_loan_way_1.setOnClickListener(new ClickListenerLoanWay());
		ll_loan_way_2 = findViewById(R.id.ll_loan_way_2);
		ll_loan_way_2.setOnClickListener(new ClickListenerLoanWay());
		ll_loan_way_3 = findViewById(R.id.ll_loan_way_3);
		ll_loan_way_3.setOnClickListener(new ClickListenerLoanWay());
		
		check_loan_way_1 = (ImageView)findViewById(R.id.check_loan_way_1);
		check_loan_way_2 = (ImageView)findViewById(R.id.check_loan_way_2);
		check_loan_way_3 = (ImageView)findViewById(R.id.check_loan_way_3);
		
		
		et_loan_money = (EditText)findViewById(R.id.et_loan_money);
		et_loan_time = (EditText)findViewById(R.id.et_loan_time);
		et_loan_rate = (EditText)findViewById(R.id.et_loan_rate);
		
		ib_loan_time = (ImageButton)findViewById(R.id.ib_loan_time);
		ib_loan_rate = (ImageButton)findViewById(R.id.ib_loan_rate);
		
		tv_payment_everymonth = (TextView)findViewById(R.id.tv_payment_everymonth);
		tv_loan_interest = (TextView)findViewById(R.id.tv_loan_interest);
		tv_payment_money = (TextView)findViewById(R.id.tv_payment_money);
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
	
	/**
	 * Unlike the car screen's listener of the same name, this one leaves panel visibility alone
	 * and only moves the tick between the two repayment images.
	 */
	public class ClickListenerRepaymentWay implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ll_repayment_way_1) {
				check_repayment_way_1.setImageResource(R.drawable.selected_category);
				check_repayment_way_1.setBackgroundResource(R.drawable.bg_house_load_checked);
				check_repayment_way_2.setImageDrawable(null);
				check_repayment_way_2.setBackgroundResource(R.drawable.bg_house_load_unchecked);
			}
			else if (v.getId() == R.id.ll_repayment_way_2) {
				check_repayment_way_1.setImageDrawable(null);
				check_repayment_way_1.setBackgroundResource(R.drawable.bg_house_load_unchecked);
				check_repayment_way_2.setImageResource(R.drawable.selected_category);
				check_repayment_way_2.setBackgroundResource(R.drawable.bg_house_load_checked);
			}
		}
	}
	
	/**
	 * Three-way form of the same toggle: the tapped row gets the selected image and checked
	 * background, and the other two get a null image and the unchecked background; tapping
	 * ll_loan_way_3, for example, clears rows 1 and 2.
	 */
	public class ClickListenerLoanWay implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ll_loan_way_1) {
				check_loan_way_1.setImageResource(R.drawable.selected_category);
				check_loan_way_1.setBackgroundResource(R.drawable.bg_house_load_checked);
				check_loan_way_2.setImageDrawable(null);
				check_loan_way_2.setBackgroundResource(R.drawable.bg_house_load_unchecked);
				check_loan_way_3.setImageDrawable(null);
				check_loan_way_3.setBackgroundResource(R.drawable.bg_house_load_unchecked);
			}
			else if (v.getId() == R.id.ll_loan_way_2) {
				check_loan_way_1.setImageDrawable(null);
				check_loan_way_1.setBackgroundResource(R.drawable.bg_house_load_unchecked);
				check_loan_way_2.setImageResource(R.drawable.selected_category);
				check_loan_way_2.setBackgroundResource(R.drawable.bg_house_load_checked);
				check_loan_way_3.setImageDrawable(null);
				check_loan_way_3.setBackgroundResource(R.drawable.bg_house_load_unchecked);
			}
			else if (v.getId() == R.id.ll_loan_way_3) {
				check_loan_way_1.setImageDrawable(null);
				check_loan_way_1.setBackgroundResource(R.drawable.bg_house_load_unchecked);
				check_loan_way_2.setImageDrawable(null);
				check_loan_way_2.setBackgroundResource(R.drawable.bg_house_load_unchecked);
				check_loan_way_3.setImageResource(R.drawable.selected_category);
				check_loan_way_3.setBackgroundResource(R.drawable.bg_house_load_checked);
			}
		}
	}
	
	public class ClickListenerLoanTimeRate implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ib_loan_time) {
				
			}
			else if (v.getId() == R.id.ib_loan_rate) {
				
			}
		}
	}
}
