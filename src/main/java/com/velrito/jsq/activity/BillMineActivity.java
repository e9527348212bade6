/*
 * Entry screen for bill summaries of today, this month or this year, or of any day, month or year
 * picked on a wheel dialog. Every path starts BillShareActivity with the extras level (1 for a
 * day, 3 for a month, 4 for a year), start and end as long times. The text labels open the current
 * period at once; the date labels record the mode in currentType and open showDialogDatepicker,
 * whose confirm button reaches onClick, which reads the wheel and builds the range for that mode.
 * The dialog and its views are rebuilt on each opening, and onClick works with the ones from the
 * latest call.
 */
package com.velrito.jsq.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.datepicker.WheelMain;
import com.velrito.jsq.utils.Fops;
import com.velrito.jsq.utils.PxdpExchange;
import com.velrito.jsq.utils.ScreenInfo;
import com.velrito.jsq.utils.StringTime;
import com.velrito.jsq.utils.StringToTimeLong;
import com.velrito.jsq.wiget.DialogFactory;
import com.evbevan.calculator.R;

import java.util.Calendar;
import java.util.Date;

public class BillMineActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Picker modes, stored in currentType and passed to showDialogDatepicker.
	 */
	private static final int TYPE_YEAR = 1;
	private static final int TYPE_MONTH = 2;
	private static final int TYPE_DAY = 3;
	private Dialog dialog;
	private Button btn_ok;
	private ImageView iv_cancel;
	private WheelMain wheelMain;
	private View view_dialog;
	private View ll_wheel_holder;
	private View view_picker_cover;
	private TextView tv_dialog_title;
	/**
	 * Set before each picker opens so onClick knows how to turn the wheel selection into a range;
	 * it stays 0 until the first picker is opened.
	 */
	private int currentType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_mine);

	}

	/**
	 * Inflates a fresh dialog each call, with today preselected; month comes from Calendar.MONTH,
	 * which counts from 0 for January.
	 */
	private void showDialogDatepicker(int type) {
		view_dialog = this.getLayoutInflater().inflate(
				R.layout.dialog_date_picker, null);
		ll_wheel_holder = view_dialog.findViewById(R.id.ll_wheel_holder);

		
		wheelMain = new WheelMain(ll_wheel_holder,this);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// -1 hides the month/day wheels
		if(type==TYPE_YEAR){
			month=-1;
			day=-1;
		}else if(type==TYPE_MONTH){
			day=-1;
		}
		wheelMain.initDateTimePicker(year, month, day);
		
		view_picker_cover = view_dialog.findViewById(R.id.v_value_cover);
		// Keeps the cover at a fifth of the wheel holder's height, e.g. a 500px holder gives a
		// 100px cover; the listener stays attached and runs on every layout pass.
		ll_wheel_holder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				ViewGroup.LayoutParams lp = view_picker_cover.getLayoutParams();
				// set only on a change: setting it asks for another layout pass
				if (lp.height != ll_wheel_holder.getHeight()/5) {
					lp.height = ll_wheel_holder.getHeight()/5;
					view_picker_cover.setLayoutParams(lp);
				}
			}
		});
		tv_dialog_title = (TextView) view_dialog
				.findViewById(R.id.tv_dialog_title);
		btn_ok = (Button) view_dialog.findViewById(R.id.btn_ok);
		iv_cancel = (ImageView) view_dialog.findViewById(R.id.iv_cancel);
		btn_ok.setOnClickListener(this);
		iv_cancel.setOnClickListener(this);
		// Themes 1, 0 and 2 style the title and button as blue, red and apple green; any other
		// value keeps the layout's look.
		if(APP.getInstance().getAppTheme()==1){
			tv_dialog_title.setBackgroundColor(this.getResources().getColor(R.color.bg_color_dialog_title_theme_blue));
			btn_ok.setBackgroundResource(R.drawable.theme_blue_selector_btn_save_date_datepicker);
			btn_ok.setTextColor(this.getResources().getColor(R.color.theme_blue_date_pick_save_btn_txt));
		}else if(APP.getInstance().getAppTheme()==0){
			tv_dialog_title.setBackgroundColor(this.getResources().getColor(R.color.bg_color_dialog_title_theme_red));
			btn_ok.setBackgroundResource(R.drawable.theme_red_selector_btn_save_date_datepicker);
			btn_ok.setTextColor(this.getResources().getColor(R.color.theme_red_date_pick_save_btn_txt));
		}else if(APP.getInstance().getAppTheme()==2){
			tv_dialog_title.setBackgroundColor(this.getResources().getColor(R.color.bg_color_dialog_title_theme_applescreen));
			btn_ok.setBackgroundResource(R.drawable.theme_applegreen_selector_btn_date_save);
			btn_ok.setTextColor(this.getResources().getColor(R.color.theme_applegreen_date_pick_save_btn_txt));
		}
		
		dialog = DialogFactory.createDialog(this);
		dialog.setContentView(view_dialog);
		// Cancelable, so the back key also dismisses the picker without starting anything.
		dialog.setCancelable(true);
		dialog.show();
	}
	@Override
	protected void initView() {
		ImageView iv_bg = (ImageView) findViewById(R.id.iv_bg);
		iv_bg.setImageBitmap(Fops.readBitMap(mContext, R.drawable.bill_mine_bg));
		
		TextView tv_1 = (TextView) findViewById(R.id.tv_1);
		String descString = tv_1.getText().toString();
		SpannableString builderDes = new SpannableString(
				descString);
		// The first two characters get 23dp text and the first colour, the rest 12dp and the
		// second; the label text must have at least two characters or setSpan throws an
		// IndexOutOfBoundsException.
		builderDes.setSpan(new AbsoluteSizeSpan(
				PxdpExchange.dip2px(mContext, 23)), 0, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builderDes.setSpan(new AbsoluteSizeSpan(
				PxdpExchange.dip2px(mContext, 12)), 2, descString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(
				Color.parseColor("#ff8c27"));
		ForegroundColorSpan greenSpan = new ForegroundColorSpan(
				Color.parseColor("#a5cb38"));
		builderDes.setSpan(redSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builderDes.setSpan(greenSpan, 2, descString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_1.setText(builderDes);
		
		
		TextView tv_today_date = (TextView) findViewById(R.id.tv_today_date);
		// The three date labels show the current day, month and year in dotted form, matching the
		// period each neighbouring label opens.
		tv_today_date.setText(StringTime.GetStringFromDateWithFormat(new Date(), "yyyy.MM.dd"));
		TextView tv_month_date = (TextView) findViewById(R.id.tv_month_date);
		tv_month_date.setText(StringTime.GetStringFromDateWithFormat(new Date(), "yyyy.MM"));
		TextView tv_year_date = (TextView) findViewById(R.id.tv_year_date);
		tv_year_date.setText(StringTime.GetStringFromDateWithFormat(new Date(), "yyyy"));
		
		TextView tv_today = (TextView) findViewById(R.id.tv_today);
		// The plain labels open the current period directly, while the date labels below open the
		// picker for a chosen one.
		tv_today.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickToday(v);
			}
		});
		tv_today_date.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onClickSelectDateToday(v);
					}
				});
		TextView tv_month = (TextView) findViewById(R.id.tv_month);
		tv_month.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickMonth(v);
			}
		});
		tv_month_date.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onClickSelectDateMonth(v);
					}
				});
		TextView tv_year = (TextView) findViewById(R.id.tv_year);
		tv_year.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickYear(v);
			}
		});
		tv_year_date.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onClickSelectDateYear(v);
					}
				});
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
	
	public void onClickBack(View view){
		finish();
	}
	
	public void onClickToday(View view){
		Intent i = new Intent(this,BillShareActivity.class);
		i.putExtra("level", 1);
		long start = StringTime.GetLongTodayBegin();
		long end = StringTime.GetLongTodayEnd();
		i.putExtra("start", start);
		i.putExtra("end", end);
		startActivity(i);
	}
	public void onClickMonth(View view){
		Intent i = new Intent(this,BillShareActivity.class);
		i.putExtra("level", 3);
		long start = StringTime.GetLongThisMonthBegin();
		long end = StringTime.GetLongThisMonthEnd();
		i.putExtra("start", start);
		i.putExtra("end", end);
		startActivity(i);
	}
	/**
	 * Builds the year's range as "Y.01.01 00:00:00" to "Y.12.31 23:59:59" and parses both with the
	 * matching pattern, so the end is the year's last second.
	 */
	public void onClickYear(View view){
		Intent i = new Intent(this,BillShareActivity.class);
		i.putExtra("level", 4);
		String startYearTime = new StringBuilder().append(StringTime.GetYear())
				.append(".01.01 00:00:00").toString();
		String endYeayTime = new StringBuilder().append(StringTime.GetYear())
				.append(".12.31 23:59:59").toString();
		long start = StringToTimeLong.stringToLong(startYearTime, "yyyy.MM.dd HH:mm:ss");
		long end = StringToTimeLong.stringToLong(endYeayTime, "yyyy.MM.dd HH:mm:ss");
		i.putExtra("start", start);
		i.putExtra("end", end);
		startActivity(i);
	}
	
	public void onClickSelectDateToday(View view){
		Log.v("BillMine", "onClickSelectDateToday");
		// The field holds only one dialog, so any one still showing is closed before a new one
		// replaces it.
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
		currentType = TYPE_DAY;
		showDialogDatepicker(TYPE_DAY);
	}
	
	public void onClickSelectDateMonth(View view){
		Log.v("BillMine", "onClickSelectDateMonth");
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
		currentType = TYPE_MONTH;
		showDialogDatepicker(TYPE_MONTH);
	}
	
	public void onClickSelectDateYear(View view){
		Log.v("BillMine", "onClickSelectDateYear");
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
		currentType = TYPE_YEAR;
		showDialogDatepicker(TYPE_YEAR);
	}

	@Override
	public void onClick(View v) {
		// Starts from today's range at level 1, which is what gets sent if currentType matches no
		// mode.
		if(v.getId()==R.id.btn_ok){
			dialog.dismiss();
			Log.v("BillMine", "date:"+wheelMain.getTime());
			int level = 1;
			long start = StringTime.GetLongTodayBegin();
			long end = StringTime.GetLongTodayEnd();
			if(currentType==TYPE_DAY){
				level = 1;
				// The day mode expects getTime to give the date as "yyyy年MM月dd日", since the
				// appended times are parsed with that pattern plus " HH:mm:ss".
				String todayDate = wheelMain.getTime();
				String startTodayTime = new StringBuilder().append(todayDate).append(" 00:00:00").toString();
				String endTodayTime = new StringBuilder().append(todayDate).append(" 23:59:59").toString();
				start = StringTime.GetLongFromStrWithFmt(startTodayTime,"yyyy年MM月dd日 HH:mm:ss");
				end = StringTime.GetLongFromStrWithFmt(endTodayTime,"yyyy年MM月dd日 HH:mm:ss");
				Log.v("BillMine", new StringBuilder().append("start:").append(start).toString());
				Log.v("BillMine", new StringBuilder().append("end:").append(end).toString());
			}else if(currentType==TYPE_MONTH){
				level = 3;
				int year = wheelMain.getYear();
				int month = wheelMain.getMonth();
				// Month mode hands the wheel's year and month to the same month-range helpers the
				// category list uses.
				start = StringTime.GetMonthBegin(year, month);
				end = StringTime.GetMonthEnd(year, month);
			}else if(currentType==TYPE_YEAR){
				// Year mode builds the same first-to-last-second range as onClickYear, but for the
				// wheel's year.
				level = 4;
				String startYearTime = new StringBuilder().append(wheelMain.getYear())
						.append(".01.01 00:00:00").toString();
				String endYeayTime = new StringBuilder().append(wheelMain.getYear())
						.append(".12.31 23:59:59").toString();
				start = StringToTimeLong.stringToLong(startYearTime, "yyyy.MM.dd HH:mm:ss");
				end = StringToTimeLong.stringToLong(endYeayTime, "yyyy.MM.dd HH:mm:ss");
			}
			
			Intent i = new Intent(this,BillShareActivity.class);
			i.putExtra("level", level);
			i.putExtra("start", start);
			i.putExtra("end", end);
			startActivity(i);
		}else if(v.getId()==R.id.iv_cancel){
			dialog.dismiss();
		}
	}
}
