/*
 * Records a single bill entry, either a new one or an existing one given by the "ID" extra. The
 * entry can be an expense, an income, a transfer or a borrow/lend record, and each of the four has
 * its own input panel. onCreate binds the views, loads the category lists from BillDBHelper, and
 * builds the transfer dialogs and the keypad. It then either fills the panels from the stored bill
 * or opens the expense panel. The active mode lives only in set_current's text, which other
 * methods compare against string resources before reading or writing fields.
 * DigitalKeyboardClickListener types into the sum field that switchKeyBoard last gave it; its ok
 * key saves the bill, starts a database backup and finishes the activity. Child screens report
 * back through onActivityResult, keyed by result code.
 */
package com.velrito.jsq.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.jsq.adapter.SimpleListAdapter;
import com.velrito.jsq.adapter.iViewAdapter;
import com.velrito.jsq.adapter.iViewPagerAdapter;
import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.datepicker.WheelTransferWay;
import com.velrito.jsq.db.BillDBHelper;
import com.velrito.jsq.entity.BillCategoryEntity;
import com.velrito.jsq.entity.BillEntity;
import com.velrito.jsq.threadtask.IAsyncCallback;
import com.velrito.jsq.threadtask.LoadingDataTask;
import com.velrito.jsq.utils.Fops;
import com.velrito.jsq.utils.PreferenceUtils;
import com.velrito.jsq.utils.PxdpExchange;
import com.velrito.jsq.utils.ScreenInfo;
import com.velrito.jsq.utils.StringTime;
import com.velrito.jsq.wiget.DialogFactory;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.javia.arity.Symbols;
import org.javia.arity.SyntaxException;
import org.javia.arity.Util;

/**
 * Handles clicks on the top bar, the date and detail rows and the popup items; the tabs, the
 * dialogs, the category grids and the keypad each use their own inner listener.
 */
public class JiyibiV2Activity extends BaseActivity implements OnClickListener {
	/**
	 * Sign marks the direction of money: negative for out, positive for in, zero for transfer. The
	 * ok key compares Math.abs(kind) to group pairs: 1 covers expense and income, 2 covers both
	 * borrow kinds, 3 covers paying a debt and collecting one.
	 */
	private static final int KIND_EXPENSES = -1;
	private static final int KIND_INCOME = 1;
	private static final int KIND_BORROW_OUT = -2;
	private static final int KIND_BORROW_IN = 2;
	private static final int KIND_PAY_DEBT = -3;
	private static final int KIND_COLLECT = 3;
	private static final int KIND_TRANSFER = 0;

	private Context mContext;
	/**
	 * Set in onCreate and cleared in onDestroy only when it still points at this instance, so
	 * destroying an older instance does not clear a newer one. The keypad uses it for toasts,
	 * setResult and finish.
	 */
	public static JiyibiV2Activity mInstace = null;
	/**
	 * Null while creating a new entry; otherwise it holds the bill loaded by id. The ok key either
	 * updates it or creates it and then saves it.
	 */
	private BillEntity thisBill;

	private ImageView IV_DATE;
	private ImageView iv_zc, iv_sr, iv_zz;
	private TextView tv_zc, tv_sr, tv_zz;
	private TextView set_time, set_current;
	private ImageView set_current_angle;
	/**
	 * Time of day of the edited bill as HH.mm.ss. The ok key reuses it so that changing only the
	 * date keeps the original time; it stays null for new bills, which then take the current time.
	 */
	private String originalTime;

	private View holder_transfer_kind;
	private View holder_transfer_date;
	private View holder_transfer_way;
	private TextView tv_transfer_kind;
	private TextView tv_transfer_date;
	private TextView tv_transfer_way_from, tv_transfer_way_to, tv_cur_category;

	private TextView tv_desc;
	private TextView tv_transfer_desc;
	/**
	 * Both lists are rebuilt by initZhiChuCategory and initShouRuCategory, with "一般" first and
	 * "更多" last, and are shown in pages of ten.
	 */
	private List<BillCategoryEntity> zhiChuCategoryResourceList;
	private List<BillCategoryEntity> shouRuCategoryResourceList;
	/**
	 * Ten page indicator dots. reloadCategoryView indexes this list by page number, so a category
	 * list must fit in ten pages (100 entries).
	 */
	private List<ImageView> progresses;

	private iViewPagerAdapter adapter;
	private ViewPager mCategoryViewPager;
	private List<GridView> mLists;
	private Dialog dialog_transfer_kind, dialog_transfer_way;
	private View view_dialog_transfer_kind, view_dialog_transfer_way;
	private TextView tv_dialog_kind_title;
	private TextView tv_transfer_kind_withdraw_cash;
	private TextView tv_transfer_kind_save_cash;
	private TextView tv_transfer_kind_transfer_between_account;
	private TextView tv_transfer_kind_pay_credit_card;
	private ImageView iv_help_for_jizhang;
	private View rl_help_for_jizhang;
	private ImageView btn_transfer_way_cancel;

	private Button btn_transfer_way_ok;
	private View view_picker_cover, view_transferway_picker;
	private WheelTransferWay way;

	private LinearLayout panel_jz, panel_zz, panel_jd;
	private TextView jz_sum_left;
	private TextView zz_sum_left;
	private TextView jd_sum_left;

	/**
	 * Current page of the category ViewPager, kept up to date by MyOnPageChanger.
	 * ItemClickListener multiplies it by 10 and adds the grid position to find the list index.
	 */
	private int lastPageIndex;
	/**
	 * Category name and icon names that the ok key stores. Grid taps, the result from the
	 * more-categories screen, the kind dialog and the ok key itself update them.
	 */
	private String curCategory = null;
	private String curCategoryGrayIcon = "";
	private String curCategoryBlackIcon = "";
	private String curCategoryWhiteIcon = "";
	/**
	 * Request code passed in by the caller; the ok key returns it as the result code. Defaults to
	 * 0 when absent.
	 */
	private int RQC;

	private BillDBHelper db;
	/**
	 * A single keypad listener shared by all three sum fields; switchKeyBoard changes which field
	 * it edits.
	 */
	private DigitalKeyboardClickListener aDigitalKeyboardClickListener;

	// popup for switching the bill kind
	private PopupWindow popupWindow;
	private LinearLayout ll_bill_zc;
	private LinearLayout ll_bill_sr;
	private LinearLayout ll_bill_zz;
	private LinearLayout ll_bill_jd;
	private View panel_top_bar;
	private Button btn_del_cancel;
	private Button btn_del_sure;
	private View tab_zhichu, tab_shouru, tab_zhuanzhang;

	/**
	 * True only when an existing bill was loaded. The first digit or dot key then replaces the
	 * loaded amount instead of appending to it, and that first key skips the length limit.
	 */
	private boolean isFirstComeIn;
	private View date_holder;

	private View ll_help_enter_more;

	private ImageView iv_help_enter_more;
	private View rl_jd_obligor;
	private View holder_jd_date;
	private View rl_jdlx;
	private TextView tv_jdlx_v;
	private TextView tv_jd_obligor_v;
	private TextView tv_jd_account_v;
	private TextView tv_jd_payback_date;
	private TextView tv_jd_borrow_date;
	private TextView tv_jd_account;
	private TextView tv_jd_desc;
	private View rl_jd_account;
	private TextView tv_jd_date;

	/**
	 * The BaseActivity hooks are left empty here; all setup happens directly in onCreate.
	 */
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

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Closes a popup that is still showing, so it is not left on a window that is going away.
		dismissPopupWindow();
		if (mInstace == this) {
			mInstace = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reports the app start to the Umeng push agent.
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		isBillActivity = true;
		setContentView(R.layout.activity_jiyibi_v2);

		mInstace = this;
		mContext = this;
		RQC = getIntent().getIntExtra("RQC", 0);
		db = new BillDBHelper(this);

		// Resets this preference to false every time the screen opens.
		PreferenceUtils.getInstance(mContext).saveBoolean(
				"First_Open_Help_Enter_Jizhang", false);
		ll_help_enter_more = findViewById(R.id.ll_help_enter_more_category);
		ll_help_enter_more.setVisibility(View.GONE);
		iv_help_enter_more = (ImageView) findViewById(R.id.iv_help_enter_more_category);

		// The help overlay appears only while this flag is true. It is dismissed by
		// onClickCancelHelpJizhang or by swiping to category page 1. When the flag is false
		// rl_help_for_jizhang stays null, which is why MyOnPageChanger checks it.
		if (PreferenceUtils.getInstance(mContext).getBoolean(
				"First_Open_Help_Jizhang", true)) {
			rl_help_for_jizhang = findViewById(R.id.rl_help_for_jizhang);
			iv_help_for_jizhang = (ImageView) findViewById(R.id.iv_help_for_jizhang);
			iv_help_for_jizhang.setImageBitmap(Fops.readBitMap(mContext,
					R.drawable.help_calculator_desc_for_jizhang));
			rl_help_for_jizhang.setVisibility(View.VISIBLE);
		}

		panel_top_bar = findViewById(R.id.panel_top_bar);
		// Theme values 0, 1 and 2 each select a top-bar colour; any other value leaves the
		// layout's own background.
		if (APP.getInstance().getAppTheme() == 1) {
			panel_top_bar.setBackgroundColor(getResources().getColor(
					R.color.bg_color_topbar_theme_blue));
		} else if (APP.getInstance().getAppTheme() == 0) {
			panel_top_bar.setBackgroundColor(getResources().getColor(
					R.color.bg_color_topbar_theme_red));
		} else if (APP.getInstance().getAppTheme() == 2) {
			panel_top_bar.setBackgroundColor(getResources().getColor(
					R.color.bg_color_topbar_theme_applegreen));
		}

		ImageButton imgBtn = (ImageButton) findViewById(R.id.IB_BACK);
		imgBtn.setOnClickListener(this);
		View back_holder = findViewById(R.id.back_holder);
		back_holder.setOnClickListener(this);

		set_current = (TextView) findViewById(R.id.set_current);
		set_current.setOnClickListener(this);
		View fun_holder = findViewById(R.id.fun_holder);
		fun_holder.setOnClickListener(this);
		set_current_angle = (ImageView) findViewById(R.id.set_current_angle);
		set_current_angle.setOnClickListener(this);
		ImageView set_sj_angle = (ImageView) findViewById(R.id.set_sj_angle);
		set_sj_angle.setOnClickListener(this);
		IV_DATE = (ImageView) findViewById(R.id.IV_DATE);
		IV_DATE.setOnClickListener(this);
		date_holder = findViewById(R.id.date_holder);
		date_holder.setOnClickListener(this);

		// One timestamp feeds every date field, so they all start on the same day.
		long curTimel = System.currentTimeMillis();
		set_time = (TextView) findViewById(R.id.set_sj);
		set_time.setOnClickListener(this);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_desc.setOnClickListener(this);
		// holder for time
		String dateS = StringTime.GetStringFromLongWithFormat(curTimel,
				"yyyy.MM.dd");
		String weekS = StringTime.getWeekOfDateZh(StringTime
				.GetDateFromStrWithFmt(dateS, "yyyy.MM.dd"));
		// The date takes up the first ten characters of this text; the ok key reads set_time with
		// substring(0, 11) and depends on that layout.
		set_time.setText(dateS + " " + weekS);

		tv_cur_category = (TextView) findViewById(R.id.jz_sum_fl);
		jz_sum_left = (TextView) findViewById(R.id.jz_sum_left);
		// Size in sp. The keypad later switches this field between 40 and 47 depending on how long
		// the amount is.
		jz_sum_left.setTextSize(47);
		jz_sum_left.setTypeface(APP.getInstance().tf_keyboard);
		jz_sum_left.setTag(1);

		zz_sum_left = (TextView) findViewById(R.id.zz_sum_left);
		zz_sum_left.setTextSize(27);
		zz_sum_left.setTypeface(APP.getInstance().tf_keyboard);

		jd_sum_left = (TextView) findViewById(R.id.jd_sum_left);
		jd_sum_left.setTextSize(27);
		jd_sum_left.setTypeface(APP.getInstance().tf_keyboard);

		progresses = new ArrayList<ImageView>();
		progresses.add((ImageView) findViewById(R.id.p1));
		progresses.add((ImageView) findViewById(R.id.p2));
		progresses.add((ImageView) findViewById(R.id.p3));
		progresses.add((ImageView) findViewById(R.id.p4));
		progresses.add((ImageView) findViewById(R.id.p5));
		progresses.add((ImageView) findViewById(R.id.p6));
		progresses.add((ImageView) findViewById(R.id.p7));
		progresses.add((ImageView) findViewById(R.id.p8));
		progresses.add((ImageView) findViewById(R.id.p9));
		progresses.add((ImageView) findViewById(R.id.p10));

		// Both lists must exist before any Show* call, because reloadCategoryView reads them.
		initZhiChuCategory();
		initShouRuCategory();

		tab_zhichu = findViewById(R.id.tab_zc);
		tab_zhichu.setOnClickListener(new typeClickListener());

		tab_shouru = findViewById(R.id.tab_sr);
		tab_shouru.setOnClickListener(new typeClickListener());
		tab_zhuanzhang = findViewById(R.id.tab_zz);
		tab_zhuanzhang.setOnClickListener(new typeClickListener());
		iv_zc = (ImageView) tab_zhichu.findViewById(R.id.iv_zc_link);
		iv_sr = (ImageView) tab_shouru.findViewById(R.id.iv_sr_link);
		iv_zz = (ImageView) tab_zhuanzhang.findViewById(R.id.iv_zz_link);
		tv_zc = (TextView) tab_zhichu.findViewById(R.id.tv_zhichu);
		tv_sr = (TextView) tab_shouru.findViewById(R.id.tv_shouru);
		tv_zz = (TextView) tab_zhuanzhang.findViewById(R.id.tv_zhuanzhang);

		// holder for transfer
		panel_zz = (LinearLayout) findViewById(R.id.panel_zz);
		holder_transfer_kind = findViewById(R.id.rl_zzlx);
		holder_transfer_kind.setOnClickListener(this);
		tv_transfer_kind = (TextView) findViewById(R.id.tv_zzlx_v);
		
		holder_transfer_date = findViewById(R.id.rl_zz_date);
		holder_transfer_date.setOnClickListener(this);
		
		tv_transfer_date = (TextView) findViewById(R.id.tv_zz_date_v);
		tv_transfer_date.setText(StringTime.GetStringFromLongWithFormat(
				curTimel, "yyyy/MM/dd"));
		holder_transfer_way = findViewById(R.id.ll_transferway);
		holder_transfer_way.setOnClickListener(this);
		tv_transfer_way_from = (TextView) findViewById(R.id.tv_zzyh);
		// These defaults, together with the withdraw lists in initTransferWayDialog, form the
		// picker's first selection. That is why the dialogs are built after these texts are set.
		tv_transfer_way_from.setText("银行卡");

		tv_transfer_way_to = (TextView) findViewById(R.id.tv_zzyh_v);
		tv_transfer_way_to.setText("现金（CNY）");
		tv_transfer_desc = (TextView) findViewById(R.id.tv_zz_desc);
		tv_transfer_desc.setOnClickListener(this);

		panel_jz = (LinearLayout) findViewById(R.id.panel_jz);
		panel_jd = (LinearLayout) findViewById(R.id.panel_jd);

		rl_jd_obligor = findViewById(R.id.rl_jd_obligor);
		rl_jd_obligor.setOnClickListener(this);
		tv_jd_obligor_v = (TextView) findViewById(R.id.tv_jd_obligor_v);
		
		rl_jdlx = findViewById(R.id.rl_jdlx);
		rl_jdlx.setOnClickListener(this);
		tv_jdlx_v = (TextView) findViewById(R.id.tv_jdlx_v);

		holder_jd_date = findViewById(R.id.rl_jd_date);
		holder_jd_date.setOnClickListener(this);
		tv_jd_date = (TextView) findViewById(R.id.tv_jd_date_v);
		tv_jd_date.setText(StringTime.GetStringFromLongWithFormat(curTimel,
				"yyyy/MM/dd"));

		rl_jd_account = findViewById(R.id.rl_jd_account);
		rl_jd_account.setOnClickListener(this);
		tv_jd_account = (TextView) findViewById(R.id.tv_jd_account);
		tv_jd_account_v = (TextView) findViewById(R.id.tv_jd_account_v);
		
		View rl_jd_borrow_date = findViewById(R.id.rl_jd_borrow_date);
		rl_jd_borrow_date.setOnClickListener(this);

		View rl_jd_payback_date = findViewById(R.id.rl_jd_payback_date);
		rl_jd_payback_date.setOnClickListener(this);

		tv_jd_borrow_date = (TextView) findViewById(R.id.tv_jd_borrow_date);
		tv_jd_borrow_date.setText(StringTime.GetStringFromLongWithFormat(
				curTimel, "yyyy/MM/dd"));
		tv_jd_payback_date = (TextView) findViewById(R.id.tv_jd_payback_date);
		tv_jd_payback_date.setText(StringTime.GetStringFromLongWithFormat(
				curTimel, "yyyy/MM/dd"));
		
		tv_jd_desc = (TextView) findViewById(R.id.tv_jd_desc);
		tv_jd_desc.setOnClickListener(this);

		// initTransferWayDialog reads tv_transfer_way_from and tv_transfer_way_to, so it must run
		// after they receive their default text above.
		initTransferKindDialog();
		initTransferWayDialog();

		// Must run before the Show* calls below: each one ends in switchKeyBoard, which uses the
		// listener created here.
		initKeyBoard();

		// -1 means no bill was passed. If get_a_bill returns null, the next check falls through to
		// a new expense entry.
		int billId = getIntent().getIntExtra("ID", -1);
		if (billId != -1) {
			thisBill = db.get_a_bill(billId);
		}
		if (thisBill != null) {
			// fill in data
			dateS = StringTime.GetStringFromLongWithFormat(
					thisBill.getTime(), "yyyy.MM.dd");
			// Keeps the stored time of day so that saving does not overwrite it with the current
			// time.
			originalTime = StringTime.GetStringFromLongWithFormat(
					thisBill.getTime(), "HH.mm.ss");
			// Falls back to midnight when the time cannot be formatted.
			if (originalTime == null || originalTime.length() == 0)
				originalTime = "00.00.00";
			weekS = StringTime.getWeekOfDate(StringTime
					.GetDateFromStrWithFmt(dateS, "yyyy.MM.dd"));
			set_time.setText(dateS + " " + weekS);

			int kind = thisBill.getKind();
			String category = thisBill.getCategory();
			curCategoryGrayIcon = thisBill.getCategoryIcon();
			curCategoryBlackIcon = thisBill.getCategoryIIcon();
			curCategoryWhiteIcon = thisBill.getCategoryIIIcon();

			// Only -1, 1 and 0 have their own panels; every other kind (±2, ±3) goes to
			// ShowJieDai.
			if (kind == KIND_EXPENSES) {
				double value = thisBill.getValue();
				// Concatenating a double always prints a decimal part: a value of 12 shows as
				// "12.0". switchKeyBoard then finds the dot and sets dotsum to 1.
				jz_sum_left.setText(value + "");
				tv_desc.setText(thisBill.getDesc());
				ShowZhiChu(category, curCategoryGrayIcon, curCategoryBlackIcon,
						curCategoryWhiteIcon);
			} else if (kind == KIND_INCOME) {
				double value = thisBill.getValue();
				jz_sum_left.setText(value + "");
				tv_desc.setText(thisBill.getDesc());
				ShowShouRu(category, curCategoryGrayIcon, curCategoryBlackIcon,
						curCategoryWhiteIcon);
			} else if (kind == KIND_TRANSFER) {
				double value = thisBill.getValue();
				zz_sum_left.setText(value + "");
				ShowZhuanZhang();
			} else {
				double value = thisBill.getValue();
				jd_sum_left.setText(value + "");
				ShowJieDai();
			}

			// Tells the keypad to replace, rather than extend, the loaded amount on the first key
			// press.
			isFirstComeIn = true;
		} else {
			isFirstComeIn = false;
			ShowZhiChu(null, null, null, null);
		}
	}

	/**
	 * Rebuilds the category ViewPager. A what of 1 selects the income list; any other value
	 * selects the expense list. Items are laid out ten per page in five columns, and the indicator
	 * dots are reset. With a targetCategory, that entry is selected and the pager jumps to its
	 * page; without one, the list's first entry becomes the current category.
	 */
	public void reloadCategoryView(int what, String targetCategory,
			String grayIcon, String blackIcon, String whiteIcon) {
		// set curPages ahead
		lastPageIndex = 0;

		for (int i = 0; i < progresses.size(); i++) {
			progresses.get(i).setVisibility(View.GONE);
		}

		int PageCount;
		if (what == 1) {
			set_current.setText(getResources().getText(R.string.shouru));
			// The float cast makes the division round up: 23 entries give ceil(2.3) = 3 pages,
			// where integer division would give 2.
			PageCount = (int) Math.ceil((float) shouRuCategoryResourceList
					.size() / 10);

			// With no target, the first list entry, which is "一般" after init, becomes the current
			// category.
			if (targetCategory == null) {
				curCategory = shouRuCategoryResourceList.get(0).getName();
				curCategoryGrayIcon = shouRuCategoryResourceList.get(0)
						.getGrayId();
				curCategoryBlackIcon = shouRuCategoryResourceList.get(0)
						.getBlackIcon();
				curCategoryWhiteIcon = shouRuCategoryResourceList.get(0)
						.getWhiteIcon();
			} else {
				curCategory = targetCategory;
				curCategoryGrayIcon = grayIcon;
				curCategoryBlackIcon = blackIcon;
				curCategoryWhiteIcon = whiteIcon;
			}
			tv_cur_category.setText(curCategory);

		} else {
			PageCount = (int) Math.ceil((float) zhiChuCategoryResourceList
					.size() / 10);
			set_current.setText(getResources().getText(R.string.zhichu));

			if (targetCategory == null) {
				curCategory = zhiChuCategoryResourceList.get(0).getName();

				curCategoryGrayIcon = shouRuCategoryResourceList.get(0)
						.getGrayId();
				curCategoryBlackIcon = shouRuCategoryResourceList.get(0)
						.getBlackIcon();
				curCategoryWhiteIcon = shouRuCategoryResourceList.get(0)
						.getWhiteIcon();
			} else {
				curCategory = targetCategory;
				curCategoryGrayIcon = grayIcon;
				curCategoryBlackIcon = blackIcon;
				curCategoryWhiteIcon = whiteIcon;
			}
			tv_cur_category.setText(curCategory);
		}

		// A new grid is built for each page. Each iViewAdapter receives the full list together
		// with its own page number i.
		mLists = new ArrayList<GridView>();
		for (int i = 0; i < PageCount; i++) {
			// Uses the page number as an index into the ten dots, which is the ten-page limit
			// noted on progresses.
			progresses.get(i).setVisibility(View.VISIBLE);
			progresses.get(i).setImageResource(R.drawable.progress_gray_light);

			GridView gv = new GridView(this);
			if (what == 1) {
				gv.setAdapter(new iViewAdapter(this, shouRuCategoryResourceList,
						i));
			} else {
				gv.setAdapter(new iViewAdapter(this, zhiChuCategoryResourceList,
						i));
			}
			((iViewAdapter) gv.getAdapter()).setCurPage(0);
			((iViewAdapter) gv.getAdapter()).setCurItem(0);
			// Five columns with 15dp vertical spacing. Together with the page size of ten this
			// gives two rows per page.
			gv.setGravity(Gravity.CENTER);
			gv.setClickable(true);
			gv.setFocusable(true);
			gv.setNumColumns(5);
			gv.setVerticalSpacing(PxdpExchange.dip2px(mContext, 15));
			// A transparent selector hides the default press highlight; the chosen item is shown
			// through the adapter's current item instead.
			gv.setSelector(R.color.color_trans);
			gv.setOnItemClickListener(new ItemClickListener());
			mLists.add(gv);
		}

		// Page 0 is the page on show right after setAdapter, so its dot starts dark.
		progresses.get(0).setImageResource(R.drawable.progress_gray_deep);

		mCategoryViewPager = (ViewPager) this.findViewById(R.id.myviewpager);
		// The listener is attached before the adapter so that page changes from here on update
		// lastPageIndex and the dots.
		mCategoryViewPager.setOnPageChangeListener(new MyOnPageChanger());
		adapter = new iViewPagerAdapter(this, mLists);
		mCategoryViewPager.setAdapter(adapter);

		// Locates the target in the expense list to get its page and slot: itemIndex 13 gives page
		// 13/10 = 1 and slot 13 - 10 = 3.
		if (what == KIND_EXPENSES && targetCategory != null) {
			int itemIndex = -1;
			int itemPageIndex = -1;
			int pageIndex = 0;
			for (int i = 0; i < zhiChuCategoryResourceList.size(); i++) {
				if (zhiChuCategoryResourceList.get(i).getName()
						.equals(targetCategory)) {
					itemIndex = i;
					break;
				}
			}

			if (itemIndex != -1) {
				pageIndex = itemIndex / 10;
				itemPageIndex = itemIndex - pageIndex * 10;

			} else {
				// not found: select the last item
				itemIndex = zhiChuCategoryResourceList.size() - 1;
				// When the name is not among the common entries, the last entry ("更多") is
				// selected. With 23 entries that is index 22: page 2, slot 2.
				pageIndex = itemIndex / 10;
				itemPageIndex = itemIndex - pageIndex * 10;

			}
			lastPageIndex = pageIndex;
			// Every page adapter receives the same slot and page and is refreshed, so all pages
			// redraw with the new selection.
			for (int i = 0; i < mLists.size(); i++) {
				((iViewAdapter) mLists.get(i).getAdapter())
						.setCurItem(itemPageIndex);
				((iViewAdapter) mLists.get(i).getAdapter())
						.setCurPage(lastPageIndex);
				((iViewAdapter) mLists.get(i).getAdapter())
						.notifyDataSetChanged();
			}

			// Jumps to the page that holds the selection; this fires MyOnPageChanger, which also
			// sets lastPageIndex.
			mCategoryViewPager.setCurrentItem(lastPageIndex);

			for (int i = 0; i < mLists.size() && i < progresses.size(); i++) {
				if (lastPageIndex == i) {
					(progresses.get(i))
							.setImageResource(R.drawable.progress_gray_deep);
				} else {
					(progresses.get(i))
							.setImageResource(R.drawable.progress_gray_light);
				}
			}

		} else if (what == KIND_INCOME && targetCategory != null) {
			// Income search. Unlike the expense branch, a name that is not found leaves the page
			// 0, slot 0 defaults in place.
			int itemIndex = -1;
			for (int i = 0; i < shouRuCategoryResourceList.size(); i++) {
				if (shouRuCategoryResourceList.get(i).getName()
						.equals(targetCategory)) {
					itemIndex = i;
					break;
				}
			}

			if (itemIndex != -1) {
				int pageIndex = itemIndex / 10;
				int itemPageIndex = itemIndex - pageIndex * 10;
				lastPageIndex = pageIndex;
				for (int i = 0; i < mLists.size(); i++) {
					((iViewAdapter) mLists.get(i).getAdapter())
							.setCurItem(itemPageIndex);
					((iViewAdapter) mLists.get(i).getAdapter())
							.setCurPage(lastPageIndex);
					((iViewAdapter) mLists.get(i).getAdapter())
							.notifyDataSetChanged();
				}
				mCategoryViewPager.setCurrentItem(lastPageIndex);
				for (int i = 0; i < mLists.size() && i < progresses.size(); i++) {
					if (lastPageIndex == i) {
						(progresses.get(i))
								.setImageResource(R.drawable.progress_gray_deep);
					} else {
						(progresses.get(i))
								.setImageResource(R.drawable.progress_gray_light);
					}
				}
			}
		}
	}

	/**
	 * Switches to the expense mode. SetClick clears all tab highlights, then this tab is
	 * highlighted. The amount panel is shown, the grid is rebuilt (which also sets the set_current
	 * text that marks the mode), and the keypad is pointed at jz_sum_left.
	 */
	private void ShowZhiChu(String targetCategory, String grayIcon,
			String blackIcon, String whiteIcon) {
		SetClick();
		iv_zc.setImageResource(R.drawable.btn_zc_hover);
		tv_zc.setTextColor(getResources().getColor(
				R.color.jiyibi_func_selected_txt_color));

		date_holder.setVisibility(View.VISIBLE);
		panel_jz.setVisibility(View.VISIBLE);
		panel_zz.setVisibility(View.GONE);
		panel_jd.setVisibility(View.GONE);

		reloadCategoryView(KIND_EXPENSES, targetCategory, grayIcon, blackIcon,
				whiteIcon);
		switchKeyBoard(jz_sum_left);

	}

	/**
	 * Same as ShowZhiChu but for income. Both modes share jz_sum_left, so a typed amount survives
	 * a switch between them.
	 */
	private void ShowShouRu(String targetCategory, String grayIcon,
			String blackIcon, String whiteIcon) {
		SetClick();
		iv_sr.setImageResource(R.drawable.btn_sr_hover);
		tv_sr.setTextColor(getResources().getColor(
				R.color.jiyibi_func_selected_txt_color));

		date_holder.setVisibility(View.VISIBLE);
		panel_jz.setVisibility(View.VISIBLE);
		panel_zz.setVisibility(View.GONE);
		panel_jd.setVisibility(View.GONE);

		reloadCategoryView(KIND_INCOME, targetCategory, grayIcon, blackIcon,
				whiteIcon);
		switchKeyBoard(jz_sum_left);

	}

	/**
	 * Sets the mode text directly because there is no category grid. date_holder becomes INVISIBLE
	 * rather than GONE, so the header keeps its layout while the transfer panel's own date row is
	 * used. Fields are filled from the bill only when the edited bill is a transfer.
	 */
	private void ShowZhuanZhang() {
		set_current.setText(getResources().getText(R.string.zhuanzhang));
		date_holder.setVisibility(View.INVISIBLE);
		panel_jz.setVisibility(View.GONE);
		panel_zz.setVisibility(View.VISIBLE);
		panel_jd.setVisibility(View.GONE);
		SetClick();
		iv_zz.setImageResource(R.drawable.btn_zz_hover);
		tv_zz.setTextColor(getResources().getColor(
				R.color.jiyibi_func_selected_txt_color));
		tv_cur_category.setText("金额");

		if (thisBill != null && thisBill.getKind() == KIND_TRANSFER) {
			zz_sum_left.setText(thisBill.getValue() + "");
			tv_transfer_date.setText(StringTime.GetStringFromLongWithFormat(
					thisBill.getTime(), "yyyy/MM/dd"));

			tv_transfer_kind.setText(thisBill.getCategory());
			tv_transfer_way_from.setText(thisBill.getFrom());
			tv_transfer_way_to.setText(thisBill.getTo());
			tv_transfer_desc.setText(thisBill.getDesc());
		}

		switchKeyBoard(zz_sum_left);

	}

	/**
	 * The borrow mode has no tab, so SetClick leaves every tab unhighlighted. An absolute kind
	 * above 1 means one of ±2 or ±3, so only borrow-type bills fill these fields.
	 */
	private void ShowJieDai() {
		set_current.setText(getResources().getText(R.string.jiedai));
		date_holder.setVisibility(View.INVISIBLE);
		panel_jz.setVisibility(View.GONE);
		panel_zz.setVisibility(View.GONE);
		panel_jd.setVisibility(View.VISIBLE);
		tv_cur_category.setText("金额");
		SetClick();

		if (thisBill != null && Math.abs(thisBill.getKind()) > KIND_INCOME) {
			jd_sum_left.setText(thisBill.getValue() + "");
			tv_jd_date.setText(StringTime.GetStringFromLongWithFormat(
					thisBill.getTime(), "yyyy/MM/dd"));

			tv_jd_obligor_v.setText(thisBill.getTo());
			tv_jdlx_v.setText(thisBill.getCategory());
			// The account row label is the kind text followed by "账户", the same way the kind
			// dialog builds it.
			tv_jd_account.setText(tv_jdlx_v.getText().toString()+"账户");
			tv_jd_account_v.setText(thisBill.getFrom());

			tv_jd_borrow_date.setText(thisBill.get_borrow_date());
			tv_jd_payback_date.setText(thisBill.get_repay_date());

			tv_jd_desc.setText(thisBill.getDesc());
		}

		switchKeyBoard(jd_sum_left);
	}

	/**
	 * The field is cleared only after a visible popup is dismissed. onClick calls this before
	 * building a new popup, so only one is ever shown.
	 */
	private void dismissPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Dispatches on resultCode, not requestCode, so each child screen chooses the code that
	 * selects the branch. Date screens return "date" formatted as yyyy年MM月dd日; a value that does
	 * not parse makes the method return early, skipping super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("jyb2", "requestCode:" + requestCode + "resultCode:" + resultCode);
		switch (resultCode) {
		// changed date
		case 2:
			// Main date row. The text is rebuilt with the date in its first ten characters, which
			// is what the ok key reads.
			String dateStr = data.getStringExtra("date");

			Date dt = StringTime.GetDateFromStrWithFmt(dateStr, "yyyy年MM月dd日");
			if (dt != null) {
				String weekDay = StringTime.getWeekOfDateZh(dt);
				dateStr = StringTime.GetStringFromDateWithFormat(dt,
						"yyyy.MM.dd");
				set_time.setText(dateStr + "  " + weekDay);
			} else {
				return;
			}
			break;
		// category chosen from the more categories screen
		case 3:
			// Category chosen on the more-categories screen. The current list is reloaded from the
			// database, then its panel is shown with the chosen name as the target, so
			// reloadCategoryView can find it or fall back to the last entry.
			this.curCategory = data.getStringExtra("name");
			tv_cur_category.setText(curCategory);
			this.curCategoryGrayIcon = data.getStringExtra("grayIcon");
			this.curCategoryBlackIcon = data.getStringExtra("blackIcon");
			this.curCategoryWhiteIcon = data.getStringExtra("whiteIcon");
			if (set_current.getText().toString()
					.equals(getResources().getString(R.string.zhichu))) {
				initZhiChuCategory();
				ShowZhiChu(curCategory, curCategoryGrayIcon,
						curCategoryBlackIcon, curCategoryWhiteIcon);
			} else if (set_current.getText().toString()
					.equals(getResources().getString(R.string.shouru))) {
				initShouRuCategory();
				ShowZhiChu(curCategory, curCategoryGrayIcon,
						curCategoryBlackIcon, curCategoryWhiteIcon);
				ShowShouRu(curCategory, curCategoryGrayIcon,
						curCategoryBlackIcon, curCategoryWhiteIcon);
			}
			break;
		// what kind changed
		case 4:
			// A missing "kind" extra defaults to -1 (expense); every value other than
			// KIND_EXPENSES leads to income.
			int kindRes = data.getIntExtra("kind", -1);
			if (kindRes == KIND_EXPENSES) {
				initZhiChuCategory();
				ShowZhiChu(null, null, null, null);
			} else {
				initShouRuCategory();
				ShowShouRu(null, null, null, null);
			}
			break;
		// from obligor
		case 6:
			String Obligor = data.getStringExtra("Obligor");
			tv_jd_obligor_v.setText(Obligor);
			break;

		// borrow date
		case 8:
			// Borrow date and payback date (codes 8 and 9) are stored as yyyy/MM/dd, the form in
			// which ShowJieDai shows saved values.
			dateStr = data.getStringExtra("date");
			dt = StringTime.GetDateFromStrWithFmt(dateStr, "yyyy年MM月dd日");
			if (dt != null) {
				dateStr = StringTime.GetStringFromDateWithFormat(dt,
						"yyyy/MM/dd");
				tv_jd_borrow_date.setText(dateStr);
			} else {
				return;
			}
			break;
		// payback date
		case 9:
			dateStr = data.getStringExtra("date");
			dt = StringTime.GetDateFromStrWithFmt(dateStr, "yyyy年MM月dd日");
			if (dt != null) {
				dateStr = StringTime.GetStringFromDateWithFormat(dt,
						"yyyy/MM/dd");
				tv_jd_payback_date.setText(dateStr);
			} else {
				return;
			}
			break;
		// transfer date
		case 12:
			// Transfer date. The ok key reads the first ten characters of this field back with the
			// yyyy/MM/dd pattern.
			dateStr = data.getStringExtra("date");
			dt = StringTime.GetDateFromStrWithFmt(dateStr, "yyyy年MM月dd日");
			if (dt != null) {
				dateStr = StringTime.GetStringFromDateWithFormat(dt,
						"yyyy/MM/dd");
				tv_transfer_date.setText(dateStr);
			} else {
				return;
			}
			break;
		// from jiedai ymd
		case 13:
			// Date of the borrow record itself, also read back by the ok key with the yyyy/MM/dd
			// pattern.
			String dateJdStr = data.getStringExtra("date");
			Date dtjd = StringTime.GetDateFromStrWithFmt(dateJdStr,
					"yyyy年MM月dd日");
			if (dtjd != null) {
				dateJdStr = StringTime.GetStringFromDateWithFormat(dtjd,
						"yyyy/MM/dd");
				tv_jd_date.setText(dateJdStr);
			} else {
				return;
			}
			break;
		// from description
		case 21:
			// The description goes to the current mode's field. Expense and income share tv_desc.
			String Desc = data.getStringExtra("Desc");
			if (set_current.getText().toString()
					.equals(getResources().getText(R.string.jiedai))) {
				tv_jd_desc.setText(Desc);
			} else if (set_current.getText().toString()
					.equals(getResources().getText(R.string.zhuanzhang))) {
				tv_transfer_desc.setText(Desc);
			} else if (set_current.getText().toString()
					.equals(getResources().getText(R.string.zhichu))) {
				tv_desc.setText(Desc);
			} else if (set_current.getText().toString()
					.equals(getResources().getText(R.string.shouru))) {
				tv_desc.setText(Desc);
			}
			break;
		// from CalculatorForJizhang
		case 22:
			// The calculator's result replaces the current mode's amount. switchKeyBoard then
			// rebuilds the keypad's expression and dot state from the new text. An empty result is
			// ignored.
			String result = data.getStringExtra("result");
			Log.v("jyb2", "result:" + result);
			if (result.length() != 0) {
				if (set_current.getText().toString()
						.equals(getResources().getString(R.string.zhichu))
						|| set_current
								.getText()
								.toString()
								.equals(getResources().getString(R.string.shouru))) {
					jz_sum_left.setText(result);
					switchKeyBoard(jz_sum_left);
				} else if (set_current.getText().toString()
						.equals(getResources().getString(R.string.zhuanzhang))) {
					zz_sum_left.setText(result);
					switchKeyBoard(zz_sum_left);
				} else if (set_current.getText().toString()
						.equals(getResources().getString(R.string.jiedai))) {
					jd_sum_left.setText(result);
					switchKeyBoard(jd_sum_left);
				}
			}
			break;

		}
		// Reached only when no branch returned early.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Hides the more-categories help and stores the flag, so MyOnPageChanger does not show it
	 * again.
	 */
	public void onClickHelp(View v) {
		PreferenceUtils.getInstance(getApplicationContext()).saveBoolean(
				"First_Open_Help_Enter_More", false);
		ll_help_enter_more.setVisibility(View.GONE);
	}
	
    /**
     * Hides the first-use help and stores the flag, so onCreate no longer shows it.
     */
    public void onClickCancelHelpJizhang(View v){
		PreferenceUtils.getInstance(getApplicationContext()).saveBoolean(
				"First_Open_Help_Jizhang", false);
		rl_help_for_jizhang.setVisibility(View.GONE);
    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_holder:
		case R.id.IB_BACK:
			// Returns result code 1 to the caller with an empty intent and closes the screen
			// without saving.
			Intent intent = new Intent();
			mInstace.setResult(1, intent);
			mInstace.finish();
			finish();
			break;
		case R.id.date_holder:
		case R.id.set_sj_angle:
		case R.id.IV_DATE: // 选择日期
			// The extra and the request code are both 2. The branch in onActivityResult is chosen
			// by the result code the date screen returns.
			Intent i = new Intent(this, DatePickActivity.class);
			i.putExtra("RQC", 2);
			startActivityForResult(i, 2);
			break;
		case R.id.fun_holder:
		case R.id.set_current:
		case R.id.set_current_angle: // 切换支出／收入／转账／借贷

			// The popup is rebuilt on every tap. The entry for the current mode is hidden, so only
			// the other three kinds can be chosen.
			dismissPopupWindow();
			View contentView = View.inflate(getApplicationContext(),
					R.layout.popup_item_bill_kind, null);
			ll_bill_zc = (LinearLayout) contentView
					.findViewById(R.id.ll_popup_zc);
			ll_bill_sr = (LinearLayout) contentView
					.findViewById(R.id.ll_popup_sr);
			ll_bill_zz = (LinearLayout) contentView
					.findViewById(R.id.ll_popup_zz);
			ll_bill_jd = (LinearLayout) contentView
					.findViewById(R.id.ll_popup_jd);

			ll_bill_zc.setVisibility(View.VISIBLE);
			ll_bill_sr.setVisibility(View.VISIBLE);
			ll_bill_zz.setVisibility(View.VISIBLE);
			ll_bill_jd.setVisibility(View.VISIBLE);

			if (set_current.getText().toString()
					.equals(getResources().getString(R.string.zhichu))) {

				ll_bill_zc.setVisibility(View.GONE);
			} else if (set_current.getText().toString()
					.equals(getResources().getString(R.string.shouru))) {
				ll_bill_sr.setVisibility(View.GONE);
			} else if (set_current.getText().toString()
					.equals(getResources().getString(R.string.zhuanzhang))) {
				ll_bill_zz.setVisibility(View.GONE);
			} else if (set_current.getText().toString()
					.equals(getResources().getString(R.string.jiedai))) {
				ll_bill_jd.setVisibility(View.GONE);
			}

			ll_bill_zc.setOnClickListener(this);
			ll_bill_sr.setOnClickListener(this);
			ll_bill_zz.setOnClickListener(this);
			ll_bill_jd.setOnClickListener(this);

			LinearLayout ll_popup_container = (LinearLayout) contentView
					.findViewById(R.id.ll_popup_container);
			// Scales the height from 0 to full size over 300 ms; the default pivot at the top-left
			// makes the list drop down from the bar.
			ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
			sa.setDuration(300);

			int leftMargin = 0;
			// Spans the full window width and is 45dp + 1 pixel tall.
			int right = PxdpExchange.getWindowWidth(mContext);
			popupWindow = new PopupWindow(contentView, right - leftMargin,
					PxdpExchange.dip2px(getApplicationContext(), 45) + 1);
			// PopupWindow needs a background drawable for outside touches to dismiss it on older
			// Android versions.
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			popupWindow.setOutsideTouchable(true);

			int[] location = new int[2];
			panel_top_bar.getLocationInWindow(location);
			Log.v("ji", "location 0:" + location[0] + ""
					+ " location 1:" + location[1]);
			// y equals the bar's top plus its height, which places the popup directly below the
			// top bar.
			popupWindow.showAtLocation(panel_top_bar, Gravity.LEFT
					| Gravity.TOP, location[0] + leftMargin, location[1]
					+ panel_top_bar.getHeight());
			ll_popup_container.startAnimation(sa);
			break;

		case R.id.rl_jd_obligor:
			// Passes the current obligor for editing; the new one comes back through result code
			// 6.
			Intent addObligorI = new Intent(this, AddObligorActivity.class);
			addObligorI.putExtra("Obligor", tv_jd_obligor_v.getText()
					.toString());
			startActivityForResult(addObligorI, 6);
			break;
		// borrow kind
		case R.id.rl_jdlx:
			// Reuses the transfer kind dialog with new labels. The four slots become 借入, 借出, 还款
			// and 收款. TransferKindItemClickListener tells the two uses apart by the title text.
			tv_dialog_kind_title.setText("借贷类型");
			tv_transfer_kind_withdraw_cash.setText("借入");
			tv_transfer_kind_save_cash.setText("借出");
			tv_transfer_kind_transfer_between_account.setText("还款");
			tv_transfer_kind_pay_credit_card.setText("收款");
			dialog_transfer_kind.show();
			break;

		// Builds a new account list dialog on each tap, with its title coloured by theme and taken
		// from the current borrow kind.
		case R.id.rl_jd_account: {

			final View dialog_list_view = getLayoutInflater().inflate(
					R.layout.dialog_list_view, null);
			TextView tv_dialog_account_title = (TextView) dialog_list_view
					.findViewById(R.id.tv_dialog_account_title);
			if (APP.getInstance().getAppTheme() == 1) {
				tv_dialog_account_title.setBackgroundColor(getResources()
						.getColor(R.color.bg_color_dialog_title_theme_blue));
			} else if (APP.getInstance().getAppTheme() == 0) {
				tv_dialog_account_title.setBackgroundColor(getResources()
						.getColor(R.color.bg_color_dialog_title_theme_red));
			} else if (APP.getInstance().getAppTheme() == 2) {
				tv_dialog_account_title.setBackgroundColor(getResources()
						.getColor(
								R.color.bg_color_dialog_title_theme_applescreen));
			}
			tv_dialog_account_title.setText(tv_jdlx_v.getText().toString()+"账户");
			ListView list = (ListView) dialog_list_view.findViewById(R.id.list);
			final SimpleListAdapter adapter = new SimpleListAdapter(this);
			// The tapped position indexes this array directly, so the adapter must show the items
			// in this order.
			final String[] list_from = {"银行卡", "现金（CNY）", "饭卡", "支付宝",
					"公交卡", "信用卡", "基金账户", "余额宝", "股票账户" };
			adapter.setList(Arrays.asList(list_from));
			list.setAdapter(adapter);
			final Dialog dialog_list = DialogFactory
					.createDialog(this);
			dialog_list.setContentView(dialog_list_view);
			dialog_list.setCancelable(true);
			dialog_list.show();
			list.setOnItemClickListener(new OnItemClickListener() {
			
				@Override
				public void onItemClick(AdapterView arg0, View arg1, int arg2,
						long arg3) {
					tv_jd_account_v.setText(list_from[arg2]);
					dialog_list.dismiss();
				}
			});
			ImageView iv_dialog_account_cancel = (ImageView) dialog_list_view
					.findViewById(R.id.iv_dialog_account_cancel);
			iv_dialog_account_cancel.setOnClickListener(new OnClickListener() {
		
				@Override
				public void onClick(View arg0) {
					dialog_list.dismiss();
				}
			});
			break;
		}

		// The record date, borrow date and payback date use request codes 13, 8 and 9, which match
		// the result codes handled in onActivityResult.
		case R.id.rl_jd_date: // choose debt's date ymd
			Intent i_jd_date = new Intent(this, DatePickActivity.class);
			i_jd_date.putExtra("RQC", 13);
			startActivityForResult(i_jd_date, 13);
			break;
		case R.id.rl_jd_borrow_date: // choose borrow date
		case R.id.tv_jd_borrow_date:
			Intent iborrow_date = new Intent(this, DatePickActivity.class);
			iborrow_date.putExtra("RQC", 8);
			startActivityForResult(iborrow_date, 8);
			break;
		case R.id.rl_jd_payback_date:
		case R.id.tv_jd_payback_date:
			Intent ipayback_date = new Intent(this, DatePickActivity.class);
			ipayback_date.putExtra("RQC", 9);
			startActivityForResult(ipayback_date, 9);
			break;

		case R.id.tv_jd_desc:
		case R.id.tv_zz_desc:
		case R.id.tv_desc:
		case R.id.ib_add_desc:
			// Sends the current mode's description so it can be edited; the new text returns
			// through result code 21.
			Intent addDescIntent = new Intent(this, AddDescActivity.class);
			if (set_current.getText().toString()
					.equals(getResources().getText(R.string.jiedai))) {
				addDescIntent.putExtra("Desc", tv_jd_desc.getText().toString());
			} else if (set_current.getText().toString()
					.equals(getResources().getText(R.string.zhuanzhang))) {
				addDescIntent.putExtra("Desc",
						tv_transfer_desc.getText().toString());
			} else if (set_current.getText().toString()
					.equals(getResources().getText(R.string.zhichu))) {
				addDescIntent.putExtra("Desc", tv_desc.getText().toString());
			} else if (set_current.getText().toString()
					.equals(getResources().getText(R.string.shouru))) {
				addDescIntent.putExtra("Desc", tv_desc.getText().toString());
			}

			startActivityForResult(addDescIntent, 21);
			break;

		case R.id.rl_zzlx: // change transfer kind

			// Puts the transfer labels back, since the borrow branch may have relabelled the
			// shared dialog.
			tv_dialog_kind_title.setText("转账类型");
			tv_transfer_kind_withdraw_cash.setText("取钱");
			tv_transfer_kind_save_cash.setText("存钱");
			tv_transfer_kind_transfer_between_account.setText("账户互转");
			tv_transfer_kind_pay_credit_card.setText("信用卡还款");
			dialog_transfer_kind.show();
			break;

		case R.id.rl_zz_date: // choose transfer date

			Intent i_zz_date = new Intent(this, DatePickActivity.class);
			i_zz_date.putExtra("RQC", 12);
			startActivityForResult(i_zz_date, 12);
			break;
		// The picker's source and target lists depend on the transfer kind. If the kind text
		// matches none of the four, the picker keeps the lists it was last given.
		case R.id.ll_transferway: // choose transfer way

			// adjust transfer data to the kind
			if (tv_transfer_kind.getText().equals("取钱")) {
				final String[] list_from = { "银行卡", "饭卡", "支付宝", "公交卡", "信用卡",
						"基金账户", "余额宝", "股票账户" };
				final String[] list_to = { "现金（CNY）" };
				// The current from/to texts are passed as the picker's initial selection.
				way.initPicker(list_from, list_to, tv_transfer_way_from
						.getText().toString(), tv_transfer_way_to.getText()
						.toString());

			} else if (tv_transfer_kind.getText().equals("存钱")) {
				final String[] list_from = { "现金（CNY）" };
				final String[] list_to = { "银行卡", "饭卡", "支付宝", "公交卡", "信用卡",
						"基金账户", "余额宝", "股票账户" };
				way.initPicker(list_from, list_to, tv_transfer_way_from
						.getText().toString(), tv_transfer_way_to.getText()
						.toString());
			} else if (tv_transfer_kind.getText().equals("账户互转")) {
				final String[] list_from = { "银行卡", "饭卡", "支付宝", "公交卡", "信用卡",
						"基金账户", "余额宝", "股票账户" };
				final String[] list_to = { "银行卡", "饭卡", "支付宝", "公交卡", "信用卡",
						"基金账户", "余额宝", "股票账户" };
				way.initPicker(list_from, list_to, tv_transfer_way_from
						.getText().toString(), tv_transfer_way_to.getText()
						.toString());
			} else if (tv_transfer_kind.getText().equals("信用卡还款")) {
				final String[] list_from = { "银行卡", "现金（CNY）", "饭卡", "支付宝",
						"公交卡", "信用卡", "基金账户", "余额宝", "股票账户" };
				final String[] list_to = { "信用卡" };
				way.initPicker(list_from, list_to, tv_transfer_way_from
						.getText().toString(), tv_transfer_way_to.getText()
						.toString());
			}
			dialog_transfer_way.show();
			break;

		// Opens the calculator with request code 22; its result fills the amount of the current
		// mode.
		case R.id.ib_call_calculator:
			Intent jsq_intent = new Intent(this,
					CalculatorForJizhangActivity.class);
			startActivityForResult(jsq_intent, 22);
			this.overridePendingTransition(R.anim.tran_in_from_bottom,
					R.anim.tran_none);

			break;
		// Each popup item closes the popup before switching the panel.
		case R.id.ll_popup_zc: // zhichu
			dismissPopupWindow();
			ShowZhiChu(null, null, null, null);
			break;
		case R.id.ll_popup_sr: // shouru
			dismissPopupWindow();
			ShowShouRu(null, null, null, null);
			break;
		case R.id.ll_popup_zz: // zhuanzhang
			dismissPopupWindow();
			ShowZhuanZhang();
			break;
		case R.id.ll_popup_jd: // jiedai
			dismissPopupWindow();
			ShowJieDai();
			break;
		default:
			break;

		}

	}

	/**
	 * Takes the common income categories from the database, adds "更多" at the end and "一般" at the
	 * front. "一般" therefore becomes the default and "更多" is the fallback in reloadCategoryView.
	 * Each call replaces the list, so repeated calls do not pile up entries; the list returned
	 * must accept add.
	 */
	private void initShouRuCategory() {
		shouRuCategoryResourceList = db.getShouRuDisplayCommonCategoryList();

		BillCategoryEntity moreCategory = new BillCategoryEntity(1, 1, "更多",
				"更多", "more_normal", "more_pressed", "more_pressed");
		shouRuCategoryResourceList.add(moreCategory);

		BillCategoryEntity commonCategory = new BillCategoryEntity(1, 1, "一般",
				"一般", "in_g_18", "in_b_18", "in_w_18");
		shouRuCategoryResourceList.add(0, commonCategory);
	}

	/**
	 * Expense counterpart of initShouRuCategory. It uses getCommonCategoryList(KIND_EXPENSES) and
	 * the same first and last entries.
	 */
	private void initZhiChuCategory() {
		zhiChuCategoryResourceList = db.getCommonCategoryList(KIND_EXPENSES);

		BillCategoryEntity moreCategory = new BillCategoryEntity(-1, -1, "更多",
				"更多", "more_normal", "more_pressed", "more_pressed");
		zhiChuCategoryResourceList.add(moreCategory);

		BillCategoryEntity commonCategory = new BillCategoryEntity(-1, 1, "一般",
				"一般", "in_g_18", "in_b_18", "in_w_18");
		zhiChuCategoryResourceList.add(0, commonCategory);
	}

	/**
	 * Tracks the category page. The first time the user reaches page 1 it shows the
	 * more-categories help and removes the first-use help. It then marks the selected dot and
	 * stores the page for ItemClickListener.
	 */
	class MyOnPageChanger implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			if (arg0 == 1) {
				if (PreferenceUtils.getInstance(mContext).getBoolean(
						"First_Open_Help_Enter_More", true)) {

					iv_help_enter_more.setImageBitmap(Fops.readBitMap(
							mContext, R.drawable.help_enter_more_category));
					ll_help_enter_more.setVisibility(View.VISIBLE);

				}

				// rl_help_for_jizhang is non-null only when onCreate showed the help.
				if (rl_help_for_jizhang != null) {
					PreferenceUtils.getInstance(mContext).saveBoolean(
							"First_Open_Help_Jizhang", false);
					rl_help_for_jizhang.setVisibility(View.GONE);
				}

			}

			// Darkens the dot of the selected page and lightens the others; the loop stops at
			// whichever is shorter, the grid list or the dot list.
			for (int i = 0; i < mLists.size() && i < progresses.size(); i++) {
				if (arg0 == i) {
					(progresses.get(i))
							.setImageResource(R.drawable.progress_gray_deep);
				} else {
					(progresses.get(i))
							.setImageResource(R.drawable.progress_gray_light);
				}
			}
			lastPageIndex = arg0;

		}

	}

	/**
	 * Serves the shared kind dialog. The title text decides whether a tap sets the borrow kind or
	 * the transfer kind. Each choice sets all three icon names. Transfer choices also reset
	 * from/to to a pair that appears in the picker lists for that kind.
	 */
	class TransferKindItemClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.iv_cancel:
				dialog_transfer_kind.dismiss();
				break;
			case R.id.tv_dialog_kind_withdraw_cash:
				// Slot one: 借入 in borrow mode, 取钱 in transfer mode (bank card to cash).
				if (tv_dialog_kind_title.getText().toString().equals("借贷类型")) {
					tv_jdlx_v
							.setText(tv_transfer_kind_withdraw_cash.getText()
									.toString());
					tv_jd_account.setText(tv_jdlx_v.getText().toString()+"账户");
					curCategoryGrayIcon = "jd_borrow_in_icon";
					curCategoryBlackIcon = "jd_borrow_in_icon";
					curCategoryWhiteIcon = "jd_borrow_in_icon";
				} else if (tv_dialog_kind_title.getText().toString()
						.equals("转账类型")) {
					tv_transfer_kind.setText(tv_transfer_kind_withdraw_cash
							.getText().toString());
					curCategoryGrayIcon = "transfer_withdraw_money_icon";
					curCategoryBlackIcon = "transfer_withdraw_money_icon";
					curCategoryWhiteIcon = "transfer_withdraw_money_icon";
					tv_transfer_way_from.setText("银行卡");
					tv_transfer_way_to.setText("现金（CNY）");
				}

				dialog_transfer_kind.dismiss();
				break;
			case R.id.tv_dialog_kind_save_cash:
				// Slot two: 借出, or 存钱 (cash to bank card).
				if (tv_dialog_kind_title.getText().toString().equals("借贷类型")) {
					tv_jdlx_v.setText(tv_transfer_kind_save_cash.getText()
							.toString());
					tv_jd_account.setText(tv_jdlx_v.getText().toString()+"账户");
					curCategoryGrayIcon = "jd_borrow_out_icon";
					curCategoryBlackIcon = "jd_borrow_out_icon";
					curCategoryWhiteIcon = "jd_borrow_out_icon";
				} else if (tv_dialog_kind_title.getText().toString()
						.equals("转账类型")) {
					tv_transfer_kind.setText(tv_transfer_kind_save_cash
							.getText().toString());
					curCategoryGrayIcon = "transfer_save_icon";
					curCategoryBlackIcon = "transfer_save_icon";
					curCategoryWhiteIcon = "transfer_save_icon";
					tv_transfer_way_from.setText("现金（CNY）");
					tv_transfer_way_to.setText("银行卡");
				}
				dialog_transfer_kind.dismiss();
				break;
			case R.id.tv_dialog_kind_account_transfer:
				// Slot three: 还款, or 账户互转 (bank card to bank card).
				if (tv_dialog_kind_title.getText().toString().equals("借贷类型")) {
					tv_jdlx_v
							.setText(tv_transfer_kind_transfer_between_account
									.getText().toString());
					tv_jd_account.setText(tv_jdlx_v.getText().toString()+"账户");
					curCategoryGrayIcon = "jd_pay_back_icon";
					curCategoryBlackIcon = "jd_pay_back_icon";
					curCategoryWhiteIcon = "jd_pay_back_icon";
				} else if (tv_dialog_kind_title.getText().toString()
						.equals("转账类型")) {
					tv_transfer_kind
							.setText(tv_transfer_kind_transfer_between_account
									.getText().toString());
					curCategoryGrayIcon = "transfer_between_account_icon";
					curCategoryBlackIcon = "transfer_between_account_icon";
					curCategoryWhiteIcon = "transfer_between_account_icon";
					tv_transfer_way_from.setText("银行卡");
					tv_transfer_way_to.setText("银行卡");
				}
				dialog_transfer_kind.dismiss();
				break;
			case R.id.tv_dialog_kind_credit_pay:
				// Slot four: 收款, or 信用卡还款 (bank card to credit card).
				if (tv_dialog_kind_title.getText().toString().equals("借贷类型")) {
					tv_jdlx_v
							.setText(tv_transfer_kind_pay_credit_card.getText()
									.toString());
					tv_jd_account.setText(tv_jdlx_v.getText().toString()+"账户");
					curCategoryGrayIcon = "jd_connect_back_icon";
					curCategoryBlackIcon = "jd_connect_back_icon";
					curCategoryWhiteIcon = "jd_connect_back_icon";
				} else if (tv_dialog_kind_title.getText().toString()
						.equals("转账类型")) {
					tv_transfer_kind.setText(tv_transfer_kind_pay_credit_card
							.getText().toString());
					curCategoryGrayIcon = "transfer_pay_credit_icon";
					curCategoryBlackIcon = "transfer_pay_credit_icon";
					curCategoryWhiteIcon = "transfer_pay_credit_icon";
					tv_transfer_way_from.setText("银行卡");
					tv_transfer_way_to.setText("信用卡");
				}
				dialog_transfer_kind.dismiss();
				break;
			}

		}

	}

	/**
	 * On save, the picker's selected pair is copied into the from/to fields; the cancel icon just
	 * closes the dialog.
	 */
	class TransferWayItemClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.iv_cancel:
				dialog_transfer_way.dismiss();
				break;
			case R.id.btn_save:
				tv_transfer_way_from.setText(way.getFrom());
				tv_transfer_way_to.setText(way.getTo());
				dialog_transfer_way.dismiss();
				break;
			}

		}

	}

	/**
	 * Maps a tap to a list entry through lastPageIndex * 10 + position: page 2, position 3 gives
	 * index 23. Any mode other than zhichu reads the income list. "更多" opens the more-categories
	 * screen; any other entry becomes the current category.
	 */
	class ItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			int itemIndex = lastPageIndex * 10 + arg2;
			BillCategoryEntity jz;
			if (set_current.getText().toString()
					.equals(getResources().getText(R.string.zhichu))) {
				jz = zhiChuCategoryResourceList.get(itemIndex);
			} else {
				jz = shouRuCategoryResourceList.get(itemIndex);
			}

			if (jz.getName().equals("更多")) {

				Intent i = new Intent(JiyibiV2Activity.this,
						MoreCategoryActivity.class);

				// Passes KIND_EXPENSES or KIND_INCOME so the screen lists the right kind; the
				// choice comes back as result code 3.
				if (set_current.getText().toString()
						.equals(getResources().getText(R.string.zhichu)))
					i.putExtra("kind", KIND_EXPENSES);
				else if (set_current.getText().toString()
						.equals(getResources().getText(R.string.shouru)))
					i.putExtra("kind", KIND_INCOME);
				startActivityForResult(i, 3);

			} else {
				curCategoryGrayIcon = jz.getGrayId();
				curCategoryBlackIcon = jz.getBlackIcon();
				curCategoryWhiteIcon = jz.getWhiteIcon();

				curCategory = jz.getName();
				tv_cur_category.setText(jz.getName());
				// All page adapters get the new slot and page and are refreshed, so the display
				// shows the new selection.
				for (int i = 0; i < mLists.size(); i++) {
					((iViewAdapter) mLists.get(i).getAdapter())
							.setCurItem(arg2);
					((iViewAdapter) mLists.get(i).getAdapter())
							.setCurPage(lastPageIndex);
					((iViewAdapter) mLists.get(i).getAdapter())
							.notifyDataSetChanged();
				}
			}

		}

	}

	/**
	 * Builds the kind dialog once. Its four labels and title are rewritten by onClick before each
	 * show, for either transfer or borrow use.
	 */
	private void initTransferKindDialog() {
		view_dialog_transfer_kind = getLayoutInflater().inflate(
				R.layout.dialog_transfer_kind, null);
		tv_dialog_kind_title = (TextView) view_dialog_transfer_kind
				.findViewById(R.id.tv_dialog_kind_title);
		if (APP.getInstance().getAppTheme() == 1) {
			tv_dialog_kind_title.setBackgroundColor(getResources().getColor(
					R.color.bg_color_dialog_title_theme_blue));
		} else if (APP.getInstance().getAppTheme() == 0) {
			tv_dialog_kind_title.setBackgroundColor(getResources().getColor(
					R.color.bg_color_dialog_title_theme_red));
		} else if (APP.getInstance().getAppTheme() == 2) {
			tv_dialog_kind_title.setBackgroundColor(getResources().getColor(
					R.color.bg_color_dialog_title_theme_applescreen));
		}
		tv_transfer_kind_withdraw_cash = (TextView) view_dialog_transfer_kind
				.findViewById(R.id.tv_dialog_kind_withdraw_cash);
		tv_transfer_kind_save_cash = (TextView) view_dialog_transfer_kind
				.findViewById(R.id.tv_dialog_kind_save_cash);
		tv_transfer_kind_transfer_between_account = (TextView) view_dialog_transfer_kind
				.findViewById(R.id.tv_dialog_kind_account_transfer);
		tv_transfer_kind_pay_credit_card = (TextView) view_dialog_transfer_kind
				.findViewById(R.id.tv_dialog_kind_credit_pay);
		ImageView iv_cancel = (ImageView) view_dialog_transfer_kind
				.findViewById(R.id.iv_cancel);

		TransferKindItemClickListener clickListener = new TransferKindItemClickListener();

		tv_transfer_kind_withdraw_cash.setOnClickListener(clickListener);
		tv_transfer_kind_save_cash.setOnClickListener(clickListener);
		tv_transfer_kind_transfer_between_account
				.setOnClickListener(clickListener);
		tv_transfer_kind_pay_credit_card.setOnClickListener(clickListener);
		iv_cancel.setOnClickListener(clickListener);
		dialog_transfer_kind = DialogFactory.createDialog(this);
		dialog_transfer_kind.setContentView(view_dialog_transfer_kind);
		dialog_transfer_kind.setCancelable(true);

	}

	/**
	 * Builds the transfer-way dialog around a WheelTransferWay picker. It starts the picker with
	 * the withdraw lists and the current from/to text, and sizes the highlight cover to one fifth
	 * of the picker's height.
	 */
	private void initTransferWayDialog() {
		view_dialog_transfer_way = getLayoutInflater().inflate(
				R.layout.dialog_transfer_way, null);
		TextView tv_dialog_way_title = (TextView) view_dialog_transfer_way
				.findViewById(R.id.tv_dialog_way_title);
		view_picker_cover = view_dialog_transfer_way
				.findViewById(R.id.v_value_cover);
		view_transferway_picker = view_dialog_transfer_way
				.findViewById(R.id.TransferWayPicker);
		btn_transfer_way_ok = (Button) view_dialog_transfer_way
				.findViewById(R.id.btn_save);
		btn_transfer_way_cancel = (ImageView) view_dialog_transfer_way
				.findViewById(R.id.iv_cancel);

		if (APP.getInstance().getAppTheme() == 1) {
			tv_dialog_way_title.setBackgroundColor(getResources().getColor(
					R.color.bg_color_dialog_title_theme_blue));
			btn_transfer_way_ok
					.setBackgroundResource(R.drawable.theme_blue_selector_btn_save_date_datepicker);
			btn_transfer_way_ok
					.setTextColor(getResources()
							.getColor(R.color.theme_blue_date_pick_save_btn_txt));
		} else if (APP.getInstance().getAppTheme() == 0) {
			tv_dialog_way_title.setBackgroundColor(getResources().getColor(
					R.color.bg_color_dialog_title_theme_red));
			btn_transfer_way_ok
					.setBackgroundResource(R.drawable.theme_red_selector_btn_save_date_datepicker);
			btn_transfer_way_ok
					.setTextColor(getResources()
							.getColor(R.color.theme_red_date_pick_save_btn_txt));
		} else if (APP.getInstance().getAppTheme() == 2) {
			tv_dialog_way_title.setBackgroundColor(getResources().getColor(
					R.color.bg_color_dialog_title_theme_applescreen));
			btn_transfer_way_ok
					.setBackgroundResource(R.drawable.theme_applegreen_selector_btn_date_save);
			btn_transfer_way_ok
					.setTextColor(getResources()
							.getColor(
									R.color.theme_applegreen_date_pick_save_btn_txt));
		}

		dialog_transfer_way = DialogFactory.createDialog(this);
		dialog_transfer_way.setContentView(view_dialog_transfer_way);
		dialog_transfer_way.setCancelable(true);

		way = new WheelTransferWay(view_transferway_picker);
		ScreenInfo screenInfo = new ScreenInfo(this);
		way.screenheight = screenInfo.getHeight();
		way.textSize = PxdpExchange.dip2px(mContext, 18);

		// 先进行初始化
		String[] list_from = { "银行卡", "饭卡", "支付宝", "公交卡", "信用卡", "基金账户", "余额宝",
				"股票账户" };
		String[] list_to = { "现金（CNY）" };
		way.initPicker(list_from, list_to, tv_transfer_way_from.getText()
				.toString(), tv_transfer_way_to.getText().toString());

		view_transferway_picker.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// A picker 250 px tall gives a 50 px cover, matching one row when five
						// rows are visible.
						ViewGroup.LayoutParams lp = view_picker_cover.getLayoutParams();
						// set only on a change: setting it asks for another layout pass
						if (lp.height != view_transferway_picker.getHeight() / 5) {
							lp.height = view_transferway_picker.getHeight() / 5;
							view_picker_cover.setLayoutParams(lp);
						}
					}
				});

		TransferWayItemClickListener clickListener = new TransferWayItemClickListener();

		btn_transfer_way_ok.setOnClickListener(clickListener);
		btn_transfer_way_cancel.setOnClickListener(clickListener);
	}

	/**
	 * Points the shared keypad at another sum field and resyncs its expression and dot state from
	 * that field's text.
	 */
	private void switchKeyBoard(TextView tx_sum_) {
		aDigitalKeyboardClickListener.setTv_sum(tx_sum_);
	}

	/**
	 * Binds the digit, delete, dot, ok and equals keys to the one keypad listener and themes the
	 * ok key. setHandler starts it on jz_sum_left. The description and calculator buttons go to
	 * the activity's onClick.
	 */
	private void initKeyBoard() {
		aDigitalKeyboardClickListener = new DigitalKeyboardClickListener();
		Button digtal7 = (Button) findViewById(R.id.digit7_jz);
		digtal7.setOnClickListener(aDigitalKeyboardClickListener);
		Button digtal8 = (Button) findViewById(R.id.digit8_jz);
		digtal8.setOnClickListener(aDigitalKeyboardClickListener);
		Button digtal9 = (Button) findViewById(R.id.digit9_jz);
		digtal9.setOnClickListener(aDigitalKeyboardClickListener);
		Button digtal4 = (Button) findViewById(R.id.digit4_jz);
		digtal4.setOnClickListener(aDigitalKeyboardClickListener);
		Button digtal5 = (Button) findViewById(R.id.digit5_jz);
		digtal5.setOnClickListener(aDigitalKeyboardClickListener);
		Button digtal6 = (Button) findViewById(R.id.digit6_jz);
		digtal6.setOnClickListener(aDigitalKeyboardClickListener);
		Button digtal1 = (Button) findViewById(R.id.digit1_jz);
		digtal1.setOnClickListener(aDigitalKeyboardClickListener);
		Button digtal2 = (Button) findViewById(R.id.digit2_jz);
		digtal2.setOnClickListener(aDigitalKeyboardClickListener);
		Button digtal3 = (Button) findViewById(R.id.digit3_jz);
		digtal3.setOnClickListener(aDigitalKeyboardClickListener);
		ImageButton digtalDel = (ImageButton) findViewById(R.id.del_jz);
		digtalDel.setOnClickListener(aDigitalKeyboardClickListener);
		Button digtal0 = (Button) findViewById(R.id.digit0_jz);
		digtal0.setOnClickListener(aDigitalKeyboardClickListener);
		ImageButton digtalDot = (ImageButton) findViewById(R.id.dot_jz);
		digtalDot.setOnClickListener(aDigitalKeyboardClickListener);
		Button digtalOk = (Button) findViewById(R.id.ok_jz);
		digtalOk.setOnClickListener(aDigitalKeyboardClickListener);
		if (APP.getInstance().getAppTheme() == 1) {
			digtalOk.setBackgroundResource(R.drawable.theme_blue_selector_digital_pad_ok);
		} else if (APP.getInstance().getAppTheme() == 0) {
			digtalOk.setBackgroundResource(R.drawable.theme_red_selector_digital_pad_ok);
		} else if (APP.getInstance().getAppTheme() == 2) {
			digtalOk.setBackgroundResource(R.drawable.theme_applegreen_selector_digital_pad_ok);
		}
		Button digtalEqual = (Button) findViewById(R.id.equal_jz);
		digtalEqual.setOnClickListener(aDigitalKeyboardClickListener);
		// Equals and ok share a spot: an operator key shows equals and hides ok, while equals and
		// deleting an operator do the reverse.
		aDigitalKeyboardClickListener.setHandler(mContext, jz_sum_left,
				digtalEqual, digtalOk, db);

		digtal1.setTypeface(APP.getInstance().tf_keyboard);
		digtal2.setTypeface(APP.getInstance().tf_keyboard);
		digtal3.setTypeface(APP.getInstance().tf_keyboard);
		digtal4.setTypeface(APP.getInstance().tf_keyboard);
		digtal5.setTypeface(APP.getInstance().tf_keyboard);
		digtal6.setTypeface(APP.getInstance().tf_keyboard);
		digtal7.setTypeface(APP.getInstance().tf_keyboard);
		digtal8.setTypeface(APP.getInstance().tf_keyboard);
		digtal9.setTypeface(APP.getInstance().tf_keyboard);
		digtal0.setTypeface(APP.getInstance().tf_keyboard);
		digtalOk.setTypeface(APP.getInstance().tf_keyboard);

		ImageButton ib_add_desc = (ImageButton) findViewById(R.id.ib_add_desc);
		ib_add_desc.setOnClickListener(this);
		ImageButton ib_call_calculator = (ImageButton) findViewById(R.id.ib_call_calculator);
		ib_call_calculator.setOnClickListener(this);
	}

	/**
	 * Keeps two parallel states: tv_sum holds the text on display (the current operand or a
	 * result), and jsstr holds the whole expression that evaluate receives, such as "12.5+3".
	 * Flags record a pending operator, a dot in the current operand and whether a result is on
	 * display.
	 */
	class DigitalKeyboardClickListener implements OnClickListener {
		private TextView tv_sum;
		private Button eqBtn;
		private Button okBtn;

		/**
		 * Pending operator; set by plus or minus, cleared by equals or by deleting the operator.
		 */
		private boolean isplus = false;
		private boolean isminus = false;
		/**
		 * True once the current operand contains a dot; dotsum counts the digits typed after it.
		 */
		private boolean isdot = false;
		private String presum = ""; // 前面第一个sum的值
		private String jsstr = "";
		/**
		 * False right after an operator, so the next digit or dot first clears the display to
		 * start the second operand.
		 */
		private boolean if_in = false; // 是否在按完加减号后，输入第二个sum
		/**
		 * True after equals, so the next digit or dot starts a new expression instead of appending
		 * to the result.
		 */
		private boolean isres = false; // 是否显示的结果（只有用户按=之后）
		private int dotsum = 0;
		Context mContext;
		private BillDBHelper db;

		public void setHandler(Context context, TextView tx_sum_, Button eq,
				Button ok, BillDBHelper db) {
			this.mContext = context;
			this.db = db;
			this.tv_sum = tx_sum_;
			this.eqBtn = eq;
			this.okBtn = ok;
		}

		/**
		 * Rebuilds the state from the field's text. "0" counts as empty, so the first digit
		 * replaces it. For "12.50" the dot is at index 2, so dotsum = 5 - 2 - 1 = 2. The decimal
		 * part is then shown smaller and in grey.
		 */
		public void setTv_sum(TextView tx_sum_) {

			tv_sum = tx_sum_;
			jsstr = tv_sum.getText().toString();
			if (jsstr.equals("0")) {
				jsstr = "";
			}

			int dotIndex = jsstr.indexOf('.');
			if (dotIndex < 0) {
				isdot = false;
				dotsum = 0;
			} else {
				isdot = true;
				dotsum = jsstr.length() - dotIndex - 1;

				SpannableString builder = new SpannableString(jsstr);
				if (tv_sum == jz_sum_left)
					builder.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(
							mContext, 30)), dotIndex, jsstr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				else
					builder.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(
							mContext, 20)), dotIndex, jsstr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				ForegroundColorSpan blkSpan = new ForegroundColorSpan(
						Color.parseColor("#505050"));
				ForegroundColorSpan graySpan = new ForegroundColorSpan(
						Color.parseColor("#ababab"));
				builder.setSpan(blkSpan, 0, dotIndex,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(graySpan, dotIndex, jsstr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_sum.setText(builder);
			}

		}

		@Override
		public void onClick(View arg0) {
			int vid = arg0.getId();
			String tmp;
			switch (vid) {
			// Replaces a trailing "+" with "-": "12+" becomes "12-". The display keeps the first
			// operand until the next digit clears it.
			case R.id.minus_jz: // minus operation
				okBtn.setVisibility(View.GONE);
				eqBtn.setVisibility(View.VISIBLE);
				if (jsstr.length() > 0) {
					String last_char = jsstr.substring(jsstr.length() - 1);
					if (last_char.equals("+")) {
						jsstr = jsstr.substring(0, jsstr.length() - 1);
						isplus = false;
					}
				}

				isminus = true;
				if_in = false;
				presum = tv_sum.getText().toString();
				jsstr += "-";
				isdot = false;
				dotsum = 0;
				isres = false;
				break;
			// Mirror of minus: a trailing "-" becomes "+".
			case R.id.plus_jz: // plus operation
				okBtn.setVisibility(View.GONE);
				eqBtn.setVisibility(View.VISIBLE);
				if (jsstr.length() > 0) {
					String last_char = jsstr.substring(jsstr.length() - 1);
					if (last_char.equals("-")) {
						jsstr = jsstr.substring(0, jsstr.length() - 1);
						isminus = false;
					}
				}
				isplus = true;
				if_in = false;
				presum = tv_sum.getText().toString();
				jsstr += "+";
				isdot = false;
				dotsum = 0;
				isres = false;
				break;
			// Removing a trailing operator brings back the ok key and resumes the first operand.
			// Removing a digit or dot shortens both jsstr and the display. An emptied display goes
			// back to "0" with a clean state.
			case R.id.del_jz: // delete operation

				if (jsstr.length() > 0) {
					String last_char = jsstr.substring(jsstr.length() - 1);
					if (last_char.equals("+")) {
						okBtn.setVisibility(View.VISIBLE);
						eqBtn.setVisibility(View.GONE);
						isplus = false;
						if_in = true;
						jsstr = jsstr.substring(0, jsstr.length() - 1);
					} else if (last_char.equals("-")) {
						okBtn.setVisibility(View.VISIBLE);
						eqBtn.setVisibility(View.GONE);
						isminus = false;
						if_in = true;
						jsstr = jsstr.substring(0, jsstr.length() - 1);
					} else if (last_char.equals(".")) {
						if (last_char.equals("."))
							isdot = false;
						jsstr = jsstr.substring(0, jsstr.length() - 1);
						tmp = tv_sum.getText().toString();
						if (tmp.length() > 0) {
							tmp = tmp.substring(0, tmp.length() - 1);
							tv_sum.setText(tmp);
						}
					} else {
						jsstr = jsstr.substring(0, jsstr.length() - 1);
						tmp = tv_sum.getText().toString();
						if (tmp.length() > 0) {
							tmp = tmp.substring(0, tmp.length() - 1);
							tv_sum.setText(tmp);
						}
						// Only the fraction count goes down; deleting an integer digit while
						// dotsum is 0 leaves it at 0.
						if (dotsum > 0)
							dotsum--;
					}
				}
				if (tv_sum.getText().toString().length() == 0) {
					tv_sum.setText("0");
					jsstr = "";
					isdot = false;
					dotsum = 0;
				}
				break;

			case R.id.dot_jz: // dot operation
				// Refuses further input when the display is already longer than eight characters,
				// unless a result is on display or the expression ends with an operator.
				if (!isFirstComeIn && tv_sum.getText().toString().length() > 8
						&& !isres
						&& !isOperator(jsstr.charAt(jsstr.length() - 1))) {
					Toast aToast = Toast.makeText(mContext,
							"" + "已超出最大记账数额", 0);
					aToast.setGravity(Gravity.TOP, 0, 100);
					aToast.show();
					return;
				}
				// On the first key after loading a bill, the loaded amount is discarded.
				if (isFirstComeIn) {
					isFirstComeIn = false;
					tv_sum.setText("0");
					jsstr = "";
					isdot = false;
					dotsum = 0;
				}

				// Right after an operator, the dot starts the second operand on a cleared display
				// while jsstr keeps the left side.
				if ((isplus || isminus) && !if_in) {
					tv_sum.setText("");
					if_in = true;
				}

				if (isres && !isplus && !isminus) {
					tv_sum.setText("");
					isres = false;
					jsstr = "";
				}
				tmp = tv_sum.getText().toString();
				// Only one dot is allowed in an operand: display "0" with an empty jsstr becomes
				// "0." with jsstr ".".
				if (tmp.indexOf(".") < 0) {
					tmp += ".";
					tv_sum.setText(tmp);
					jsstr += ".";
					isdot = true;

				}
				break;
			// Saves the bill: builds the timestamp and kind from the current mode, reads and
			// rounds the amount, rejects zero, then updates thisBill or creates it, runs the
			// backup and finishes with RQC as the result code.
			case R.id.ok_jz:
				// Takes the first eleven characters of set_time, which hold the yyyy.MM.dd date
				// and the space after it.
				String dateS = set_time.getText().toString().substring(0, 11);

				// update current time
				String timeS = StringTime.GetStringFromLongWithFormat(
						System.currentTimeMillis(), "HH.mm.ss");
				if (originalTime != null) {
					// use original time
					timeS = originalTime;
				}
				String dateTimeS = dateS + " " + timeS;

				long timel = StringTime.GetLongFromStrWithFmt(dateTimeS,
						"yyyy.MM.dd HH.mm.ss");

				// Starting value only; every branch below sets the kind, except a borrow kind text
				// that matches none of the four.
				int kind = KIND_TRANSFER;

				if (set_current.getText().toString()
						.equals(getResources().getText(R.string.zhichu))) {
					kind = KIND_EXPENSES;
				} else if (set_current.getText().toString()
						.equals(getResources().getText(R.string.shouru)))
					kind = KIND_INCOME;
				else if (set_current.getText().toString()
						.equals(getResources().getText(R.string.zhuanzhang))) {
					kind = KIND_TRANSFER;
					// Transfer mode reads its own date row instead of the header date.
					dateS = tv_transfer_date.getText().toString()
							.substring(0, 10);
					dateTimeS = dateS + " " + timeS;
					timel = StringTime.GetLongFromStrWithFmt(dateTimeS,
							"yyyy/MM/dd HH.mm.ss");

					// Derives the icons from the kind text again, so a transfer saved without
					// opening the kind dialog still gets the icons for its kind.
					if (tv_transfer_kind.getText().toString().equals("取钱")) {
						curCategoryGrayIcon = "transfer_withdraw_money_icon";
						curCategoryBlackIcon = "transfer_withdraw_money_icon";
						curCategoryWhiteIcon = "transfer_withdraw_money_icon";

					} else if (tv_transfer_kind.getText().toString()
							.equals("存钱")) {
						curCategoryGrayIcon = "transfer_save_icon";
						curCategoryBlackIcon = "transfer_save_icon";
						curCategoryWhiteIcon = "transfer_save_icon";
					} else if (tv_transfer_kind.getText().toString()
							.equals("账户互转")) {
						curCategoryGrayIcon = "transfer_between_account_icon";
						curCategoryBlackIcon = "transfer_between_account_icon";
						curCategoryWhiteIcon = "transfer_between_account_icon";
					} else if (tv_transfer_kind.getText().toString()
							.equals("信用卡还款")) {
						curCategoryGrayIcon = "transfer_pay_credit_icon";
						curCategoryBlackIcon = "transfer_pay_credit_icon";
						curCategoryWhiteIcon = "transfer_pay_credit_icon";
					}

				} else {
					// Borrow mode: the date comes from its own row, and the kind text chooses
					// among ±2 and ±3 together with the matching icons.
					dateS = tv_jd_date.getText().toString().substring(0, 10);
					dateTimeS = dateS + " " + timeS;
					timel = StringTime.GetLongFromStrWithFmt(dateTimeS,
							"yyyy/MM/dd HH.mm.ss");
					String jdlx = tv_jdlx_v.getText().toString();
					if (jdlx.equals("借入")) {
						kind = KIND_BORROW_IN;
						curCategoryGrayIcon = "jd_borrow_in_icon";
						curCategoryBlackIcon = "jd_borrow_in_icon";
						curCategoryWhiteIcon = "jd_borrow_in_icon";

					} else if (jdlx.equals("借出")) {

						kind = KIND_BORROW_OUT;

						curCategoryGrayIcon = "jd_borrow_out_icon";
						curCategoryBlackIcon = "jd_borrow_out_icon";
						curCategoryWhiteIcon = "jd_borrow_out_icon";
					} else if (jdlx.equals("收款")) {
						kind = KIND_COLLECT;
						curCategoryGrayIcon = "jd_connect_back_icon";
						curCategoryBlackIcon = "jd_connect_back_icon";
						curCategoryWhiteIcon = "jd_connect_back_icon";
					} else if (jdlx.equals("还款")) {
						kind = KIND_PAY_DEBT;
						curCategoryGrayIcon = "jd_pay_back_icon";
						curCategoryBlackIcon = "jd_pay_back_icon";
						curCategoryWhiteIcon = "jd_pay_back_icon";
					}
				}

				// The amount is parsed from the display text. A result from evaluate such as "−5"
				// uses the Unicode minus sign, so it does not parse and lands in the catch branch.
				String s = tv_sum.getText().toString();
				double value;
				try {
					value = Double.valueOf(s);
				} catch (NumberFormatException ex) {
					Toast.makeText(mContext, "记账数目不能为负数", Toast.LENGTH_LONG)
							.show();
					return;
				}

				// Rounds to at most two decimals using US symbols so the output always has a "."
				// that Double.valueOf can parse: 3.14159 becomes "3.14".
				DecimalFormat df = new DecimalFormat("#.##",
						new DecimalFormatSymbols(Locale.US));
				value = Double.valueOf(df.format(value));

				// Rejects amounts that round to nothing, such as 0.004 becoming "0".
				if (value < 0.00001) {
					Toast.makeText(mContext, "记账数目不能为0", Toast.LENGTH_LONG)
							.show();
					return;
				}

				boolean isok = false;

				// Editing keeps the loaded bill and overwrites its fields. Only the field group of
				// the new kind is written: 0 for transfer, absolute 1 for expense or income,
				// absolute 2 or 3 for all four borrow kinds.
				if (thisBill != null) {
					thisBill.setKind(kind);
					thisBill.setTime(timel);
					thisBill.setValue(value);
					thisBill.setCategoryIcon(curCategoryGrayIcon);
					thisBill.setCategoryIIcon(curCategoryBlackIcon);
					thisBill.setCategoryIIIcon(curCategoryWhiteIcon);

					if (kind == KIND_TRANSFER) {
						thisBill.setCategory(tv_transfer_kind.getText()
								.toString());
						thisBill.setFrom(tv_transfer_way_from.getText()
								.toString());
						thisBill.setTo(tv_transfer_way_to.getText().toString());

						thisBill.setDesc(tv_transfer_desc.getText().toString());
					} else if (Math.abs(kind) == KIND_INCOME) {
						thisBill.setCategory(curCategory);
						thisBill.setDesc(tv_desc.getText().toString());

					} else if (Math.abs(kind) == KIND_BORROW_IN
							|| Math.abs(kind) == KIND_COLLECT) {

						thisBill.setTo(tv_jd_obligor_v.getText().toString());

						thisBill.setCategory(tv_jdlx_v.getText().toString());

						thisBill.setFrom(tv_jd_account_v.getText().toString());

						thisBill.set_borrow_date(tv_jd_borrow_date.getText()
								.toString());

						thisBill.set_repay_date(tv_jd_payback_date.getText()
								.toString());

						thisBill.setDesc(tv_jd_desc.getText().toString());
					}

					// Saves the changes to the existing row; the return value decides which toast
					// is shown.
					isok = db.modify_a_bill(thisBill);

				} else {
					// New entry: the same field groups as the edit branch, followed by an insert.
					thisBill = new BillEntity();
					thisBill.setKind(kind);
					thisBill.setTime(timel);
					thisBill.setValue(value);
					thisBill.setCategoryIcon(curCategoryGrayIcon);
					thisBill.setCategoryIIcon(curCategoryBlackIcon);
					thisBill.setCategoryIIIcon(curCategoryWhiteIcon);

					if (kind == KIND_TRANSFER) {
						thisBill.setCategory(tv_transfer_kind.getText()
								.toString());
						thisBill.setFrom(tv_transfer_way_from.getText()
								.toString());
						thisBill.setTo(tv_transfer_way_to.getText().toString());

						thisBill.setDesc(tv_transfer_desc.getText().toString());
					} else if (Math.abs(kind) == KIND_INCOME) {
						thisBill.setCategory(curCategory);
						thisBill.setDesc(tv_desc.getText().toString());

					} else if (Math.abs(kind) == KIND_BORROW_IN
							|| Math.abs(kind) == KIND_COLLECT) {

						thisBill.setTo(tv_jd_obligor_v.getText().toString());

						thisBill.setCategory(tv_jdlx_v.getText().toString());

						thisBill.setFrom(tv_jd_account_v.getText().toString());

						thisBill.set_borrow_date(tv_jd_borrow_date.getText()
								.toString());

						thisBill.set_repay_date(tv_jd_payback_date.getText()
								.toString());

						thisBill.setDesc(tv_jd_desc.getText().toString());
					}

					isok = db.insert_a_bill(thisBill);
				}
				// Clears the expression before the activity finishes.
				jsstr = "";

				Intent intent = new Intent();
				Toast toast;

				// The message and the SUCCESS extra depend on whether thisBill carries a non-zero
				// id.
				if (isok) {
					if (thisBill.getId() != 0) {
						toast = Toast.makeText(mInstace, "修改成功",
								Toast.LENGTH_SHORT);
						intent.putExtra("SUCCESS", true);
					} else
						toast = Toast.makeText(mInstace, "记账成功",
								Toast.LENGTH_SHORT);
				} else {

					if (thisBill.getId() != 0) {
						toast = Toast.makeText(mInstace, "修改失败",
								Toast.LENGTH_SHORT);
						intent.putExtra("SUCCESS", false);
						mInstace.setResult(5, intent);
					} else
						toast = Toast.makeText(mInstace, "记账失败",
								Toast.LENGTH_SHORT);
				}

				// Starts a copy of the database whatever the save outcome was; backup itself
				// checks for mounted external storage.
				backup();

				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				// The result code returned is the RQC extra this activity was started with.
				mInstace.setResult(RQC, intent);
				mInstace.finish();
				break;

			// Evaluates the expression, so "12+3.5" gives "15.5". The result becomes both the
			// display and the new jsstr, so a following operator continues from it. A syntax error
			// shows the error string instead.
			case R.id.equal_jz:
				// 结果作为第一个sum
				okBtn.setVisibility(View.VISIBLE);
				eqBtn.setVisibility(View.GONE);
				System.out.println("==============" + jsstr);

				try {
					jsstr = evaluate(jsstr);
				} catch (SyntaxException e) {
					jsstr = getResources().getString(R.string.error);
				}
				Log.v("jyb2", "res:" + jsstr);
				tmp = jsstr;
				tv_sum.setText(tmp);
				presum = "";
				isplus = false;
				isminus = false;
				isres = true;

				isdot = false;
				dotsum = 0;
				break;

			// 0-9
			case R.id.digit7_jz:
			case R.id.digit8_jz:
			case R.id.digit9_jz:
			case R.id.digit4_jz:
			case R.id.digit5_jz:
			case R.id.digit6_jz:
			case R.id.digit1_jz:
			case R.id.digit2_jz:
			case R.id.digit3_jz:
			case R.id.digit0_jz:
				Log.v("jyb2", "this.tv_sum.getText():" + tv_sum.getText());
				Log.v("jyb2", "isres:" + isres + " isplus:" + isplus
						+ " isminus:" + isminus);
				// Applies the same length limit as the dot key: with "123456789" on display (nine
				// characters), a tenth digit is refused with a toast.
				if (!isFirstComeIn && tv_sum.getText().toString().length() > 8
						&& !isres
						&& !isOperator(jsstr.charAt(jsstr.length() - 1))) {
					Toast aToast = Toast.makeText(mContext,
							"" + "已超出最大记账数额", 0);
					aToast.setGravity(Gravity.TOP, 0, 100);
					aToast.show();
					return;
				}
				if (isFirstComeIn) {
					isFirstComeIn = false;
					tv_sum.setText("0");
					jsstr = "";
					isdot = false;
					dotsum = 0;
				}

				Button button = (Button) arg0;
				TextView sum = tv_sum;
				String dbStr = button.getText().toString();
				// dotsum is raised before the check: "1.23" plus "4" makes it 3, so it is set back
				// to 2 and the digit is dropped.
				if (isdot) {
					// at most two digits after the dot
					dotsum++;
					if (dotsum > 2) {
						dotsum = 2;
						return;
					}
				}

				// The "0" placeholder is replaced, so pressing 5 gives "5" rather than "05".
				if (sum.getText().equals("0")) {
					sum.setText("");
				}
				if ((isplus || isminus) && !if_in) {
					sum.setText("");
					if_in = true;
				}

				if (isres && !isplus && !isminus) {
					sum.setText("");
					isres = false;
					jsstr = "";
				}

				// The digit is appended to both the display and the expression, keeping them in
				// step.
				sum.setText(tv_sum.getText() + dbStr);
				jsstr += dbStr;
				break;
			default:
				break;
			}

			Log.v("jyb2", "textsize:" + tv_sum.getTextSize());
			// Runs after every key. With a dot, the integer and decimal parts get separate sizes
			// and colours: in the main field the integer part is 40dp when the whole text is
			// longer than five characters, otherwise 50dp, and the decimals are 30dp. Other fields
			// use 27dp and 20dp. Without a dot, plain sp sizes are used: "1234.5" has six
			// characters and so gets 40dp.
			String tempfinalStr = tv_sum.getText().toString();
			int dotIndex = tempfinalStr.indexOf(".");
			if (dotIndex >= 0) {

				SpannableString builder = new SpannableString(tempfinalStr);

				if (tv_sum == jz_sum_left) {
					
						if (tempfinalStr.length() > 5)
							builder.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext, 40)), 0, dotIndex,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						else
							builder.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext, 50)), 0, dotIndex,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					
					builder.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(
							mContext, 30)), dotIndex, tempfinalStr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				} else {
					builder.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(
							mContext, 27)), 0, dotIndex,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.setSpan(new AbsoluteSizeSpan(PxdpExchange.dip2px(
							mContext, 20)), dotIndex, tempfinalStr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				ForegroundColorSpan blkSpan = new ForegroundColorSpan(
						Color.parseColor("#505050"));
				ForegroundColorSpan graySpan = new ForegroundColorSpan(
						Color.parseColor("#ababab"));
				builder.setSpan(blkSpan, 0, dotIndex,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(graySpan, dotIndex, tempfinalStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_sum.setText(builder);
			} else {
				if (tv_sum == jz_sum_left) {
					if (tempfinalStr.length() > 5)
						tv_sum.setTextSize(40);
					else
						tv_sum.setTextSize(47);
				} else {
					tv_sum.setTextSize(27);
				}
			}
		}

		/**
		 * Besides ASCII operators, it also matches the Unicode minus, the multiplication sign and
		 * the division sign, so results from evaluate count as well.
		 */
		boolean isOperator(char c) {
			Log.v("jyb2", "c:" + c);
			return "+-−×÷/*".indexOf(c) != -1;
		}

		boolean isOperator(String text) {
			return text.length() == 1 && isOperator(text.charAt(0));
		}

		/**
		 * Empty or blank input gives an empty string. Otherwise trailing operators are removed
		 * ("12+" becomes "12"), "%" becomes division by 100, and the expression is evaluated with
		 * arity's Symbols and formatted by Util.doubleToString. NaN becomes the error string; a
		 * minus becomes "−" and Infinity becomes "∞".
		 */
		String evaluate(String input) throws SyntaxException {
			String s;
			Log.v("jyb2", "evaluate input-0:" + input);
			if (input.trim().equals("")) {
				s = "";
			} else {
				// strip trailing operators
				int size = input.length();
				boolean isOperator = isOperator(input.charAt(size - 1));
				while (size > 0 && isOperator) {
					input = input.substring(0, --size);
					isOperator = isOperator(input.charAt(size - 1));
				}
				input = input.replace("%", "/100 ");
				Log.v("jyb2", "evaluate input-1:" + input);
				Symbols mSymbols = new Symbols();
				double res = mSymbols.eval(input);

				Log.v("jyb2", "evaluate res:" + res);

				String result = Util.doubleToString(res, 17, 1);
				Log.v("jyb2", "evaluate result:" + result);
				if (result.equals("NaN")) {
					s = getResources().getString(R.string.error);
				} else {
					s = result.replace('-', '−').replace("Infinity", "∞");
				}
			}
			return s;
		}

	}

	/**
	 * Handles the three tabs. The borrow mode has no tab and is reached only through the kind
	 * popup.
	 */
	class typeClickListener implements OnClickListener {

		@Override
		public void onClick(View arg0) {
			int vid = arg0.getId();
			switch (vid) {
			case R.id.IB_BACK:
				finish();
				break;
			case R.id.tab_zc:
				ShowZhiChu(null, null, null, null);
				break;
			case R.id.tab_sr:
				ShowShouRu(null, null, null, null);
				break;
			case R.id.tab_zz:
				ShowZhuanZhang();
				break;
			}
		}
	}

	/**
	 * Resets all three tabs to the unselected look; each Show* method then highlights its own tab.
	 */
	private void SetClick() {
		iv_zc.setImageResource(R.drawable.btn_zc_link);
		iv_sr.setImageResource(R.drawable.btn_sr_link);
		iv_zz.setImageResource(R.drawable.btn_zz_link);

		tv_zc.setTextColor(getResources()
				.getColor(R.color.jiyibi_func_txt_color));
		tv_sr.setTextColor(getResources()
				.getColor(R.color.jiyibi_func_txt_color));

		tv_zz.setTextColor(getResources()
				.getColor(R.color.jiyibi_func_txt_color));

	}

	/**
	 * Scales the current pixel size by the shorter screen side divided by 320. On a 720 px side
	 * the ratio is 2.25, so 20 px becomes 45 px. Each call multiplies again from the current size.
	 */
	public void adjustFontSize(TextView view) {
		float fontPixelSize = view.getTextSize();
		Display display = getWindowManager().getDefaultDisplay();
		int h = Math.min(display.getWidth(), display.getHeight());
		float ratio = (h / 320f);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontPixelSize * ratio);
	}

	/**
	 * Runs the copy off the UI thread through LoadingDataTask, and only when external storage
	 * reports MEDIA_MOUNTED.
	 */
	private void backup() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			LoadingDataTask<String, Integer, String> dtask = new LoadingDataTask<String, Integer, String>(
					this, false, new callbacks());
			dtask.execute("");
		}
	}

	/**
	 * Copies the "bill_db" database file to a fixed name, szqdjsq/bill_db_auto_backup under
	 * external storage. It returns that path when Fops.copyFile reports "OK" and "FAIL" otherwise.
	 */
	private class callbacks implements IAsyncCallback<String, Integer, String> {

		@Override
		public String workToDo(String... obj) {
			String dbPath = mContext.getDatabasePath("bill_db")
					.getPath();
			String dateStr = "auto_backup";

			String sdPath = Environment.getExternalStorageDirectory().getPath();
			String thisAppDir = sdPath + "/" + "szqdjsq";
			File appSdDirf = new File(thisAppDir);
			// mkdir creates a single level, which is enough because the external storage root
			// already exists.
			if (!appSdDirf.exists()) {
				appSdDirf.mkdir();
			}
			String bkDbPath = thisAppDir + "/" + "bill_db" + "_"
					+ dateStr;
			if (!Fops.copyFile(dbPath, bkDbPath).equals("OK")) {
				return "FAIL";
			} else
				return bkDbPath;
		}

		@Override
		public void onComplete(String obj) {
			// the backup result is not reported
			if (obj.equals("FAIL")) {
			}
		}

	}
}
