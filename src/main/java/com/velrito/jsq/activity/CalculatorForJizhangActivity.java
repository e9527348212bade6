/*
 * Runs a calculator used when entering a bookkeeping amount. initView builds a Logic over the
 * History loaded by Persist, the CalculatorDisplay and the history field. It routes the display's
 * key events and every digit and operator button to one EventListenerJsq. OK takes the listener's
 * result, or the distext2 text when that is empty, refuses anything longer than 8 characters, and
 * returns it as "result" with result code 22. A downward drag on the dropdown button opens
 * CalculatorHistoryActivity with request 17, and its reply is passed back to the listener through
 * reloadData. Theme colors are reapplied on every onResume.
 */
package com.velrito.jsq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.jsq.CalculatorDisplay;
import com.velrito.jsq.jsq.EventListenerJsq;
import com.velrito.jsq.jsq.History;
import com.velrito.jsq.jsq.HistoryAdapter;
import com.velrito.jsq.jsq.Logic;
import com.velrito.jsq.jsq.Persist;
import com.evbevan.calculator.R;

/**
 * 计算器界面 - 新增记账时
 * */
public class CalculatorForJizhangActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	private static final String TAG = "CalculatorForJizhangActivity";

	private View panel_top_bar;

	private View back_holder;

	private Button btn_ok;

	private EventListenerJsq mListener;

	/**
	 * Set when the history screen is launched from a drag and cleared when request 17 returns.
	 * ACTION_MOVE arrives many times during one drag, so without this flag a single gesture would
	 * start the history screen repeatedly.
	 */
	private boolean mBlCalIntentCalled;

	private Button btn_for_dropdown = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator_for_jizhang);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// switchTheme dereferences btn_ok and panel_top_bar, so initView must have assigned them
		// before the first onResume.
		switchTheme(APP.getInstance().getAppTheme());
	}

	/**
	 * Recolors the OK button and top bar for theme 0, 1 or 2; any other value leaves the colors
	 * from the layout untouched.
	 */
	private void switchTheme(int themeMode) {
		switch (themeMode) {
		case 0:// 红色
			btn_ok.setBackgroundResource(R.drawable.theme_red_selector_digital_pad_ok);
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_red));
			break;
		case 1:// 蓝色
			btn_ok.setBackgroundResource(R.drawable.theme_blue_selector_digital_pad_ok);
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_blue));
			break;
		case 2:// 清新
			btn_ok.setBackgroundResource(R.drawable.theme_applegreen_selector_digital_pad_ok);
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_applegreen));
			break;
		}
	}

	@Override
	protected void initView() {
		panel_top_bar = findViewById(R.id.panel_top_bar);
		back_holder = findViewById(R.id.back_holder);
		back_holder.setOnClickListener(this);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
		btn_for_dropdown = (Button) findViewById(R.id.btn_for_dropdown);
		btn_for_dropdown.setOnTouchListener(this);
		mBlCalIntentCalled = false;
		EditText distext1 = (EditText) findViewById(R.id.distext1);
		distext1.setTypeface(APP.getInstance().tf_keyboard);
		EditText distext2 = (EditText) findViewById(R.id.distext2);
		distext2.setTypeface(APP.getInstance().tf_keyboard);

		// 事件处理
		mListener = new EventListenerJsq();
		// Persist supplies the History shared by Logic and HistoryAdapter, so the calculator and
		// its history list work on the same object.
		Persist mPersist = new Persist(mContext); // 数据初始化
		History mHistory = mPersist.history;

		EditText mHisEdit = (EditText) this.findViewById(R.id.hisdisplay); // 历史显示
		mHisEdit.setTypeface(APP.getInstance().tf_keyboard);// 自定义字体

		CalculatorDisplay mDisplay = (CalculatorDisplay) this.findViewById(R.id.display);
		Logic mLogic = new Logic(mContext, mHistory, mDisplay, mHisEdit);
		HistoryAdapter historyAdapter = new HistoryAdapter(mContext, mHistory, mLogic);
		// The adapter becomes the History's observer; nothing else in this class keeps a reference
		// to it.
		mHistory.setObserver(historyAdapter);

		mDisplay.setOnKeyListener(mListener); // 输入键盘事件
		// Gives mListener the Logic and history field it works through; every button wired below
		// goes to this same listener.
		mListener.setHandler(mLogic, mHisEdit, mContext);

		// Attach listeners to the numeric buttons.
		Button digit;

		digit = (Button) this.findViewById(R.id.digit0);
		digit.setOnClickListener(mListener);
		digit.setTypeface(APP.getInstance().tf_keyboard);

		digit = (Button) this.findViewById(R.id.digit1);
		digit.setOnClickListener(mListener);
		digit.setTypeface(APP.getInstance().tf_keyboard);

		digit = (Button) this.findViewById(R.id.digit2);
		digit.setOnClickListener(mListener);
		digit.setTypeface(APP.getInstance().tf_keyboard);

		digit = (Button) this.findViewById(R.id.digit3);
		digit.setOnClickListener(mListener);
		digit.setTypeface(APP.getInstance().tf_keyboard);

		digit = (Button) this.findViewById(R.id.digit4);
		digit.setOnClickListener(mListener);
		digit.setTypeface(APP.getInstance().tf_keyboard);

		digit = (Button) this.findViewById(R.id.digit5);
		digit.setOnClickListener(mListener);
		digit.setTypeface(APP.getInstance().tf_keyboard);

		digit = (Button) this.findViewById(R.id.digit6);
		digit.setOnClickListener(mListener);
		digit.setTypeface(APP.getInstance().tf_keyboard);

		digit = (Button) this.findViewById(R.id.digit7);
		digit.setOnClickListener(mListener);
		digit.setTypeface(APP.getInstance().tf_keyboard);

		digit = (Button) this.findViewById(R.id.digit8);
		digit.setOnClickListener(mListener);
		digit.setTypeface(APP.getInstance().tf_keyboard);

		digit = (Button) this.findViewById(R.id.digit9);
		digit.setOnClickListener(mListener);
		digit.setTypeface(APP.getInstance().tf_keyboard);

		// Attach listeners to the function buttons.
		((ImageButton) this.findViewById(R.id.del)).setOnClickListener(mListener);

		Button btn = (Button) this.findViewById(R.id.clear);
		btn.setOnClickListener(mListener);
		btn.setTypeface(APP.getInstance().tf_keyboard);

		btn = (Button) this.findViewById(R.id.plus);
		btn.setOnClickListener(mListener);
		btn.setTypeface(APP.getInstance().tf_keyboard);

		btn = (Button) this.findViewById(R.id.minus);
		btn.setOnClickListener(mListener);
		btn.setTypeface(APP.getInstance().tf_keyboard);

		btn = (Button) this.findViewById(R.id.mul);
		btn.setOnClickListener(mListener);
		btn.setTypeface(APP.getInstance().tf_keyboard);

		btn = (Button) this.findViewById(R.id.div);
		btn.setOnClickListener(mListener);
		btn.setTypeface(APP.getInstance().tf_keyboard);

		((ImageButton) this.findViewById(R.id.dot)).setOnClickListener(mListener);

		btn = (Button) this.findViewById(R.id.equal);
		btn.setOnClickListener(mListener);
		btn.setTypeface(APP.getInstance().tf_keyboard);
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
	 * Raw screen Y of the last ACTION_DOWN. movey holds the view-relative Y of the latest move and
	 * is only printed.
	 */
	float downy;
	float movey;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downy = event.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			movey = event.getY();// 获得y轴坐标
			float my = event.getRawY();// 获得y轴坐标

			System.out.println(">>movey>>" + movey + ">>" + downy);
			// Both are screen positions: with downy at 100 a MOVE needs my above 200.
			if (my - downy > downy && !mBlCalIntentCalled) {
				// Only btn_for_dropdown registers this touch listener in initView.
				if (v.getId() == R.id.btn_for_dropdown) {
					mBlCalIntentCalled = true;
					Intent history = new Intent(getActivity(), CalculatorHistoryActivity.class);
					// Request code 17 is what onActivityResult matches to reload the chosen
					// calculation.
					startActivityForResult(history, 17);
					getActivity().overridePendingTransition(R.anim.top_buttom, R.anim.top_buttom2);
				}
			}
			break;
		}
		// Returning false leaves the touch unconsumed, so the button still gets its normal touch
		// handling.
		return false;
	}

	@Override
	public void onClick(View view) {
		Intent data;

		switch (view.getId()) {
		case R.id.back_holder:
			finish();
			overridePendingTransition(R.anim.tran_none, R.anim.tran_out_to_bottom);
			break;
		case R.id.btn_ok:
			data = new Intent();
			// An empty listener result falls back to whatever text the distext2 view shows.
			String result = mListener.getResult();
			if (result.length() == 0) {
				EditText distext1 = (EditText) findViewById(R.id.distext2);
				result = distext1.getText().toString();
			}
			Log.v(TAG, "result:" + result.length());

			// The limit counts characters, not value: "123456.78" has 9 characters, so it is
			// rejected with a toast and the screen stays open.
			if (result.length() > 8) {
				Toast.makeText(mContext, "已超出最大记账数额", Toast.LENGTH_SHORT).show();
				return;
			}

			data.putExtra("result", result);

			setResult(22, data);
			finish();
			overridePendingTransition(R.anim.tran_none, R.anim.tran_out_to_bottom);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("jsq", "requestCode:" + requestCode);
		Log.v("jsq", "resultCode:" + resultCode);

		// Only the request code is checked. The history screen answers with result code 17 when a
		// row is used; a null data Intent, as when it is closed with its own back button, only
		// re-enables the dropdown.
		if (requestCode == 17) {
			mBlCalIntentCalled = false;
			if (data != null) {
				String process = data.getStringExtra("process");
				String result = data.getStringExtra("result");
				Log.v("jsq", "process:" + process);
				Log.v("jsq", "result:" + result);
				// Hands the chosen calculation's process and result strings to the listener.
				mListener.reloadData(process, result);
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
