/*
 * Shows a monthly bill report, split into expense by main category, expense by sub-category, or
 * income by sub-category. The report appears both as a pie graph and as a list with proportional
 * bars, inside a sliding two-pane view. switchSettings is the single reload path: it queries
 * BillDBHelper for the chosen month and mode, sorts the rows by value in descending order, then
 * rebuilds the pie slices and the list adapter. The month arrows and the popup mode menu change
 * year, month or the mode label and then call switchSettings again. The pie and the list apply the
 * same colour rule, so a row and its slice match. Clicking a list row opens
 * BillCategoryedListActivity for that category.
 */
package com.velrito.jsq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.db.BillDBHelper;
import com.velrito.jsq.entity.BillCategoryReportsEntity;
import com.velrito.jsq.holograph.PieGraph;
import com.velrito.jsq.holograph.PieSlice;
import com.velrito.jsq.utils.PxdpExchange;
import com.velrito.jsq.utils.StringTime;
import com.velrito.jsq.view.AbSlidingMenuView;
import com.evbevan.calculator.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BillReportsActivity extends BaseActivity implements View.OnClickListener,PieGraph.OnSliceClickedListener,AdapterView.OnItemClickListener,AbSlidingMenuView.OnScreenStateChangedListener {
    private static final String TAG = "BillReportsActivity";
    private static final boolean D = true;
    /**
     * Eight colours: indices 0–6 go to the seven largest categories, and index 7 is shared by the
     * "其它" slice and by every list row that falls into that group.
     */
    private static final String colors[] = {"#bee77b","#5d99d7","#f1928c","#dfbda4","#f5a754","#9aedfe","#abbeec","#c8a9ff"};
    private TextView tv_current_date, tv_current_setting, tv_cur_percent, tv_cur_indicator,tv_total;
    private View panel_top_bar;
    private LinearLayout root_view;
    private View rl_settings_holder,fl_cake,ll_no_data;
    private ImageView iv_last_month, iv_next_month,iv_cake,iv_bar;
    private PieGraph pg;
    private PopupWindow popupWindow;
    private ListView lv_category_bill;
    private ListAdapter mListAdapter;
    private BillDBHelper db;
    /**
     * The month is 1-based (1..12), as the wrap between 1 and 12 in onClick shows; both fields are
     * changed only by the month arrows after initData sets them.
     */
    private int year,month;
    /**
     * The same list object is handed to ListAdapter and is sorted in place, so a list position
     * indexes it directly in onItemClick.
     */
    private List<BillCategoryReportsEntity> mData;
    private LinearLayout ll_report_expense_main_category,ll_report_expense_sub_category,ll_report_income_sub_category;
    private AbSlidingMenuView mAbSlidingView;
    private LayoutInflater mInflater = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_reports);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }

    @Override
    protected void initView() {
    	
    	mInflater = LayoutInflater.from(this);
    	
        root_view = (LinearLayout) findViewById(R.id.root_view);
        panel_top_bar = findViewById(R.id.panel_top_bar);
		if (APP.getInstance().getAppTheme() == 1) {
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_blue));
		} else if(APP.getInstance().getAppTheme() == 2){
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_applegreen));
		} else if(APP.getInstance().getAppTheme() == 0){
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_red));
		}
        rl_settings_holder = findViewById(R.id.rl_settings_holder);
        tv_current_setting = (TextView) findViewById(R.id.tv_current_setting);
        iv_last_month = (ImageView) findViewById(R.id.iv_last_month);
        iv_next_month = (ImageView) findViewById(R.id.iv_next_month);
        tv_current_date = (TextView) findViewById(R.id.tv_current_date);
        iv_cake = (ImageView) findViewById(R.id.iv_cake);
        iv_bar = (ImageView) findViewById(R.id.iv_bar);
        ll_no_data = findViewById(R.id.ll_no_data);
        ll_no_data.setVisibility(View.GONE);
        
        LinearLayout.LayoutParams layoutParamsFF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mAbSlidingView = new AbSlidingMenuView(this, 94);
        mAbSlidingView.setLayoutParams(layoutParamsFF);
        root_view.addView(mAbSlidingView, layoutParamsFF);
        mAbSlidingView.setOnScreenStateChangedListener(this);
        
        // 增加侧滑的两个View
        View mainView = mInflater.inflate(R.layout.activity_bill_reports_bar, null);
        View leftView = mInflater.inflate(R.layout.activity_bill_reports_cake, null);
        mAbSlidingView.addView(leftView, layoutParamsFF);
        mAbSlidingView.addView(mainView, layoutParamsFF);
        // This starts in the same button state that OnScreenStateChanged sets for any non-zero
        // screen state.
        iv_bar.setEnabled(true);
        iv_cake.setEnabled(false);
        
        //cake
        fl_cake = leftView.findViewById(R.id.fl_cake);
        pg = (PieGraph) leftView.findViewById(R.id.piegraph);
        pg.setOnSliceClickedListener(this);
        tv_cur_percent = (TextView) leftView.findViewById(R.id.tv_cur_percent);
        tv_cur_indicator = (TextView) leftView.findViewById(R.id.tv_cur_indicator);
        tv_total = (TextView) leftView.findViewById(R.id.tv_total);
        
        //listview
        lv_category_bill = (ListView) mainView.findViewById(R.id.lv_category_bill);
        lv_category_bill.setOnItemClickListener(this);

    }

    @Override
    protected void initListener() {
        tv_current_setting.setOnClickListener(this);
        rl_settings_holder.setOnClickListener(this);
        iv_cake.setOnClickListener(this);
        iv_bar.setOnClickListener(this);
        iv_last_month.setOnClickListener(this);
        iv_next_month.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // initData reads tv_current_date and pg, so the views from initView must already be found
        // before it runs.
        db = new BillDBHelper(mContext);
        year = StringTime.GetIntYear();
        month = StringTime.GetIntMonth();
        // The month is zero-padded, so month 3 shows as "03" and month 11 as "11"; the ternary
        // mixes Integer and String, and both are concatenated as objects.
        tv_current_date.setText(year + "年" + (month > 9 ? Integer.valueOf(month ) : ("0" + month)) + "月");
        if (D) Log.v(TAG, "year:"+year+"month:"+month);
        // The label must equal one of the three strings compared in switchSettings, or no query
        // runs.
        switchSettings("支出报表-小类");
        
    }
    
    @Override
    protected void clearMemory() {
    }
    
    /**
     * The label shown in tv_current_setting doubles as the mode key. With an unrecognised label
     * mData keeps its previous list, while the pie is still cleared and rebuilt from that list.
     * The total text is read from the first row returned, before sorting.
     */
    private void switchSettings(String settings){
    	tv_current_date.setText(year + "年" + (month > 9 ? Integer.valueOf(month ) : ("0" + month)) + "月");
    	tv_current_setting.setText(settings);
    	if(tv_current_setting.getText().toString().equals("支出报表-大类")){
    		// The first query argument is -1 for the expense reports and 1 for the income report,
    		// over the first-to-last-day range of the month.
    		mData = db.getBillMainCategoryReports(-1, StringTime.GetMonthBegin(year, month), StringTime.GetMonthEnd(year, month));
    		tv_total.setText("支出合计:￥"+(mData.size() > 0 ? mData.get(0).get_total() : "0")+"元");
    	} else if(tv_current_setting.getText().toString().equals("支出报表-小类")){
    		mData = db.getBillSubCategoryReports(-1, StringTime.GetMonthBegin(year, month), StringTime.GetMonthEnd(year, month));
    		tv_total.setText("支出合计:￥"+(mData.size() > 0 ? mData.get(0).get_total() : "0")+"元");
    	} else if(tv_current_setting.getText().toString().equals("收入报表-小类")){
    		mData = db.getBillSubCategoryReports(1, StringTime.GetMonthBegin(year, month), StringTime.GetMonthEnd(year, month));
    		tv_total.setText("收入合计:￥"+(mData.size() > 0 ? mData.get(0).get_total() : "0")+"元");
    	}
    	// Slices are cleared before the empty check, so a month without data leaves no stale
    	// slices behind the hidden sliding view.
    	pg.removeSlices();
        if(mData == null || mData.size()==0){
        	ll_no_data.setVisibility(View.VISIBLE);
        	mAbSlidingView.setVisibility(View.GONE);
        }else{
        	ll_no_data.setVisibility(View.GONE);
        	mAbSlidingView.setVisibility(View.VISIBLE);
        	// After sorting, index 0 is the largest entry; the colour indices and the initial
        	// indicator texts both depend on this order.
        	Collections.sort(mData,new ComparatorValues());
            mListAdapter = new ListAdapter(mContext,mData);
        	lv_category_bill.setAdapter(mListAdapter);
        	double preValue = 0;
        	double otherValue = 0;
        	// Each entry becomes its own slice until the preceding values reach 95% of the total,
        	// or until seven slices exist; the rest are summed into otherValue. With values 50,
        	// 30, 15, 3, 2 and a total of 100, the pie gets 50, 30 and 15, because at i=3 preValue
        	// is 95 ≥ 95, and 3+2 goes into a single "其它" slice of 5.
        	for(int i=0;i<mData.size();i++){
        		if(preValue >= 0.95 * mData.get(i).get_total()){//占比超过95%则都归入其它
        			otherValue += mData.get(i).get_value();
        		}else if(i>=7){//第8种及以后都归入其它
        			otherValue += mData.get(i).get_value();
        		}else{
            		preValue += mData.get(i).get_value();
                    PieSlice slice = new PieSlice();
                    slice.setTitle(mData.get(i).get_category());
                    slice.setColor(Color.parseColor(colors[i]));
                    slice.setValue((float)mData.get(i).get_value());
                	pg.addSlice(slice);
        		}
        	}
        	// A tolerance rather than a check against zero, so no slice is added when nothing, or
        	// only rounding residue, was grouped.
        	if(otherValue > 0.0001){
                PieSlice slice = new PieSlice();
                slice.setTitle("其它");
                slice.setColor(Color.parseColor(colors[7]));
                slice.setValue((float)otherValue);
            	pg.addSlice(slice);
        	}
        	// These show the largest entry at first; its percent comes from get_rate, whereas
        	// onSelectedSliceChanged derives the percent from the slice values.
        	tv_cur_indicator.setText(mData.get(0).get_category()+"："+"￥"+String.format("%.2f", (float) mData.get(0).get_value()));
        	tv_cur_percent.setText(mData.get(0).get_category()+"\n"+String.format("%.2f", mData.get(0).get_rate())+"%");
    	}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_last_month:
            // The back arrow stops working once year is below 1990; January 1990 can still step
            // back to December 1989.
            if (year < 1990) {

            } else {
                if (month == 1) {
                    year -= 1;
                    month = 12;
                } else {
                    month -= 1;
                }
                // Passing the current label keeps the same report mode while the month changes.
                switchSettings(tv_current_setting.getText().toString());
            }
            break;
        case R.id.iv_next_month:
            // Forward is allowed while the year is earlier than the current one, or while the
            // month number is smaller. In current month 3 of year Y, viewing month 12 of year Y-1
            // advances to month 1 of year Y, and viewing month 3 of year Y stops.
            if (year < StringTime.GetIntYear() || month < StringTime.GetIntMonth()) {
                if (month == 12) {
                	year += 1;
                    month = 1;
                } else {
                    month += 1;
                }
                switchSettings(tv_current_setting.getText().toString());
            }
            break;
        case R.id.rl_settings_holder:
        case R.id.tv_current_setting:
        	showPopupWindow();
            break;
        case R.id.iv_cake:
        	// Open and close are skipped while the sliding view is hidden, which happens for
        	// months with no data.
        	if(mAbSlidingView.getVisibility() != View.GONE){
        		mAbSlidingView.open();
        	}
        	break;
        case R.id.iv_bar:
        	if(mAbSlidingView.getVisibility() != View.GONE){
        		mAbSlidingView.close();
        	}
        	break;
        }
    }
	/**
	 * A new popup is built on each call. It spans the full window width and is 45 dp plus one
	 * pixel tall, and it is placed directly below the top bar using the bar's position in the
	 * window.
	 */
	private void showPopupWindow(){
		View contentView = View.inflate(getApplicationContext(), R.layout.popup_report_settings, null);
		ll_report_expense_main_category = (LinearLayout) contentView.findViewById(R.id.ll_report_expense_main_category);
		ll_report_expense_sub_category = (LinearLayout) contentView.findViewById(R.id.ll_report_expense_sub_category);
		ll_report_income_sub_category = (LinearLayout) contentView.findViewById(R.id.ll_report_income_sub_category);
		
    	ll_report_expense_main_category.setVisibility(View.VISIBLE);
    	ll_report_expense_sub_category.setVisibility(View.VISIBLE);
    	ll_report_income_sub_category.setVisibility(View.VISIBLE);
		
    	ll_report_expense_main_category.setOnClickListener(onClickSettings);
    	ll_report_expense_sub_category.setOnClickListener(onClickSettings);
    	ll_report_income_sub_category.setOnClickListener(onClickSettings);
		
		LinearLayout ll_popup_container = (LinearLayout)contentView.findViewById(R.id.ll_popup_container);
		// The animation scales only the Y axis from 0 to 1 over 300 ms, so the menu appears to
		// drop down from the bar.
		ScaleAnimation sa=new ScaleAnimation(1.0f,1.0f,0.0f,1.0f);
		sa.setDuration(300);
		
		int leftMargin = 0;
		int right = PxdpExchange.getWindowWidth(mContext);
		popupWindow = new PopupWindow(contentView, right-leftMargin, PxdpExchange.dip2px(getApplicationContext(), 45.0) + 1);
		// A transparent background drawable is set alongside setOutsideTouchable(true) so a touch
		// outside the popup closes it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		int[] location = new int[2];
		panel_top_bar.getLocationInWindow(location);
		Log.v("ji", "location 0:"+location[0]+" location 1:"+location[1]);
		popupWindow.showAtLocation(panel_top_bar, Gravity.LEFT |Gravity.TOP, location[0] + leftMargin, location[1] + panel_top_bar.getHeight());
		ll_popup_container.startAnimation(sa);
		
	}
	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the popup's window from outliving the activity.
		dismissPopupWindow();
		super.onDestroy();
	}

    private void dismissPopupWindow(){
    	// The reference is cleared only when the popup was showing; otherwise it keeps the last
    	// popup.
    	if(popupWindow != null && popupWindow.isShowing()){
    		popupWindow.dismiss();
    		popupWindow = null;
    	}
    }
    private View.OnClickListener onClickSettings = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The menu closes first, and the chosen label then reloads the report for the
				// current year and month.
				dismissPopupWindow();
	            if(v.getId() == R.id.ll_report_expense_main_category){
	                switchSettings("支出报表-大类");
	            }else if(v.getId() == R.id.ll_report_expense_sub_category){
	                switchSettings("支出报表-小类");
	            }else if(v.getId() == R.id.ll_report_income_sub_category){
	                switchSettings("收入报表-小类");
	            }
			}
	};
	
	@Override
	public void onClick(int index) {
		if (D) Log.v(TAG, "slice onClick index:"+index);
	}

	/**
	 * arg2 indexes mData, the same sorted list the adapter shows, so the category sent matches the
	 * tapped row.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// ignore item clicks while the sliding view is being dragged
		if(mAbSlidingView.getScrollState() == 1){
			if (D) Log.v(TAG, "should not  onItemClick arg2:"+arg2);
		}else{
			if (D) Log.v(TAG, "onItemClick arg2:"+arg2);
			Intent i = new Intent(BillReportsActivity.this,BillCategoryedListActivity.class);
			i.putExtra("year", year);
			i.putExtra("month", month);
			i.putExtra("category", mData.get(arg2).get_category());
			// The mode label is passed as "kind" so the detail screen knows which of the three
			// reports the category came from.
			i.putExtra("kind", tv_current_setting.getText().toString());
			startActivity(i);
		}
	}
	@Override
	public void OnScreenStateChanged(int screenState) {
		// In state 0 only the cake button, which calls open(), is enabled; in any other state only
		// the bar button, which calls close(), is enabled.
		if(screenState == 0){
			iv_cake.setEnabled(true);
			iv_bar.setEnabled(false);
		}else{
			iv_cake.setEnabled(false);
			iv_bar.setEnabled(true);
		}
	}

	@Override
	public void onSelectedSliceChanged(int index) {
		// The percent is the slice value over the graph total, so it also works for the grouped
		// "其它" slice; a value of 30 out of 100 shows "30.00%".
		PieSlice aSlice = pg.getSlice(index);
		tv_cur_indicator.setText(aSlice.getTitle()+"："+"￥"+String.format("%.2f", aSlice.getValue()));
		tv_cur_percent.setText(aSlice.getTitle()+"\n"+String.format("%.2f", aSlice.getValue() * 100/pg.getTotal())+"%");
	}
	
	/**
	 * Sorts by value in descending order, and equal values compare as 0; Collections.sort is
	 * stable, so ties keep the order the database returned.
	 */
	public static final class ComparatorValues implements Comparator<BillCategoryReportsEntity>{

		@Override
		public int compare(BillCategoryReportsEntity object1, BillCategoryReportsEntity object2) {
			double val1 = object1.get_value();
			double val2 = object2.get_value();
			if(val1 > val2){
				return -1;
			}else if(val1 < val2){
				return 1;
			}else{
				return 0;
			}
		}
		
	}
    /**
     * The adapter holds the outer sorted list. Each getView call re-sums the rows above it to pick
     * the same colour that the pie gave that entry.
     */
    private class ListAdapter extends BaseAdapter {
    		private List<BillCategoryReportsEntity> mData;
    		private Context mContext;
            private LayoutInflater mInflater;
            public ListAdapter(Context context, List<BillCategoryReportsEntity> data){
            	mData = data;
            	mContext = context;
            	mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
			@Override
			public int getCount() {
				return mData==null?0:mData.size();
			}

			@Override
			public Object getItem(int arg0) {
				return mData == null?0:mData.get(arg0);
			}

			@Override
			public long getItemId(int arg0) {
				return arg0;
			}

			@Override
			public View getView(int arg0, View arg1, ViewGroup arg2) {
				ItemHolder itemHolder;
	             // A row is inflated and its children looked up only when no recycled view is
	             // passed in; recycled rows reuse the cached holder from the tag.
	             if (arg1 == null) {
	            	 arg1 = mInflater.inflate(R.layout.item_for_bill_category, null);
	            	 itemHolder = new ItemHolder();
					itemHolder.v_color = arg1.findViewById(R.id.v_color);
					itemHolder.tv_category = (TextView) arg1.findViewById(R.id.tv_category);
					itemHolder.ll_progress_bg = arg1.findViewById(R.id.ll_progress_bg);
					itemHolder.tv_value = (TextView) arg1.findViewById(R.id.tv_value);
					itemHolder.v_progress = arg1.findViewById(R.id.v_progress);
					itemHolder.tv_rate = (TextView) arg1.findViewById(R.id.tv_rate);
	                arg1.setTag(itemHolder);
	             } else {
	            	 itemHolder = (ItemHolder) arg1.getTag();
	             }
	             String category = mData.get(arg0).get_category();
	             double value = mData.get(arg0).get_value();
	             double total = mData.get(arg0).get_total();
	             double preValue = 0;
	 	        	// This sum matches preValue in switchSettings at the same index, so the 95%
	 	        	// and index-7 rules group exactly the rows the pie grouped.
	 	        	for(int j=0;j<arg0;j++){
	 	        		preValue += mData.get(j).get_value();
	 	        	}
	 	        	if(D) Log.v(TAG, "arg0:"+arg0+" preValue:"+preValue+" total:"+total+" 0.95:"+(0.95 * total));
	             // mutate() lets this row's colour change without altering other views that share
	             // the same background drawable state.
	             GradientDrawable myGrad = (GradientDrawable)itemHolder.v_color.getBackground().mutate();
	             if(preValue >= 0.95 * total){
	            	 myGrad.setColor(Color.parseColor(colors[7]));
	             }else if(arg0>=7){
	            	 myGrad.setColor(Color.parseColor(colors[7]));
	             }else{
	            	 myGrad.setColor(Color.parseColor(colors[arg0]));
	             }
	             
	             itemHolder.tv_category.setText(category);
	             itemHolder.tv_value.setText("￥"+String.format("%.2f", value));
	             // Rate is the row value's share of the total as a percent; a value of 25 out of
	             // 200 shows "12.50%".
	             double rate = 100 * value/total;
	             itemHolder.tv_rate.setText(String.valueOf(String.format("%.2f", rate))+"%");
	             // The bar's full length is the window width minus a fixed 194 dp, and each bar is
	             // scaled by value/total. On a 360 px window at a density of 1 this gives 166 px,
	             // so 25 out of 200 draws a 20 px bar.
	             int progressLength = PxdpExchange.getWindowWidth(mContext)- PxdpExchange.dip2px(mContext, 10 + 80 + 20 + 60 + 24);
	             LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)itemHolder.v_progress.getLayoutParams();
	             lp.width = (int)(progressLength * value/total);
	             itemHolder.v_progress.setLayoutParams(lp);
	             
	             
	            return arg1;
			}
	         /**
	          * This caches the row's child views so recycled rows skip the findViewById lookups.
	          */
	         class ItemHolder {
				View v_color,ll_progress_bg,v_progress;
				TextView tv_category,tv_value,tv_rate;
	         }
            
        }

}
