/*
 * Shows saved calculations read through CalHistoryDBHelper, or an empty-state text when there are
 * none. Tapping a row records its position in itemClickIndex and opens a small popup over that
 * row; the popup's use and delete buttons come back to onClick. Use returns the row's process and
 * result strings with result code 17 and finishes. Delete and clear-all change the database and
 * then rerun initData to reload the list. An open popup is dismissed before a new one is shown,
 * before acting on its buttons and on destroy.
 */
package com.velrito.jsq.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrito.jsq.adapter.CalHistoryListAdapter;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.db.CalHistoryDBHelper;
import com.velrito.jsq.entity.CalculatorHistoryModel;
import com.velrito.jsq.utils.PxdpExchange;
import com.evbevan.calculator.R;

import java.util.List;

public class CalculatorHistoryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Button img_hisgone;
	private Button img_clearhis;
	private ListView hislist;
	private CalHistoryListAdapter aCalHistoryListAdapter;
	private CalHistoryDBHelper db;
	/**
	 * Replaced by a fresh database read on each initData, so list positions index into the same
	 * list the adapter shows.
	 */
	private List<CalculatorHistoryModel> mData;
	private TextView tv_no_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator_history);
	}

	@Override
	protected void onDestroy() {
		dismissPopupWindow();
		super.onDestroy();
	}

	@Override
	protected void initView() {
		img_hisgone = (Button) findViewById(R.id.img_hisgone);
		img_clearhis = (Button) findViewById(R.id.img_clearhis);
		hislist = (ListView) this.findViewById(R.id.hislist);
		hislist.setOnItemClickListener(this);
		tv_no_content = (TextView) findViewById(R.id.tv_no_content);
	}

	@Override
	protected void initListener() {
		img_hisgone.setOnClickListener(this);
		img_clearhis.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		db = new CalHistoryDBHelper(getApplicationContext());
		mData = db.getAllCalHistory();
		// With no rows the list is hidden and no adapter is set, so after clearing the history the
		// empty text replaces the old list.
		if (mData.size() == 0) {
			hislist.setVisibility(View.GONE);
			tv_no_content.setVisibility(View.VISIBLE);
		} else {
			tv_no_content.setVisibility(View.GONE);
			hislist.setVisibility(View.VISIBLE);
			aCalHistoryListAdapter = new CalHistoryListAdapter(getApplicationContext());
			aCalHistoryListAdapter.setList(mData);
			hislist.setAdapter(aCalHistoryListAdapter);
		}
	}

	@Override
	protected void clearMemory() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_hisgone:
			finish();
			overridePendingTransition(R.anim.tran_none, R.anim.bottom_top);
			break;
		case R.id.img_clearhis:
			db.clearCalHistory();
			// Reloads from the database so the emptied history shows the empty-state text.
			initData();
			break;
		case R.id.btn_del:
			dismissPopupWindow();
			// itemClickIndex is the position recorded by the last onItemClick.
			CalculatorHistoryModel bCalculatorHistoryModel = mData.get(itemClickIndex);
			db.delACalculator(bCalculatorHistoryModel);
			initData();
			break;
		case R.id.btn_use:
			dismissPopupWindow();
			CalculatorHistoryModel aCalculatorHistoryModel = mData.get(itemClickIndex);
			Intent intent = new Intent();
			intent.putExtra("process", aCalculatorHistoryModel.get_process());
			intent.putExtra("result", aCalculatorHistoryModel.get_result());
			setResult(17, intent);
			finish();
			break;
		}
	}

	private void dismissPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private int itemClickIndex = 0;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 显示操作历史，支持再次使用和删除
		itemClickIndex = position;
		dismissPopupWindow();
		View contentView = View.inflate(getApplicationContext(), R.layout.popup_cal_history, null);

		Button btn_use = (Button) contentView.findViewById(R.id.btn_use);
		btn_use.setOnClickListener(this);

		Button btn_del = (Button) contentView.findViewById(R.id.btn_del);
		btn_del.setOnClickListener(this);

		// The popup is 100dp plus one pixel wide and 20dp tall; the same height is used below to
		// place it.
		int width = PxdpExchange.dip2px(this.getApplicationContext(), 100) + 1;
		int height = PxdpExchange.dip2px(this.getApplicationContext(), 20);
		popupWindow = new PopupWindow(contentView, width, height);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// ColorDrawable(0x00000000) 应该写成0x00000000 前面多了f ，弹出框背景将从alpha混合模式转为
		// FROMIMAGE 模式，会导致弹出框背景不透明
		popupWindow.setOutsideTouchable(true);

		int[] location = new int[2];
		view.getLocationInWindow(location); // 控件在窗口中的位置getLocationInWindow
		Log.v("ji", "location 0:" + location[0] + " location 1:" + location[1]);
		Log.v("ji", "arg1.getHeight():" + view.getHeight() + " height:" + height);
		// deltaY lines the popup's bottom up with the row's bottom. A 60px row and a 40px popup
		// give deltaY 20, so the popup is drawn 20px below the row's top.
		int deltaY = view.getHeight() - height;
		popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, location[0], location[1] + deltaY);
		// Scales X from 0 to 1 with Y fixed at 1, so over 300 ms the buttons grow sideways from
		// the default pivot at the container's left edge.
		ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f);
		sa.setDuration(300);
		View ll_popup_container = contentView.findViewById(R.id.ll_popup_container);

		ll_popup_container.startAnimation(sa);
	}

	private PopupWindow popupWindow;
}
