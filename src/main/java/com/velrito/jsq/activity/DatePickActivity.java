/*
 * Lets the user pick a date on a wheel and returns it to the caller. onCreate titles the screen
 * from the RQC extra: 8 gives the borrowing date, 9 the repayment date, and anything else a
 * generic title. It then shows today's date, starts the WheelMain at today and keeps the highlight
 * cover at one fifth of the picker height. Save copies wheelMain.getTime() into the date text and
 * returns it as the "date" extra with RQC as the result code. onResume recolors the screen for the
 * current theme.
 */
package com.velrito.jsq.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.datepicker.JudgeDate;
import com.velrito.jsq.datepicker.WheelMain;
import com.velrito.jsq.utils.ScreenInfo;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/*
 * 时间选择器
 */
public class DatePickActivity extends BaseActivity {
	private Button saveBtn;
	private TextView txttime;
	private int RQC;
	private TextView tv_title;
	/**
	 * Static reference to the most recently created instance. The save button sets the result and
	 * finishes through it rather than through the enclosing activity.
	 */
	public static DatePickActivity mInstace = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		isBillActivity = true;
		setContentView(R.layout.activity_date_pick);
		// RQC also serves as the result code returned on save; it is 0 when the extra is absent.
		RQC = getIntent().getIntExtra("RQC", 0);
		mInstace = this;
		View panel_top_bar = findViewById(R.id.panel_top_bar);
		if (APP.getInstance().getAppTheme() == 1) {
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_blue));
		} else if (APP.getInstance().getAppTheme() == 0) {
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_red));
		} else if (APP.getInstance().getAppTheme() == 2) {
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_applegreen));
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
		if (RQC == 8) {
			tv_title.setText("借款日期");
		} else if (RQC == 9) {
			tv_title.setText("还款日期");
		} else {
			tv_title.setText("日期选择");
		}
		txttime = (TextView) findViewById(R.id.txttime);
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so it is shifted by one for display only.
		txttime.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月"
				+ calendar.get(Calendar.DAY_OF_MONTH) + "日");
		timePicker = findViewById(R.id.timePicker);
		wheelMain = new WheelMain(timePicker, this);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = txttime.getText().toString();
		// The calendar is reset from the text only if JudgeDate accepts it as yyyy-MM-dd;
		// otherwise it keeps the time from Calendar.getInstance().
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		// The month passed here is still zero-based.
		wheelMain.initDateTimePicker(year, month, day);

		coverView = findViewById(R.id.v_value_cover);
		timePicker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				ViewGroup.LayoutParams lp = coverView.getLayoutParams();
				// The cover is one fifth of the picker height, so a 500px picker gives a 100px
				// cover. It is recomputed on every global layout pass and set only when it changes,
				// since setting it asks for another layout pass.
				if (lp.height != timePicker.getHeight() / 5) {
					lp.height = timePicker.getHeight() / 5;
					coverView.setLayoutParams(lp);
				}
			}
		});

		saveBtn = (Button) findViewById(R.id.btn_date_save);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				txttime.setText(wheelMain.getTime());
				Intent intent = new Intent();
				intent.putExtra("date", txttime.getText().toString());
				// The result code is RQC, for example 9 for a repayment date, and the wheel's time
				// string goes in the "date" extra.
				DatePickActivity.mInstace.setResult(RQC, intent);
				DatePickActivity.mInstace.finish();
			}
		});
	}

	private View timePicker;
	WheelMain wheelMain;
	/**
	 * Used only to parse the initial date text when it matches its yyyy-MM-dd pattern.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private View coverView;

	/**
	 * Reads the theme from APP again instead of using themeMode; with the single call from
	 * onResume both are the same value. Each theme recolors the top bar, date text, save button
	 * and wheel cover, and any other value changes nothing.
	 */
	private void switchTheme(int themeMode) {
		View panel_top_bar = findViewById(R.id.panel_top_bar);
		View v_value_cover = findViewById(R.id.v_value_cover);
		if (APP.getInstance().getAppTheme() == 1) {
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_blue));
			txttime.setTextColor(Color.parseColor("#020b66"));
			saveBtn.setBackgroundResource(R.drawable.theme_blue_selector_btn_save_date_datepicker);
			saveBtn.setTextColor(getResources().getColor(R.color.theme_blue_date_pick_save_btn_txt));
			v_value_cover.setBackgroundResource(R.drawable.theme_blue_wheel_val_bg);
		} else if (APP.getInstance().getAppTheme() == 0) {
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_red));
			txttime.setTextColor(Color.parseColor("#7a3e02"));
			saveBtn.setBackgroundResource(R.drawable.theme_red_selector_btn_save_date_datepicker);
			saveBtn.setTextColor(getResources().getColor(R.color.theme_red_date_pick_save_btn_txt));
			v_value_cover.setBackgroundResource(R.drawable.theme_red_wheel_val_bg);
		} else if (APP.getInstance().getAppTheme() == 2) {
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_applegreen));
			txttime.setTextColor(Color.parseColor("#38511a"));
			v_value_cover.setBackgroundResource(R.drawable.theme_applegreen_wheel_val_bg);
			saveBtn.setBackgroundResource(R.drawable.theme_applegreen_selector_btn_date_save);
			saveBtn.setTextColor(getResources().getColor(R.color.theme_applegreen_date_pick_save_btn_txt));
		}
	}

	@Override
	public void onResume() {
		// Runs on every resume, so a theme changed elsewhere is picked up when returning to this
		// screen.
		switchTheme(APP.getInstance().getAppTheme());
		super.onResume();
	}

	@Override
	protected void initView() {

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
