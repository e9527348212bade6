package com.velrito.jsq.datepicker;

import android.app.Activity;
import android.view.View;

import com.evbevan.calculator.R;

/**
 * 日期选择器: year, month and day wheels (ids year, month, day in the holder).
 */
public class WheelMain {

	private static final int START_YEAR = 1990;
	private static final int END_YEAR = 2100;

	private View view;
	private Activity activity;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private int startYear = START_YEAR;
	/** Screen height in px; the text size follows it (1280 gives 36px). */
	public int screenheight;

	public WheelMain(View view, Activity activity) {
		super();
		this.view = view;
		this.activity = activity;
	}

	/**
	 * @param month 0-based month, or -1 to hide the month and day wheels
	 * @param day day of month, or -1 to hide the day wheel
	 */
	public void initDateTimePicker(int year, int month, int day) {
		startYear = Math.min(START_YEAR, year);
		int endYear = Math.max(END_YEAR, year);
		String[] years = new String[endYear - startYear + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = (startYear + i) + "年";
		}
		String[] months = new String[12];
		for (int i = 0; i < 12; i++) {
			months[i] = (i + 1) + "月";
		}
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new ArrayWheelAdapter<String>(years));
		wv_year.setCyclic(false);
		wv_year.setCurrentItem(year - startYear);

		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new ArrayWheelAdapter<String>(months));
		wv_month.setCyclic(true);
		wv_month.setCurrentItem(Math.max(month, 0));

		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		updateDays();
		wv_day.setCurrentItem(Math.max(day, 1) - 1);

		// the day wheel follows the month length and leap years
		OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wv_year.addChangingListener(dayUpdater);
		wv_month.addChangingListener(dayUpdater);

		wv_month.setVisibility(month == -1 ? View.GONE : View.VISIBLE);
		wv_day.setVisibility(month == -1 || day == -1 ? View.GONE : View.VISIBLE);

		int height = screenheight > 0 ? screenheight : activity.getResources().getDisplayMetrics().heightPixels;
		int textSize = height * 36 / 1280;
		WheelView[] wheels = { wv_year, wv_month, wv_day };
		for (WheelView wheel : wheels) {
			wheel.TEXT_SIZE = textSize;
			wheel.ADDITIONAL_ITEM_HEIGHT = (int) (textSize * 1.5);
		}
	}

	private void updateDays() {
		int year = getYear();
		int month = getMonth();
		int days;
		if (month == 2) {
			boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
			days = leap ? 29 : 28;
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			days = 30;
		} else {
			days = 31;
		}
		String[] items = new String[days];
		for (int i = 0; i < days; i++) {
			items[i] = (i + 1) + "日";
		}
		// setAdapter keeps the current day, or moves it to the last day of a shorter month
		wv_day.setAdapter(new ArrayWheelAdapter<String>(items));
	}

	public int getYear() {
		return startYear + wv_year.getCurrentItem();
	}

	/** @return the month, 1 to 12 */
	public int getMonth() {
		return wv_month.getCurrentItem() + 1;
	}

	private int getDay() {
		return wv_day.getCurrentItem() + 1;
	}

	/** @return the picked date as "yyyy年MM月dd日" */
	public String getTime() {
		int month = getMonth();
		int day = getDay();
		return getYear() + "年" + (month < 10 ? "0" : "") + month + "月" + (day < 10 ? "0" : "") + day + "日";
	}
}
