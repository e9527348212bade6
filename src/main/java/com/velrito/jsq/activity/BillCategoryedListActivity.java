/*
 * Shows the bills of one category for one month and lets the user step back or forward a month at
 * a time. initData reads year, month, category and kind from the launching intent, then reloadData
 * fills the header, picks a BillDBHelper query by kind and category for that month's range, and
 * sets a new ListAdapter on the list. reloadData writes to the views found in initView, so those
 * must be looked up before it first runs. ListAdapter draws each BillEntity into a recycled row,
 * labelling it and colouring its amount by the entity's kind.
 */
package com.velrito.jsq.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.db.BillDBHelper;
import com.velrito.jsq.entity.BillEntity;
import com.velrito.jsq.utils.StringTime;
import com.velrito.jsq.utils.StringToTimeLong;
import com.evbevan.calculator.R;

import java.util.List;

public class BillCategoryedListActivity extends BaseActivity {

	/**
	 * Month is 1 to 12 once navigation starts; both fall back to 0 when the intent lacks the
	 * extra.
	 */
	private int year;
	private int month;
	private TextView tv_category;
	private TextView tv_date;
	private String category;
	private ListView lv_bill;
	private BillDBHelper db;
	private List<BillEntity> mData;
	private ListAdapter listAdapter;
	/**
	 * Report label from the intent that selects which query reloadData runs; a value matching none
	 * of the three labels leaves mData as it was.
	 */
	private String kind;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_categoryed_list);
	}

	@Override
	protected void initView() {
		tv_category = (TextView) findViewById(R.id.tv_category);
		tv_date = (TextView) findViewById(R.id.tv_date);
		lv_bill = (ListView) findViewById(R.id.lv_bill);
		View panel_top_bar = findViewById(R.id.panel_top_bar);
		// Theme 1 gives blue and 2 apple green; any other theme value keeps the top bar colour
		// from the layout.
		if(APP.getInstance().getAppTheme()==1){
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_blue));
		}else if(APP.getInstance().getAppTheme()==2){
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_applegreen));
		}else if(APP.getInstance().getAppTheme()==1){
			panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_blue));
		}
		
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
		db = new BillDBHelper(mContext);
		year = getIntent().getIntExtra("year", 0);
		month = getIntent().getIntExtra("month", 0);
		category = getIntent().getStringExtra("category");
		kind = getIntent().getStringExtra("kind");
		
		reloadData();
	}

	@Override
	protected void clearMemory() {
		
	}
	
	public void onClickLastMonth(View view){
		// The check runs before the step, so from year 1990, month 1 one more click still reaches
		// 1989, month 12, and only the next click is refused.
		if(year<1990)return;
		if(month==1){
			year--;
			month = 12;
		}else{
			month--;
		}
		reloadData();
	}
	public void onClickNextMonth(View view){
		// Refuses to move on once year and month are both at or past the current ones, e.g. at the
		// current month itself the click does nothing.
		if(year>=StringTime.GetIntYear() && month>=StringTime.GetIntMonth())return;
		if(month==12){
			year++;
			month = 1;
		}else{
			month++;
		}
		reloadData();
	}
	
	private void reloadData(){
		tv_category.setText(category);
		// Months below 10 get a leading zero, so month 3 shows as "03" and month 11 as "11".
		tv_date.setText(new StringBuilder().append(year).append("年").append((month>9)?month:("0"+month)).append("月").toString());
		// Every query covers GetMonthBegin to GetMonthEnd of the selected year and month, so
		// navigation changes only that range.
		if(kind.equals("支出报表-大类")){
			// For these three categories the expense report asks by subcategory; all others ask by
			// main category, passing -1, the same kind value getView labels as expense.
			if(category.equals("一般") || category.equals("借出") || category.equals("还款")){
				mData = db.getZhichuBillListWithSubcategory(category,StringTime.GetMonthBegin(year, month), StringTime.GetMonthEnd(year, month));
			}else{
				mData = db.getBillListWithMaincategory(-1, category,StringTime.GetMonthBegin(year, month), StringTime.GetMonthEnd(year, month));
			}
		}else if(kind.equals("支出报表-小类")){
			mData = db.getZhichuBillListWithSubcategory(category,StringTime.GetMonthBegin(year, month), StringTime.GetMonthEnd(year, month));
		}else if(kind.equals("收入报表-小类")){
			mData = db.getShouruBillListWithSubcategory(category,StringTime.GetMonthBegin(year, month), StringTime.GetMonthEnd(year, month));
		}

		// A new adapter is built on each reload rather than updating the old one, so the list
		// always shows the latest query result.
		listAdapter = new ListAdapter(mContext,mData);
		lv_bill.setAdapter(listAdapter);
	}
	
	public class ListAdapter extends BaseAdapter{
		protected List<BillEntity> mData;
		private Context mContext;
		
		public ListAdapter(Context context,List<BillEntity> data) {
			super();
			this.mData = data;
			this.mContext = context;
		}

		@Override
		public int getCount() {
			// A null result counts as an empty list, so a query that returns nothing just shows no
			// rows.
			return mData==null?0:mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData==null?0:mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Child views are looked up and the themed icon background is set only when a row is
			// first inflated; recycled rows reuse the holder kept in the tag.
			ViewHolde holder = null;
			if (convertView==null) {
				convertView = View.inflate(mContext,R.layout.item_for_billcategorylist,null);
				holder = new ViewHolde();
				holder.iv_category_icon = (ImageView)convertView.findViewById(R.id.iv_category_icon);
				holder.tv_category = (TextView)convertView.findViewById(R.id.tv_category);
				holder.tv_category_type = (TextView)convertView.findViewById(R.id.tv_category_type);
				holder.tv_value = (TextView)convertView.findViewById(R.id.tv_value);
				holder.tv_date_desc = (TextView)convertView.findViewById(R.id.tv_date_desc);
				// Themes 0, 1 and 2 map to red, blue and apple green icon backgrounds; any other
				// value leaves the background unset.
				switch (APP.getInstance().getAppTheme()) {
				case 0:
					holder.iv_category_icon.setBackgroundResource(R.drawable.theme_red_bg_category_icon);
				break;
				case 1:
					holder.iv_category_icon.setBackgroundResource(R.drawable.theme_blue_bg_category_icon);
					break;
				case 2:
					holder.iv_category_icon.setBackgroundResource(R.drawable.theme_applegreen_bg_category_icon);
				break;
				}
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolde)convertView.getTag();
			}
			// Two decimals in the default locale, e.g. a value of 12.5 shows as "¥ 12.50".
			holder.tv_value.setText("¥ "+String.format("%.2f",mData.get(position).getValue()));
			holder.tv_category.setText(mData.get(position).getCategory());
			
			// Kind 1 reads as income and -1 as expense; 0, -2 and -3 show from->to while 2 and 3
			// show to->from, and any other kind sets no text here.
			if(mData.get(position).getKind()==1) {
				holder.tv_category_type.setText("收入");
			} else if(mData.get(position).getKind()==-1) {
				holder.tv_category_type.setText("支出");
			} else if(mData.get(position).getKind()==0) {
				holder.tv_category_type.setText(mData.get(position).getFrom()+"->"+mData.get(position).getTo());
			} else if(mData.get(position).getKind()==2) {
				holder.tv_category_type.setText(mData.get(position).getTo()+"->"+mData.get(position).getFrom());
			} else if(mData.get(position).getKind()==-2) {
				holder.tv_category_type.setText(mData.get(position).getFrom()+"->"+mData.get(position).getTo());
			} else if(mData.get(position).getKind()==3) {
				holder.tv_category_type.setText(mData.get(position).getTo()+"->"+mData.get(position).getFrom());
			} else if(mData.get(position).getKind()==-3) {
				holder.tv_category_type.setText(mData.get(position).getFrom()+"->"+mData.get(position).getTo());
			} 

			// Amount colour follows the sign of kind: positive uses the income colour, negative
			// the expense colour, zero the transfer colour.
			if(mData.get(position).getKind()>0){
				holder.tv_value.setTextColor(mContext.getResources().getColor(R.color.bill_list_item_income_value_color));
			}else if(mData.get(position).getKind()<0){
				holder.tv_value.setTextColor(mContext.getResources().getColor(R.color.bill_list_item_expenses_value_color));
			}else{
				holder.tv_value.setTextColor(mContext.getResources().getColor(R.color.bill_list_item_transfer_value_color));
			}
			// A null description becomes an empty string, so the row shows just the formatted
			// time.
			holder.tv_date_desc.setText(StringToTimeLong.longToString(mData.get(position).getTime(), "yyyy年MM月dd日 HH:mm")+"  "+(mData.get(position).getDesc()==null?"":mData.get(position).getDesc()));
			convertView.setBackgroundResource(R.drawable.bill_list_item_selector);
			holder.iv_category_icon.setImageResource(APP.getInstance().getIcon(mData.get(position).getCategoryIIIcon()));
			holder.iv_category_icon.setPadding((int)mContext.getResources().getDimension(R.dimen.margin_min), (int)mContext.getResources().getDimension(R.dimen.margin_min),(int)mContext.getResources().getDimension(R.dimen.margin_min),(int)mContext.getResources().getDimension(R.dimen.margin_min));
			return convertView;
		}
		
		/**
		 * Holds one row's child views so getView finds them only once per inflated row.
		 */
		class ViewHolde{
			public ImageView iv_category_icon;
			public TextView tv_category;
			public TextView tv_category_type;
			public TextView tv_value;
			public TextView tv_date_desc;
		}
		
	}

}
