/*
 * Shows a settings list and routes each tapped row to a gesture-password screen, the local backup
 * screen, or a confirm dialog that wipes bill data. onCreate builds list_settings from the fixed
 * settings array, plus an optional "修改密码" row at index 1, and MyAdapter renders that same list.
 * onActivityResult edits index 1 and calls notifyDataSetChanged so the rows stay in step. Password
 * screens are started with request codes 15 and 16, each also sent as the "RQC" extra, and the
 * returned result code picks the list update. Clearing data runs BillDBHelper.clearBill through a
 * LoadingDataTask once the dialog built in initView is confirmed.
 */
package com.velrito.jsq.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.db.BillDBHelper;
import com.velrito.jsq.pattern.BlockGesturePasswordActivity;
import com.velrito.jsq.pattern.ChangeGesturePasswordActivity;
import com.velrito.jsq.pattern.InitGesturePasswordActivity;
import com.velrito.jsq.threadtask.IAsyncCallback;
import com.velrito.jsq.threadtask.LoadingDataTask;
import com.velrito.jsq.utils.LockPatternUtils;
import com.velrito.jsq.utils.PxdpExchange;
import com.velrito.jsq.wiget.DialogFactory;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class SettingJzhActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TAG = SettingJzhActivity.class.getSimpleName();

	/**
	 * Row titles in display order. onItemClick and getView match rows by these exact strings, so
	 * renaming one means changing every equals check that uses it.
	 */
	private static final String[] settings = new String[] { "密码保护", "数据管理",
			"本地数据备份与恢复", "清除本地数据" };
	/**
	 * Mutable list shared by reference with the adapter. Index 1 holds "修改密码" only while that row
	 * is inserted, so reordering settings would shift that slot.
	 */
	private List<String> list_settings;

	private MyAdapter adapter;// 自定义适配器
	/**
	 * Built in initView. onItemClick and onClick call show and dismiss on it, so it must exist
	 * before the clear-data row or its buttons are used.
	 */
	private Dialog dialog_clear_cache;// 清除缓存提示dialog
	private View panel_top_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		setContentView(R.layout.activity_setting_jzh);

		// 返回按钮事件
		View back_holder = findViewById(R.id.back_holder);
		back_holder.setOnClickListener(this);
		ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		

		panel_top_bar = findViewById(R.id.panel_top_bar);
		list_settings = new ArrayList<String>();

		// Inserting at 1 puts "修改密码" right after "密码保护", giving five rows when no pattern is saved
		// and four otherwise.
		for (int i = 0; i < settings.length; i++) {
			list_settings.add(settings[i]);
		}
		// 根据解锁图案的状态，动态的添加“修改密码”条目
		if (!new LockPatternUtils(mContext).savedPatternExists()) {
			list_settings.add(1, "修改密码");
		}
		ListView list_view = (ListView) findViewById(R.id.list_view);
		adapter = new MyAdapter(this, list_settings);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplied on every resume, so a theme chosen on another screen appears when the user
		// returns here.
		this.switchTheme(APP.getInstance().getAppTheme());
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// Rows are matched by title rather than position, because the optional row at index 1
		// moves every later entry down by one.
		if (list_settings.get(position).equals("密码保护")) {
			// With no saved pattern, BlockGesturePasswordActivity is opened with code 16;
			// otherwise InitGesturePasswordActivity is opened with code 15.
			if (!new LockPatternUtils(mContext).savedPatternExists()) {
				Intent i_blockPassword = new Intent(mContext,
						BlockGesturePasswordActivity.class);
				// 传送请求码16，并以startActivityForResult等待返回结果
				i_blockPassword.putExtra("RQC", 16);
				startActivityForResult(i_blockPassword, 16);
			} else {
				Intent i_initPassword = new Intent(SettingJzhActivity.this,
						InitGesturePasswordActivity.class);
				// 传送请求码15，并以startActivityForResult等待返回结果
				i_initPassword.putExtra("RQC", 15);
				startActivityForResult(i_initPassword, 15);
			}
		} else if (list_settings.get(position).equals("修改密码")) {
			if (!new LockPatternUtils(mContext).savedPatternExists()) {
				Intent i_changePassword = new Intent(SettingJzhActivity.this,
						ChangeGesturePasswordActivity.class);

				startActivity(i_changePassword);
			}
		} else if (list_settings.get(position).equals("本地数据备份与恢复")) {
			Intent i = new Intent(SettingJzhActivity.this,
					SettingSaveDbActivity.class);

			startActivity(i);
		} else if (list_settings.get(position).equals("网络数据备份")) {

		} else if (list_settings.get(position).equals("导出流水账")) {

		} else if (list_settings.get(position).equals("导入流水账")) {

		} else if (list_settings.get(position).equals("清除本地数据")) {
			// Only shows the prompt; the data is wiped later, when btnSure reaches clearCache
			// through onClick.
			dialog_clear_cache.show();
		}

	}

	/**
	 * Keeps the same list object as list_settings, so insertions and removals made in
	 * onActivityResult appear after notifyDataSetChanged.
	 */
	public class MyAdapter extends BaseAdapter {

		private Context context;
		private List<String> list;
		private LayoutInflater mInflater;

		public MyAdapter(Context context, List<String> list) {
			this.context = context;
			this.list = list;
			mInflater = (LayoutInflater) this.context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int index) {
			return list.get(index);
		}

		@Override
		public long getItemId(int index) {
			// The row id is simply its position.
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			ItemHolder holder;

			// A row is inflated once and its child views are cached in an ItemHolder through the
			// tag. Recycled rows skip findViewById, so each branch below resets size, visibility
			// and background, because a reused view may still carry another row's settings.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_for_jizhang_settings,
						null);
				holder = new ItemHolder();
				holder.iv_height_space = (ImageView) convertView
						.findViewById(R.id.iv_height_space);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.iv_indicator = (ImageView) convertView
						.findViewById(R.id.iv_indicator);

				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			// 设置条目显示标题
			holder.tv_title.setText(list.get(index));
			// "数据管理" is styled as a header: a 30x10 dp spacer, no indicator and its own
			// background. Every other row gets a 50x20 dp spacer.
			if (list.get(index).equals("数据管理")) {
				// 设置条目高度
				ViewGroup.LayoutParams lp = holder.iv_height_space
						.getLayoutParams();
				lp.height = PxdpExchange.dip2px(context, 30);
				lp.width = PxdpExchange.dip2px(context, 10);
				// 隐藏条目尾指示图
				holder.iv_indicator.setVisibility(View.GONE);
				convertView.setBackgroundResource(R.drawable.bg_data_manager);
			} else {
				// 设置条目高度
				ViewGroup.LayoutParams lp = holder.iv_height_space
						.getLayoutParams();
				lp.height = PxdpExchange.dip2px(context, 50);
				lp.width = PxdpExchange.dip2px(context, 20);
				// 设置条目尾指示图
				holder.iv_indicator.setVisibility(View.VISIBLE);
				// The password row shows switch_off when a pattern is saved and switch_on when
				// none is, on a plain white background instead of the list selector.
				if (list.get(index).equals("密码保护")) {
					// 根据解锁图案的状态设置密码保护“开关”图标
					if (new LockPatternUtils(mContext).savedPatternExists()) {

						holder.iv_indicator.setImageResource(R.drawable.switch_off);
					} else {
						holder.iv_indicator.setImageResource(R.drawable.switch_on);
					}
					convertView.setBackgroundColor(Color.parseColor("#ffffff"));
				} else {
					holder.iv_indicator.setImageResource(R.drawable.button_right);
					convertView.setBackgroundResource(R.drawable.selector_list_item);
				}
			}

			return convertView;
		}

		private class ItemHolder {
			ImageView iv_height_space;
			TextView tv_title;
			ImageView iv_indicator;
		}
	}

	/**
	 * The value from clearBill is converted to a string, but onComplete ignores it and always
	 * shows the same toast.
	 */
	private class clearCacheCallbacks implements
			IAsyncCallback<String, Integer, String> {
		@Override
		public String workToDo(String... obj) {
			BillDBHelper db = new BillDBHelper(mContext);
			return db.clearBill() + "";
		}

		@Override
		public void onComplete(String obj) {
			Toast.makeText(mContext, "已清除", Toast.LENGTH_SHORT).show();
		}
	}

	private void clearCache() {
		LoadingDataTask<String, Integer, String> dtask = new LoadingDataTask<String, Integer, String>(
				this, true, new clearCacheCallbacks());
		dtask.setMessage("正在执行...");
		// The "" argument is passed to workToDo, which does not read it.
		dtask.execute("");
	}

	/**
	 * Theme modes 0, 1 and 2 map to the red, blue and apple-green bar colours. Any other value
	 * leaves the top bar unchanged.
	 */
	private void switchTheme(int themeMode) {
		switch (themeMode) {
		case 0:
			panel_top_bar.setBackgroundColor(getResources().getColor(
					R.color.bg_color_topbar_theme_red));
			break;
		case 1:
			panel_top_bar.setBackgroundColor(getResources().getColor(
					R.color.bg_color_topbar_theme_blue));
			break;
		case 2:
			panel_top_bar.setBackgroundColor(getResources().getColor(
					R.color.bg_color_topbar_theme_applegreen));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code from the password screen, not on the request code. The list
		// always has at least four rows, so get(1) cannot go out of range.
		switch (resultCode) {
		// 根据返回的结果码执行对应的操作
		case 15:
			// Case 15 re-syncs the optional row with the saved-pattern state. The get(1) check
			// stops a second "修改密码" from being inserted, and stops a removal when the row is
			// absent.
			if (!new LockPatternUtils(mContext).savedPatternExists()) {
				if (!list_settings.get(1).equals("修改密码")) {
					// Listview 添加条目“修改密码”
					list_settings.add(1, "修改密码");
				}
			} else {
				if (list_settings.get(1).equals("修改密码")) {
					// Listview 移除条目“修改密码”
					list_settings.remove(1);
				}
			}
			adapter.notifyDataSetChanged();
			break;
		case 16:
			// 清除当前设置的解锁图形密码
			new LockPatternUtils(mContext).clearLock();
			if (list_settings.get(1).equals("修改密码")) {
				// Listview 移除条目“修改密码”
				list_settings.remove(1);
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Both back controls take the same path. btnCancel and btnSure belong to the dialog view
		// wired up in initView.
		switch (v.getId()) {
		case R.id.back_holder:
		case R.id.ib_back:
			this.finish();

			// Called right after finish, so this screen slides out to the right while the screen
			// below stays still.
			this.overridePendingTransition(R.anim.tran_none,
					R.anim.tran_out_to_right);
			break;
		case R.id.btnCancel:
			dialog_clear_cache.dismiss();
			break;
		case R.id.btnSure:
			dialog_clear_cache.dismiss();
			clearCache();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// The back key is handled like the on-screen back button and consumed by returning true.
		// Other keys go to BaseActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();

			this.overridePendingTransition(R.anim.tran_none,
					R.anim.tran_out_to_right);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void clearMemory() {
		
	}

	@Override
	protected void initView() {
		// Both dialog buttons use this activity as their click listener, so their handling lives
		// in onClick. Setting cancelable lets the back key dismiss the dialog.
		View dialog_clear_cache_root = this.getLayoutInflater().inflate(
				R.layout.dialog_clear_cache, null);
		Button btnSure = (Button) dialog_clear_cache_root
				.findViewById(R.id.btnSure);
		Button btnCancel = (Button) dialog_clear_cache_root
				.findViewById(R.id.btnCancel);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		dialog_clear_cache = DialogFactory.createDialog(this);
		dialog_clear_cache.setContentView(dialog_clear_cache_root);
		dialog_clear_cache.setCancelable(true);
		
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData() {
		
	}




}
