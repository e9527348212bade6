/*
 * Runs a bill-entry screen that records one expense, income, transfer or borrow/lend entry from an
 * on-screen keypad and then inserts or updates it through BillDBHelper. onCreate wires every view,
 * builds the category lists and the two choice dialogs, and then either starts blank in expense
 * mode or loads the bill named by the "ID" extra and opens that kind's panel. The text of
 * set_current is the shared mode state: the Show* methods and reloadCategoryView set it, and the
 * keypad's OK handler, the category grid and the result handler compare against it to decide the
 * kind. Pickers and editors started for a result come back through onActivityResult, keyed by
 * result code. The nested listeners share the current-category name and icon fields and
 * lastPageIndex with the activity.
 */
package com.velrito.jsq.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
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
import com.velrito.jsq.pattern.InitGesturePasswordActivity;
import com.velrito.jsq.utils.LockPatternUtils;
import com.velrito.jsq.utils.PreferenceUtils;
import com.velrito.jsq.utils.PxdpExchange;
import com.velrito.jsq.utils.ScreenInfo;
import com.velrito.jsq.utils.StringTime;
import com.velrito.jsq.wiget.DialogFactory;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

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
 * Serves as the click listener for the top bar, the date row, the transfer and borrow rows and the
 * kind-switch popup entries; onClick dispatches on the view id.
 */
public class JiyibiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Baseline short-side width for adjustFontSize: a display whose short side is 480 pixels gives
     * a ratio of 480 / 320 = 1.5.
     */
    private static final int HVGA_WIDTH_PIXELS = 320;
    /**
     * Index of the category page now shown. ItemClickListener turns a tapped grid position into a
     * list index as lastPageIndex * 10 + position, so this must follow every page change made by
     * MyOnPageChanger and reloadCategoryView.
     */
    private int lastPageIndex;
    /**
     * One GridView per page of category icons, rebuilt from scratch on every reloadCategoryView
     * call.
     */
    private List<GridView> mLists;
    /**
     * Expense categories as built by initZhiChuCategory: the "一般" entry sits at index 0 and the
     * "更多" entry at the end, around the rows read from the database.
     */
    private List<BillCategoryEntity> zhiChuCategoryResourceList;
    private List<BillCategoryEntity> shouRuCategoryResourceList;
    private iViewPagerAdapter adapter;
    /**
     * Account names for the transfer source and the borrow account. Order matters: the account
     * dialog takes entry arg2 by clicked row, and index 0 is the default source text shown at
     * start.
     */
    private static final String[] list_from = new String[]{"银行卡", "现金（CNY）",
            "饭卡", "支付宝", "公交卡", "信用卡", "基金账户", "余额宝", "股票账户"};
    /**
     * Destination accounts for the transfer picker; index 0 is the default destination text set in
     * onCreate.
     */
    private static final String[] list_to = new String[]{"现金（CNY）",
            "银行卡", "饭卡", "支付宝", "公交卡", "信用卡", "基金账户", "余额宝", "股票账户"};
    /**
     * Static handle on the live activity, set in onCreate. The keypad listener uses it for toasts,
     * setResult and finish. onDestroy clears it only while it still points at the instance being
     * destroyed, so a newer instance keeps its handle.
     */
    public static JiyibiActivity mInstace = null;
    private static final String TAG = "jyb";
    private BillDBHelper db;

    /**
     * Kind codes stored with each bill. The save code groups them by absolute value: 0 is a
     * transfer, 1 is income or expense, and 2 or 3 are the four borrow kinds (2, -2, 3, -3), which
     * share one set of borrow fields.
     */
    private static final int KIND_INCOME = 1;// 收入
    private static final int KIND_EXPENSES = -1;// 支出
    private static final int KIND_TRANSFER = 0; // 转账
    private static final int KIND_BORROW_IN = 2;// 借入
    private static final int KIND_PAY_DEBT = -3;// 还款
    private static final int KIND_BORROW_OUT = -2;// 借出
    private static final int KIND_COLLECT = 3;// 收款

    private Context mContext;
    private List<ImageView> progresses;
    private TextView tv_cur_category;
    private View tab_zhichu;
    private View tab_shouru;
    private View tab_zhuanzhang;
    private TextView tv_zc;
    private TextView tv_sr;
    private TextView tv_zz;
    private ImageView iv_zc;
    private ImageView iv_sr;
    private ImageView iv_zz;
    private View date_holder;
    private ImageView IV_DATE;
    private LinearLayout panel_zz;
    private LinearLayout panel_jz;
    private LinearLayout panel_jd;
    private TextView tv_transfer_way_from;
    private TextView tv_transfer_way_to;
    private View holder_transfer_way;
    private View holder_transfer_kind;
    /**
     * True only while an existing bill is loaded and untouched. The first digit or dot press then
     * replaces the loaded amount with a fresh "0" and skips the length limit for that press.
     */
    private boolean isFirstComeIn;
    private TextView tv_transfer_date;
    private View holder_transfer_date;
    private TextView tv_transfer_desc;
    private TextView tv_jd_desc;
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



    /**
     * Request code read from the "RQC" extra (default 0). A saved bill is reported back with it as
     * the result code.
     */
    private int RQC;

    /**
     * While the "First_Open" preference is still true (its default) and a gesture pattern is
     * saved, clears the flag first and then opens InitGesturePasswordActivity, so that screen
     * appears only once. If no pattern is saved, the flag stays true and the check runs again on
     * every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(PreferenceUtils.getInstance(mContext).getBoolean("First_Open", true)){
            LockPatternUtils mLockPatternUtils = new LockPatternUtils(mContext);
            if(mLockPatternUtils.savedPatternExists())
            {
                PreferenceUtils.getInstance(mContext).saveBoolean("First_Open", false);
                Intent i_initPassword = new Intent(mContext, InitGesturePasswordActivity.class);
                startActivity(i_initPassword);
            }
        }
    }

    /**
     * Built once in initTransferWayDialog and shown from the ll_transferway row.
     */
    private Dialog dialog_transfer_way;
    private TextView tv_dialog_kind_title;
    private TextView tv_transfer_kind_withdraw_cash;
    private TextView tv_transfer_kind_save_cash;
    private TextView tv_transfer_kind_transfer_between_account;
    private TextView tv_transfer_kind_pay_credit_card;
    private View view_dialog_transfer_kind;
    /**
     * One dialog serves both transfer kinds and borrow kinds. onClick relabels its title and four
     * options before each show, and TransferKindItemClickListener reads the title back to tell
     * which mode it is serving.
     */
    private Dialog dialog_transfer_kind;
    private TextView tv_transfer_kind;
    private TextView set_current;
    private ImageView set_current_angle;
    private TextView set_time;

    private View view_dialog_transfer_way;
    private View view_transferway_picker;
    /**
     * Wheel picker for the from/to account pair, initialised with list_from and list_to.
     */
    private WheelTransferWay way;
    private Button btn_transfer_way_ok;
    private ImageView btn_transfer_way_cancel;
    private View panel_top_bar;
    private TextView tv_jd_account;
    private TextView tv_jd_account_v;
    private TextView tv_jdlx_v;
    private LinearLayout ll_bill_zc;
    private LinearLayout ll_bill_sr;
    private LinearLayout ll_bill_zz;
    /**
     * Kind-switch popup shown under the top bar. A new one is built on each open, and
     * dismissPopupWindow nulls the field after dismissing a showing popup.
     */
    private PopupWindow popupWindow;
    private LinearLayout ll_bill_jd;
    private Button btn_del_cancel;
    private View rl_jd_obligor;
    private Button btn_del_sure;
    private View rl_jdlx;
    private TextView tv_jd_obligor_v;
    private TextView tv_jd_payback_date;
    private TextView tv_jd_borrow_date;
    private View rl_jd_account;
    /**
     * Cover view that the global-layout listener sizes to a fifth of the picker's height.
     */
    private View view_picker_cover;
    /**
     * Order matters here. The category lists must exist before any Show* call, because
     * reloadCategoryView reads them. tv_transfer_way_from and tv_transfer_way_to must hold text
     * before initTransferWayDialog seeds the picker from them. initKeyBoard must run before the
     * bill is loaded, because every Show* method ends in switchKeyBoard, which needs
     * aDigitalKeyboardClickListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts the push agent for the app on each creation of this screen.
        PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
        mPushAgent.onAppStart();

        isBillActivity = true;
        setContentView(R.layout.activity_jiyibi);

        mInstace = this;
        mContext = this;


        RQC = getIntent().getIntExtra("RQC", 0);

        db = new BillDBHelper(this);
        // Clears this help flag every time the screen opens. The "more categories" overlay starts
        // hidden; MyOnPageChanger reveals it later, on page index 1, while
        // "First_Open_Help_Enter_More" is still true.
        PreferenceUtils.getInstance(mContext).saveBoolean("First_Open_Help_Enter_Jizhang", false);
        ll_help_enter_more = findViewById(R.id.ll_help_enter_more_category);
        ll_help_enter_more.setVisibility(View.GONE);

        panel_top_bar = findViewById(R.id.panel_top_bar);
        // Theme codes 1, 0 and 2 each pick a top-bar colour. Any other value leaves the layout's
        // own background unchanged.
        if(APP.getInstance().getAppTheme() == 1){
            panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_blue));
        }else if(APP.getInstance().getAppTheme() == 0){
            panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_red));
        }else if(APP.getInstance().getAppTheme() == 2){
            panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_applegreen));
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
        // One timestamp feeds every initial date label, so the main, transfer and borrow dates all
        // start on the same day.
        long curTimel = System.currentTimeMillis();
        set_time = (TextView) findViewById(R.id.set_sj);
        set_time.setOnClickListener(this);
        // The main date label is "yyyy年MM月dd日" followed by two spaces and the weekday. The OK
        // handler reads back its first 11 characters (4 + 1 + 2 + 1 + 2 + 1) as the date, so the
        // label must keep this prefix.
        String dateS = StringTime.GetStringFromLongWithFormat(curTimel,
                "yyyy年MM月dd日");
        String weekS = StringTime.getWeekOfDate(StringTime
                .GetDateFromStrWithFmt(dateS, "yyyy年MM月dd日"));
        set_time.setText(dateS + "  " + weekS);
        // The main amount view serves expense and income; zz_sum_left serves transfers and
        // jd_sum_left serves borrows. The sizes 47 and 27 match those the keypad restores for
        // whole-number amounts.
        tv_cur_category = (TextView) findViewById(R.id.jz_sum_fl);
        jz_sum_left = (TextView) findViewById(R.id.jz_sum_left);
        jz_sum_left.setTextSize(47);
        jz_sum_left.setTypeface(APP.getInstance().tf_keyboard);
        jz_sum_left.setTag(1);
        zz_sum_left = (TextView) findViewById(R.id.zz_sum_left);
        zz_sum_left.setTextSize(27);
        zz_sum_left.setTypeface(APP.getInstance().tf_keyboard);
        jd_sum_left = (TextView) findViewById(R.id.jd_sum_left);
        jd_sum_left.setTextSize(27);
        jd_sum_left.setTypeface(APP.getInstance().tf_keyboard);
        // The layout offers ten page dots, one per page of ten categories, so reloadCategoryView
        // can mark at most ten pages.
        progresses = new ArrayList<>();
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

        // Both lists are built before the tabs are wired and before any Show* call, because
        // reloadCategoryView indexes them directly.
        initZhiChuCategory();
        initShouRuCategory();

        tab_zhichu = findViewById(R.id.tab_zc);
        // Only the expense, income and transfer tabs exist. Borrow mode is reached through the
        // top-bar popup.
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

        panel_zz = (LinearLayout) findViewById(R.id.panel_zz);

        holder_transfer_kind = findViewById(R.id.rl_zzlx);
        holder_transfer_kind.setOnClickListener(this);
        tv_transfer_kind = (TextView) findViewById(R.id.tv_zzlx_v);
        holder_transfer_date = findViewById(R.id.rl_zz_date);
        holder_transfer_date.setOnClickListener(this);
        tv_transfer_date = (TextView) findViewById(R.id.tv_zz_date_v);
        // The transfer date is shown as "yyyy/MM/dd", whose first 10 characters the OK handler
        // parses back with that pattern.
        tv_transfer_date.setText(StringTime.GetStringFromLongWithFormat(curTimel, "yyyy/MM/dd"));
        holder_transfer_way = findViewById(R.id.ll_transferway);
        holder_transfer_way.setOnClickListener(this);
        tv_transfer_way_from = (TextView) findViewById(R.id.tv_zzyh);
        tv_transfer_way_from.setText(list_from[0]);
        tv_transfer_way_to = (TextView) findViewById(R.id.tv_zzyh_v);
        tv_transfer_way_to.setText(list_to[0]);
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
        // The borrow record date uses the same 10-character "yyyy/MM/dd" form, read back by the OK
        // handler in borrow mode.
        tv_jd_date.setText(StringTime.GetStringFromLongWithFormat(curTimel, "yyyy/MM/dd"));

        rl_jd_account = findViewById(R.id.rl_jd_account);
        rl_jd_account.setOnClickListener(this);
        tv_jd_account = (TextView) findViewById(R.id.tv_jd_account);
        tv_jd_account_v = (TextView) findViewById(R.id.tv_jd_account_v);

        View rl_jd_borrow_date = findViewById(R.id.rl_jd_borrow_date);
        rl_jd_borrow_date.setOnClickListener(this);
        View rl_jd_payback_date = findViewById(R.id.rl_jd_payback_date);
        rl_jd_payback_date.setOnClickListener(this);
        tv_jd_borrow_date = (TextView) findViewById(R.id.tv_jd_borrow_date);
        tv_jd_borrow_date.setText(StringTime.GetStringFromLongWithFormat(curTimel, "yyyy/MM/dd"));
        tv_jd_payback_date = (TextView) findViewById(R.id.tv_jd_payback_date);
        tv_jd_payback_date.setText(StringTime.GetStringFromLongWithFormat(curTimel, "yyyy/MM/dd"));
        tv_jd_desc = (TextView) findViewById(R.id.tv_jd_desc);
        tv_jd_desc.setOnClickListener(this);

        initTransferKindDialog();
        initTransferWayDialog();
        initKeyBoard();

        // An "ID" of -1, the default, means a new bill. The null check below covers both that case
        // and a lookup that returns no bill.
        int billId = getIntent().getIntExtra("ID", -1);
        if (billId != -1) {
            thisBill = db.get_a_bill(billId);
        }
        if (thisBill != null) {
            dateS = StringTime.GetStringFromLongWithFormat(thisBill.getTime(),
                    "yyyy年MM月dd日");
            // Keeps the loaded bill's time of day as "HH.mm.ss" so that saving an edit changes
            // only the date part. An empty result falls back to "00.00.00". For a new bill it
            // stays null and OK uses the current time.
            originalTime = StringTime.GetStringFromLongWithFormat(thisBill.getTime(), "HH.mm.ss");
            if (originalTime == null || originalTime.length() == 0){
                originalTime = "00.00.00";
            }
            weekS = StringTime.getWeekOfDate(StringTime
                    .GetDateFromStrWithFmt(dateS, "yyyy年MM月dd日"));
            set_time.setText(dateS + "  " + weekS);
            // -1 opens the expense panel and 1 the income panel, each with the bill's own category
            // selected; 0 opens the transfer panel; any other kind opens the borrow panel. The
            // amount is written as a double string, for example 30 becomes "30.0".
            int kind = thisBill.getKind();
            String category = thisBill.getCategory();
            // The bill's icons are copied into the current fields, so saving without picking a new
            // category keeps them.
            curCategoryGrayIcon = thisBill.getCategoryIcon();
            curCategoryBlackIcon = thisBill.getCategoryIIcon();
            curCategoryWhiteIcon = thisBill.getCategoryIIIcon();
            if (kind == KIND_EXPENSES) {
                double money = thisBill.getValue();
                jz_sum_left.setText(money + "");
                ShowZhiChu(category, curCategoryGrayIcon, curCategoryBlackIcon, curCategoryWhiteIcon);
            } else if (kind == KIND_INCOME) {
                double money = thisBill.getValue();
                jz_sum_left.setText(money + "");
                ShowShouRu(category, curCategoryGrayIcon, curCategoryBlackIcon, curCategoryWhiteIcon);
            } else if (kind == KIND_TRANSFER) {
                double money = thisBill.getValue();
                zz_sum_left.setText(money + "");
                ShowZhuanZhang();
            } else {
                double money = thisBill.getValue();
                jd_sum_left.setText(money + "");
                ShowJieDai();
            }

            // Makes the first keypad press replace the loaded amount rather than append to it.
            isFirstComeIn = true;
        } else {
            isFirstComeIn = false;
            // A new bill starts in expense mode with the first category, "一般", selected.
            ShowZhiChu(null, null, null, null);
        }

    }

    /**
     * Rebuilds the category pages for income (what == 1) or expense (any other value). The page
     * count is ceil(size / 10); for example, 23 entries give 3 pages and dots 1 to 3 are shown. A
     * null target selects index 0; otherwise the caller's name and icons become current, and for
     * expense the target is located and its page shown. An expense target missing from the list
     * selects the last entry. An income target that is not found leaves page 0, item 0.
     */
    public void reloadCategoryView(int what, String targetCategory, String grayIcon, String blackIcon, String whiteIcon) {
        // Pages are rebuilt below, so the stored page index starts again at the first page.
        lastPageIndex = 0;
        // Hides all ten dots; the page loop below shows one per page.
        for (int i = 0; i < progresses.size(); i++) {
            progresses.get(i).setVisibility(View.GONE);
        }
        int PageCount;
        if (what == 1) {
            set_current.setText(getResources().getText(
                    R.string.shouru));
            // Dividing by 10f keeps the fraction, so 11 entries give ceil(1.1) = 2 pages instead
            // of 1.
            PageCount = (int) Math.ceil(shouRuCategoryResourceList.size() / 10f);
            if (targetCategory == null) {
                curCategory = shouRuCategoryResourceList.get(0).getName();
                curCategoryGrayIcon = shouRuCategoryResourceList.get(0).getGrayId();
                curCategoryBlackIcon = shouRuCategoryResourceList.get(0).getBlackIcon();
                curCategoryWhiteIcon = shouRuCategoryResourceList.get(0).getWhiteIcon();
            } else {
                curCategory = targetCategory;
                curCategoryGrayIcon = grayIcon;
                curCategoryBlackIcon = blackIcon;
                curCategoryWhiteIcon = whiteIcon;
            }
            tv_cur_category.setText(curCategory);
        } else {
            PageCount = (int) Math.ceil(zhiChuCategoryResourceList.size() / 10f);
            set_current.setText(getResources().getText(
                    R.string.zhichu));
            if (targetCategory == null) {
                curCategory = zhiChuCategoryResourceList.get(0).getName();
                curCategoryGrayIcon = shouRuCategoryResourceList.get(0).getGrayId();
                curCategoryBlackIcon = shouRuCategoryResourceList.get(0).getBlackIcon();
                curCategoryWhiteIcon = shouRuCategoryResourceList.get(0).getWhiteIcon();
            } else {
                curCategory = targetCategory;
                curCategoryGrayIcon = grayIcon;
                curCategoryBlackIcon = blackIcon;
                curCategoryWhiteIcon = whiteIcon;
            }
            tv_cur_category.setText(curCategory);
        }
        // A fresh list each call; the GridViews from any earlier call are dropped along with the
        // old adapter.
        mLists = new ArrayList<GridView>();

        for (int i = 0; i < PageCount; i++) {
            progresses.get(i).setVisibility(View.VISIBLE);
            progresses.get(i).setImageResource(R.drawable.progress_gray_light);
            GridView gv = new GridView(this);
            if (what == 1) {
                gv.setAdapter(new iViewAdapter(this, shouRuCategoryResourceList, i));
            } else {
                gv.setAdapter(new iViewAdapter(this, zhiChuCategoryResourceList, i));
            }
            ((iViewAdapter) gv.getAdapter()).setCurPage(0);
            ((iViewAdapter) gv.getAdapter()).setCurItem(0);
            gv.setGravity(Gravity.CENTER);
            gv.setClickable(true);
            gv.setFocusable(true);
            // ItemClickListener's index arithmetic assumes ten entries per page, whatever the
            // column count.
            gv.setNumColumns(5);
            gv.setVerticalSpacing(PxdpExchange.dip2px(mContext, 15));
            gv.setSelector(R.color.color_trans);
            gv.setOnItemClickListener(new ItemClickListener());
            mLists.add(gv);

        }
        // The deep dot marks the current page, which is page 0 until a target moves it.
        progresses.get(0).setImageResource(R.drawable.progress_gray_deep);

        mCategoryViewPager = (ViewPager) findViewById(
                R.id.myviewpager);
        // The pager gets a new change listener and a new adapter on each reload, replacing the
        // previous ones.
        mCategoryViewPager.setOnPageChangeListener(new MyOnPageChanger());
        adapter = new iViewPagerAdapter(this, mLists);
        mCategoryViewPager.setAdapter(adapter);

        int itemIndex;
        // Compared with -1, while the branch above compared with 1; ShowZhiChu passes
        // KIND_EXPENSES and ShowShouRu passes KIND_INCOME, so both forms agree.
        if (what == KIND_EXPENSES && targetCategory != null) {
            itemIndex = -1;
            for (int i = 0; i < zhiChuCategoryResourceList.size(); i++) {
                if (zhiChuCategoryResourceList.get(i).getName()
                        .equals(targetCategory)) {
                    itemIndex = i;
                    break;
                }
            }
            if (itemIndex != -1) {
                // Splits the list index into a page and a position: index 13 gives page 13 / 10 =
                // 1 and position 13 - 10 = 3.
                int pageIndex = itemIndex / 10;
                int itemPageIndex = itemIndex - pageIndex * 10;
                lastPageIndex = pageIndex;
                // All adapters share one selection pair (position, page) and are refreshed
                // together, so each page knows which page holds the chosen item.
                for (int i = 0; i < mLists.size(); i++) {
                    ((iViewAdapter) mLists.get(i).getAdapter())
                            .setCurItem(itemPageIndex);
                    ((iViewAdapter) mLists.get(i).getAdapter())
                            .setCurPage(lastPageIndex);
                    ((iViewAdapter) mLists.get(i).getAdapter())
                            .notifyDataSetChanged();
                }
                mCategoryViewPager.setCurrentItem(lastPageIndex);

                // Bounded by both lists, so a page count above ten never indexes past the dots.
                for (int i = 0; i < mLists.size() && i < progresses.size(); i++) {
                    if (lastPageIndex == i) {
                        progresses.get(i).setImageResource(
                                R.drawable.progress_gray_deep);
                    } else {
                        progresses.get(i).setImageResource(
                                R.drawable.progress_gray_light);
                    }
                }
            } else {
                // The fallback is the last entry, the appended "更多"; with 23 entries that is index
                // 22, page 2, position 2.
                itemIndex = zhiChuCategoryResourceList.size() - 1;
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
                        progresses.get(i).setImageResource(
                                R.drawable.progress_gray_deep);
                    } else {
                        progresses.get(i).setImageResource(
                                R.drawable.progress_gray_light);
                    }
                }
            }
        } else if (what == KIND_INCOME && targetCategory != null) {
            // Same lookup for income. A miss changes nothing here, leaving page 0, item 0 from the
            // rebuild above.
            itemIndex = -1;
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
                        progresses.get(i).setImageResource(
                                R.drawable.progress_gray_deep);
                    } else {
                        progresses.get(i).setImageResource(
                                R.drawable.progress_gray_light);
                    }
                }
            }
        }
    }


    /**
     * Resets the tab highlights and then marks the expense tab; shows the date row and the
     * category panel while hiding the transfer and borrow panels. It rebuilds the expense pages,
     * which also sets the mode label, and binds the keypad to the main amount view.
     */
    private void ShowZhiChu(String targetCategory, String grayIcon, String blackIcon, String whiteIcon) {
        SetClick();
        iv_zc.setImageResource(R.drawable.btn_zc_hover);
        tv_zc.setTextColor(getResources().getColor(R.color.jiyibi_func_selected_txt_color));
        date_holder.setVisibility(View.VISIBLE);
        panel_jz.setVisibility(View.VISIBLE);
        panel_zz.setVisibility(View.GONE);
        panel_jd.setVisibility(View.GONE);

        reloadCategoryView(KIND_EXPENSES, targetCategory, grayIcon, blackIcon, whiteIcon);

        // Rebinding reparses the view's current text, so the keypad continues from the amount
        // already shown.
        switchKeyBoard(jz_sum_left);
    }

    /**
     * Mirrors ShowZhiChu for income: highlights the income tab and rebuilds the income pages,
     * which also sets the mode label.
     */
    private void ShowShouRu(String targetCategory, String grayIcon, String blackIcon, String whiteIcon) {
        SetClick();
        iv_sr.setImageResource(R.drawable.btn_sr_hover);
        tv_sr.setTextColor(getResources().getColor(R.color.jiyibi_func_selected_txt_color));
        date_holder.setVisibility(View.VISIBLE);
        panel_jz.setVisibility(View.VISIBLE);
        panel_zz.setVisibility(View.GONE);
        panel_jd.setVisibility(View.GONE);
        reloadCategoryView(KIND_INCOME, targetCategory, grayIcon, blackIcon, whiteIcon);

        switchKeyBoard(jz_sum_left);
    }

    /**
     * Sets the transfer mode label. It hides the date row with INVISIBLE, so the row keeps its
     * space, and shows only the transfer panel. The fields are refilled only when the loaded bill
     * is itself a transfer, so switching in from another mode keeps whatever the panel held.
     */
    private void ShowZhuanZhang() {
        set_current.setText(getResources().getText(R.string.zhuanzhang));;
        date_holder.setVisibility(View.INVISIBLE);
        panel_jz.setVisibility(View.GONE);
        panel_zz.setVisibility(View.VISIBLE);
        panel_jd.setVisibility(View.GONE);
        SetClick();
        iv_zz.setImageResource(R.drawable.btn_zz_hover);
        tv_zz.setTextColor(getResources().getColor(R.color.jiyibi_func_selected_txt_color));

        // Transfer and borrow modes have no category grid, so the category label shows "金额"
        // instead.
        tv_cur_category.setText("金额");
        if (thisBill != null && thisBill.getKind() == KIND_TRANSFER) {
            zz_sum_left.setText(thisBill.getValue() + "");
            tv_transfer_kind.setText(thisBill.getCategory());
            tv_transfer_way_from.setText(thisBill.getFrom());
            tv_transfer_way_to.setText(thisBill.getTo());
            tv_transfer_desc.setText(thisBill.getDesc());
        }

        switchKeyBoard(zz_sum_left);
    }

    /**
     * Borrow mode has no tab, so SetClick below leaves all three tabs unhighlighted.
     */
    private void ShowJieDai() {
        set_current.setText(getResources().getText(R.string.jiedai));;
        date_holder.setVisibility(View.INVISIBLE);
        panel_jz.setVisibility(View.GONE);
        panel_zz.setVisibility(View.GONE);
        panel_jd.setVisibility(View.VISIBLE);

        tv_cur_category.setText("金额");
        SetClick();

        // The borrow fields are filled only when the loaded bill is a borrow kind.
        if (thisBill != null && (Math.abs(thisBill.getKind()) == KIND_BORROW_IN || Math.abs(thisBill.getKind()) == KIND_COLLECT)) {
            jd_sum_left.setText(thisBill.getValue() + "");
            tv_jd_obligor_v.setText(thisBill.getTo());
            tv_jdlx_v.setText(thisBill.getCategory());
            // The account row's label is the borrow type followed by "账户", and
            // TransferKindItemClickListener rebuilds it the same way.
            tv_jd_account.setText(tv_jdlx_v.getText().toString() + "账户");
            tv_jd_account_v.setText(thisBill.getFrom());
            tv_jd_borrow_date.setText(thisBill.get_borrow_date());
            tv_jd_payback_date.setText(thisBill.get_repay_date());
            tv_jd_desc.setText(thisBill.getDesc());
        }
        switchKeyBoard(jd_sum_left);
    }

    private View holder_jd_date;
    private TextView tv_jd_date;

	/**
	 * Dismiss popup list view
	 */
	@Override
	protected void onDestroy() {
		// Closes the kind popup if it is still showing before the activity goes away.
		dismissPopupWindow();
		if (mInstace == this) {
			mInstace = null;
		}
		super.onDestroy();
	}

	/**
	 * Dismisses and nulls the popup only while it is showing. A popup that is not showing stays
	 * referenced until the next open replaces it.
	 */
	private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
	}

	/**
	 * The bill loaded for editing, or null until OK creates and inserts a new one. Its id then
	 * picks the success or failure message.
	 */
	private BillEntity thisBill;
    private String originalTime;


    /**
     * Dispatches on resultCode, not requestCode. Each case matches the code this class sends for
     * that field: 2 main date, 3 category picked, 4 category screen closed, 6 obligor, 7 borrow
     * note, 8 borrow date, 9 payback date, 11 transfer note, 12 transfer date, 13 borrow record
     * date. Dates arrive as "yyyy年MM月dd日"; one that cannot be parsed returns early and skips
     * super. These cases read data without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v(TAG, "resultCode:" + resultCode);
		switch (resultCode) {
			case 2:
				// Date
				String dateStr2 = data.getStringExtra("date");
				Date dt2 = StringTime.GetDateFromStrWithFmt(dateStr2,
						"yyyy年MM月dd日");
				if (dt2 != null) {
					String weekDay = StringTime.getWeekOfDate(dt2);

					set_time.setText(dateStr2 + "  " + weekDay);
				} else
					return;
				break;
			case 3:
				// A category chosen on the more-categories screen arrives with its name and three
				// icon names. The list for the current mode is reloaded from the database and the
				// grid rebuilt with that category selected.
				curCategory = data.getStringExtra("name");
				tv_cur_category.setText(curCategory);
                curCategoryGrayIcon = data.getStringExtra("grayIcon");
                curCategoryBlackIcon = data.getStringExtra("blackIcon");
                curCategoryWhiteIcon = data.getStringExtra("whiteIcon");
                if (set_current
						.getText()
						.toString()
						.equals(getResources().getString(
								R.string.zhichu))) {
                    initZhiChuCategory();
                    ShowZhiChu(curCategory, curCategoryGrayIcon, curCategoryBlackIcon, curCategoryWhiteIcon);

				} else if (set_current
						.getText()
						.toString()
						.equals(getResources().getString(
								R.string.shouru))) {
                    initShouRuCategory();
                    // Called in this order, the two methods leave the income tab highlighted, the
                    // income label in place and the income pages shown.
                    ShowZhiChu(curCategory, curCategoryGrayIcon, curCategoryBlackIcon, curCategoryWhiteIcon);
                    ShowShouRu(curCategory, curCategoryGrayIcon, curCategoryBlackIcon, curCategoryWhiteIcon);

                }
				break;
			case 4:
				// A kind of -1, also the default when the extra is absent, reloads and shows
				// expense; any other value reloads and shows income. Both select the first
				// category.
				int kindRes = data.getIntExtra("kind", -1);
				if (kindRes == -1) {
                    initZhiChuCategory();
					ShowZhiChu(null, null, null, null);
				} else{
                    initShouRuCategory();
					ShowShouRu(null, null, null, null);
                }
				break;
			case 6:
				String Obligor = data.getStringExtra("Obligor");
				tv_jd_obligor_v.setText(Obligor);
				break;
			case 7:
				String Desc = data.getStringExtra("Desc");
				tv_jd_desc.setText(Desc);
				break;
			case 8:
				String dateStr0 = data.getStringExtra("date");
				Date dt0 = StringTime.GetDateFromStrWithFmt(dateStr0,
						"yyyy年MM月dd日");
				if (dt0 != null) {
					// Converts the picker's "yyyy年MM月dd日" into the "yyyy/MM/dd" form that the
					// borrow rows show and the OK handler parses.
					dateStr0 = StringTime.GetStringFromDateWithFormat(dt0, "yyyy/MM/dd");
					tv_jd_borrow_date.setText(dateStr0);
				} else
					return;
				break;
			case 9:
				String dateStr1 = data.getStringExtra("date");
				Date dt1 = StringTime.GetDateFromStrWithFmt(dateStr1,
						"yyyy年MM月dd日");
				if (dt1 != null) {
					dateStr1 = StringTime.GetStringFromDateWithFormat(dt1, "yyyy/MM/dd");
					tv_jd_payback_date.setText(dateStr1);
				} else
					return;
				break;
			case 11:
				String ZZDesc = data.getStringExtra("Desc");
				tv_transfer_desc.setText(ZZDesc);
				break;
			case 12:
				String dateStr = data.getStringExtra("date");
				Date dt = StringTime.GetDateFromStrWithFmt(dateStr,
						"yyyy年MM月dd日");
				if (dt != null) {
					dateStr = StringTime.GetStringFromDateWithFormat(dt, "yyyy/MM/dd");
					tv_transfer_date.setText(dateStr);
				} else
					return;
				break;
			case 13:
				String dateJdStr = data.getStringExtra("date");
				Date dtjd = StringTime.GetDateFromStrWithFmt(dateJdStr,
						"yyyy年MM月dd日");
				if (dtjd != null) {
					dateJdStr = StringTime.GetStringFromDateWithFormat(dtjd, "yyyy/MM/dd");
					// After setting the borrow record date this case runs on into default, which
					// only breaks.
					tv_jd_date.setText(dateJdStr);
				} else
					return;
			default:
				break;
		}
		// Reached after any case that did not return early.
		super.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * Hides the help overlay and clears its preference, so MyOnPageChanger will not show it again.
     */
    public void onClickHelp(View arg0){
        if(arg0.getId() == R.id.ll_help_enter_more_category){
            PreferenceUtils.getInstance(getApplicationContext()).saveBoolean("First_Open_Help_Enter_More", false);
            arg0.setVisibility(View.GONE);
        }
    }

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_holder:
            case R.id.IB_BACK:
                // Back returns result code 1 with an empty intent and closes the screen without
                // saving.
                Intent intent = new Intent();
                mInstace.setResult(1, intent);

                mInstace.finish();
                finish();
                break;
            case R.id.date_holder:
            case R.id.set_sj_angle:
            case R.id.IV_DATE:
                // Opens the date picker with code 2, which case 2 of onActivityResult handles.
                Intent i = new Intent(this, DatePickActivity.class);
                i.putExtra("RQC", 2);
                startActivityForResult(i, 2);
                break;
            case R.id.fun_holder:
            case R.id.set_current:
            case R.id.set_current_angle:
                // Dismisses any popup still open, so at most one kind popup exists at a time.
                dismissPopupWindow();

                View contentView = View.inflate(
                        getApplicationContext(),
                        R.layout.popup_item_bill_kind, null);
                ll_bill_zc = (LinearLayout) contentView.findViewById(R.id.ll_popup_zc);
                ll_bill_sr = (LinearLayout) contentView.findViewById(R.id.ll_popup_sr);
                ll_bill_zz = (LinearLayout) contentView.findViewById(R.id.ll_popup_zz);
                ll_bill_jd = (LinearLayout) contentView.findViewById(R.id.ll_popup_jd);
                ll_bill_zc.setVisibility(View.VISIBLE);
                ll_bill_sr.setVisibility(View.VISIBLE);
                ll_bill_zz.setVisibility(View.VISIBLE);
                ll_bill_jd.setVisibility(View.VISIBLE);
                // Hides the entry for the current mode, so the popup offers only the other three
                // modes.
                if (set_current
                        .getText()
                        .toString()
                        .equals(getResources().getString(
                                R.string.zhichu))) {
                    ll_bill_zc.setVisibility(View.GONE);
                } else if (set_current
                        .getText()
                        .toString()
                        .equals(getResources().getString(
                                R.string.shouru))) {
                    ll_bill_sr.setVisibility(View.GONE);
                } else if (set_current
                        .getText()
                        .toString()
                        .equals(getResources().getString(
                                R.string.zhuanzhang))) {
                    ll_bill_zz.setVisibility(View.GONE);
                } else if (set_current.getText().toString().equals(getResources().getString(R.string.jiedai))) {
                    ll_bill_jd.setVisibility(View.GONE);
                }
                ll_bill_zc.setOnClickListener(this);
                ll_bill_sr.setOnClickListener(this);
                ll_bill_zz.setOnClickListener(this);
                ll_bill_jd.setOnClickListener(this);
                LinearLayout ll_popup_container = (LinearLayout) contentView.findViewById(R.id.ll_popup_container);
                // Scales height from 0 to 1 while keeping width, so the popup drops down from its
                // top edge over 300 ms.
                ScaleAnimation sa = new ScaleAnimation(1, 1, 0, 1);
                sa.setDuration(300);

                int leftMargin = 0;

                // The width is the full window width minus leftMargin (0); the height is 45 dp
                // plus one pixel.
                int right = PxdpExchange.getWindowWidth(mContext);
                popupWindow = new PopupWindow(contentView, right - leftMargin, PxdpExchange.dip2px(
                        getApplicationContext(), 45) + 1);
                // A transparent background drawable, together with setOutsideTouchable, lets a
                // touch outside the popup close it.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setOutsideTouchable(true);

                // Window coordinates of the top bar plus its height place the popup's top-left
                // corner directly under the bar.
                int[] location = new int[2];
                panel_top_bar.getLocationInWindow(location);
                Log.v("ji", "location 0:" + location[0] + " location 1:" + location[1]);
                popupWindow.showAtLocation(panel_top_bar, Gravity.LEFT | Gravity.TOP, location[0]+leftMargin, location[1]+ panel_top_bar.getHeight());
                ll_popup_container.startAnimation(sa);
                break;
            case R.id.rl_jd_obligor:
                Intent addObligorI = new Intent(this,
                        AddObligorActivity.class);
                // Passes the current obligor so the editor opens with it filled in.
                addObligorI.putExtra("Obligor",tv_jd_obligor_v.getText().toString());
                startActivityForResult(addObligorI, 6);
                break;
            case R.id.rl_jdlx:
                // Reuses the kind dialog with borrow labels. Position decides the icons chosen in
                // TransferKindItemClickListener, so these labels must stay in this order.
                tv_dialog_kind_title.setText("借贷类型");
                tv_transfer_kind_withdraw_cash.setText("借入");
                tv_transfer_kind_save_cash.setText("借出");
                tv_transfer_kind_transfer_between_account.setText("还款");
                tv_transfer_kind_pay_credit_card.setText("收款");
                dialog_transfer_kind.show();
                break;
            case R.id.rl_jd_account:
                // The account chooser is built anew on every tap. Row arg2 sets the account to
                // list_from[arg2], so the adapter must list the same array in the same order.
                final View dialog_list_view = getLayoutInflater().inflate(R.layout.dialog_list_view,null);
                TextView tv_dialog_account_title = (TextView) dialog_list_view.findViewById(R.id.tv_dialog_account_title);
                if(APP.getInstance().getAppTheme() == 1){
                    tv_dialog_account_title.setBackgroundColor(getResources().getColor(R.color.bg_color_dialog_title_theme_blue));
                }else if(APP.getInstance().getAppTheme() == 0){
                    tv_dialog_account_title.setBackgroundColor(getResources().getColor(R.color.bg_color_dialog_title_theme_red));
                }else if(APP.getInstance().getAppTheme() == 2){
                    tv_dialog_account_title.setBackgroundColor(getResources().getColor(R.color.bg_color_dialog_title_theme_applescreen));
                }
                tv_dialog_account_title.setText(tv_jdlx_v.getText().toString()+"账户");
                ListView list = (ListView) dialog_list_view.findViewById(R.id.list);
                // This local adapter shadows the pager adapter field for the rest of this case.
                SimpleListAdapter adapter = new SimpleListAdapter(this);
                adapter.setList(Arrays.asList(list_from));
                list.setAdapter(adapter);
                final Dialog dialog_list = DialogFactory
                        .createDialog(this);
                dialog_list.setContentView(dialog_list_view);
                dialog_list.setCancelable(true);
                dialog_list.show();

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        tv_jd_account_v.setText(list_from[arg2]);
                        dialog_list.dismiss();
                    }
                });
                ImageView iv_dialog_account_cancel = (ImageView) dialog_list_view.findViewById(R.id.iv_dialog_account_cancel);
                iv_dialog_account_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog_list.dismiss();
                    }
                });
                break;
            case R.id.rl_jd_date:
                Intent i_jd_date = new Intent(this, DatePickActivity.class);
                i_jd_date.putExtra("RQC", 13);
                startActivityForResult(i_jd_date, 13);
                break;
            case R.id.rl_jd_borrow_date:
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
                Intent addDescI = new Intent(this, AddDescActivity.class);
                addDescI.putExtra("RQC",7);
                addDescI.putExtra("Desc",tv_jd_desc.getText().toString());
                startActivityForResult(addDescI, 7);
                break;
            case R.id.rl_zzlx:
                // Relabels the shared kind dialog with the four transfer kinds. The OK handler
                // later picks icons by matching these exact strings.
                tv_dialog_kind_title.setText("转账类型");
                tv_transfer_kind_withdraw_cash.setText("取钱");
                tv_transfer_kind_save_cash.setText("存钱");
                tv_transfer_kind_transfer_between_account.setText("账户互转");
                tv_transfer_kind_pay_credit_card.setText("信用卡还款");
                dialog_transfer_kind.show();
                break;
            case R.id.rl_zz_date:
                Intent i_zz_date = new Intent(this, DatePickActivity.class);
                i_zz_date.putExtra("RQC", 12);
                startActivityForResult(i_zz_date, 12);
                break;
            case R.id.ll_transferway:
                // 转账渠道
                dialog_transfer_way.show();
                break;
            case R.id.tv_zz_desc:
                Intent addZZDescI = new Intent(this, AddDescActivity.class);
                addZZDescI.putExtra("RQC",11);
                addZZDescI.putExtra("Desc",tv_transfer_desc.getText().toString());
                startActivityForResult(addZZDescI, 11);
                break;
            case R.id.ll_popup_zc:
                dismissPopupWindow();
                ShowZhiChu(null, null, null, null);
                break;
            case R.id.ll_popup_sr:
                dismissPopupWindow();
                ShowShouRu(null, null, null, null);
                break;
            case R.id.ll_popup_zz:
                dismissPopupWindow();
                ShowZhuanZhang();
                break;
            case R.id.ll_popup_jd:
                dismissPopupWindow();
                ShowJieDai();
                break;
            default:
                break;
        }
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
			// Maps a grid position to a list index: page 1, position 3 gives 1 * 10 + 3 = 13.
			int itemIndex = lastPageIndex * 10 + arg2;

            BillCategoryEntity jz;
			// Any mode label other than expense reads the income list; the grid is shown only in
			// expense and income modes.
			if (set_current.getText().toString().equals(getResources().getText(R.string.zhichu))) {
                jz = zhiChuCategoryResourceList.get(itemIndex);
			} else {
				jz = shouRuCategoryResourceList.get(itemIndex);
			}
			// The "更多" entry opens MoreCategoryActivity with kind -1 or 1 under request code 3.
			// Its answer arrives as result code 3 (a category picked) or 4 (closed with a kind).
			if(jz.getName().equals("更多")){
            	Intent i = new Intent(JiyibiActivity.this,MoreCategoryActivity.class);
            	if(set_current.getText().toString().equals(getResources().getText(R.string.zhichu))){
            		i.putExtra("kind", -1);
				}else if(set_current.getText().toString().equals(getResources().getText(R.string.shouru))){
					i.putExtra("kind", 1);
				}
				startActivityForResult(i, 3);
			}else{
				
                // Any other tap makes that entry current: name, label and icons. Saving reads
                // these fields.
                curCategoryGrayIcon = jz.getGrayId();
                curCategoryBlackIcon = jz.getBlackIcon();
                curCategoryWhiteIcon = jz.getWhiteIcon();
                curCategory = jz.getName();
				tv_cur_category.setText(jz.getName());

                // Pushes the same position and page to every adapter, as reloadCategoryView does,
                // so only one item is marked selected across pages.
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

	class MyOnPageChanger implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
            // Reaching page index 1 shows the help overlay until onClickHelp clears its
            // preference.
            if (arg0 == 1) {
                if (PreferenceUtils.getInstance(mContext).getBoolean("First_Open_Help_Enter_More", true)) {
                    ll_help_enter_more.setVisibility(View.VISIBLE);
                }
            }

			// Marks the selected page's dot deep and the others light, bounded by both list sizes.
			for (int i = 0; i < mLists.size() && i < progresses.size(); i++) {
				if (arg0 == i) {
					progresses.get(i).setImageResource(
							R.drawable.progress_gray_deep);
				} else {
					progresses.get(i).setImageResource(
							R.drawable.progress_gray_light);
				}
			}

			// Stored last, so ItemClickListener maps taps on the new page correctly.
			lastPageIndex = arg0;
		}

	}

	class typeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
            // Maps a tab id to its mode. Each tab was given its own instance in onCreate.
            switch (arg0.getId()) {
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
                default:
                    break;
            }
		}

	}

	private TextView jz_sum_left;

	private TextView jd_sum_left;

	private TextView zz_sum_left;

    // 自定义数字键盘事件处理
    class DigitalKeyboardClickListener implements View.OnClickListener {
        /**
         * One instance drives the whole keypad. tv_sum is the amount view now bound; jsstr holds
         * the full expression (for example "12+3.5") while tv_sum shows only the current operand.
         * "=" evaluates jsstr; OK saves tv_sum's text. isplus and isminus mark a pending operator,
         * and isres marks a shown result.
         */
        private Button eqBtn;//等号键
        private Button okBtn;//确定
        private TextView tv_sum;
        private boolean isplus = false;//是否要执行加运算
        private boolean isminus = false;//是否要执行减运算
        private boolean isdot = false;//标记是否已经点击小数点
        private String presum = "";
        private String jsstr = "";// 整体计算的表达式
        /**
         * False right after an operator, so the next digit or dot clears the display to start the
         * second operand and then sets it true.
         */
        private boolean if_in = false;
        Context mContext;
        private boolean isres = false;// 是否有了结果值
        private BillDBHelper db;
        /**
         * Digits typed after the dot in the current operand; digit presses keep it at most 2.
         */
        private int dotsum = 0;// 已输入的小数位数

        /**
         * Must run once before any key press: it binds the context, the first amount view and the
         * "=" and OK buttons. Operator keys show "=" and hide OK; "=" and deleting an operator
         * swap them back.
         */
        public void setHandler(Context context, TextView tx_sum_,
                               Button eq, Button ok, BillDBHelper db) {
            this.mContext = context;
            this.db = db;
            this.tv_sum = tx_sum_;
            eqBtn = eq;
            okBtn = ok;
        }

        /**
         * Rebinds the keypad to another amount view and rebuilds the expression from its text,
         * treating "0" as empty. Decimals are counted from the dot: "12.50" has its dot at index
         * 2, so dotsum = 5 - 2 - 1 = 2. The fraction is then drawn smaller (30 dp on the main
         * view, 20 dp elsewhere) and grey. Pending operator flags are not reset here.
         */
        public void setTv_sum(TextView tx_sum_) {
            this.tv_sum = tx_sum_;

            jsstr = tv_sum.getText().toString();
            if (jsstr.equals("0")) {
                jsstr = "";
            }

            int dotIndex = jsstr.indexOf('.');
            if (dotIndex < 0) {
                isdot = false;
                dotsum = 0;
            }else{
                isdot = true;
                dotsum = jsstr.length() - dotIndex - 1;

                SpannableString builder = new SpannableString(jsstr);
                if (tv_sum == jz_sum_left) {
                    AbsoluteSizeSpan labelSpan = new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext, 30));
                    builder.setSpan(labelSpan, dotIndex, jsstr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    AbsoluteSizeSpan labelSpan = new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext, 20));
                    builder.setSpan(labelSpan, dotIndex, jsstr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ForegroundColorSpan blkSpan = new ForegroundColorSpan(Color.parseColor("#505050"));
                ForegroundColorSpan graySpan = new ForegroundColorSpan(Color.parseColor("#ababab"));

                builder.setSpan(blkSpan, 0, dotIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(graySpan, dotIndex, jsstr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_sum.setText(builder);
            }
        }

        @Override
        public void onClick(View arg0) {
            int vid = arg0.getId();
            switch (vid) {
                case R.id.digit7_jz:
                case R.id.digit8_jz:
                case R.id.digit9_jz:
                case R.id.digit4_jz:
                case R.id.digit5_jz:
                case R.id.digit6_jz:
                case R.id.digit1_jz:
                case R.id.digit2_jz:
                case R.id.digit3_jz:
                case R.id.digit0_jz: {//数字键
                    Log.v(TAG, "this.tv_sum.getText():" + this.tv_sum.getText());
                    Log.v(TAG, "isres:" + isres + " isplus:" + isplus + " isminus:" + isminus);
                        // Blocks another digit when the display already holds more than 8
                        // characters, unless this is the first edit of a loaded bill, a result is
                        // shown, or the expression ends in an operator, in which case the digit
                        // starts a new operand. A display of "123456789" blocks.
                        if(!isFirstComeIn&&this.tv_sum.getText().toString().length()>8&&!isres&&!isOperator(jsstr.charAt(jsstr.length()-1))){
                            Toast aToast=Toast.makeText(mContext, "已超出最大记账数额", Toast.LENGTH_SHORT);
                            aToast.setGravity(Gravity.CENTER, 0, 0);
                            aToast.show();
                            return;
                        }
                        // The first press after loading a bill replaces the amount, so the digit
                        // starts from an empty expression.
                        if (isFirstComeIn) {
                            isFirstComeIn = false;
                            this.tv_sum.setText("0");
                            jsstr = "";
                            isdot = false;
                            dotsum = 0;
                        }

                        TextView sum = this.tv_sum;
                        String text = ((Button) arg0).getText().toString();

                        // Allows at most two decimals: with "3.45" shown, another digit makes
                        // dotsum 3, which is rolled back to 2, and the press is ignored.
                        if (isdot) {
                            dotsum++;
                            if (dotsum > 2) {
                                dotsum--;
                                return;
                            }
                        }
                        // Drops the "0" placeholder, so pressing 5 shows "5" rather than "05".
                        if (sum.getText().equals("0")) {
                            sum.setText("");
                        }

                        // The first digit after an operator clears the display, so the operand
                        // shows alone while jsstr keeps the whole expression.
                        if ((isplus || isminus) && !if_in) {
                            sum.setText("");
                            if_in = true;
                        }
                        // A digit pressed while a result is shown, with no operator pending,
                        // starts a new expression.
                        if (isres && !isplus && !isminus) {
                            sum.setText("");
                            isres = false;
                            jsstr = "";
                        }
                        this.tv_sum.setText(this.tv_sum.getText()
                                + text);
                        jsstr = jsstr + text;

                    break;
                }

                // A trailing "+" or "-" in jsstr is replaced, so "12+" followed by minus becomes
                // "12-". The display keeps the first operand until a digit arrives.
                case R.id.minus_jz://-
                    okBtn.setVisibility(View.GONE);
                    eqBtn.setVisibility(View.VISIBLE);

                    if (jsstr.length() > 0) {
                        String last_char = jsstr.substring(jsstr.length() - 1);
                        if (last_char.equals("+") || last_char.equals("-")) {
                            jsstr = jsstr.substring(0, jsstr.length() - 1);
                            isplus = false;
                        }
                    }
                    isminus = true;
                    if_in = false;
                    presum = this.tv_sum.getText().toString();

                    jsstr = jsstr + "-";

                    // Decimal tracking restarts for the next operand.
                    isdot = false;
                    dotsum = 0;
                    isres = false;
                    break;

                // Replaces only a trailing "-" before appending "+"; the display keeps the first
                // operand until a digit arrives.
                case R.id.plus_jz://+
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
                    presum = this.tv_sum.getText().toString();
                    jsstr = jsstr + "+";
                    isdot = false;
                    dotsum = 0;
                    isres = false;
                    break;

                case R.id.del_jz:
                    // Deleting an operator removes it only from jsstr, because operators never
                    // appear on the display. if_in becomes true so that later digits append to the
                    // operand still shown. Deleting a dot or a digit removes it from both strings;
                    // a digit also lowers dotsum.
                    if (jsstr.length() > 0) {
                        String last_char = jsstr.substring(jsstr.length() - 1);
                        if (last_char.equals("+")) {
                            okBtn.setVisibility(View.VISIBLE);
                            eqBtn.setVisibility(View.GONE);

                            isplus = false;
                            if_in = true;
                            jsstr = jsstr.substring(0,
                                    jsstr.length() - 1);
                        } else if (last_char.equals("-")) {
                            okBtn.setVisibility(View.VISIBLE);
                            eqBtn.setVisibility(View.GONE);

                            isminus = false;
                            if_in = true;
                            jsstr = jsstr.substring(0,
                                    jsstr.length() - 1);
                        } else if (last_char.equals(".")) {
                            if (last_char.equals(".")) {
                                isdot = false;
                            }
                            jsstr = jsstr.substring(0, jsstr.length() - 1);

                            String originalSum = this.tv_sum.getText().toString();
                            if (originalSum.length() > 0) {
                                this.tv_sum.setText(originalSum.substring(0,
                                        originalSum.length() - 1));
                            }
                        } else {
                            jsstr = jsstr.substring(0, jsstr.length() - 1);

                            String originalSum = this.tv_sum.getText().toString();
                            if (originalSum.length() > 0) {
                                this.tv_sum.setText(originalSum.substring(0,
                                        originalSum.length() - 1));
                            }
                            if (dotsum > 0) {
                                dotsum--;
                            }
                        }
                    }
                    // An emptied display falls back to "0" and the expression and decimal state
                    // reset.
                    if (this.tv_sum.getText().toString().length() == 0) {
                        this.tv_sum.setText("0");
                        jsstr = "";
                        isdot = false;
                        dotsum = 0;
                    }
                    break;

                case R.id.dot_jz: {
                    // The dot key applies the same length guard and first-edit reset as the digit
                    // keys.
                    if(!isFirstComeIn&&this.tv_sum.getText().toString().length()>8&&!isres&&!isOperator(jsstr.charAt(jsstr.length()-1))){
                        Toast aToast=Toast.makeText(mContext, "已超出最大记账数额", Toast.LENGTH_SHORT);
                        aToast.setGravity(Gravity.CENTER, 0, 0);
                        aToast.show();
                        return;
                    }

                    if (isFirstComeIn) {
                        isFirstComeIn = false;
                        this.tv_sum.setText("0");
                        jsstr = "";
                        isdot = false;
                        dotsum = 0;
                    }

                    TextView sum = this.tv_sum;
                    if ((isplus || isminus) && !if_in) {
                        sum.setText("");
                        if_in = true;
                    }

                    if (isres && !isplus && !isminus) {
                        sum.setText("");
                        isres = false;
                        jsstr = "";
                    }
                    String tmp = sum.getText().toString();
                    // Adds a dot only when the shown operand has none; right after an operator the
                    // display is empty, so the display becomes ".".
                    if (tmp.indexOf(".") < 0) {
                        String tempfinalStr = tmp + '.';
                        sum.setText(tempfinalStr);
                        jsstr = jsstr + ".";
                        isdot = true;
                    }
                    break;
                }
                case R.id.ok_jz: {
                    // The timestamp combines the 11-character date prefix of the main date label
                    // with the current time, or with originalTime when editing. Transfer and
                    // borrow modes swap in their own 10-character "yyyy/MM/dd" date rows.
                    String dateS = set_time.getText().toString().substring(0, 11);
                    String timeS = StringTime.GetStringFromLongWithFormat(System.currentTimeMillis(), "HH.mm.ss");
                    if(originalTime != null){
                        timeS = originalTime;
                    }
                    String dateTimeS = dateS + " " + timeS;
                    long timel = StringTime.GetLongFromStrWithFmt(dateTimeS, "yyyy年MM月dd日 HH.mm.ss");
                    // The kind comes from the mode label; it starts as transfer and is changed for
                    // expense, income or borrow.
                    int kind = KIND_TRANSFER;
                    if (set_current.getText().toString().equals(getResources().getText(R.string.zhichu))) {
                        kind = KIND_EXPENSES;
                    } else if (set_current.getText().toString().equals(getResources().getText(R.string.shouru))) {
                        kind = KIND_INCOME;
                    } else if (set_current.getText().toString().equals(getResources().getText(R.string.zhuanzhang))) {
                        kind = KIND_TRANSFER;
                        dateS = tv_transfer_date.getText().toString().substring(0, 10);
                        dateTimeS = dateS + " " + timeS;
                        timel = StringTime.GetLongFromStrWithFmt(dateTimeS, "yyyy/MM/dd HH.mm.ss");

                        // Icon names follow the transfer-kind text. A label matching none of the
                        // four keeps the icon fields as they were.
                        if (tv_transfer_kind.getText().toString().equals("取钱")) {
                            curCategoryGrayIcon = "transfer_withdraw_money_icon";
                            curCategoryBlackIcon = "transfer_withdraw_money_icon";
                            curCategoryWhiteIcon = "transfer_withdraw_money_icon";
                        } else if (tv_transfer_kind.getText().toString().equals("存钱")) {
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
                        dateS = tv_jd_date.getText().toString().substring(0, 10);
                        dateTimeS = dateS + " " + timeS;
                        timel = StringTime.GetLongFromStrWithFmt(dateTimeS, "yyyy/MM/dd HH.mm.ss");

                        // The borrow kind and icons follow the borrow-type label. If it matches
                        // none of the four, kind stays at its starting value, KIND_TRANSFER.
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
                    // The amount is taken from the display, not from jsstr, so an unevaluated
                    // "12+3" saves the shown operand "3".
                    String sum = this.tv_sum.getText().toString();

                    double value;
                    try {
                        // Text that does not parse, such as the error string or a result shown
                        // with the "−" sign from evaluate, gets the same toast as a zero amount
                        // and nothing is saved.
                        value = new Double(String.valueOf(sum));
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "记账数目不能为0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Rounds to at most two decimals with US symbols, so the format always uses
                    // "." whatever the device locale: 7.126 becomes "7.13" and parses back to
                    // 7.13.
                    DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
                    value = Double.valueOf(df.format(value));
                    // Rejects anything that rounds to zero: 0.004 formats as "0" and is refused.
                    if(value < 0.00001){
                        Toast.makeText(getApplicationContext(), "记账数目不能为0", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    boolean isok;
                    // An existing bill is updated in place; otherwise a new entity is built and
                    // inserted. Both paths set the same fields by Math.abs(kind): 0 gets transfer
                    // fields, 1 a category, and 2 or 3 the borrow fields.
                    if(thisBill != null){
                        thisBill.setKind(kind);
                        thisBill.setTime(timel);
                        thisBill.setValue(value);
                        thisBill.setCategoryIcon(curCategoryGrayIcon);
                        thisBill.setCategoryIIcon(curCategoryBlackIcon);
                        thisBill.setCategoryIIIcon(curCategoryWhiteIcon);
                        if(kind == 0){
                            thisBill.setCategory(tv_transfer_kind.getText().toString());
                            thisBill.setFrom(tv_transfer_way_from.getText().toString());
                            thisBill.setTo(tv_transfer_way_to.getText().toString());
                            thisBill.setDesc(tv_transfer_desc.getText().toString());
                        }else if(Math.abs(kind) == 1){
                            thisBill.setCategory(curCategory);
                        }else if(Math.abs(kind) == 2||Math.abs(kind) == 3){
                            thisBill.setTo(tv_jd_obligor_v.getText().toString());
                            thisBill.setCategory(tv_jdlx_v.getText().toString());
                            thisBill.setFrom(tv_jd_account_v.getText().toString());
                            thisBill.set_borrow_date(tv_jd_borrow_date.getText().toString());
                            thisBill.set_repay_date(tv_jd_payback_date.getText().toString());
                            thisBill.setDesc(tv_jd_desc.getText().toString());
                        }
                        isok = db.modify_a_bill(thisBill);
                    }else{
                        thisBill = new BillEntity();
                        thisBill.setKind(kind);
                        thisBill.setTime(timel);
                        thisBill.setValue(value);
                        thisBill.setCategoryIcon(curCategoryGrayIcon);
                        thisBill.setCategoryIIcon(curCategoryBlackIcon);
                        thisBill.setCategoryIIIcon(curCategoryWhiteIcon);
                        if(kind == 0){
                            thisBill.setCategory(tv_transfer_kind.getText().toString());
                            thisBill.setFrom(tv_transfer_way_from.getText().toString());
                            thisBill.setTo(tv_transfer_way_to.getText().toString());
                            thisBill.setDesc(tv_transfer_desc.getText().toString());
                        }else if(Math.abs(kind) == 1){
                            thisBill.setCategory(curCategory);
                        }else if(Math.abs(kind) == 2 || Math.abs(kind) == 3){
                            thisBill.setTo(tv_jd_obligor_v.getText().toString());
                            thisBill.setCategory(tv_jdlx_v.getText().toString());
                            thisBill.setFrom(tv_jd_account_v.getText().toString());
                            thisBill.set_borrow_date(tv_jd_borrow_date.getText().toString());
                            thisBill.set_repay_date(tv_jd_payback_date.getText().toString());
                            thisBill.setDesc(tv_jd_desc.getText().toString());

                        }
                        isok = db.insert_a_bill(thisBill);
                    }

                    // Clears the expression before the screen closes.
                    jsstr = "";
                    Intent intent = new Intent();
                    Toast toast;
                    if (isok) {
                        // A nonzero id is treated as an edited record and gets the "修改" messages
                        // plus a SUCCESS extra; an id of zero gets the "记账" messages.
                        if(thisBill.getId() != 0){
                            toast = Toast.makeText(mInstace, "修改成功", Toast.LENGTH_SHORT);
                            intent.putExtra("SUCCESS", true);
                        }else{
                            toast = Toast.makeText(mInstace, "记账成功", Toast.LENGTH_SHORT);
                        }

                    } else {
                        if(thisBill.getId() != 0){
                            toast = Toast.makeText(mInstace, "修改失败", Toast.LENGTH_SHORT);
                            intent.putExtra("SUCCESS", false);

                            mInstace.setResult(5, intent);
                        }else {
                            toast = Toast.makeText(mInstace, "记账失败", Toast.LENGTH_SHORT);
                        }

                    }
                    // The toast is centred on screen for both success and failure messages.
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();

                    // Every OK that passes the amount checks ends here: the caller's RQC is the
                    // result code and the activity closes whatever the database call returned.
                    mInstace.setResult(RQC, intent);
                    mInstace.finish();
                    break;
                }

                // Evaluates the whole expression. A SyntaxException shows the error string
                // instead. The result replaces jsstr, so a following operator extends it, and all
                // operator and decimal state resets with isres set.
                case R.id.equal_jz: {
                    // 开始计算jsstr表达式的值
                    okBtn.setVisibility(View.VISIBLE);
                    eqBtn.setVisibility(View.GONE);

                    System.out.println("==============" + jsstr);
                    try {
                        jsstr = evaluate(jsstr);
                    } catch (SyntaxException exc) {
                        jsstr = getResources().getString(R.string.error);
                    }
                    Log.v(TAG, "res:" + jsstr);
                    String tempfinalStr = jsstr;

                    this.tv_sum.setText(tempfinalStr);

                    presum = "";
                    isplus = false;
                    isminus = false;
                    isres = true;
                    isdot = false;
                    dotsum = 0;
                    break;
                }
                default:
                    break;
            }

            // Restyles the display after every key that did not return early. With a dot, spans
            // set the sizes: on the main view the integer part is 40 dp when the text exceeds 5
            // characters, else 50 dp, and the fraction is 30 dp; other views use 27 and 20 dp. For
            // example, "123.45" has 6 characters, so its integer part gets 40 dp. Without a dot,
            // the whole text size is 40 or 47 by the same length rule, or 27.
            Log.v(TAG, "textsize:" + this.tv_sum.getTextSize());
            String tempfinalStr = this.tv_sum.getText().toString();
            int dotIndex = tempfinalStr.indexOf(".");
            if (dotIndex >= 0) {
                SpannableString builder = new SpannableString(tempfinalStr);
                if (tv_sum == jz_sum_left) {
                    if(tempfinalStr.length() > 5){
                        AbsoluteSizeSpan labelSpan = new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext, 40));
                        builder.setSpan(labelSpan, 0, dotIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else{
                        AbsoluteSizeSpan labelSpan = new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext, 50));
                        builder.setSpan(labelSpan, 0, dotIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    AbsoluteSizeSpan labelSpan1 = new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext, 30));
                    builder.setSpan(labelSpan1, dotIndex, tempfinalStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    AbsoluteSizeSpan labelSpan = new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext, 27));
                    builder.setSpan(labelSpan, 0, dotIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    AbsoluteSizeSpan labelSpan1 = new AbsoluteSizeSpan(PxdpExchange.dip2px(mContext, 20));
                    builder.setSpan(labelSpan1, dotIndex, tempfinalStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ForegroundColorSpan blkSpan = new ForegroundColorSpan(Color.parseColor("#505050"));
                ForegroundColorSpan graySpan = new ForegroundColorSpan(Color.parseColor("#ababab"));

                builder.setSpan(blkSpan, 0, dotIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(graySpan, dotIndex, tempfinalStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_sum.setText(builder);
            } else {
                if (tv_sum == jz_sum_left) {
                    if(tempfinalStr.length() > 5){
                        this.tv_sum.setTextSize(40);
                    }else{
                        this.tv_sum.setTextSize(47);
                    }
                } else {
                    this.tv_sum.setTextSize(27);
                }
            }
        }
        /**
         * Covers the ASCII minus and the "−" that evaluate produces, together with the multiply
         * and divide signs.
         */
        boolean isOperator(char c) {
            Log.v(TAG, "c:" + c);
            return "+-−×÷/*".indexOf(c) != -1;
        }

        /**
         * True only for a one-character string that is itself an operator.
         */
        boolean isOperator(String text) {
            return text.length() == 1 && isOperator(text.charAt(0));
        }

        /**
         * A blank input returns "". Trailing operators are stripped, so "12+3-" becomes "12+3",
         * and "%" becomes "/100 " before the library evaluates it. A NaN becomes the error string;
         * otherwise "-" becomes "−" and "Infinity" becomes "∞".
         */
        String evaluate(String input) throws SyntaxException {
            Log.v(TAG, "evaluate input-0:" + input);
            if (input.trim().equals("")) {
                return "";
            }
            int i = input.length();
            boolean trailingOperator = isOperator(input.charAt(i - 1));
            // remove trailing operators.
            // There will usually be at most one of these: the operator just
            // pressed
            while (i > 0 && trailingOperator) {
                input = input.substring(0, i - 1);
                --i;
                trailingOperator = i > 0 && isOperator(input.charAt(i - 1));
            }
            // replace '%' with '/100'
            input = input.replace("%", "/100 ");
            Log.v(TAG, "evaluate input-1:" + input);

            Symbols mSymbols = new Symbols();
            // Throws SyntaxException on malformed input, and the equals handler catches it.
            double res = mSymbols.eval(input);
            Log.v(TAG, "evaluate res:" + res);

            String result = Util.doubleToString(res, 17, 1);

            Log.v(TAG, "evaluate result:" + result);

            if (result.equals("NaN")) {
                result = getResources().getString(R.string.error);
            } else {
                result = result.replace('-', '−').replace("Infinity", "∞");
            }

            return result;
        }
    }

	/**
	 * Replaces the income list with the database's common income categories, appends "更多" at the
	 * end and inserts "一般" at index 0, so the default category is always first and the "more"
	 * entry last.
	 */
	private void initShouRuCategory(){
		shouRuCategoryResourceList = db.getShouRuDisplayCommonCategoryList();
        BillCategoryEntity moreCategory = new BillCategoryEntity(1, KIND_INCOME, "更多", "更多", "more_normal", "more_pressed", "more_pressed");
		shouRuCategoryResourceList.add(moreCategory);

        BillCategoryEntity commonCategory = new BillCategoryEntity(1, KIND_INCOME, "一般", "一般", "in_g_18", "in_b_18", "in_w_18");
        shouRuCategoryResourceList.add(0, commonCategory);
	}

	/**
	 * Builds the expense list the same way from getCommonCategoryList(-1), with "一般" first and
	 * "更多" last.
	 */
	private void initZhiChuCategory(){
        zhiChuCategoryResourceList = db.getCommonCategoryList(-1);
        BillCategoryEntity moreCategory = new BillCategoryEntity(-1, KIND_EXPENSES, "更多", "更多", "more_normal", "more_pressed", "more_pressed");
        zhiChuCategoryResourceList.add(moreCategory);

        BillCategoryEntity commonCategory = new BillCategoryEntity(-1, KIND_INCOME, "一般", "一般", "in_g_18", "in_b_18", "in_w_18");
		zhiChuCategoryResourceList.add(0, commonCategory);
	}

	/**
	 * Builds the shared kind dialog once. All four option views and the cancel icon share one
	 * listener; onClick relabels the options before each show.
	 */
	private void initTransferKindDialog() {
		view_dialog_transfer_kind = getLayoutInflater().inflate(R.layout.dialog_transfer_kind, null);
		tv_dialog_kind_title = (TextView) view_dialog_transfer_kind.findViewById(R.id.tv_dialog_kind_title);
        if(APP.getInstance().getAppTheme() == 1){
            tv_dialog_kind_title.setBackgroundColor(getResources().getColor(R.color.bg_color_dialog_title_theme_blue));
        }else if(APP.getInstance().getAppTheme() == 0){
            tv_dialog_kind_title.setBackgroundColor(getResources().getColor(R.color.bg_color_dialog_title_theme_red));
        }else if(APP.getInstance().getAppTheme() == 2){
            tv_dialog_kind_title.setBackgroundColor(getResources().getColor(R.color.bg_color_dialog_title_theme_applescreen));
        }
		tv_transfer_kind_withdraw_cash = (TextView) view_dialog_transfer_kind.findViewById(R.id.tv_dialog_kind_withdraw_cash);
		tv_transfer_kind_save_cash = (TextView) view_dialog_transfer_kind.findViewById(R.id.tv_dialog_kind_save_cash);
		tv_transfer_kind_transfer_between_account = (TextView) view_dialog_transfer_kind.findViewById(R.id.tv_dialog_kind_account_transfer);
		tv_transfer_kind_pay_credit_card = (TextView) view_dialog_transfer_kind.findViewById(R.id.tv_dialog_kind_credit_pay);
		ImageView iv_cancel = (ImageView) view_dialog_transfer_kind.findViewById(R.id.iv_cancel);

		TransferKindItemClickListener clickListener = new TransferKindItemClickListener();
		tv_transfer_kind_withdraw_cash.setOnClickListener(clickListener);
		tv_transfer_kind_save_cash.setOnClickListener(clickListener);
		tv_transfer_kind_transfer_between_account.setOnClickListener(clickListener);
		tv_transfer_kind_pay_credit_card.setOnClickListener(clickListener);
		iv_cancel.setOnClickListener(clickListener);
		dialog_transfer_kind = DialogFactory.createDialog(this);
		dialog_transfer_kind.setContentView(view_dialog_transfer_kind);
		dialog_transfer_kind.setCancelable(true);
	}

    /**
     * Builds the account-pair dialog once. The picker is seeded from the from/to texts current at
     * this point, which onCreate has set to list_from[0] and list_to[0].
     */
    private void initTransferWayDialog() {
        view_dialog_transfer_way = getLayoutInflater().inflate(
                R.layout.dialog_transfer_way, null);
        TextView tv_dialog_way_title = (TextView) view_dialog_transfer_way.findViewById(R.id.tv_dialog_way_title);
        view_picker_cover = view_dialog_transfer_way.findViewById(R.id.v_value_cover);
        view_transferway_picker = view_dialog_transfer_way.findViewById(R.id.TransferWayPicker);
        btn_transfer_way_ok = (Button) view_dialog_transfer_way.findViewById(R.id.btn_save);
        btn_transfer_way_cancel = (ImageView)view_dialog_transfer_way.findViewById(R.id.iv_cancel);
        if(APP.getInstance().getAppTheme() == 1){
            tv_dialog_way_title.setBackgroundColor(getResources().getColor(R.color.bg_color_dialog_title_theme_blue));
            btn_transfer_way_ok.setBackgroundResource(R.drawable.theme_blue_selector_btn_save_date_datepicker);
            btn_transfer_way_ok.setTextColor(getResources().getColor(R.color.theme_blue_date_pick_save_btn_txt));
        }else if(APP.getInstance().getAppTheme() == 0){
            tv_dialog_way_title.setBackgroundColor(getResources().getColor(R.color.bg_color_dialog_title_theme_red));
            btn_transfer_way_ok.setBackgroundResource(R.drawable.theme_red_selector_btn_save_date_datepicker);
            btn_transfer_way_ok.setTextColor(getResources().getColor(R.color.theme_red_date_pick_save_btn_txt));
        }else if(APP.getInstance().getAppTheme() == 2){
            tv_dialog_way_title.setBackgroundColor(getResources().getColor(R.color.bg_color_dialog_title_theme_applescreen));
            btn_transfer_way_ok.setBackgroundResource(R.drawable.theme_applegreen_selector_btn_date_save);
            btn_transfer_way_ok.setTextColor(getResources().getColor(R.color.theme_applegreen_date_pick_save_btn_txt));
        }
        dialog_transfer_way = DialogFactory.createDialog(this);
        dialog_transfer_way.setContentView(view_dialog_transfer_way);
        dialog_transfer_way.setCancelable(true);
        // The screen height and an 18 dp text size are set before initPicker.
        way = new WheelTransferWay(view_transferway_picker);
        ScreenInfo screenInfo = new ScreenInfo(this);
        way.screenheight = screenInfo.getHeight();
        way.textSize = PxdpExchange.dip2px(mContext, 18);

        Log.v(TAG, "tv_transfer_way_from.getText().toString():" + tv_transfer_way_from.getText().toString());
        Log.v(TAG, "tv_transfer_way_to.getText().toString()" + tv_transfer_way_to.getText().toString());
        way.initPicker(list_from, list_to,
                tv_transfer_way_from.getText().toString(),
                tv_transfer_way_to.getText().toString());
        view_transferway_picker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Sizes the cover to a fifth of the picker's height, so a 250px picker gets a 50px
                // cover. The listener stays registered and re-applies the size when it changes,
                // since setting it asks for another layout pass.
                ViewGroup.LayoutParams lp = view_picker_cover
                        .getLayoutParams();
                if (lp.height != view_transferway_picker.getHeight() / 5) {
                    lp.height = view_transferway_picker
                            .getHeight() / 5;
                    view_picker_cover.setLayoutParams(lp);
                }
            }
        });
        // One listener handles both the save button and the cancel icon.
        TransferWayItemClickListener clickListener = new TransferWayItemClickListener();
        btn_transfer_way_ok.setOnClickListener(clickListener);
        btn_transfer_way_cancel.setOnClickListener(clickListener);
    }

	class TransferKindItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			int vid = arg0.getId();
			switch (vid) {
                // Cancel closes the dialog without touching any field.
                case R.id.iv_cancel:
                    dialog_transfer_kind.dismiss();
                    break;
                case R.id.tv_dialog_kind_withdraw_cash:
                    // The dialog title says which mode is being served. In borrow mode the first
                    // option sets the borrow type, rebuilds the account label as type + "账户" and
                    // picks the borrow-in icons; in transfer mode it sets the transfer kind and
                    // the withdraw icons. The other three options follow the same pattern.
                    if (tv_dialog_kind_title.getText().toString().equals("借贷类型")) {
                        tv_jdlx_v.setText(tv_transfer_kind_withdraw_cash.getText().toString());
                        tv_jd_account.setText(tv_jdlx_v.getText().toString() + "账户");
                        curCategoryGrayIcon = "jd_borrow_in_icon";
                        curCategoryBlackIcon = "jd_borrow_in_icon";
                        curCategoryWhiteIcon = "jd_borrow_in_icon";
                    } else if (tv_dialog_kind_title.getText().toString().equals("转账类型")) {
                        tv_transfer_kind.setText(tv_transfer_kind_withdraw_cash
                                .getText().toString());
                        curCategoryGrayIcon = "transfer_withdraw_money_icon";
                        curCategoryBlackIcon = "transfer_withdraw_money_icon";
                        curCategoryWhiteIcon = "transfer_withdraw_money_icon";
                    }
                    dialog_transfer_kind.dismiss();
                    break;
                case R.id.tv_dialog_kind_save_cash:
                    if (tv_dialog_kind_title.getText().toString().equals("借贷类型")) {
                        tv_jdlx_v.setText(tv_transfer_kind_save_cash.getText().toString());
                        tv_jd_account.setText(tv_jdlx_v.getText().toString()+"账户");
                        curCategoryGrayIcon = "jd_borrow_out_icon";
                        curCategoryBlackIcon = "jd_borrow_out_icon";
                        curCategoryWhiteIcon = "jd_borrow_out_icon";
                    } else if (tv_dialog_kind_title.getText().toString().equals("转账类型")) {
                        tv_transfer_kind.setText(tv_transfer_kind_save_cash.getText().toString());
                        curCategoryGrayIcon = "transfer_save_icon";
                        curCategoryBlackIcon = "transfer_save_icon";
                        curCategoryWhiteIcon = "transfer_save_icon";
                    }
                    dialog_transfer_kind.dismiss();
                    break;

                case R.id.tv_dialog_kind_account_transfer:
                    if (tv_dialog_kind_title.getText().toString().equals("借贷类型")) {
                        tv_jdlx_v.setText(tv_transfer_kind_transfer_between_account.getText().toString());
                        tv_jd_account.setText(tv_jdlx_v.getText().toString() + "账户");
                        // The third borrow option, labelled "还款" in onClick, takes the pay-back
                        // icons; this order must match the labels set there.
                        curCategoryGrayIcon = "jd_pay_back_icon";
                        curCategoryBlackIcon = "jd_pay_back_icon";
                        curCategoryWhiteIcon = "jd_pay_back_icon";
                    } else if (tv_dialog_kind_title.getText().toString().equals("转账类型")) {
                        tv_transfer_kind.setText(tv_transfer_kind_transfer_between_account.getText().toString());
                        curCategoryGrayIcon = "transfer_between_account_icon";
                        curCategoryBlackIcon = "transfer_between_account_icon";
                        curCategoryWhiteIcon = "transfer_between_account_icon";
                    }
                    dialog_transfer_kind.dismiss();
                    break;
                case R.id.tv_dialog_kind_credit_pay:
                    if (tv_dialog_kind_title.getText().toString().equals("借贷类型")) {
                        tv_jdlx_v.setText(tv_transfer_kind_pay_credit_card.getText().toString());
                        tv_jd_account.setText(tv_jdlx_v.getText().toString() + "账户");
                        // The fourth borrow option, labelled "收款", takes the collect icons.
                        curCategoryGrayIcon = "jd_connect_back_icon";
                        curCategoryBlackIcon = "jd_connect_back_icon";
                        curCategoryWhiteIcon = "jd_connect_back_icon";
                    } else if (tv_dialog_kind_title.getText().toString().equals("转账类型")) {
                        tv_transfer_kind.setText(tv_transfer_kind_pay_credit_card.getText().toString());
                        curCategoryGrayIcon = "transfer_pay_credit_icon";
                        curCategoryBlackIcon = "transfer_pay_credit_icon";
                        curCategoryWhiteIcon = "transfer_pay_credit_icon";
                    }
                    dialog_transfer_kind.dismiss();
                    break;

                default:
                    break;
            }
		}
	}

    class TransferWayItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            int vid = arg0.getId();
            switch (vid) {
                case R.id.iv_cancel:
                    dialog_transfer_way.dismiss();
                    break;

                case R.id.btn_save:
                    // Save copies the picker's chosen pair into the two row texts; cancel discards
                    // it.
                    tv_transfer_way_from.setText(way.getFrom());
                    tv_transfer_way_to.setText(way.getTo());
                    dialog_transfer_way.dismiss();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Called at the end of every Show* method so the keypad edits the amount view of the mode now
     * shown.
     */
    private void switchKeyBoard(TextView tx_sum_) {
        aDigitalKeyboardClickListener.setTv_sum(tx_sum_);
    }
    private DigitalKeyboardClickListener aDigitalKeyboardClickListener;
    /**
     * Attaches one listener to every key. The theme picks the OK key's background, and setHandler
     * binds the main amount view as the first target.
     */
    private void initKeyBoard() {
        aDigitalKeyboardClickListener = new DigitalKeyboardClickListener();
        Button digtal7 = (Button) findViewById(R.id.digit7_jz);
        digtal7.setOnClickListener(aDigitalKeyboardClickListener);
        Button digtal8 = (Button) findViewById(R.id.digit8_jz);
        digtal8.setOnClickListener(aDigitalKeyboardClickListener);
        Button digtal9 = (Button) findViewById(R.id.digit9_jz);
        digtal9.setOnClickListener(aDigitalKeyboardClickListener);
        Button digtalMinus = (Button) findViewById(R.id.minus_jz);
        digtalMinus.setOnClickListener(aDigitalKeyboardClickListener);
        Button digtal4 = (Button) findViewById(R.id.digit4_jz);
        digtal4.setOnClickListener(aDigitalKeyboardClickListener);
        Button digtal5 = (Button) findViewById(R.id.digit5_jz);
        digtal5.setOnClickListener(aDigitalKeyboardClickListener);
        Button digtal6 = (Button) findViewById(R.id.digit6_jz);
        digtal6.setOnClickListener(aDigitalKeyboardClickListener);
        Button digtalPlus = (Button) findViewById(R.id.plus_jz);
        digtalPlus.setOnClickListener(aDigitalKeyboardClickListener);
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
        if(APP.getInstance().getAppTheme() == 1){
            digtalOk.setBackgroundResource(R.drawable.theme_blue_selector_digital_pad_ok);
        }else if(APP.getInstance().getAppTheme() == 0){
            digtalOk.setBackgroundResource(R.drawable.theme_red_selector_digital_pad_ok);
        }else if(APP.getInstance().getAppTheme() == 2){
            digtalOk.setBackgroundResource(R.drawable.theme_applegreen_selector_digital_pad_ok);
        }
        Button digtalEqual = (Button) findViewById(R.id.equal_jz);
        digtalEqual.setOnClickListener(aDigitalKeyboardClickListener);
        aDigitalKeyboardClickListener.setHandler(mContext, jz_sum_left, digtalEqual, digtalOk, db);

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
        digtalMinus.setTypeface(APP.getInstance().tf_keyboard);
        digtalPlus.setTypeface(APP.getInstance().tf_keyboard);
        digtalOk.setTypeface(APP.getInstance().tf_keyboard);
    }

    /**
     * Resets all three tabs to their unselected icon and text colour; ShowZhiChu, ShowShouRu and
     * ShowZhuanZhang then highlight their own tab.
     */
    private void SetClick() {
        iv_zc.setImageResource(R.drawable.btn_zc_link);
        iv_sr.setImageResource(R.drawable.btn_sr_link);
        iv_zz.setImageResource(R.drawable.btn_zz_link);
        tv_zc.setTextColor(getResources().getColor(R.color.jiyibi_func_txt_color));
        tv_sr.setTextColor(getResources().getColor(R.color.jiyibi_func_txt_color));
        tv_zz.setTextColor(getResources().getColor(R.color.jiyibi_func_txt_color));
    }

    /**
     * Scales the view's pixel text size by the display's short side over 320: with a 480-pixel
     * short side, a 20 px size becomes 30 px.
     */
    public void adjustFontSize(TextView view) {
        float fontPixelSize = view.getTextSize();
        final Display display = getWindowManager().getDefaultDisplay();
        final int h = Math.min(display.getWidth(), display.getHeight());
        final float ratio = (float) h / HVGA_WIDTH_PIXELS; // We use HVGA as
        // the baseline
        // for font sizes.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontPixelSize * ratio);
    }

    /**
     * Icon names saved with the bill. They start empty and are set by category taps, the kind
     * dialog, the OK handler or a loaded bill.
     */
    private String curCategoryGrayIcon = "";
    private String curCategoryBlackIcon = "";
    private String curCategoryWhiteIcon = "";
    /**
     * Name of the chosen category, written to expense and income bills; null until a category is
     * first chosen.
     */
    private String curCategory = null;
    private ViewPager mCategoryViewPager;
    private View ll_help_enter_more;
}
