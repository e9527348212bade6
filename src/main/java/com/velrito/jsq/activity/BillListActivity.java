/*
 * Shows the user's saved bills as a plain paged stream (level 0) or for one day, week, month or
 * year (levels 1 to 4), with income, expense and net totals for the chosen window. The level
 * arrives as an intent extra, and the radio buttons turn it into a pair of time strings. getData
 * reads bills for that window, groups them by day or month into the shared lists behind
 * MyBillListAdapter, and updates the header totals and the pull labels. Pulling down or up moves
 * the window forward or back and calls getData again. A long press opens a popup for editing or
 * deleting the bill that was pressed.
 */
package com.velrito.jsq.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.jsq.adapter.BillListAdapterForDay;
import com.velrito.jsq.adapter.MyBillListAdapter;
import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.db.BillDBHelper;
import com.velrito.jsq.entity.BillEntity;
import com.velrito.jsq.entity.BillTotalEntity;
import com.velrito.jsq.utils.Fops;
import com.velrito.jsq.utils.PreferenceUtils;
import com.velrito.jsq.utils.StringTime;
import com.velrito.jsq.utils.StringToTimeLong;
import com.velrito.jsq.view.PullToRefreshView;
import com.velrito.jsq.wiget.DialogFactory;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Acts as the listener for every control it owns: radio changes, clicks, pull refreshes,
 * expandable group and child clicks, long presses and scrolling. The handlers all share the level
 * field and the window strings, so each handler reads state that the others have set.
 */
public class BillListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
		AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener {
	/**
	 * Log tag for most messages here; getData's range log uses the literal "TAG" instead.
	 */
	private String TAG = "BillListActivity";
	private ImageView back;
	private ImageView add;
	private RadioGroup rg;
	private RadioButton rb1;
	private RadioButton rb2;
	private RadioButton rb3;
	private RadioButton rb4;
	private Button btn_share;
	private BillDBHelper billDBHelper;
	private TextView time;
	private FinalBitmap finalBitmap;
	private PullToRefreshView pull;
	private ExpandableListView listview;
	private TextView tv_kindly_reminder;
	/**
	 * Child bills for levels 2 to 4, one inner list per day or month, at the same index as its
	 * BillTotalEntity in billTotalList. The same object is passed to MyBillListAdapter and is
	 * cleared and refilled in place, never replaced.
	 */
	private List<List<BillEntity>> list;
	/**
	 * The flat query result. At levels 0 and 1 each bill is one group row, so group positions
	 * index straight into this list. getData gives it a new list object on every call.
	 */
	private List<BillEntity> entities;
	/**
	 * Per-group summaries (pay, receive, labels) built by getData, index-aligned with list and,
	 * like list, handed to the adapter once and then refilled in place.
	 */
	private List<BillTotalEntity> billTotalList;
	private BillListAdapterForDay adapterForDay;
	private MyBillListAdapter adapter;
	private View ll_help_long_pressed;
	private ImageView iv_help_long_pressed;
	private ImageView iv_bill_i_know;

	private TextView tv_del_title;
	private Button btn_del_cancel;//取消
	private Button btn_del_sure;//确认
	
	private Dialog dialog_del_category;
	private View view_dialog_del_category;
	
	/**
	 * Totals header inflated in init. It is attached to the list only for levels 1 to 4, but
	 * getData writes its text views at every level.
	 */
	private View view;
	private TextView num;// 流水总额
	private TextView income;
	private TextView expend;
	private LinearLayout ll_show;
	private TextView income_num;
	private TextView expend_num;
	private PopupWindow popupWindow;
	private double allShouRu;
	private double AllZhiChu;

	/**
	 * 0 is the paged stream with no time window; 1 to 4 are day, week, month and year. The field
	 * starts at 1, but initDataLocal overwrites it from the intent extra, which defaults to 0.
	 */
	private int level = 1;//默认是日
	// 1天
	private String startDayTime;
	/**
	 * Each window is stored as a pair of "yyyy.MM.dd HH:mm:ss" strings. The refresh and share
	 * handlers parse them back to milliseconds, shift them and write them back, so these strings
	 * are the only record of which window is shown.
	 */
	private String endtDayTime;


	// 7天
	private String startWeekTime;
	private String endWeekTime;

	// 一月
	private String startMonThTime;
	private String endMonthTime;

	// 一年
	private String startYearTime;
	private String endYeayTime;
	/**
	 * ONE_DAY and ONE_WEEK shift timestamps only to build the neighbouring-window labels in
	 * getData; the refresh handlers move the windows with their own arithmetic.
	 */
	private final long ONE_MINUTE = 60 * 1000L;
	private final long ONE_HOUR = 60 * ONE_MINUTE;
	private final long ONE_DAY = 24 * ONE_HOUR;
	private final long ONE_WEEK = 7 * ONE_DAY;
	private final long ONE_MONTH = 30 * ONE_DAY;
	private final long ONE_YEAR = 12 * ONE_MONTH;
	
	/**
	 * Page counter for level 0 only. onFooterRefresh increases it, and getBillList(curPage) is the
	 * only query that uses it.
	 */
	private int curPage = 1;
	
	@Override
	protected void onDestroy() {
		// Dismisses the popup before the activity is torn down, so it is not left attached to a
		// window that no longer exists.
		dismissPopupWindow();
		super.onDestroy();
	}

	private void dismissPopupWindow() {
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}

	@Override
	protected void onCreate(final Bundle arg0) {
		super.onCreate(arg0);
		// The helper has to exist before initDataLocal, because that method queries it for the
		// last bill and, through the radio buttons, for the first window.
		billDBHelper = new BillDBHelper(mContext);
		finalBitmap = FinalBitmap.create(mContext);
		PushAgent.getInstance(this.getApplicationContext()).onAppStart();
		isBillActivity = true;
		setContentView(R.layout.activity_billlist);
		// init wires the views and listeners first, then initDataLocal sets the level. Checking a
		// radio button there fires onCheckedChanged, so listeners must already be set.
		curPage = 1;
		init();
		initDataLocal();
	}

	/**
	 * 初始化系统控件
	 */
	public void init() {
		// Builds the summary header from its own layout instead of the activity layout, so its
		// views come from view.findViewById and not from the activity.
		view = View.inflate(mContext, R.layout.item_bill_list_top, null);
		num = (TextView) view.findViewById(R.id.num);
		income = (TextView) view.findViewById(R.id.inconme);
		income_num = (TextView) view.findViewById(R.id.income_num);
		expend = (TextView) view.findViewById(R.id.expend);
		expend_num = (TextView) view.findViewById(R.id.expend_num);
		ll_show = (LinearLayout) view.findViewById(R.id.ll_show);

		tv_kindly_reminder = (TextView) findViewById(R.id.tv_kindly_reminder);
		rg = (RadioGroup) findViewById(R.id.rg);
		rb1 = (RadioButton) findViewById(R.id.rb1);
		rb2 = (RadioButton) findViewById(R.id.rb2);
		rb3 = (RadioButton) findViewById(R.id.rb3);
		rb4 = (RadioButton) findViewById(R.id.rb4);

		back = (ImageView) findViewById(R.id.back);
		add = (ImageView) findViewById(R.id.add);
		time = (TextView) findViewById(R.id.time);
		pull = (PullToRefreshView) findViewById(R.id.pull);
		listview = (ExpandableListView) findViewById(R.id.listview);
		
		listview.setOnGroupClickListener(this);
		listview.setOnChildClickListener(this);
		listview.setOnItemLongClickListener(this);
		listview.setOnScrollListener(this);
		
		rg.setOnCheckedChangeListener(this);

		pull.setFooterRefresh(true);
		pull.setHeadRefresh(true);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterRefreshListener(this);

		add.setOnClickListener(this);
		btn_share = (Button) findViewById(R.id.btn_share);
		View bill_list_title_bg = findViewById(R.id.bill_list_title_bg);
		bill_list_title_bg.setOnClickListener(this);
		// Picks title, radio, add-button and share-button backgrounds by theme index 0, 1 or 2;
		// any other value leaves the layout's own backgrounds.
		switch (APP.getInstance().getAppTheme()) {
			case 0:
				bill_list_title_bg.setBackgroundResource(R.drawable.theme_red_billlist_title_bar);
				rb1.setBackgroundResource(R.drawable.theme_red_selector_radio_round);
				rb2.setBackgroundResource(R.drawable.theme_red_selector_radio_round);
				rb3.setBackgroundResource(R.drawable.theme_red_selector_radio_round);
				rb4.setBackgroundResource(R.drawable.theme_red_selector_radio_round);
				add.setBackgroundResource(R.drawable.selector_jiyibi);
				btn_share.setBackgroundResource(R.drawable.theme_red_selector_btn_share_bill);
				break;
				
			case 1:
				bill_list_title_bg.setBackgroundResource(R.drawable.theme_blue_billlist_title_bar);
				rb1.setBackgroundResource(R.drawable.theme_blue_selector_radio_round);
				rb2.setBackgroundResource(R.drawable.theme_blue_selector_radio_round);
				rb3.setBackgroundResource(R.drawable.theme_blue_selector_radio_round);
				rb4.setBackgroundResource(R.drawable.theme_blue_selector_radio_round);
				add.setBackgroundResource(R.drawable.selector_jiyibi_blue);
				btn_share.setBackgroundResource(R.drawable.theme_blue_selector_btn_share_bill);
				break;
				
			case 2:
				bill_list_title_bg.setBackgroundResource(R.drawable.theme_green_billlist_title_bar);
				rb1.setBackgroundResource(R.drawable.theme_applegreen_selector_radio_round);
				rb2.setBackgroundResource(R.drawable.theme_applegreen_selector_radio_round);
				rb3.setBackgroundResource(R.drawable.theme_applegreen_selector_radio_round);
				rb4.setBackgroundResource(R.drawable.theme_applegreen_selector_radio_round);
				add.setBackgroundResource(R.drawable.selector_jiyibi_green);
				btn_share.setBackgroundResource(R.drawable.theme_applegreen_selector_btn_share_bill);
				break;
		}
	}

	/**
	 * 初始化从本地获取的数据
	 */
	public void initDataLocal() {
		// Depends on initView having already filled ll_help_long_pressed and iv_help_long_pressed,
		// which are used at the end of this method.
		level = getIntent().getIntExtra("level", 0);
		list = new ArrayList<List<BillEntity>>();
		entities = new ArrayList<>();
		billTotalList = new ArrayList<>();
		// Stream mode has no window: the radio group and share button are hidden and getData(null,
		// null) loads page curPage directly.
		if (level == 0) {
			btn_share.setVisibility(View.GONE);
			tv_kindly_reminder.setVisibility(View.VISIBLE);
			rg.setVisibility(View.GONE);
			time.setText("流水");
			getData(null, null);
		} else {
			btn_share.setVisibility(View.VISIBLE);
			tv_kindly_reminder.setVisibility(View.GONE);
			rg.setVisibility(View.VISIBLE);
			// The totals header is added before setAdapter, because older ListView versions reject
			// headers added afterwards. It is added only for levels 1 to 4, not selectable: it
			// carries no expandable tags for onItemLongClick.
			listview.addHeaderView(view, null, false);
			adapter = new MyBillListAdapter(billTotalList, list, mContext);
			listview.setAdapter(adapter);

			// Setting a radio checked fires onCheckedChanged, which computes the window for that
			// level and calls getData. No explicit load is needed here. A level outside 1 to 4
			// checks nothing and loads nothing.
			switch (level) {
			case 1:
				rb1.setChecked(true);
				break;
			case 2:
				rb2.setChecked(true);
				break;
			case 3:
				rb3.setChecked(true);
				break;
			case 4:
				rb4.setChecked(true);
				break;
			}
		}

		// The long-press help overlay appears only when at least one bill exists and the
		// preference flag is still true; tapping iv_bill_i_know clears the flag for good.
		BillEntity lastBill = billDBHelper.get_last_bill();
		if(lastBill != null && PreferenceUtils.getInstance(mContext).getBoolean("First_Open_Billlist_Long_pressed", true)){
			if(level > 0){
				iv_help_long_pressed.setImageBitmap(Fops.readBitMap(mContext, R.drawable.teach_long_pressed));
			}else{
				iv_help_long_pressed.setImageBitmap(Fops.readBitMap(mContext, R.drawable.teach_long_pressed_liushui));
			}
			ll_help_long_pressed.setVisibility(View.VISIBLE);
		}else{
			ll_help_long_pressed.setVisibility(View.GONE);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		Log.v(TAG,"resultCode:"+resultCode);
		// Only result codes 1 (from adding a bill) and 5 (from editing one) trigger a reload, and
		// the request code is ignored. Each level reloads its current window, so a user who has
		// paged back stays on the same day, week, month or year.
		switch (resultCode) {
			case 1://来自记一笔
			case 5://来自流水列表
				switch (level) {
				case 0:
					getData(null, null);
					break;
				case 1:
					getData(startDayTime, endtDayTime);
					break;
				case 2:
					getData(startWeekTime, endWeekTime);
					break;
				case 3:
					getData(startMonThTime, endMonthTime);
					break;
				case 4:
					getData(startYearTime, endYeayTime);
					break;
				}
				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case records the level, builds a fresh window ending in the current day, week,
		// month or year, and loads it. This also resets any window that pulling had moved. The
		// share button is hidden only for the week level.
		switch (checkedId) {
		case R.id.rb1:// 一天

			btn_share.setVisibility(View.VISIBLE);
			level = 1;
			time.setText(StringTime.GetTodayWithFmt("yyyy.MM.dd"));
			startDayTime = StringTime.GetTodayWithFmt("yyyy.MM.dd 00:00:00");
			endtDayTime = StringTime.GetTodayWithFmt("yyyy.MM.dd 23:59:59");

			getData(startDayTime, endtDayTime);
			break;
		case R.id.rb2:// 一周
			btn_share.setVisibility(View.GONE);
			level = 2;
			// The label shows the full date of the week's first day and only month and day for its
			// last day.
			time.setText(StringTime.GetWeekBeginWithFmt("yyyy.MM.dd") + "-" + StringTime.GetWeekEndWithFmt("MM.dd"));
			startWeekTime = StringTime.GetWeekBeginWithFmt("yyyy.MM.dd 00:00:00");
			endWeekTime = StringTime.GetWeekEndWithFmt("yyyy.MM.dd 23:59:59");

			getData(startWeekTime, endWeekTime);
			break;
		case R.id.rb3:// 一个月
			btn_share.setVisibility(View.VISIBLE);
			level = 3;
			// The month window runs from the 1st at 00:00:00 to GetMonthEndWithFmt at 23:59:59,
			// while the label's second half comes from GetMonthBeginWithFmt.
			time.setText(StringTime.GetMonthBeginWithFmt("yyyy.MM.01") + " - "
					+ StringTime.GetMonthBeginWithFmt("MM.dd"));
			startMonThTime = StringTime.GetMonthBeginWithFmt("yyyy.MM.01 00:00:00");
			endMonthTime = StringTime.GetMonthEndWithFmt("yyyy.MM.dd 23:59:59");

			getData(startMonThTime, endMonthTime);
			break;
		case R.id.rb4:// 一年
			btn_share.setVisibility(View.VISIBLE);
			level = 4;
			time.setText(StringTime.GetYear() + ".01.01" + " - " + StringTime.GetMonthBeginWithFmt("MM.dd"));
			// The year window is built by string concatenation: 01.01 00:00:00 to 12.31 23:59:59
			// of GetYear().
			startYearTime = StringTime.GetYear() + ".01.01 00:00:00";
			endYeayTime = StringTime.GetYear() + ".12.31 23:59:59";

			getData(startYearTime, endYeayTime);
			break;
		}
	}

	/**
	 * 获取数据
	 * 
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 */
	public void getData(String startTime, String endTime) {
		// Clears the three lists before any query, so an empty or failed result still leaves the
		// adapters with no stale rows.
		billTotalList.clear();
		entities.clear();
		list.clear();
		Log.i("TAG", startTime + "-" + endTime);
		long start = 0;
		long end = 0;
		// Both null means stream mode. start and end then stay 0, and those zeros are also what
		// the period totals query receives at the end.
		if (startTime == null && endTime == null) {
			entities = billDBHelper.getBillList(curPage);
		} else {
			start = StringToTimeLong.stringToLong(startTime, "yyyy.MM.dd HH:mm:ss");
			end = StringToTimeLong.stringToLong(endTime, "yyyy.MM.dd HH:mm:ss");
			Log.v(TAG,"start:"+start+" end:"+end);
			entities = billDBHelper.getBillList(start, end);
		}
		// Non-empty results hide the empty hint (ll_show) and restore list dividers. The empty
		// branch further down does the reverse but still sets up the same pull labels and adapter
		// per level.
		if(entities != null && entities.size() != 0){
			listview.setDividerHeight(1);
			ll_show.setVisibility(View.GONE);
			// Stream mode only loads further pages, so pull-down is turned off and only the footer
			// stays active.
			if (level == 0) {
				pull.setHeadRefresh(false);
				pull.setFooterRefresh(true);
				pull.setBottonShowString("更多");
				adapterForDay = new BillListAdapterForDay(entities,true,mContext);
	
				listview.setAdapter(adapterForDay);
				time.setText("流水");
			} else if (level == 1) {
				pull.setHeadRefresh(true);
				pull.setFooterRefresh(true);
				adapterForDay = new BillListAdapterForDay(entities,false,mContext);
	
				listview.setAdapter(adapterForDay);
				// When the window already ended (a past day), the pull-down label names the next
				// day; for today it repeats today, because onHeaderRefresh will not move past the
				// current window. The footer label uses end minus one day, i.e. the previous date,
				// since end is 23:59:59.
				if(System.currentTimeMillis() > end){
					pull.setTopShowString(StringToTimeLong.longToString(start+ONE_DAY, "yyyy.MM.dd"));
				}else{
					pull.setTopShowString(StringToTimeLong.longToString(start, "yyyy.MM.dd"));
				}
				pull.setBottonShowString(StringToTimeLong.longToString(end-ONE_DAY, "yyyy.MM.dd"));
				time.setText(StringToTimeLong.longToString(start, "yyyy.MM.dd"));
	
			} else if (level == 2) {
				pull.setHeadRefresh(true);
				pull.setFooterRefresh(true);
				// Seeds the previous-bill marker with the first bill, so the first iteration never
				// closes a group.
				BillEntity lastBillEntity = entities.get(0);
				BillTotalEntity billTotalEntity = new BillTotalEntity();
				List<BillEntity> listTemp = new ArrayList<>();
				double totlePay = 0;
				double TotleReceive = 0;
				// Groups consecutive bills by day of month. A change from the previous bill closes
				// the current group. Example: bills on days 5, 5, 3 with kinds +1, -1, -1 and
				// values 100, 20, 30 give group day 5 (receive 100, pay 20) and group day 3 (pay
				// 30). The loop assumes bills with the same day arrive next to each other.
				for (int i = 0; i < entities.size(); i++) {
					BillEntity currentBillEntity = entities.get(i);
					// 一天的最后一条消息
					if (currentBillEntity.getDayOfMonth() != lastBillEntity.getDayOfMonth()) {
						// Closing a group stores its totals and labels from lastBillEntity, the
						// last bill of that day, then starts a fresh total, child list and
						// counters for the bill that changed the day.
						billTotalEntity.setLevel(2);
						billTotalEntity.setPay(totlePay);
						billTotalEntity.setReceive(TotleReceive);
						billTotalEntity.setText1(lastBillEntity.getDay());
						billTotalEntity.setText2("日");
						billTotalEntity.setText3(lastBillEntity.getWeedDay());
						billTotalList.add(billTotalEntity);
						list.add(listTemp);
						listTemp = new ArrayList<>();
	
						billTotalEntity = new BillTotalEntity();
						totlePay = 0;
						TotleReceive = 0;
	
					}
					listTemp.add(currentBillEntity);
					// 收入和支出分别算总支出和收入
					if (currentBillEntity.getKind() > 0) {
						TotleReceive += currentBillEntity.getValue();
					} else if (currentBillEntity.getKind() < 0) {
						totlePay += currentBillEntity.getValue();
					}
	
					lastBillEntity = currentBillEntity;
				}
				// 最后一组
				billTotalEntity.setLevel(2);
				// The loop only closes a group when the day changes, so the final group is always
				// written here. Without this step the last day would be missing from the list.
				billTotalEntity.setPay(totlePay);
				billTotalEntity.setReceive(TotleReceive);
				billTotalEntity.setText1(lastBillEntity.getDay());
				billTotalEntity.setText2("日");
				billTotalEntity.setText3(lastBillEntity.getWeedDay());
				billTotalList.add(billTotalEntity);
				list.add(listTemp);
				// Re-setting the same adapter rebinds the list after stream or day mode had
				// swapped in a BillListAdapterForDay.
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// ONE_WEEK shifts both ends, so the pull labels show the neighbouring weeks with
				// their start and end dates.
				time.setText(StringToTimeLong.longToString(start, "yyyy.MM.dd-")
						+ StringToTimeLong.longToString(end, "MM.dd"));
				if(System.currentTimeMillis() > end){
					pull.setTopShowString(StringToTimeLong.longToString(start+ONE_WEEK, "yyyy.MM.dd") + "-"
							+ StringToTimeLong.longToString(end+ONE_WEEK, "MM.dd"));
				}else{
					pull.setTopShowString(StringToTimeLong.longToString(start, "MM.dd") + "-"
							+ StringToTimeLong.longToString(end, "MM.dd"));
				}
				pull.setBottonShowString(StringToTimeLong.longToString(start-ONE_WEEK, "yyyy.MM.dd") + "-"
						+ StringToTimeLong.longToString(end-ONE_WEEK, "MM.dd"));
			} else if (level == 3) {
				// Same day-by-day grouping as the week level, over a whole month; summaries are
				// still tagged with level 2.
				pull.setHeadRefresh(true);
				pull.setFooterRefresh(true);
				BillEntity lastBillEntity = entities.get(0);
				BillTotalEntity billTotalEntity = new BillTotalEntity();
				List<BillEntity> listTemp = new ArrayList<>();
				double totlePay = 0;
				double TotleReceive = 0;
				for (int i = 0; i < entities.size(); i++) {
					BillEntity currentBillEntity = entities.get(i);
					if (currentBillEntity.getDayOfMonth() != lastBillEntity.getDayOfMonth()) {
						billTotalEntity.setLevel(2);
						billTotalEntity.setPay(totlePay);
						billTotalEntity.setReceive(TotleReceive);
						billTotalEntity.setText1(lastBillEntity.getDay());
						billTotalEntity.setText2("日");
						billTotalEntity.setText3(lastBillEntity.getWeedDay());
						billTotalList.add(billTotalEntity);
	
						list.add(listTemp);
						listTemp = new ArrayList<>();
						billTotalEntity = new BillTotalEntity();
						totlePay = 0;
						TotleReceive = 0;
					}
					listTemp.add(currentBillEntity);
	
					// 收入和支出分别算总支出和收入
					if (currentBillEntity.getKind() > 0) {
						TotleReceive += currentBillEntity.getValue();
					} else if (currentBillEntity.getKind() < 0) {
						totlePay += currentBillEntity.getValue();
					}
	
					lastBillEntity = currentBillEntity;
				}
				// 最后一组
				billTotalEntity.setLevel(2);
				billTotalEntity.setPay(totlePay);
				billTotalEntity.setReceive(TotleReceive);
				billTotalEntity.setText1(lastBillEntity.getDay());
				billTotalEntity.setText2("日");
				billTotalEntity.setText3(lastBillEntity.getWeedDay());
				billTotalList.add(billTotalEntity);
				list.add(listTemp);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				time.setText(StringToTimeLong.longToString(start, "yyyy.MM.dd") + "-"
						+ StringToTimeLong.longToString(end, "MM.dd"));
				if(System.currentTimeMillis() > end){
					// end + ONE_DAY falls in the next month and start - ONE_DAY in the previous
					// one, so the "yyyy.MM" labels name the neighbouring months.
					pull.setTopShowString(StringToTimeLong.longToString(end+ONE_DAY, "yyyy.MM"));
				}else{
					pull.setTopShowString(StringToTimeLong.longToString(end, "yyyy.MM"));
				}
				pull.setBottonShowString(StringToTimeLong.longToString(start-ONE_DAY, "yyyy.MM"));
			} else if (level == 4) {
				pull.setHeadRefresh(true);
				pull.setFooterRefresh(true);
				BillEntity lastBillEntity = entities.get(0);
				BillTotalEntity billTotalEntity = new BillTotalEntity();
				List<BillEntity> listTemp = new ArrayList<>();
				double totlePay = 0;
				double TotleReceive = 0;
				for (int i = 0; i < entities.size(); i++) {
					BillEntity currentBillEntity = entities.get(i);
					// 一月的最后一天
					if (currentBillEntity.getMonth() != lastBillEntity.getMonth()) {
						// The year level groups by month instead of day. Each summary gets a
						// two-digit month as text1 (3 gives "03", 11 gives "11") and the first and
						// last day of that month as text3.
						billTotalEntity.setLevel(2);
						billTotalEntity.setPay(totlePay);
						billTotalEntity.setReceive(TotleReceive);
						billTotalEntity.setText1(lastBillEntity.getMonth() < 10 ? "0" + lastBillEntity.getMonth() : ""
								+ lastBillEntity.getMonth());
						billTotalEntity.setText2("月");
						billTotalEntity.setText3(lastBillEntity.getFirstDayOfMonth() + "-"
								+ lastBillEntity.getLastDayOfMonth() + "日");
						billTotalList.add(billTotalEntity);
	
						list.add(listTemp);
						listTemp = new ArrayList<>();
						billTotalEntity = new BillTotalEntity();
						totlePay = 0;
						TotleReceive = 0;
					}
					listTemp.add(currentBillEntity);
	
					// 收入和支出分别算总支出和收入
					if (currentBillEntity.getKind() > 0) {
						TotleReceive += currentBillEntity.getValue();
					} else if (currentBillEntity.getKind() < 0) {
						totlePay += currentBillEntity.getValue();
					}
	
					lastBillEntity = currentBillEntity;
				}
				// 最后一组
				billTotalEntity.setLevel(2);
				// Writes the last month group, which the loop never closes.
				billTotalEntity.setPay(totlePay);
				billTotalEntity.setReceive(TotleReceive);
				billTotalEntity.setText1(lastBillEntity.getMonth() < 10 ? "0" + lastBillEntity.getMonth() : ""
						+ lastBillEntity.getMonth());
				billTotalEntity.setText2("月");
				billTotalEntity.setText3(lastBillEntity.getFirstDayOfMonth() + "-"
						+ lastBillEntity.getLastDayOfMonth() + "日");
				billTotalList.add(billTotalEntity);
				list.add(listTemp);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// One day after the end or before the start crosses into the next or previous
				// year, giving the neighbouring "yyyy年" labels.
				if(System.currentTimeMillis() > end){
					pull.setTopShowString(StringToTimeLong.longToString(end+ONE_DAY, "yyyy年"));
				}else{
					pull.setTopShowString(StringToTimeLong.longToString(end, "yyyy年"));
				}
				pull.setBottonShowString(StringToTimeLong.longToString(start-ONE_DAY, "yyyy年"));
				time.setText(StringToTimeLong.longToString(start, "yyyy") + "年");
	
			}
		}else {// listview没有数据

			// The empty case shows the ll_show hint and sets divider height to 0, so an empty list
			// draws no separator lines.
			ll_show.setVisibility(View.VISIBLE);
			listview.setDividerHeight(0);
			if (level == 0) {
				pull.setHeadRefresh(false);
				pull.setFooterRefresh(true);
				pull.setBottonShowString("上拉加载更多");
				adapterForDay = new BillListAdapterForDay(entities,true,mContext);
	
				listview.setAdapter(adapterForDay);
				adapterForDay.notifyDataSetChanged();
	
				time.setText("流水");
			} else if (level == 1) {
				pull.setHeadRefresh(true);
				pull.setFooterRefresh(true);
				adapterForDay = new BillListAdapterForDay(entities,false,mContext);
	
				listview.setAdapter(adapterForDay);
				adapterForDay.notifyDataSetChanged();

				// The labels match the non-empty day branch, so paging still works from a day that
				// has no bills.
				if(System.currentTimeMillis() > end){
					pull.setTopShowString(StringToTimeLong.longToString(start+ONE_DAY, "yyyy.MM.dd"));
				}else{
					pull.setTopShowString(StringToTimeLong.longToString(start, "yyyy.MM.dd"));
				}
				pull.setBottonShowString(StringToTimeLong.longToString(end-ONE_DAY, "yyyy.MM.dd"));
				time.setText(StringToTimeLong.longToString(start, "yyyy.MM.dd"));
	
			} else if (level == 2) {
				pull.setHeadRefresh(true);
				pull.setFooterRefresh(true);
				// Levels 2 to 4 keep the grouping adapter even when empty; list and billTotalList
				// were cleared above, so it shows only the header.
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				time.setText(StringToTimeLong.longToString(start, "yyyy.MM.dd-")
						+ StringToTimeLong.longToString(end, "MM.dd"));
				if(System.currentTimeMillis() > end){
					pull.setTopShowString(StringToTimeLong.longToString(start+ONE_WEEK, "yyyy.MM.dd") + "-"
							+ StringToTimeLong.longToString(end+ONE_WEEK, "MM.dd"));
				}else{
					pull.setTopShowString(StringToTimeLong.longToString(start, "MM.dd") + "-"
							+ StringToTimeLong.longToString(end, "MM.dd"));
				}
				pull.setBottonShowString(StringToTimeLong.longToString(start-ONE_WEEK, "yyyy.MM.dd") + "-"
						+ StringToTimeLong.longToString(end-ONE_WEEK, "MM.dd"));
			} else if (level == 3) {
				pull.setHeadRefresh(true);
				pull.setFooterRefresh(true);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				time.setText(StringToTimeLong.longToString(start, "yyyy.MM.dd") + "-"
						+ StringToTimeLong.longToString(end, "MM.dd"));
				if(System.currentTimeMillis() > end){
					pull.setTopShowString(StringToTimeLong.longToString(end+ONE_DAY, "yyyy.MM"));
				}else{
					pull.setTopShowString(StringToTimeLong.longToString(end, "yyyy.MM"));
				}
				pull.setBottonShowString(StringToTimeLong.longToString(start-ONE_DAY, "yyyy.MM"));
			} else if (level == 4) {
				pull.setHeadRefresh(true);
				pull.setFooterRefresh(true);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				if(System.currentTimeMillis() > end){
					pull.setTopShowString(StringToTimeLong.longToString(end+ONE_DAY, "yyyy年"));
				}else{
					pull.setTopShowString(StringToTimeLong.longToString(end, "yyyy年"));
				}
				pull.setBottonShowString(StringToTimeLong.longToString(start-ONE_DAY, "yyyy年"));
				time.setText(StringToTimeLong.longToString(start, "yyyy") + "年");
			}
		}

		// The totals come from separate period queries, not from the grouped sums, so they do not
		// depend on how the loops split the bills.
		allShouRu = billDBHelper.getPeriodShouru(start, end);
		AllZhiChu = billDBHelper.getPeriodZhichu(start, end);

		// Net is income minus expense, two decimals: income 200 and expense 50.5 show "¥ 200.00",
		// "¥ 50.50" and "¥  149.50".
		income_num.setText("¥ " + String.format("%.2f", allShouRu));
		expend_num.setText("¥ " + String.format("%.2f", AllZhiChu));
		num.setText("¥  " + String.format("%.2f", allShouRu - AllZhiChu));
		// Ends both pull indicators on every load, including loads not started by a pull.
		pull.onHeaderRefreshComplete();
		pull.onFooterRefreshComplete();
		// Sets the group and child click listeners again after each adapter change.
		listview.setOnGroupClickListener(this);
		listview.setOnChildClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Delete-dialog buttons. The positions used on confirm were stored by onItemLongClick
		// before the popup's delete item opened this dialog.
		if(v.getId() == R.id.btn_delctgr_cancel){//取消
			dialog_del_category.dismiss();
		}else if(v.getId() == R.id.btn_delctgr_sure){//确定
			dialog_del_category.dismiss();
			
			// At levels 0 and 1 each bill is its own group, so the group position indexes
			// entities; grouped levels look the bill up by group and child in list.
			if(level < 2){
				BillEntity bill = entities.get(pop_click_groupPosition);
				Log.v(TAG, "bill id:"+bill.getId());
				billDBHelper.del_a_bill(bill);
			}else{
				BillEntity bill = list.get(pop_click_groupPosition).get(pop_click_childPosition);
				Log.v(TAG, "bill id:"+bill.getId());
				billDBHelper.del_a_bill(bill);
			}

			// The group count before the reload shows whether the deletion removed a whole day or
			// month group.
			int oldGroupCount = 0;
			if(level >1){
				oldGroupCount = list.size();
			}
			
			switch (level) {
			case 0:
				getData(null, null);
				break;

			case 1:
				getData(startDayTime, endtDayTime);
				break;
			case 2:
				getData(startWeekTime, endWeekTime);
				break;

			case 3:
				getData(startMonThTime, endMonthTime);
				break;

			case 4:
				getData(startYearTime, endYeayTime);
				break;
			}
			// getData sets the adapter again, which leaves all groups collapsed. If no group
			// vanished, the same position is still the edited group and is reopened. If the
			// deleted bill was the last of its group, the positions shift, so nothing is expanded.
			if(level >1){
				int newGroupCount = list.size();
				if(oldGroupCount == newGroupCount){
					listview.expandGroup(pop_click_groupPosition);
				}
			}
		}else if(v.getId() == R.id.iv_bill_i_know){
			// Hides the long-press tutorial and stores false so initDataLocal never shows it
			// again.
			ll_help_long_pressed.setVisibility(View.GONE);
			PreferenceUtils.getInstance(mContext).saveBoolean("First_Open_Billlist_Long_pressed", false);
		}else if(v.getId() == R.id.bill_list_title_bg){
			finish();
		}else if (v == time) {
			finish();
		}else if (v == add) {
			// Request and extra code 1 mark a new bill; a result code of 1 makes onActivityResult
			// reload the current window.
			Intent i = new Intent(mContext, JiyibiV2Activity.class);
			i.putExtra("RQC", 1);
			startActivityForResult(i, 1);// 进入记一笔
		}else if (v.getId() == R.id.ll_bill_op_del) {
			dismissPopupWindow();
			// The popup is closed before the dialog opens; pop_click_* still hold the long-pressed
			// row for the confirm handler.
			dialog_del_category.show();
		}else if(v.getId() == R.id.ll_bill_op_edit){
			dismissPopupWindow();
			
			// Opens the editor with result code 5 and the bill's id, finding the bill the same way
			// as delete does for flat and grouped levels.
			if(level <2){
				
				BillEntity bill = entities.get(pop_click_groupPosition);
				Intent i= new Intent(this, JiyibiV2Activity.class);
				i.putExtra("ID", bill.getId());//获取点击的条目的id
				i.putExtra("RQC",5);//修改账单的标志
				startActivityForResult(i, 5);
			}else{
				BillEntity bill = list.get(pop_click_groupPosition).get(pop_click_childPosition);
				Intent i= new Intent(this, JiyibiV2Activity.class);
				i.putExtra("ID", bill.getId());//获取点击的条目的id
				i.putExtra("RQC",5);//修改账单的标志
				startActivityForResult(i, 5);
			}

		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		// Work is posted 500 ms later on the pull view instead of running in the callback, so the
		// refresh indicator shows before the reload.
		pull.postDelayed(new Runnable() {

			@Override
			public void run() {
				
				if (level == 0) {
					// Treats the load as complete when fewer than curPage * 15 bills came back:
					// with curPage 1, 12 bills means 15 > 12, so it stops; exactly 15 goes to page
					// 2 and reloads.
					if (curPage * 15 > entities.size()) {
						pull.onFooterRefreshComplete();
						Toast.makeText(getApplicationContext(), "已经全部加载完毕", Toast.LENGTH_LONG).show();
					} else {
						curPage ++;
						getData(null, null);
					}
				} else if (level == 1) {
					// Moves the day window back one day by shifting both ends by 86,400,000 ms and
					// storing them as strings again.
					long end = StringToTimeLong.stringToLong(endtDayTime, "yyyy.MM.dd HH:mm:ss")
							- 24 * 3600 * 1000;
					long start = StringToTimeLong.stringToLong(startDayTime, "yyyy.MM.dd HH:mm:ss")
							- 24 * 3600 * 1000;
					startDayTime = StringToTimeLong.longToString(start, "yyyy.MM.dd HH:mm:ss");
					endtDayTime = StringToTimeLong.longToString(end, "yyyy.MM.dd HH:mm:ss");
					getData(startDayTime, endtDayTime);
				} else if (level == 2) {
					long end = StringToTimeLong.stringToLong(endWeekTime, "yyyy.MM.dd HH:mm:ss")
							- 7 * 24 * 3600 * 1000;
					long start = StringToTimeLong.stringToLong(startWeekTime, "yyyy.MM.dd HH:mm:ss")
							- 7 * 24 * 3600 * 1000;
					startWeekTime = StringToTimeLong.longToString(start, "yyyy.MM.dd HH:mm:ss");
					endWeekTime = StringToTimeLong.longToString(end, "yyyy.MM.dd HH:mm:ss");

					getData(startWeekTime, endWeekTime);
				} else if (level == 3) {
					// Month lengths differ, so the two ends move by different amounts, taken from
					// getMonthLastDay with Calendar's zero-based month adjusted by one.
					long end = StringToTimeLong.stringToLong(endMonthTime, "yyyy.MM.dd HH:mm:ss");
					long start = StringToTimeLong.stringToLong(startMonThTime, "yyyy.MM.dd HH:mm:ss");

					Date date = StringToTimeLong.longToDate(start, "yyyy.MM.dd HH:mm:ss");

					Calendar c = Calendar.getInstance();
					c.setTime(date);
					// endLength uses the window's own month, so end drops from the last day of
					// this month to the last day of the previous one. start drops by the previous
					// month's length: from the 1st of a month after a 30-day month, it moves back
					// 30 days to that month's 1st.
					int endLength = StringToTimeLong.getMonthLastDay(c.get(Calendar.YEAR),
							c.get(Calendar.MONTH)+1);
					start -= StringToTimeLong.getMonthLastDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH))
							* 24 * 3600 * 1000L;
					end -= endLength * 24 * 3600 * 1000L;
					startMonThTime = StringToTimeLong.longToString(start, "yyyy.MM.dd HH:mm:ss");
					endMonthTime = StringToTimeLong.longToString(end, "yyyy.MM.dd HH:mm:ss");

					getData(startMonThTime, endMonthTime);
				} else if (level == 4) {
					// Moves the year window back one year: end by this year's length and start by
					// the previous year's, using the Gregorian leap-year rule (divisible by 4 and
					// not by 100, or by 400).
					long end = StringToTimeLong.stringToLong(endYeayTime, "yyyy.MM.dd HH:mm:ss");
					long start = StringToTimeLong.stringToLong(startYearTime, "yyyy.MM.dd HH:mm:ss");
					 Date date = StringToTimeLong.longToDate(start, "yyyy.MM.dd HH:mm:ss");
					 
					 Calendar cal = Calendar.getInstance();
					 cal.setTime(date);
					 int year = cal.get(Calendar.YEAR);
					 
					 
					 // end is 12.31 of the current year. Subtracting this year's length (366 for a
					 // leap year) lands on 12.31 of the previous year.
					 if((year % 4 == 0 && year % 100 != 0 ) || (year % 400 == 0) ){//闰年
						 end -= 366 * 24 * 3600 * 1000L;
					 }else{
						 end -= 365 * 24 * 3600 * 1000L;
					 }
					 int prev = year - 1;
					 // start is 01.01, so it moves back by the previous year's length to reach
					 // 01.01 of that year.
					 start -= ((prev % 4 == 0 && prev % 100 != 0 ) || (prev % 400 == 0) ? 366 : 365) * 24 * 3600 * 1000L;
					startYearTime = StringToTimeLong.longToString(start, "yyyy.MM.dd HH:mm:ss");
					endYeayTime = StringToTimeLong.longToString(end, "yyyy.MM.dd HH:mm:ss");

					getData(startYearTime, endYeayTime);
				}

			}
		}, 500);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		// There is no stream-mode branch, since getData turns header refresh off at level 0.
		pull.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (level == 1) {
					long end = StringToTimeLong.stringToLong(endtDayTime, "yyyy.MM.dd HH:mm:ss");
					long start = StringToTimeLong.stringToLong(startDayTime, "yyyy.MM.dd HH:mm:ss");
					// The window moves forward only once it has fully passed. For the current day,
					// week, month or year it just reloads, so pulling down never shows a future
					// window.
					if(System.currentTimeMillis() > end){
						start += 24 * 3600 * 1000;
						end += 24 * 3600 * 1000;
					}
					startDayTime = StringToTimeLong.longToString(start, "yyyy.MM.dd HH:mm:ss");
					endtDayTime = StringToTimeLong.longToString(end, "yyyy.MM.dd HH:mm:ss");
					getData(startDayTime, endtDayTime);

				} else if (level == 2) {

					long end = StringToTimeLong.stringToLong(endWeekTime, "yyyy.MM.dd HH:mm:ss");
					long start = StringToTimeLong.stringToLong(startWeekTime, "yyyy.MM.dd HH:mm:ss");
					if(System.currentTimeMillis() > end){
						start += 7 * 24 * 3600 * 1000;
						end += 7 * 24 * 3600 * 1000;
					}
					startWeekTime = StringToTimeLong.longToString(start, "yyyy.MM.dd HH:mm:ss");
					endWeekTime = StringToTimeLong.longToString(end, "yyyy.MM.dd HH:mm:ss");

					getData(startWeekTime, endWeekTime);
				} else if (level == 3) {
					long end = StringToTimeLong.stringToLong(endMonthTime, "yyyy.MM.dd HH:mm:ss");
					long start = StringToTimeLong.stringToLong(startMonThTime, "yyyy.MM.dd HH:mm:ss");
					
					// start moves forward by this month's length to the next 1st, and end by the
					// next month's length to that month's last day; both use the same month lookup
					// as onFooterRefresh, one month further on.
					if(System.currentTimeMillis() > end){
						Date date = StringToTimeLong.longToDate(start, "yyyy.MM.dd HH:mm:ss");

						Calendar c = Calendar.getInstance();
						c.setTime(date);
						int endLength = StringToTimeLong.getMonthLastDay(c.get(Calendar.YEAR),
								c.get(Calendar.MONTH)+1);
						int startLength = StringToTimeLong.getMonthLastDay(c.get(Calendar.YEAR),
								c.get(Calendar.MONTH)+2);
						start += endLength * 24 * 3600 * 1000L;
						end +=  startLength * 24 * 3600 * 1000L;
					}
					startMonThTime = StringToTimeLong.longToString(start, "yyyy.MM.dd HH:mm:ss");
					endMonthTime = StringToTimeLong.longToString(end, "yyyy.MM.dd HH:mm:ss");

					getData(startMonThTime, endMonthTime);
				} else if (level == 4) {
					long end = StringToTimeLong.stringToLong(endYeayTime, "yyyy.MM.dd HH:mm:ss");
					long start = StringToTimeLong.stringToLong(startYearTime, "yyyy.MM.dd HH:mm:ss");
					 Date date = StringToTimeLong.longToDate(start, "yyyy.MM.dd HH:mm:ss");
					 Calendar cal = Calendar.getInstance();
					 cal.setTime(date);
					 int year = cal.get(Calendar.YEAR);
					// start moves forward by the current year's length and end by the next year's,
					// giving 01.01 and 12.31 of the following year.
					if(System.currentTimeMillis() > end){

					 if((year % 4 == 0 && year % 100 != 0 ) || (year % 400 == 0) ){//闰年
						 start += 366 * 24 * 3600 * 1000L;
					 }else{
						 start += 365 * 24 * 3600 * 1000L;
					 }
					 int next = year + 1;
					 end += ((next % 4 == 0 && next % 100 != 0 ) || (next % 400 == 0) ? 366 : 365) * 24 * 3600 * 1000L;
					}
					startYearTime = StringToTimeLong.longToString(start, "yyyy.MM.dd HH:mm:ss");
					endYeayTime = StringToTimeLong.longToString(end, "yyyy.MM.dd HH:mm:ss");

					getData(startYearTime, endYeayTime);
				}
			}
		}, 500);

	}

	@Override
	protected void initView() {
		// These views are looked up here, not in init, and initDataLocal relies on them being set
		// by the time it runs.
		ll_help_long_pressed = findViewById(R.id.ll_help_long_pressed);
		iv_help_long_pressed = (ImageView) findViewById(R.id.iv_help_long_pressed);
		iv_bill_i_know = (ImageView) findViewById(R.id.iv_bill_i_know);

		// 删除确认对话框
		view_dialog_del_category = getLayoutInflater().inflate(R.layout.dialog_del_category, null);
		// The confirmation dialog is built once and reused for every delete. Its buttons go back
		// to onClick, where the stored popup positions pick the bill.
		tv_del_title = (TextView) view_dialog_del_category.findViewById(R.id.tv_del_title);
		tv_del_title.setText("是否删除这笔账目?");
		btn_del_sure = (Button) view_dialog_del_category.findViewById(R.id.btn_delctgr_sure);
		btn_del_sure.setOnClickListener(this);
		btn_del_cancel = (Button) view_dialog_del_category.findViewById(R.id.btn_delctgr_cancel);
		btn_del_cancel.setOnClickListener(this);
		dialog_del_category = DialogFactory.createDialog(this);
		dialog_del_category.setContentView(view_dialog_del_category);
		dialog_del_category.setCancelable(true);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		iv_bill_i_know.setOnClickListener(this);
	}

	@Override
	protected void clearMemory() {

	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// At levels 0 and 1 a tap on a group row edits that bill. Returning false keeps the list's
		// default group handling, so at grouped levels a tap on a summary row just expands or
		// collapses it.
		if(level == 0 || level == 1){
			BillEntity bill = entities.get(groupPosition);
			Intent i= new Intent(this, JiyibiV2Activity.class);
			i.putExtra("ID", bill.getId());//获取点击的条目的id
			i.putExtra("RQC",5);//修改账单的标志
			startActivityForResult(i, 5);
		}
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// A tap on a child row edits the bill only at grouped levels, and the event is always
		// consumed.
		if(level > 1){
			BillEntity bill = list.get(groupPosition).get(childPosition);
			Intent i= new Intent(this, JiyibiV2Activity.class);
			i.putExtra("ID", bill.getId());//获取点击的条目的id
			i.putExtra("RQC",5);//修改账单的标志
			startActivityForResult(i, 5);
		}
		return true;
	}
	
	/**
	 * Row of the last long press, used by the popup's edit and delete actions and by the dialog
	 * confirm; -1 until the first long press.
	 */
	private int pop_click_groupPosition = -1;
	private int pop_click_childPosition = -1;
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View arg1, int position, long id) {
		
		// The row views carry their group and child positions as tags, with -1 as the child for a
		// group row. This matters because the list's own position also counts the header view.
		int groupPosition = (Integer) arg1.getTag(R.id.expandable_group);
		int childPosition = (Integer) arg1.getTag(R.id.expandable_child);
		pop_click_groupPosition = groupPosition;
		pop_click_childPosition = childPosition;
		int viewHeight = arg1.getHeight();
		
		Log.v(TAG, " childPosition:"+childPosition+" groupPosition:"+groupPosition+"viewHeight:"+viewHeight);
		
		// A popup opens for any row at levels 0 and 1, where every row is a bill, but at grouped
		// levels only for child rows, never for day or month summaries.
		if(level <= 1 || childPosition != -1){//childPosition=-1表示是组
			
			dismissPopupWindow();
			
			View contentView = View.inflate(getApplicationContext(), R.layout.popup_bill_operation, null);
			
			View ll_bill_op_edit= contentView.findViewById(R.id.ll_bill_op_edit);
			ll_bill_op_edit.setOnClickListener(this);
			
			View ll_bill_op_del= contentView.findViewById(R.id.ll_bill_op_del);
			ll_bill_op_del.setOnClickListener(this);
			
			// The popup is sized from the row: a 120 px row gives a 320 × 120 popup, right-aligned
			// to the row because x is the row's left + row width − 320.
			int width = viewHeight * 2 +80;
			int height = viewHeight;
			
			popupWindow = new PopupWindow(contentView, width, height);
			
			// A background drawable is set so the outside-touch setting on the next line takes
			// effect and dismisses the popup.
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			// 设置点击外部取消弹出
			popupWindow.setOutsideTouchable(true);
			
			
			int[] location = new int[2];
			arg1.getLocationInWindow(location);
	
			Log.v("ji","location 0:"+location[0] +" location 1:"+location[1]);
			Log.v("ji","arg1.getHeight():"+arg1.getHeight() + " height:"+height);
			// The popup height equals the row height, so deltaY is 0 and the popup lines up with
			// the row's top.
			int deltaY = arg1.getHeight() - height;
			popupWindow.showAtLocation(arg1, Gravity.LEFT | Gravity.TOP, location[0] + arg1.getWidth()  - width, location[1] + deltaY);
			
			// Scales only on X from 0 to 1, pivoting at the parent's right edge, so the edit and
			// delete buttons grow leftward from the row's end over 300 ms.
			ScaleAnimation sa = new ScaleAnimation(0f, 1f, 1f, 1f,Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f);
			sa.setDuration(300);
			View ll_popup_container = contentView.findViewById(R.id.ll_popup_container);
			ll_popup_container.startAnimation(sa);

		}
		return true;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

		Log.v(TAG, "onScroll arg1:"+arg1+" arg2:"+arg2+" arg3:"+arg3);
		// Any scroll closes the popup, since it is placed in window coordinates and would no
		// longer sit over its row.
		dismissPopupWindow();
	}
	/**
	 * 分享流水
	 * @param arg0
	 */
	public void onclickShareBill(View arg0){
		// Passes the level and the current window in milliseconds to the share screen, reading the
		// same strings the refresh handlers move, so a paged-back window is shared as shown.
		Intent i = new Intent(this, BillShareActivity.class);
		i.putExtra("level", level);
		// At level 0 no branch matches, so start and end go out as 0.
		long start=0,end=0;
		if(level == 1){
			start= StringToTimeLong.stringToLong(startDayTime, "yyyy.MM.dd HH:mm:ss");
			end = StringToTimeLong.stringToLong(endtDayTime, "yyyy.MM.dd HH:mm:ss");
		}else if(level == 2){
			start= StringToTimeLong.stringToLong(startWeekTime, "yyyy.MM.dd HH:mm:ss");
			end = StringToTimeLong.stringToLong(endWeekTime, "yyyy.MM.dd HH:mm:ss");
		}else if(level == 3){

			start= StringToTimeLong.stringToLong(startMonThTime, "yyyy.MM.dd HH:mm:ss");
			end = StringToTimeLong.stringToLong(endMonthTime, "yyyy.MM.dd HH:mm:ss");
		}else if(level == 4){
			start= StringToTimeLong.stringToLong(startYearTime, "yyyy.MM.dd HH:mm:ss");
			end = StringToTimeLong.stringToLong(endYeayTime, "yyyy.MM.dd HH:mm:ss");
		}
		i.putExtra("start", start);
		i.putExtra("end", end);
		startActivity(i);
	}
}
