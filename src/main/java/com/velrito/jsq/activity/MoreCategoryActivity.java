/*
 * Lets the user browse and edit the bill categories of one kind, which arrives as the "kind"
 * intent extra. A list on the left shows main categories and a grid shows the subcategories of the
 * selected one. main_category_data and sub_category_data are parallel lists, and every rebuild
 * puts a synthetic "常用" entry at index 0. Subcategory slots other than 0 start empty and are
 * filled from the BillDBHelper when their main category is selected. A bar of six buttons calls
 * switchToMode, which strips and re-adds the "新增" and "添加" placeholder entries and pushes the mode
 * into both adapters. Grid and list taps then act by mode: return a picked category, toggle common
 * flags, reorder by drag, or open reusable add, delete and modify dialogs that carry their target
 * in view tags, write to the database and reload the visible lists.
 */
package com.velrito.jsq.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.jsq.adapter.ListAdapterForSelectCategory;
import com.velrito.jsq.adapter.ListAdapterForSelectCategoryIcon;
import com.velrito.jsq.adapter.ListMainCategoryAdapter;
import com.velrito.jsq.adapter.SubCategoryGridAdapter;
import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.db.BillDBHelper;
import com.velrito.jsq.entity.BillCategoryEntity;
import com.velrito.jsq.entity.BillMainCategoryEntity;
import com.velrito.jsq.utils.Fops;
import com.velrito.jsq.utils.PreferenceUtils;
import com.velrito.jsq.utils.PxdpExchange;
import com.velrito.jsq.utils.SoftInputUtil;
import com.velrito.jsq.utils.StringTime;
import com.velrito.jsq.wiget.DialogFactory;
import com.velrito.jsq.wiget.DragGridView;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for popup dismissal, clicks, item clicks, main-category row
 * controls and drag completion. One instance therefore handles events from the list, the grid, the
 * dialogs, the popups and the back buttons, and tells them apart by view id or by the which
 * argument.
 */
public class MoreCategoryActivity extends BaseActivity implements PopupWindow.OnDismissListener,View.OnClickListener,AdapterView.OnItemClickListener, ListMainCategoryAdapter.OnMainCTGRListener,DragGridView.OnDragFinishedListener
{
	private static final String TAG = "more";
	
	/**
	 * Mode values stored in mode. They pick the branch that onItemClick and switchToMode take, and
	 * both adapters receive them. The numbers 3, 4 and 5 match the which values onSubCtrlClick
	 * tests for row selection, delete and rename.
	 */
	private static final int MODE_MORE  = 0;
	private static final int MODE_SELF_DEF  = 1;
	private static final int MODE_ORDER  = 2;
	private static final int MODE_ADD  = 3;
	private static final int MODE_DEL  = 4;
	private static final int MODE_MODIFY  = 5;
	
	/**
	 * After onCreate only switchToMode assigns this field. The grid click handler, the add/modify
	 * dialog's confirm and the row-selection path all read it to decide what to do.
	 */
	private int mode = MODE_MORE;
	
	private BillDBHelper db;
	
	/**
	 * Its drag response delay is set to 100 only in order mode while index 0 is selected, and to
	 * 100000 in every other case.
	 */
	private DragGridView grid_sub_category;
	
	/**
	 * listAdapter.getCur() is the selected main-category index, and every path uses it as the
	 * index into sub_category_data.
	 */
	private ListMainCategoryAdapter listAdapter;
	private SubCategoryGridAdapter gridAdapter;
	
	private Button moreBtn;
	private Button selBtn;
	private Button orderBtn;
	private Button addBtn;
	private Button delBtn;
	private Button modifyBtn;
	
	private ListView list_main_category;

	/**
	 * Three dialogs built once in onCreate and reused. Their content views are kept so the click
	 * handlers can prefill and read their inputs.
	 */
	private Dialog dialog_add_subcategory;
	private Dialog dialog_del_category;
	private Dialog dialog_mdf_main_category;
	private View view_dialog_add_subcategory;
	private View view_dialog_del_category;
	private View view_dialog_mdf_main_category;
	private EditText et_dialog_add_subcategory;
	/**
	 * Title of the shared delete dialog. onClick compares its text with two string resources to
	 * decide whether confirm deletes a subcategory or a main category. Its tag holds the index to
	 * delete.
	 */
	private TextView tv_del_title;
	private EditText et_content_mdf_main_category;
	private ImageButton ib_pull_down_category;
	private ImageButton ib_pull_down_category_icon;
	private TextView tv_selected_category;
	/**
	 * Holds the chosen icon as a "white,,gray,,black" name triple and is kept invisible once an
	 * icon is picked. An empty text means no icon has been chosen, and confirm rejects that.
	 */
	private TextView tv_selected_category_icon;
	private ImageView iv_selected_category_icon;

	/**
	 * A new popup is built on every tap of a pull-down button. The activity is registered as the
	 * dismiss listener so the buttons become clickable again.
	 */
	private PopupWindow popupWindowForSelectCategory;
	private PopupWindow popupWindowForSelectCategoryIcon;
	/**
	 * Views of the add-main-category dialog, reassigned each time that dialog is opened.
	 */
	private EditText dialog_add_maincategory_et_content;
	private Button dialog_add_maincategory_btn_sure;
	private Button dialog_add_maincategory_btn_cancel;
	private Button btn_sure_mdf_main_category;
	private Button btn_cancel_mdf_main_category;
	private Button btn_del_sure,btn_del_cancel;
	
	private TextView tv_title_add_subcategory;
	
	/**
	 * Main-category rows. Index 0 is a synthetic "常用" entry that is not read from the database,
	 * and in add mode a trailing "新增" entry is appended for creating a new main category.
	 */
	private List<BillMainCategoryEntity> main_category_data;
	/**
	 * One subcategory list per main-category row, with no slot for the trailing "新增". Slot 0 is
	 * loaded at start; the other slots stay empty until their row is selected, and then they are
	 * replaced with a fresh database read.
	 */
	private List<List<BillCategoryEntity>> sub_category_data;

	/**
	 * -1 when the launching intent has no extra. It is passed to the database queries and returned
	 * with result code 4 when the user goes back.
	 */
	private int kind;
	
	
	
	/**
	 * First-run help overlays. Each one is shown until its preference flag has been saved as
	 * false.
	 */
	private View help_more_category_select;
	private View help_more_category_selfdef;

	private ImageView iv_help_more_category_select;
	private ImageView iv_help_more_category_selfdef;

	/**
	 * Saves the first overlay's flag as false so it never shows again, hides it, and then shows
	 * the second overlay only if that overlay's flag is still true (true is the default).
	 */
	public void onClickHelp1(View view)
	{
		PreferenceUtils.getInstance(getApplicationContext()).saveBoolean
				("First_Open_Help_More_Select", false);
		help_more_category_select.setVisibility(View.GONE);
		if (PreferenceUtils.getInstance(mContext).getBoolean
				("First_Open_Help_More_Selfdef", true))
		{
			help_more_category_selfdef.setVisibility(View.VISIBLE);
		}
		else
		{
			help_more_category_selfdef.setVisibility(View.GONE);
		}
	}
	/**
	 * Hides the second overlay and saves its flag, so that onClickHelp1 will not show it again.
	 */
	public void onClickHelp2(View view)
	{
		PreferenceUtils.getInstance(getApplicationContext()).saveBoolean
				("First_Open_Help_More_Selfdef", false);
		help_more_category_selfdef.setVisibility(View.GONE);
	}



	/**
	 * Loads both help images into their views. Only the first overlay is made visible here, and
	 * only while its flag is still true; the default of true means a first run shows it.
	 */
	@Override protected void initView()
	{
		help_more_category_select =  findViewById(R.id.help_more_category_select);
		help_more_category_selfdef = findViewById(R.id.help_more_category_selfdef);
		iv_help_more_category_select = (ImageView)findViewById(R.id
				.iv_help_more_category_select);
		iv_help_more_category_select.setImageBitmap(Fops.readBitMap(mContext, R.drawable
				.help_more_category_select));



		iv_help_more_category_selfdef = (ImageView)findViewById(R.id
				.iv_help_more_category_selfdef);
		iv_help_more_category_selfdef.setImageBitmap(Fops.readBitMap(mContext, R.drawable
				.help_more_category_selfdef));

		if (PreferenceUtils.getInstance(getApplicationContext()).getBoolean
				("First_Open_Help_More_Select", true))
		{
			help_more_category_select.setVisibility(View.VISIBLE);
		}
		else
		{
			help_more_category_select.setVisibility(View.GONE);
		}

	}

	@Override protected void initData() {}

	@Override protected void initListener() {}

	@Override protected void clearMemory() {}

	/**
	 * Builds the screen in a fixed order: read kind, open the database helper, load the main list,
	 * create both adapters, build the three reusable dialogs, wire the mode bar, apply theme
	 * colours, and finally call switchToMode. switchToMode reads both adapters and both data
	 * lists, so it has to stay last.
	 */
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		isBillActivity = true;
		Log.v(TAG, "GetMonthEnd:" + StringTime.GetMonthEnd(2015, 2));
		// 环境初始化
		kind = getIntent().getIntExtra("kind", -1);
		mode = MODE_MORE;
		db = new BillDBHelper(this);
		setContentView(R.layout.activity_more_category);
		
		ImageButton ib_back = (ImageButton)findViewById(R.id.IB_BACK);
		ib_back.setOnClickListener(this);
		View back_holder = findViewById(R.id.back_holder);
		back_holder.setOnClickListener(this);
		
		list_main_category = (ListView)findViewById(R.id.list_main_category);
		grid_sub_category = (DragGridView)findViewById(R.id.grid_sub_category);

		main_category_data = new ArrayList<BillMainCategoryEntity>();
		sub_category_data = new ArrayList<List<BillCategoryEntity>>();
		// This must run before the grid adapter is created, because the adapter is handed
		// sub_category_data.get(0), the common list loaded here.
		initMainCategoryData();
		
		listAdapter = new ListMainCategoryAdapter(this, main_category_data);
		listAdapter.setOnMainCTGRListener(this);
		// Starts on index 0, the synthetic "常用" row, which matches the list the grid adapter
		// receives below.
		listAdapter.setCur(0);
		list_main_category.setAdapter(listAdapter);
		list_main_category.setDivider(null);
		list_main_category.setOnItemClickListener(this);
		grid_sub_category.setOnItemClickListener(this);
		grid_sub_category.setOnDragFinishedListener(this);
		grid_sub_category.setNumColumns(3);
		gridAdapter = new SubCategoryGridAdapter(this, sub_category_data.get(0),
				mode,"常用分类");
		grid_sub_category.setAdapter(gridAdapter);
		
		// 添加子分类对话框
		view_dialog_add_subcategory = getLayoutInflater().inflate(R.layout.dialog_add_category_input_view, null);
		tv_title_add_subcategory = (TextView) view_dialog_add_subcategory.findViewById(R.id.tv_title_add_subcategory);
		tv_selected_category = (TextView) view_dialog_add_subcategory.findViewById(R.id.tv_selected_category);
		tv_selected_category_icon = (TextView) view_dialog_add_subcategory.findViewById(R.id.tv_selected_category_icon);
		iv_selected_category_icon = (ImageView) view_dialog_add_subcategory.findViewById(R.id.iv_selected_category_icon);
		et_dialog_add_subcategory = (EditText) view_dialog_add_subcategory.findViewById(R.id.et_adctgr_content);
		Button dialog_add_subcategory_btn_sure = (Button) view_dialog_add_subcategory.findViewById(R.id.btn_adctgr_sure);
		dialog_add_subcategory_btn_sure.setOnClickListener(onClickListenerAddSubcategory);
		Button dialog_add_subcategory_btn_cancel = (Button) view_dialog_add_subcategory.findViewById(R.id.btn_adctgr_cancel);
		dialog_add_subcategory_btn_cancel.setOnClickListener(onClickListenerAddSubcategory);
		ib_pull_down_category = (ImageButton) view_dialog_add_subcategory.findViewById(R.id.ib_pull_down_category);
		ib_pull_down_category.setOnClickListener(onClickListenerAddSubcategory);
		ib_pull_down_category_icon = (ImageButton) view_dialog_add_subcategory.findViewById(R.id.ib_pull_down_category_icon);
		ib_pull_down_category_icon.setOnClickListener(onClickListenerAddSubcategory);
		dialog_add_subcategory = DialogFactory.createDialog(this);
		dialog_add_subcategory.setContentView(view_dialog_add_subcategory);
		dialog_add_subcategory.setCancelable(true);
		// Stretches the add/modify dialog's window to the full window width and height reported by
		// PxdpExchange.
		dialog_add_subcategory.getWindow().setLayout(PxdpExchange.getWindowWidth(mContext), PxdpExchange.getWindowHeight(mContext));
		
		//删除对话框
		view_dialog_del_category = getLayoutInflater().inflate(R.layout.dialog_del_category, null);
		tv_del_title = (TextView) view_dialog_del_category.findViewById(R.id.tv_del_title);
		tv_del_title.setText("是否删除该分类?");
		btn_del_sure = (Button) view_dialog_del_category.findViewById(R.id.btn_delctgr_sure);
		btn_del_sure.setOnClickListener(this);
		btn_del_cancel = (Button) view_dialog_del_category.findViewById(R.id.btn_delctgr_cancel);
		btn_del_cancel.setOnClickListener(this);
		dialog_del_category= DialogFactory.createDialog(this);
		dialog_del_category.setContentView(view_dialog_del_category);
		dialog_del_category.setCancelable(true);
		
		// 修改主分类对话框
		view_dialog_mdf_main_category = getLayoutInflater().inflate(R.layout.dialog_modify_category, null);
		et_content_mdf_main_category = (EditText) view_dialog_mdf_main_category.findViewById(R.id.et_modify_content);
		btn_sure_mdf_main_category = (Button) view_dialog_mdf_main_category.findViewById(R.id.btn_modify_sure);
		btn_sure_mdf_main_category.setOnClickListener(this);
		btn_cancel_mdf_main_category = (Button) view_dialog_mdf_main_category.findViewById(R.id.btn_modify_cancel);
		btn_cancel_mdf_main_category.setOnClickListener(this);
		dialog_mdf_main_category= DialogFactory.createDialog(this);
		dialog_mdf_main_category.setContentView(view_dialog_mdf_main_category);
		dialog_mdf_main_category.setCancelable(true);
		
		// Each button gets its own listener from frameBarBtnClick, and that listener maps the
		// button id to a mode.
		moreBtn = (Button)findViewById(R.id.btn_more);
		moreBtn.setOnClickListener(frameBarBtnClick());
		selBtn = (Button)findViewById(R.id.btn_sel);
		selBtn.setOnClickListener(frameBarBtnClick());
		orderBtn = (Button)findViewById(R.id.btn_order);
		orderBtn.setOnClickListener(frameBarBtnClick());
		addBtn = (Button)findViewById(R.id.btn_add);
		addBtn.setOnClickListener(frameBarBtnClick());
		delBtn = (Button)findViewById(R.id.btn_del);
		delBtn.setOnClickListener(frameBarBtnClick());
		modifyBtn = (Button)findViewById(R.id.btn_modify);
		modifyBtn.setOnClickListener(frameBarBtnClick());

		View panel_top_bar = findViewById(R.id.panel_top_bar);
		View func_sel = findViewById(R.id.func_sel);
		// Theme values 1, 0 and 2 select the blue, red and applegreen resource sets for the top
		// bar, the mode bar and all six buttons. Any other value leaves the layout defaults.
		if (APP.getInstance().getAppTheme() == 1)
		{
			panel_top_bar.setBackgroundColor(getResources().getColor
					(R.color.bg_color_topbar_theme_blue));
			func_sel.setBackgroundColor(getResources().getColor
					(R.color.bg_color_more_category_func_theme_blue));
			moreBtn.setBackgroundResource(R.drawable
					.theme_blue_selector_more_category_func_bar);
			selBtn.setBackgroundResource(R.drawable
					.theme_blue_selector_more_category_func_bar);
			orderBtn.setBackgroundResource(R.drawable
					.theme_blue_selector_more_category_func_bar);
			addBtn.setBackgroundResource(R.drawable
					.theme_blue_selector_more_category_func_bar);
			delBtn.setBackgroundResource(R.drawable
					.theme_blue_selector_more_category_func_bar);
			modifyBtn.setBackgroundResource(R.drawable
					.theme_blue_selector_more_category_func_bar);
		}
		else if (APP.getInstance().getAppTheme() == 0)
		{
			panel_top_bar.setBackgroundColor(getResources().getColor
					(R.color.bg_color_topbar_theme_red));
			func_sel.setBackgroundColor(getResources().getColor
					(R.color.bg_color_more_category_func_theme_red));
			moreBtn.setBackgroundResource(R.drawable.theme_red_selector_more_category_func_bar);
			selBtn.setBackgroundResource(R.drawable.theme_red_selector_more_category_func_bar);
			orderBtn.setBackgroundResource(R.drawable.theme_red_selector_more_category_func_bar);
			addBtn.setBackgroundResource(R.drawable.theme_red_selector_more_category_func_bar);
			delBtn.setBackgroundResource(R.drawable.theme_red_selector_more_category_func_bar);
			modifyBtn.setBackgroundResource(R.drawable.theme_red_selector_more_category_func_bar);
		}
		else if (APP.getInstance().getAppTheme() == 2)
		{
			panel_top_bar.setBackgroundColor(getResources().getColor
					(R.color.bg_color_topbar_theme_applegreen));
			func_sel.setBackgroundColor(getResources().getColor
					(R.color.bg_color_more_category_func_theme_applegreen));
			moreBtn.setBackgroundResource(R.drawable
					.theme_applegreen_selector_more_category_func_bar);
			selBtn.setBackgroundResource(R.drawable
					.theme_applegreen_selector_more_category_func_bar);
			orderBtn.setBackgroundResource(R.drawable
					.theme_applegreen_selector_more_category_func_bar);
			addBtn.setBackgroundResource(R.drawable
					.theme_applegreen_selector_more_category_func_bar);
			delBtn.setBackgroundResource(R.drawable
					.theme_applegreen_selector_more_category_func_bar);
			modifyBtn.setBackgroundResource(R.drawable
					.theme_applegreen_selector_more_category_func_bar);
		}

		// Applies the starting MODE_MORE. This disables the "more" button as the active one and
		// fills the grid for index 0.
		switchToMode(mode);
	}
	
	  /**
	   * Handles the add/modify subcategory dialog. Two pull-down buttons open popups anchored
	   * under their fields to pick a main category or an icon, confirm validates and writes, and
	   * cancel closes. In MODE_MODIFY the entity being edited is read back from the name field's
	   * tag, which onItemClick sets.
	   */
	  private View.OnClickListener onClickListenerAddSubcategory=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId()==R.id.ib_pull_down_category) {
				
				// Closes the soft keyboard before the popup opens, because the popup's position
				// and height come from the field's current window location.
				SoftInputUtil.closeSoftInput(mActivity);

				View contentView = View.inflate(getApplicationContext(), R.layout
						.popup_window_for_add_category_select_category, null);
				ListView lv_category = (ListView) contentView
						.findViewById(R.id.lv_category);
				final ListAdapterForSelectCategory aListAdapterForSelectCategory = new
						ListAdapterForSelectCategory(
						mContext);
				final List<BillMainCategoryEntity> mainCategoryList = new ArrayList<BillMainCategoryEntity>();
				// For kind 1, the choice list starts with a synthetic "常用" entry ahead of the
				// database main categories, so a subcategory can be filed straight under the
				// common tab.
				if(kind == 1)
				{
					BillMainCategoryEntity aBillMainCategoryEntity=new BillMainCategoryEntity("常用",0,1);
					mainCategoryList.add(aBillMainCategoryEntity);
				}
				mainCategoryList.addAll(db.getMainCategoryList(kind));
				aListAdapterForSelectCategory.setList(mainCategoryList);
				lv_category.setAdapter(aListAdapterForSelectCategory);
				lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						// The picked main category's name goes into tv_selected_category, and that
						// is the text confirm later reads as mainCategory.
						tv_selected_category.setText(aListAdapterForSelectCategory.getList().get(position).getCategory());
						popupWindowForSelectCategory.dismiss();
					}
				});
				// Height is the window height minus the field's y position, minus its height,
				// minus twice the status bar height. With a 1920 px window, the field at y 800,
				// 100 px tall and a 60 px status bar, the result is 1920 − 800 − 100 − 120 = 900
				// px, and that is then capped below.
				int[] location=new int[2];
				tv_selected_category.getLocationInWindow(location);
				Log.v(TAG, "location 0:"+location[0]+" location 1:"+location[1]);
				int width = tv_selected_category.getWidth();
				int height = PxdpExchange.getWindowHeight(mContext) - location[1]
							 - tv_selected_category.getHeight() - PxdpExchange
						.getStatusBarHeight(mActivity) * 2;
				// Caps the popup at dip2px(200), so a field near the top of the screen does not
				// get a very tall list.
				if(height > PxdpExchange.dip2px(mContext, 200))
				{
					height = PxdpExchange.dip2px(mContext, 200);
				}
				popupWindowForSelectCategory = new PopupWindow(contentView,width,height);
				popupWindowForSelectCategory.setOnDismissListener(MoreCategoryActivity.this);
				// Stays unclickable until onDismiss re-enables it, so a second popup cannot be
				// opened while this one shows.
				ib_pull_down_category.setClickable(false);
				// A background drawable is set together with outside-touchable and focusable, so a
				// touch outside the popup or the back key closes it and fires onDismiss.
				popupWindowForSelectCategory.setBackgroundDrawable(new ColorDrawable(0));

				popupWindowForSelectCategory.setOutsideTouchable(true);
				popupWindowForSelectCategory.setFocusable(true);
				popupWindowForSelectCategory.showAtLocation(tv_selected_category, Gravity.TOP|Gravity.LEFT, location[0], location[1] + tv_selected_category.getHeight());
				// 设置动画
				View fl_popup_container = contentView.findViewById(R.id.fl_popup_container);
				// Scales y from 0 to 1 with x fixed at 1 over 300 ms, pivoting at the view's
				// top-left, so the list unfolds downward from under the field.
				ScaleAnimation sa = new ScaleAnimation(1.0f,1.0f,0.0f,1.0f);
				sa.setDuration(300);
				fl_popup_container.startAnimation(sa);
				
			}
			else if(v.getId()==R.id.ib_pull_down_category_icon)
			{
				SoftInputUtil.closeSoftInput(mActivity);
				
				View contentView = View.inflate(getApplicationContext(), R.layout
						.popup_window_for_add_category_select_category_icon, null);
				GridView gv_category_icon = (GridView)contentView.findViewById(R.id
						.gv_category_icon);
				gv_category_icon.setNumColumns(3);
				final ListAdapterForSelectCategoryIcon aListAdapterForSelectCategoryIcon = new
						ListAdapterForSelectCategoryIcon(mContext);
				// getOldCategoryIcon builds a new list each time, so every popup gets its own copy
				// of the icon triples.
				aListAdapterForSelectCategoryIcon.setList(getOldCategoryIcon());
				gv_category_icon.setAdapter(aListAdapterForSelectCategoryIcon);
				gv_category_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Stores the whole triple as the hidden field's text and previews the gray
						// name, which is index 1 after splitting on ",,". For
						// "out_food_1_w,,out_food_1,,out_food_1_d" the preview uses out_food_1.
						tv_selected_category_icon.setText(aListAdapterForSelectCategoryIcon.getList().get(position));
						tv_selected_category_icon.setVisibility(View.INVISIBLE);
						iv_selected_category_icon.setImageResource(APP.getInstance().getIcon(aListAdapterForSelectCategoryIcon.getList().get(position).split(",,")[1]));
						iv_selected_category_icon.setVisibility(View.VISIBLE);
						popupWindowForSelectCategoryIcon.dismiss();
					}
				});
				int[] location=new int[2];
				tv_selected_category_icon.getLocationInWindow(location);
				Log.v(TAG, "location 0:"+location[0]+" location 1:"+location[1]);
				int width = tv_selected_category_icon.getWidth();
				int height = PxdpExchange.getWindowHeight(mContext) - location[1]
							 - tv_selected_category_icon.getHeight() - PxdpExchange
						.getStatusBarHeight(mActivity) * 2;
				if(height > PxdpExchange.dip2px(mContext, 200))
				{
					height = PxdpExchange.dip2px(mContext, 200);
				}
				
				popupWindowForSelectCategoryIcon = new PopupWindow(contentView,width,height);
				popupWindowForSelectCategoryIcon.setOnDismissListener(MoreCategoryActivity.this);
				ib_pull_down_category_icon.setClickable(false);
				popupWindowForSelectCategoryIcon.setBackgroundDrawable(new ColorDrawable(0));
				popupWindowForSelectCategoryIcon.setOutsideTouchable(true);
				popupWindowForSelectCategoryIcon.setFocusable(true);
				popupWindowForSelectCategoryIcon.showAtLocation(tv_selected_category_icon, Gravity.TOP|Gravity.LEFT, location[0], location[1] + tv_selected_category_icon.getHeight());
				// 设置动画
				View fl_popup_container = contentView.findViewById(R.id.fl_popup_container);
				ScaleAnimation sa = new ScaleAnimation(1.0f,1.0f,0.0f,1.0f);
				sa.setDuration(300);
				fl_popup_container.startAnimation(sa);
			}
			else if (v.getId()==R.id.btn_adctgr_sure) {
				// Validation runs in this order: empty name, name longer than 6 chars, duplicate
				// name, no main category, no icon. Each failure shows a centred toast and returns
				// with the dialog still open.
				BillCategoryEntity aBillCategoryEntity = null;
				if(mode==MODE_MODIFY)
				{
					aBillCategoryEntity = (BillCategoryEntity)et_dialog_add_subcategory.getTag();
				}
				String newCategory = et_dialog_add_subcategory.getText().toString();
				if (newCategory.length() == 0) {
					Toast aToast = Toast.makeText(mContext, "分类名不能为空", Toast.LENGTH_SHORT);
					aToast.setGravity(Gravity.CENTER, 0, 0);
					aToast.show();
					return;
				}
				else if (newCategory.length() > 6) {
					Toast aToast = Toast.makeText(mContext, "分类名长度不能超过6个", Toast.LENGTH_SHORT);
					aToast.setGravity(Gravity.CENTER, 0, 0);
					aToast.show();
					return;
				}
				if(mode==MODE_MODIFY)
				{
					// In modify mode the duplicate check is skipped when the name is unchanged.
					// That lets the user save a new icon or main category without the entity
					// clashing with its own name.
					if(!newCategory.equals(aBillCategoryEntity.getName()) && db.isTheCategoryExist(newCategory))
					{
						Toast aToast = Toast.makeText(mContext, "此分类名已经存在", Toast.LENGTH_SHORT);
						aToast.setGravity(Gravity.CENTER, 0, 0);
						aToast.show();
						return;
					}
				}
				else
				{
					if(db.isTheCategoryExist(newCategory))
					{
						Toast aToast = Toast.makeText(mContext, "此分类名已经存在", Toast.LENGTH_SHORT);
						aToast.setGravity(Gravity.CENTER, 0, 0);
						aToast.show();
						return;
					}
				}
				String mainCategory = tv_selected_category.getText().toString();
				if(mainCategory.length()==0)
				{
					// The field's hint text doubles as the error message, so changing the layout
					// hint changes this toast.
					Toast aToast = Toast.makeText(mContext, tv_selected_category.getHint().toString(), Toast.LENGTH_SHORT);
					aToast.setGravity(Gravity.CENTER, 0, 0);
					aToast.show();
					return;
				}
				if(kind == 1)
				{
				
				}
				String categoryIconString = tv_selected_category_icon.getText().toString();
				if(categoryIconString.length()==0)
				{
					Toast aToast = Toast.makeText(mContext, tv_selected_category_icon.getHint().toString(), Toast.LENGTH_SHORT);
					aToast.setGravity(Gravity.CENTER, 0, 0);
					aToast.show();
					return;
				}
				// Splits the triple by position: index 0 white, 1 gray, 2 black.
				// "in_w_3,,in_g_3,,in_b_3" gives gray in_g_3, white in_w_3 and black in_b_3. An
				// icon text without two ",," separators would fail here.
				String _grayIcon_=categoryIconString.split(",,")[1];
				String _whiteIcon_=categoryIconString.split(",,")[0];
				String _blackIcon_=categoryIconString.split(",,")[2];
				// Dismisses only after every check has passed, so a rejected input leaves the
				// dialog open for correction.
				dialog_add_subcategory.dismiss();
				if(mode==MODE_MODIFY){
					// Keeps the edited entity's kind, common flag and order. The icon names are
					// passed gray, black, white, which is not the white, gray, black order of the
					// string.
					BillCategoryEntity entity = new BillCategoryEntity(aBillCategoryEntity.getKind(),aBillCategoryEntity.getCommon(),mainCategory, newCategory, _grayIcon_,_blackIcon_,_whiteIcon_);
					entity.setOrder(aBillCategoryEntity.getOrder());
					db.MdyCategory(aBillCategoryEntity, entity);
				}else{
					// A new subcategory filed under "常用" for kind 1 is flagged common so it
					// appears in that tab. Every other new subcategory starts with flag 0.
					int isCommon = 0;
					if(kind==1&&mainCategory.equals("常用")){
						isCommon = 1;
					}
					BillCategoryEntity entity = new BillCategoryEntity(kind,isCommon, mainCategory, newCategory, _grayIcon_,_blackIcon_,_whiteIcon_);
					// New subcategories get order 0. dragFinished later rewrites orders from grid
					// positions.
					entity.setOrder(0);
					if(db.insert_a_category(entity))
					{
						Log.v("db", "insert sucess");
					}
					else
					{
						Log.v("db", "insert fail");
					}

				}
				// Reloads from the database rather than patching memory, so the grid shows what
				// was actually written, whether it was an insert or an update.
				List<BillCategoryEntity> subCategoryList = null;
				if(kind==1&&mainCategory.equals("常用")){
					subCategoryList = db.getCommonCategoryList(kind);
				}else{
					subCategoryList = db.getCategoryList(kind, mainCategory);
				}
				// In add mode the "添加" placeholder is appended again so the grid keeps a cell for
				// adding another.
				if(mode==MODE_ADD){
					BillCategoryEntity moreCategory=new BillCategoryEntity
							(kind,1,"添加","添加","add_red_bg","add_red_bg","add_red_bg");
					subCategoryList.add(moreCategory);
				}
				// Selects the row whose name matches the chosen main category, which may differ
				// from the row shown before. If nothing matches, the selection stays where it was.
				for (int i = 0; i < listAdapter.getList().size(); i++) {
					if(mainCategory.equals(listAdapter.getList().get(i).getCategory())){
						listAdapter.setCur(i);
						break;
					}
				}
				listAdapter.notifyDataSetChanged();
				// The reloaded list replaces the slot of the selected row and becomes the grid's
				// list, which keeps sub_category_data and the grid in step.
				sub_category_data.set(listAdapter.getCur(), subCategoryList);
				gridAdapter.setList(sub_category_data.get(listAdapter.getCur()));
				gridAdapter.notifyDataSetChanged();
				
			}
			else if(v.getId()==R.id.btn_adctgr_cancel)
			{
				dialog_add_subcategory.dismiss();
			}
		}
	};
	
	/**
	 * Row-control callback from ListMainCategoryAdapter, where index is the row in
	 * main_category_data. which −1 or 3 selects the row, or on the "新增" row opens the
	 * add-main-category dialog; 4 asks to delete; 5 opens rename. Other values do nothing.
	 */
	@Override
	public void onSubCtrlClick(int index, int which)
	{
		Log.v(TAG, "index:"+index+" which:"+which);
		if (which == -1 || which == 3)
		{
			if (main_category_data.get(index).getCategory().equals("新增"))
			{
				// Unlike the three reusable dialogs, this one is built fresh on every tap, and the
				// field references are reassigned to it.
				final View dialogView = getLayoutInflater().inflate(R.layout.dialog_input_view, null);
				dialog_add_maincategory_et_content = (EditText) dialogView.findViewById(R.id.et_content);
				dialog_add_maincategory_btn_sure = (Button) dialogView.findViewById(R.id.btn_sure);
				dialog_add_maincategory_btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
				final Dialog dialog = DialogFactory.createDialog(this);
				dialog.setContentView(dialogView);
				dialog.setCancelable(true);

				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);

				WindowManager m = getWindowManager();
				Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
				// Sets the dialog width to 80 percent of the screen width, so a 1080 px wide
				// display gives 864 px.
				lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
				dialogWindow.setAttributes(lp);
				dialog.show();
				dialog_add_maincategory_btn_sure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						String newCategory = dialog_add_maincategory_et_content.getText().toString();
						if (newCategory.length() == 0)
						{
							Toast aToast = Toast.makeText(mContext, "分类名不能为空", Toast.LENGTH_SHORT);
							aToast.setGravity(Gravity.CENTER, 0, 0);
							aToast.show();
						}
						else
						{
							// The duplicate check runs over main_category_data, which at this
							// point also holds the synthetic "常用" and "新增" rows, so those two
							// names are refused as well.
							for(int i = 0;i<main_category_data.size();i++)
							{
								if(newCategory.equals(main_category_data.get(i).getCategory()))
								{
									Toast aToast = Toast.makeText(mContext, "该分类名已经存在", Toast.LENGTH_SHORT);
									aToast.setGravity(Gravity.CENTER, 0, 0);
									aToast.show();
									return;
								}
							}
							dialog.dismiss();
							BillMainCategoryEntity aMainCategory = new BillMainCategoryEntity(newCategory,
									1,kind);
							db.insert_a_main_category(aMainCategory);

							// Rebuilds the rows as "常用", the database rows, then "新增", and selects
							// size − 2, the last database row. If the database returns A, B, New,
							// the list is 常用, A, B, New, 新增 (size 5) and the selection is 3.
							main_category_data.clear();
							main_category_data.addAll(db.getMainCategoryList(kind));
							main_category_data.add(0, new BillMainCategoryEntity("常用",0,kind));
							BillMainCategoryEntity a = new BillMainCategoryEntity("新增", 0,kind);
							main_category_data.add(a);
							listAdapter.setList(main_category_data);
							listAdapter.setCur(main_category_data.size() - 2);
							listAdapter.setOnMainCTGRListener(MoreCategoryActivity.this);
							listAdapter.notifyDataSetChanged();

							// The new row gets a list holding only the "添加" placeholder. That list
							// is appended, so its slot index equals the new row's index, which
							// holds only while sub_category_data has one slot per row before "新增".
							List<BillCategoryEntity> subCategoryList = new ArrayList<BillCategoryEntity>();
							BillCategoryEntity moreCategory = new BillCategoryEntity
									(kind,1,"添加","添加","add_red_bg","add_red_bg","add_red_bg");
							subCategoryList.add(moreCategory);
							sub_category_data.add(subCategoryList);

							gridAdapter.setList(subCategoryList);
							gridAdapter.setMode(mode);
							gridAdapter.notifyDataSetChanged();
						}
					}
				});

				dialog_add_maincategory_btn_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
					}
				});
			}
			else
			{
				// Selecting a row re-reads its subcategories every time, replacing the slot, so
				// the grid reflects current database contents.
				listAdapter.setCur(index);
				listAdapter.setOnMainCTGRListener(this);
				listAdapter.notifyDataSetChanged();

				String mainCategory = main_category_data.get(index).getCategory();
				List<BillCategoryEntity> subCategoryList = null;
				// The "常用" row loads the common list for this kind; every other row loads by its
				// main category name.
				if (mainCategory.equals("常用"))
				{
					subCategoryList = db.getCommonCategoryList(kind);
				}
				else
				{
					subCategoryList = db.getCategoryList(kind, main_category_data.get(index).getCategory());
				}
				// In add mode the loaded list gets the "添加" placeholder at its end.
				if (mode == MODE_ADD) {
					BillCategoryEntity moreCategory = new BillCategoryEntity
							(kind,1,"添加","添加","add_red_bg","add_red_bg","add_red_bg");
					subCategoryList.add(moreCategory);
				}
				sub_category_data.set(index, subCategoryList);

				// Only the common tab in order mode gets the short 100 drag delay.
				if (mode == MODE_ORDER && listAdapter.getCur()==0) {
					grid_sub_category.setDragResponseMS(100);
				} else {
					grid_sub_category.setDragResponseMS(100000);
				}
				gridAdapter.setList(sub_category_data.get(index));
				gridAdapter.setMode(mode);
				// Gives the grid adapter the selected main category's name along with its list and
				// mode.
				gridAdapter.set_pCategory(mainCategory);
				gridAdapter.notifyDataSetChanged();
			}
		}
		else if (which == 4)
		{
			// Switches the shared delete dialog to the main-category wording. The row index goes
			// into the title's tag for onClick to read.
			tv_del_title.setText(getResources().getString(R.string.title_del_maincategory));
			tv_del_title.setTag(index);
			dialog_del_category.show();
		}
		else if (which == 5)
		{
			// The edit field's tag is set to a fixed marker string. The confirm button's tag holds
			// the row index, which btn_modify_sure reads back.
			et_content_mdf_main_category.setTag("修改主分类");
			btn_sure_mdf_main_category.setTag(index);
			
			et_content_mdf_main_category.setText(main_category_data.get(index).getCategory());
			
			dialog_mdf_main_category.show();
		}
		
	}
	
	/**
	 * Resets both lists: main categories come from the database with "常用" inserted at 0, slot 0
	 * holds the common subcategory list, and every other row gets an empty list, so both lists end
	 * up the same length.
	 */
	private void initMainCategoryData()
	{
		main_category_data.clear();
		sub_category_data.clear();

		main_category_data.addAll(db.getMainCategoryList(kind));
		main_category_data.add(0,new BillMainCategoryEntity("常用",0,kind));

		List<BillCategoryEntity> commonList = db.getCommonCategoryList(kind);
		sub_category_data.add(commonList);

		for (int i = 1; i < main_category_data.size(); i++)
		{
			List<BillCategoryEntity> aList = new ArrayList<BillCategoryEntity>();
			sub_category_data.add(aList);
		}
		
	}
	
	
	

	
	/**
	 * Only grid taps act. The tapped entity is looked up by position in the selected slot of
	 * sub_category_data, and the mode decides what happens.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if(parent.getId()==R.id.list_main_category)
		{

		}
		else if(parent.getId()==R.id.grid_sub_category)
		{
			Log.v(TAG, "sub click");
			
			List<BillCategoryEntity> list = sub_category_data.get(listAdapter.getCur());
			BillCategoryEntity aCategory=list.get(position);
			if(mode==MODE_MORE)
			{
				// Picking mode returns the chosen name and its gray, black and white icon names
				// with result code 3, then closes the screen.
				Intent intent = new Intent();
				intent.putExtra("name",aCategory.getName());
				intent.putExtra("grayIcon",aCategory.getGrayId());
				intent.putExtra("blackIcon", aCategory.getBlackIcon());
				intent.putExtra("whiteIcon",aCategory.getWhiteIcon());
				
				setResult(3, intent);
				finish();
			}
			else if(mode==MODE_SELF_DEF)
			{
				// Toggles the common flag both on the in-memory entity and in the database.
				if(aCategory.getCommon()==1)
				{
					sub_category_data.get(listAdapter.getCur()).get(position).setCommon(0);
					db.delAcategoryFromCommon(aCategory);
					// On the common tab with kind −1, un-commoning removes the cell at once. In
					// every other case the cell stays and only its flag changes.
					if(listAdapter.getCur() == 0 && kind == -1)
					{
						sub_category_data.get(listAdapter.getCur()).remove(position);
					}
				}
				else
				{
					sub_category_data.get(listAdapter.getCur()).get(position).setCommon(1);
					db.AddAcategoryFromCommon(aCategory);
				}
				gridAdapter.setList(sub_category_data.get(listAdapter.getCur()));
				gridAdapter.notifyDataSetChanged();
			}
			else if(mode==MODE_ORDER)
			{
				
			}
			else if(mode==MODE_ADD)
			{
				// Only the "添加" placeholder opens the dialog; taps on real cells in add mode do
				// nothing. The fields are cleared and the icon preview hidden, so confirm fails
				// until a main category and an icon are picked.
				if(sub_category_data.get(listAdapter.getCur()).get(position).getName().equals("添加")){
					tv_title_add_subcategory.setText("新增分类");
					tv_selected_category.setText("");
					tv_selected_category_icon.setText("");
					tv_selected_category_icon.setVisibility(View.VISIBLE);
					iv_selected_category_icon.setVisibility(View.INVISIBLE);
					et_dialog_add_subcategory.setText("");
					et_dialog_add_subcategory.setHint("请输入内容");
					dialog_add_subcategory.show();
					
				}
			}
			else if(mode==MODE_DEL)
			{
				// Switches the shared delete dialog to the subcategory wording and stores the grid
				// position in the title's tag.
				tv_del_title.setText(getResources().getString(R.string.title_del_subcategory));
				tv_del_title.setTag(position);
				dialog_del_category.show();
				
			}
			else if(mode==MODE_MODIFY)
			{
				
				tv_title_add_subcategory.setText("修改分类");
				
				BillCategoryEntity aBillCategoryEntity = sub_category_data.get(listAdapter.getCur()).get(position);
				tv_selected_category.setText(aBillCategoryEntity.getCategory());
				// Rebuilds the triple in white,,gray,,black order, the same order confirm splits,
				// and previews the gray name.
				tv_selected_category_icon.setText(aBillCategoryEntity.getWhiteIcon()+",,"+aBillCategoryEntity.getGrayId()+",,"+aBillCategoryEntity.getBlackIcon());
				tv_selected_category_icon.setVisibility(View.INVISIBLE);
				iv_selected_category_icon.setImageResource(APP.getInstance().getIcon(aBillCategoryEntity.getGrayId()));
				iv_selected_category_icon.setVisibility(View.VISIBLE);
				et_dialog_add_subcategory.setText(aBillCategoryEntity.getName());
				et_dialog_add_subcategory.setHint("请输入内容");
				// The edited entity rides on the name field's tag, and confirm reads it back in
				// MODE_MODIFY.
				et_dialog_add_subcategory.setTag(aBillCategoryEntity);
				dialog_add_subcategory.show();
			}
		}
	}
	
	/**
	 * Returns a new listener on each call. It maps each of the six bar button ids to its mode
	 * through switchToMode.
	 */
	private  View.OnClickListener frameBarBtnClick()
	{
		return new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v.getId()==R.id.btn_sel)
				{
					switchToMode(MODE_SELF_DEF);
				}
				else if(v.getId()==R.id.btn_more)
				{
					switchToMode(MODE_MORE);
				}
				else if(v.getId()==R.id.btn_order)
				{
					switchToMode(MODE_ORDER);
				}
				else if(v.getId()==R.id.btn_add)
				{
					switchToMode(MODE_ADD);
				}
				else if(v.getId()==R.id.btn_del)
				{
					switchToMode(MODE_DEL);
				}
				else if(v.getId()==R.id.btn_modify)
				{
					switchToMode(MODE_MODIFY);
				}
			}
		};

	}

	/**
	 * Handles the delete, rename and back controls. Delete confirm picks between subcategory and
	 * main-category deletion by comparing the dialog title with the two string resources.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_delctgr_sure:
			
			if(tv_del_title.getText().toString().equals(getResources().getString(R.string.title_del_subcategory)))
			{
				// Deletes the entity at the stored position from the database first, then removes
				// it from the in-memory slot and refreshes the grid.
				List<BillCategoryEntity> thisCategorys = sub_category_data.get(listAdapter.getCur());
				int index = (Integer)tv_del_title.getTag();
				BillCategoryEntity thisCategory = thisCategorys.get(index);
				db.delAcategoryFromDb(thisCategory);
				sub_category_data.get(listAdapter.getCur()).remove(index);
				gridAdapter.setList(sub_category_data.get(listAdapter.getCur()));
				gridAdapter.notifyDataSetChanged();
			}
			else if(tv_del_title.getText().toString().equals(getResources().getString(R.string.title_del_maincategory)))
			{
				// Deletes a main category: the slot at the stored index is removed from
				// sub_category_data, then its subcategories and its row are removed from the
				// database, and the rows are rebuilt with "常用" at 0 so both lists stay parallel.
				int index = (Integer)tv_del_title.getTag();
				BillMainCategoryEntity thisMainCategory = main_category_data.get(index);				
				String mainCategoryStr = thisMainCategory.getCategory();
				sub_category_data.remove(index);
				db.delCategorysFromDbWithMainCategory(mainCategoryStr,kind);
				db.delAMainCategoryFromDb(thisMainCategory);
				main_category_data.clear();
				main_category_data.addAll(db.getMainCategoryList(kind));
				main_category_data.add(0, new BillMainCategoryEntity("常用",0,kind));
				// Shifts the selection down when a row before it was removed: with selection 3 and
				// index 1 deleted, the selection becomes 2. Deleting the selected row itself jumps
				// back to index 0.
				if(index < listAdapter.getCur())
				{
					listAdapter.setList(main_category_data);
					listAdapter.setCur(listAdapter.getCur() - 1);
					listAdapter.notifyDataSetChanged();
				}
				else if(index == listAdapter.getCur())
				{
					listAdapter.setList(main_category_data);
					listAdapter.setCur(0);
					listAdapter.notifyDataSetChanged();
					gridAdapter.setList(sub_category_data.get(0));
					gridAdapter.notifyDataSetChanged();
				}
				else if(index > listAdapter.getCur())
				{
					listAdapter.setList(main_category_data);
					listAdapter.notifyDataSetChanged();
				}
				// When the common tab is showing, its list is re-read so subcategories deleted
				// with the main category disappear from it.
				if(listAdapter.getCur() == 0)
				{
					List<BillCategoryEntity> delSubCategoryList = db.getCommonCategoryList(kind);
					sub_category_data.set(0,delSubCategoryList);
					gridAdapter.setList(sub_category_data.get(0));
					gridAdapter.setMode(mode);
					gridAdapter.notifyDataSetChanged();
				}
				
				
			}
			dialog_del_category.dismiss();
			break;

		case R.id.btn_delctgr_cancel:
			dialog_del_category.dismiss();
			break;
		case R.id.btn_modify_cancel:
			dialog_mdf_main_category.dismiss();
			break;
		case R.id.btn_modify_sure:
			dialog_mdf_main_category.dismiss();
			// The row index comes from the tag that onSubCtrlClick set. The duplicate scan skips
			// that row, so keeping the same name passes.
			int subIndex = (Integer)btn_sure_mdf_main_category.getTag();
			BillMainCategoryEntity mdfMainCtgr = main_category_data.get(subIndex);
			if (et_content_mdf_main_category.getText().toString().length() == 0)
			{
				Toast aToast = Toast.makeText(mContext, "分类名不能为空", Toast.LENGTH_SHORT);
				aToast.setGravity(Gravity.CENTER, 0, 0);
				aToast.show();
			}
			else
			{
				for(int i = 0;i<main_category_data.size();i++)
				{
					if (i != subIndex && et_content_mdf_main_category.getText().toString().equals(main_category_data.get(i).getCategory()))
					{
						Toast aToast = Toast.makeText(mContext, "该分类名已经存在", Toast.LENGTH_SHORT);
						aToast.setGravity(Gravity.CENTER, 0, 0);
						aToast.show();
						return;
					}
				}

				// The database update receives the entity while it still holds the old name. The
				// in-memory name is changed only after that call.
				db.MdyMainCategoryName(mdfMainCtgr,et_content_mdf_main_category.getText().toString());
				main_category_data.get(subIndex).setCategory(et_content_mdf_main_category.getText().toString());
				listAdapter.setList(main_category_data);
				listAdapter.notifyDataSetChanged();
			}
			
			break;
		// Both back controls return kind with result code 4 and close the screen.
		case R.id.IB_BACK:
		case R.id.back_holder:
			Intent intent = new Intent();
			intent.putExtra("kind",kind);
			setResult(4, intent);
			finish();

			break;
		}
		
	}

	
	/**
	 * Saves the grid's current order after a drag: each entity in gridAdapter's list gets its
	 * position as its order, starting at 0. A null or empty list writes nothing.
	 */
	@Override
	public void dragFinished() 
	{
		Log.v(TAG, "dragFinished");
		List<BillCategoryEntity> list = gridAdapter.getList();
		if (list != null && list.size() > 0)
		{
			for (int i = 0; i < list.size(); i++)
			{
				db.MdyCategoryOrder(list.get(i), i);
			}

		}
	}
	
	/**
	 * Enters mode v. All six buttons are re-enabled first and then only the active one is disabled
	 * with the focus colour. Old placeholders are stripped, mode-specific data is applied, and
	 * both adapters are refreshed with the selected row's list and name.
	 */
	private void switchToMode(int v)
	{
		moreBtn.setEnabled(true);
		moreBtn.setTextColor(getResources().getColor(R.color
				.more_category_bar_txt_color));
		
		selBtn.setEnabled(true);
		selBtn.setTextColor(getResources().getColor(R.color
				.more_category_bar_txt_color));
		
		orderBtn.setEnabled(true);
		orderBtn.setTextColor(getResources().getColor(R.color
				.more_category_bar_txt_color));
		
		addBtn.setEnabled(true);
		addBtn.setTextColor(getResources().getColor(R.color
				.more_category_bar_txt_color));
		
		delBtn.setEnabled(true);
		delBtn.setTextColor(getResources().getColor(R.color
				.more_category_bar_txt_color));
		
		modifyBtn.setEnabled(true);
		modifyBtn.setTextColor(getResources().getColor(R.color
				.more_category_bar_txt_color));
		
		mode = v;
		// Removes the placeholders left by an earlier add mode, so entering add mode again does
		// not stack a second "新增" or "添加". Only the selected slot's last cell is checked.
		BillMainCategoryEntity lastMainCategory = main_category_data.get(main_category_data.size()-1);
		if(lastMainCategory.getCategory().equals("新增"))
		{
			main_category_data.remove(main_category_data.size()-1);
		}
		int curSubCategorySize = sub_category_data.get(listAdapter.getCur()).size();
		// The size check avoids reading index −1 when the selected slot is still empty.
		if(curSubCategorySize != 0)
		{
			BillCategoryEntity lastCategory = sub_category_data.get(listAdapter.getCur()).get(curSubCategorySize-1);
			if(lastCategory.getName().equals("添加"))
			{
				sub_category_data.get(listAdapter.getCur()).remove(curSubCategorySize-1);
			}
		}
		
		if(mode == MODE_MORE)
		{
			moreBtn.setEnabled(false);
			moreBtn.setTextColor(getResources().getColor(R.color
					.more_category_bar_txt_focus_color));
			// For kind 1 on the common tab, picking mode reads getShouRuDisplayCommonCategoryList,
			// while the other modes use getCommonCategoryList.
			if(kind == 1 && listAdapter.getCur()==0)
			{
				List<BillCategoryEntity> commonList = db.getShouRuDisplayCommonCategoryList();
				sub_category_data.set(0,commonList);
			}
		}
		else if(mode == MODE_SELF_DEF)
		{
			selBtn.setEnabled(false);
			selBtn.setTextColor(getResources().getColor(R.color
					.more_category_bar_txt_focus_color));
			if(kind == 1 && listAdapter.getCur()==0)
			{
				List<BillCategoryEntity> commonList = db.getCommonCategoryList(kind);
				sub_category_data.set(0,commonList);
			}
		}
		else if(mode == MODE_ORDER)
		{
			orderBtn.setEnabled(false);
			orderBtn.setTextColor(getResources().getColor(R.color
					.more_category_bar_txt_focus_color));
			if(kind == 1 && listAdapter.getCur()==0)
			{
				List<BillCategoryEntity> commonList = db.getCommonCategoryList(1);
				sub_category_data.set(0,commonList);
			}
		}
		else if(mode == MODE_ADD)
		{
			addBtn.setEnabled(false);
			addBtn.setTextColor(getResources().getColor(R.color
					.more_category_bar_txt_focus_color));
			// Appends the "新增" row. For kind 1 on the common tab the placeholder goes onto a
			// freshly read common list; otherwise it goes onto the current slot.
			BillMainCategoryEntity a = new BillMainCategoryEntity("新增", 0,kind);
			main_category_data.add(a);
			if(kind == 1 && listAdapter.getCur()==0)
			{
				List<BillCategoryEntity> commonList = db.getCommonCategoryList(1);
				BillCategoryEntity moreCategory=new BillCategoryEntity(kind,1,"添加","添加","add_red_bg","add_red_bg","add_red_bg");
				commonList.add(moreCategory);
				sub_category_data.set(0,commonList);
			}
			else
			{
				BillCategoryEntity moreCategory=new BillCategoryEntity(kind,1,"添加","添加","add_red_bg","add_red_bg","add_red_bg");
				sub_category_data.get(listAdapter.getCur()).add(moreCategory);
			}
		}
		else if(mode == MODE_DEL)
		{
			delBtn.setEnabled(false);
			delBtn.setTextColor(getResources().getColor(R.color
					.more_category_bar_txt_focus_color));
			if(kind == 1 && listAdapter.getCur()==0)
			{
				List<BillCategoryEntity> commonList = db.getCommonCategoryList(1);
				sub_category_data.set(0,commonList);
			}
		}
		else if(mode == MODE_MODIFY)
		{
			modifyBtn.setEnabled(false);
			modifyBtn.setTextColor(getResources().getColor(R.color
					.more_category_bar_txt_focus_color));
			if(kind == 1 && listAdapter.getCur()==0)
			{
				List<BillCategoryEntity> commonList = db.getCommonCategoryList(1);
				sub_category_data.set(0,commonList);
			}
		}
		
		listAdapter.setList(main_category_data);
		listAdapter.setMode(mode);
		listAdapter.notifyDataSetChanged();
		if(mode == MODE_ADD)
		{
			// Scrolls the main list to its last row, the "新增" entry just added.
			list_main_category.setSelection(main_category_data.size()-1);
		}
		
		gridAdapter.setList(sub_category_data.get(listAdapter.getCur()));
		gridAdapter.setMode(mode);
		// Reads the selected row's name for the grid adapter. This relies on the selection still
		// being a valid row after "新增" has been removed or added above.
		gridAdapter.set_pCategory(main_category_data.get(listAdapter.getCur()).getCategory());
		if (mode == MODE_ORDER && listAdapter.getCur()==0) {
			grid_sub_category.setDragResponseMS(100);
		} else {
			grid_sub_category.setDragResponseMS(100000);
		}
		gridAdapter.notifyDataSetChanged();
	}

	/**
	 * For the back key, sets result code 4 with kind before the default handling, the same result
	 * the on-screen back buttons give. Other keys pass straight through.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			intent.putExtra("kind",kind);
			setResult(4, intent);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Builds the fixed icon choices. Each entry is three drawable names joined by ",," in white,
	 * gray, black order; confirm splits them by position, and the gray name drives the previews
	 * through APP.getIcon.
	 */
	private List<String> getOldCategoryIcon(){
		List<String> originalCategoryIcons = new ArrayList<String>();
		originalCategoryIcons.add("in_w_18,,in_g_18,,in_b_18");
		originalCategoryIcons.add("selfdef_expanse_white,,selfdef_expanse_gray,,selfdef_expanse_black");
		originalCategoryIcons.add("selfdef_income_white,,selfdef_income_gray,,selfdef_income_black");
		originalCategoryIcons.add("out_shopping_w_1,,out_shopping_1,,out_shopping_d_1");
		originalCategoryIcons.add("out_shopping_w_2,,out_shopping_2,,out_shopping_d_2");
		originalCategoryIcons.add("out_shopping_w_3,,out_shopping_3,,out_shopping_d_3");
		originalCategoryIcons.add("out_shopping_w_4,,out_shopping_4,,out_shopping_d_4");
		originalCategoryIcons.add("out_shopping_w_5,,out_shopping_5,,out_shopping_d_5");
		originalCategoryIcons.add("out_shopping_w_6,,out_shopping_6,,out_shopping_d_6");
		originalCategoryIcons.add("out_shopping_w_7,,out_shopping_7,,out_shopping_d_7");
		originalCategoryIcons.add("out_shopping_w_8,,out_shopping_8,,out_shopping_d_8");
		originalCategoryIcons.add("out_shopping_w_9,,out_shopping_9,,out_shopping_d_9");
		originalCategoryIcons.add("out_shopping_w_10,,out_shopping_10,,out_shopping_d_10");
		originalCategoryIcons.add("out_shopping_w_11,,out_shopping_11,,out_shopping_d_11");

		// Each group keeps the same position rule, white name first and gray name second, which is
		// all the split indexes 0 and 1 rely on.
		originalCategoryIcons.add("out_traffics_w_1,,out_traffics_1,,out_traffics_d_1");
		originalCategoryIcons.add("out_traffics_w_2,,out_traffics_2,,out_traffics_d_2");
		originalCategoryIcons.add("out_traffics_w_3,,out_traffics_3,,out_traffics_d_3");
		originalCategoryIcons.add("out_traffics_w_4,,out_traffics_4,,out_traffics_d_4");
		originalCategoryIcons.add("out_traffics_w_5,,out_traffics_5,,out_traffics_d_5");
		originalCategoryIcons.add("out_traffics_w_6,,out_traffics_6,,out_traffics_d_6");
		originalCategoryIcons.add("out_traffics_w_7,,out_traffics_7,,out_traffics_d_7");
		originalCategoryIcons.add("out_traffics_w_8,,out_traffics_8,,out_traffics_d_8");
		originalCategoryIcons.add("out_traffics_w_9,,out_traffics_9,,out_traffics_d_9");
		originalCategoryIcons.add("out_traffics_w_10,,out_traffics_10,,out_traffics_d_10");
		originalCategoryIcons.add("out_traffics_w_11,,out_traffics_11,,out_traffics_d_11");
		originalCategoryIcons.add("out_traffics_w_12,,out_traffics_12,,out_traffics_d_12");
		originalCategoryIcons.add("out_traffics_w_13,,out_traffics_13,,out_traffics_d_13");
		
		originalCategoryIcons.add("out_food_1_w,,out_food_1,,out_food_1_d");
		originalCategoryIcons.add("out_food_2_w,,out_food_2,,out_food_2_d");
		originalCategoryIcons.add("out_food_3_w,,out_food_3,,out_food_3_d");
		originalCategoryIcons.add("out_food_4_w,,out_food_4,,out_food_4_d");
		originalCategoryIcons.add("out_food_5_w,,out_food_5,,out_food_5_d");
		originalCategoryIcons.add("out_food_6_w,,out_food_6,,out_food_6_d");
		originalCategoryIcons.add("out_food_7_w,,out_food_7,,out_food_7_d");
		originalCategoryIcons.add("out_food_8_w,,out_food_8,,out_food_8_d");
		
		originalCategoryIcons.add("in_w_1,,in_g_1,,in_b_1");
		originalCategoryIcons.add("in_w_2,,in_g_2,,in_b_2");
		originalCategoryIcons.add("in_w_3,,in_g_3,,in_b_3");
		originalCategoryIcons.add("in_w_4,,in_g_4,,in_b_4");
		originalCategoryIcons.add("in_w_5,,in_g_5,,in_b_5");
		originalCategoryIcons.add("in_w_6,,in_g_6,,in_b_6");
		originalCategoryIcons.add("in_w_7,,in_g_7,,in_b_7");
		originalCategoryIcons.add("in_w_8,,in_g_8,,in_b_8");
		originalCategoryIcons.add("in_w_9,,in_g_9,,in_b_9");
		originalCategoryIcons.add("in_w_10,,in_g_10,,in_b_10");
		originalCategoryIcons.add("in_w_11,,in_g_11,,in_b_11");
		originalCategoryIcons.add("in_w_12,,in_g_12,,in_b_12");
		originalCategoryIcons.add("in_w_13,,in_g_13,,in_b_13");
		originalCategoryIcons.add("in_w_14,,in_g_14,,in_b_14");
		originalCategoryIcons.add("in_w_15,,in_g_15,,in_b_15");
		originalCategoryIcons.add("in_w_16,,in_g_16,,in_b_16");
		originalCategoryIcons.add("in_w_17,,in_g_17,,in_b_17");
		
		originalCategoryIcons.add("out_wuye_w_1,,out_wuye_1,,out_wuye_d_1");
		originalCategoryIcons.add("out_wuye_w_2,,out_wuye_2,,out_wuye_d_2");
		originalCategoryIcons.add("out_wuye_w_3,,out_wuye_3,,out_wuye_d_3");
		originalCategoryIcons.add("out_wuye_w_4,,out_wuye_4,,out_wuye_d_4");
		originalCategoryIcons.add("out_wuye_w_5,,out_wuye_5,,out_wuye_d_5");
		originalCategoryIcons.add("out_wuye_w_6,,out_wuye_6,,out_wuye_d_6");
		originalCategoryIcons.add("out_wuye_w_7,,out_wuye_7,,out_wuye_d_7");
		originalCategoryIcons.add("out_wuye_w_8,,out_wuye_8,,out_wuye_d_8");
		
		originalCategoryIcons.add("out_entertainment_w_1,,out_entertainment_1,,out_entertainment_d_1");
		originalCategoryIcons.add("out_entertainment_w_2,,out_entertainment_2,,out_entertainment_d_2");
		originalCategoryIcons.add("out_entertainment_w_3,,out_entertainment_3,,out_entertainment_d_3");
		originalCategoryIcons.add("out_entertainment_w_4,,out_entertainment_4,,out_entertainment_d_4");
		originalCategoryIcons.add("out_entertainment_w_5,,out_entertainment_5,,out_entertainment_d_5");
		originalCategoryIcons.add("out_entertainment_w_6,,out_entertainment_6,,out_entertainment_d_6");
		originalCategoryIcons.add("out_entertainment_w_7,,out_entertainment_7,,out_entertainment_d_7");
		
		originalCategoryIcons.add("out_yijiao_w_1,,out_yijiao_1,,out_yijiao_d_1");
		originalCategoryIcons.add("out_yijiao_w_2,,out_yijiao_2,,out_yijiao_d_2");
		originalCategoryIcons.add("out_yijiao_w_3,,out_yijiao_3,,out_yijiao_d_3");
		originalCategoryIcons.add("out_yijiao_w_4,,out_yijiao_4,,out_yijiao_d_4");
		originalCategoryIcons.add("out_yijiao_w_5,,out_yijiao_5,,out_yijiao_d_5");
		originalCategoryIcons.add("out_yijiao_w_6,,out_yijiao_6,,out_yijiao_d_6");
		
		originalCategoryIcons.add("out_invest_w_1,,out_invest_1,,out_invest_d_1");
		originalCategoryIcons.add("out_invest_w_2,,out_invest_2,,out_invest_d_2");
		originalCategoryIcons.add("out_invest_w_3,,out_invest_3,,out_invest_d_3");
		
		originalCategoryIcons.add("out_renqin_w_1,,out_renqin_1,,out_renqin_d_1");
		originalCategoryIcons.add("out_renqin_w_2,,out_renqin_2,,out_renqin_d_2");
		originalCategoryIcons.add("out_renqin_w_3,,out_renqin_3,,out_renqin_d_3");
		originalCategoryIcons.add("out_renqin_w_4,,out_renqin_4,,out_renqin_d_4");
		originalCategoryIcons.add("out_renqin_w_5,,out_renqin_5,,out_renqin_d_5");
		originalCategoryIcons.add("out_renqin_w_6,,out_renqin_6,,out_renqin_d_6");
		originalCategoryIcons.add("out_renqin_w_7,,out_renqin_7,,out_renqin_d_7");
		originalCategoryIcons.add("out_renqin_w_8,,out_renqin_8,,out_renqin_d_8");

		return originalCategoryIcons;
	}

	/**
	 * Both popups use this callback, and it re-enables both pull-down buttons whichever popup
	 * closed, undoing the setClickable(false) done when a popup opened.
	 */
	@Override
	public void onDismiss()
	{
		ib_pull_down_category.setClickable(true);
		ib_pull_down_category_icon.setClickable(true);
	}


}
