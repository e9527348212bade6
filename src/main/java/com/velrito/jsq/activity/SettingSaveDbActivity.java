/*
 * Lists backup copies of the "bill_db" database kept in the "szqdjsq" folder on external storage,
 * and lets the user create, restore, delete or inspect them. reloadData scans that folder into
 * list_dbs, sorts it with ComparatorValues and refreshes MyAdapter, which reads the same list
 * object. Tapping a row stores its position in currentClickItem and opens an action dialog, and
 * onClick then acts on the entry at that position. Creating a backup goes through LoadingDataTask
 * with the callbacks class: workToDo copies the database, and onComplete reports the result and
 * reloads the list when the copy worked.
 */
package com.velrito.jsq.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.entity.BillDbBkEntity;
import com.velrito.jsq.threadtask.IAsyncCallback;
import com.velrito.jsq.threadtask.LoadingDataTask;
import com.velrito.jsq.utils.Fops;
import com.velrito.jsq.utils.StringTime;
import com.velrito.jsq.wiget.DialogFactory;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SettingSaveDbActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private final static String TAG = "SettingSaveDbActivity";
	private Context mContext;
	private View panel_top_bar;
	private MyAdapter adapter;
	private List<BillDbBkEntity> list_dbs;
	private TextView tv_del, tv_recovery, tv_detail;
	private TextView tv_filename, tv_filesize, tv_filetime, tv_filepath;
	private Dialog dialog_recovery_db, dialogDbDetail;
	private View view_dialog_recovery_db, view_dialog_detail;
	private ImageView iv_db_detail_cancel;
	/**
	 * Index into list_dbs, set by onItemClick. onClick reads the entry at this index before it
	 * checks which view was clicked, so the value must point at an existing row.
	 */
	private int currentClickItem = 0;// 当前被点击的item

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PushAgent mPushAgent = PushAgent
				.getInstance(getApplicationContext());
		mPushAgent.onAppStart();

		// The application context is used for toasts and getDatabasePath in the click handlers and
		// in the backup callbacks.
		mContext = getApplicationContext();

		setContentView(R.layout.activity_setting_save_db);

		panel_top_bar = this.findViewById(R.id.panel_top_bar);

		list_dbs = new ArrayList<BillDbBkEntity>();
		// The adapter keeps this same list instance, so reloadData can refill it in place and only
		// has to call notifyDataSetChanged.
		adapter = new MyAdapter(this, list_dbs);
		ListView list_view = (ListView) this.findViewById(R.id.list_view);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(this);

		// Both dialogs and their child views are built once here and reused for every row. onClick
		// fills the detail text views again each time before it shows the detail dialog.
		view_dialog_recovery_db = getLayoutInflater().inflate(
				R.layout.dialog_recovery_db, null);

		tv_recovery = (TextView) view_dialog_recovery_db
				.findViewById(R.id.tv_dialog_recover);
		tv_recovery.setOnClickListener(this);

		tv_del = (TextView) view_dialog_recovery_db
				.findViewById(R.id.tv_dialog_del);
		tv_del.setOnClickListener(this);

		tv_detail = (TextView) view_dialog_recovery_db
				.findViewById(R.id.tv_dialog_detail);
		tv_detail.setOnClickListener(this);

		ImageView iv_cancel = (ImageView) view_dialog_recovery_db
				.findViewById(R.id.iv_cancel);
		iv_cancel.setOnClickListener(this);

		dialog_recovery_db = DialogFactory
				.createDialog(SettingSaveDbActivity.this);
		dialog_recovery_db.setContentView(view_dialog_recovery_db);
		dialog_recovery_db.setCancelable(true);

		dialogDbDetail = DialogFactory.createDialog(this);
		view_dialog_detail = getLayoutInflater().inflate(
				R.layout.dialog_db_detail, null);
		dialogDbDetail.setContentView(view_dialog_detail);

		iv_db_detail_cancel = (ImageView) view_dialog_detail
				.findViewById(R.id.iv_db_detail_cancel);
		iv_db_detail_cancel.setOnClickListener(this);

		tv_filename = (TextView) view_dialog_detail
				.findViewById(R.id.tv_dialog_filename);
		tv_filesize = (TextView) view_dialog_detail
				.findViewById(R.id.tv_dialog_filesize);
		tv_filetime = (TextView) view_dialog_detail
				.findViewById(R.id.tv_dialog_filetime);
		tv_filepath = (TextView) view_dialog_detail
				.findViewById(R.id.tv_dialog_filepath);

		reloadData();
	}

	private void reloadData() {
		// Clearing first means the list ends up empty when storage is not mounted or the folder is
		// missing, because neither branch below adds anything.
		list_dbs.clear();

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String sdPath = Environment.getExternalStorageDirectory().getPath();
			String thisAppDir = sdPath + "/" + "szqdjsq";
			File f = new File(thisAppDir);

			BillDbBkEntity aBillDbBkEntity;

			if (f.exists()) {
				// 目录存在
				File[] fs = f.listFiles();

				if (fs != null) {

					for (int i = 0; i < fs.length; i++) {
						String name = fs[i].getName();
						// The live database file and its SQLite journal are skipped, and so is any
						// other name that lacks "bill_db_".
						if (name.equals("bill_db")
								|| name.equals("bill_db" + "-journal"))
							continue;
						if (!name.contains("bill_db_"))
							continue;
						// Takes everything after the prefix length. A name made of the prefix and
						// fourteen digits yields those digits, and "bill_db_auto_backup" yields
						// "auto_backup".
						String time = name.substring("bill_db_".length());
						String timeFmt = StringTime
								.GetStringFromLongWithFormat(StringTime
										.GetLongFromStrWithFmt(time,
												"yyyyMMddHHmmss"),
										"yyyy年MM月dd日 HH:mm:ss");
						// The automatic backup has no timestamp, so the formatted value is
						// replaced with the literal label.
						if (time.equals("auto_backup"))
							timeFmt = "auto_backup";

						// File.length gives the size in bytes. The adapter shows it with a "b"
						// suffix.
						long size = fs[i].length();
						aBillDbBkEntity = new BillDbBkEntity(name, timeFmt, size);
						list_dbs.add(aBillDbBkEntity);
					}
				}

				// The list is sorted once after the whole folder has been read, placing
				// auto_backup first and then the newest timestamps.
				Collections.sort(list_dbs, new ComparatorValues());

			}

		}

		adapter.notifyDataSetChanged();
	}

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

	// 适配器
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;
		private List<BillDbBkEntity> list;

		public MyAdapter(Context c, List<BillDbBkEntity> list) {
			context = c;
			this.list = list;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int index) {
			return list.get(index);
		}

		public long getItemId(int index) {
			return index;
		}

		/**
		 * Standard view recycling. A new row is inflated only when convertView is null, and its
		 * ItemHolder is stored in the tag so reused rows skip findViewById.
		 */
		public View getView(int index, View convertView, ViewGroup parent) {
			ItemHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_for_db_save,
						null);
				holder = new ItemHolder();
				holder.iv_height_space = (ImageView) convertView
						.findViewById(R.id.iv_height_space);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_size = (TextView) convertView
						.findViewById(R.id.tv_size);
				holder.iv_indicator = (ImageView) convertView
						.findViewById(R.id.iv_indicator);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}

			holder.tv_name.setText(list.get(index).getName());
			holder.tv_time.setText(list.get(index).getTime());
			// The raw byte count is shown, so 4096 appears as "4096b".
			holder.tv_size.setText(list.get(index).getSize() + "b");
			return convertView;
		}

		private class ItemHolder {
			ImageView iv_height_space;
			TextView tv_name;
			TextView tv_time;
			TextView tv_size;
			ImageView iv_indicator;
		}

	}

	// 点击dialog等的item
	@Override
	public void onClick(View v) {
		Log.v(TAG, "onClickDialogItem：" +v.getId());
		// The entry is fetched for every click, including the two cancel icons.
		BillDbBkEntity aBillDbBkEntity = list_dbs.get(currentClickItem);
		if (v.getId() == R.id.iv_cancel) {
			dialog_recovery_db.dismiss();
		} else if (v.getId() == R.id.iv_db_detail_cancel) {
			// 关闭数据库详情对话框
			dialogDbDetail.dismiss();
		} else if (v.getId() == R.id.tv_dialog_recover) {
			// 恢复
			dialog_recovery_db.dismiss();

			String sdPath = Environment.getExternalStorageDirectory().getPath();
			String bkDbPath = sdPath + "/"
					+ "szqdjsq" + "/" + aBillDbBkEntity.getName();
			// Restore copies the chosen backup over the app's live database path. Fops.copyFile
			// signals success by returning "OK".
			String dbPath = mContext.getDatabasePath("bill_db").getPath();

			String r = Fops.copyFile(bkDbPath, dbPath);

			if (r.equals("OK")) {
				Toast.makeText(mContext, "恢复成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, "恢复失败", Toast.LENGTH_LONG).show();
			}

		} else if (v.getId() == R.id.tv_dialog_del) {
			// 删除备份数据库
			if (aBillDbBkEntity.getName().contains("auto_backup")==true) {
				// A name containing "auto_backup" cannot be deleted here. onItemClick also hides
				// the delete entry for such rows.
				Toast.makeText(mContext, "系统自动备份不能删除", Toast.LENGTH_SHORT).show();
			} else {
				dialog_recovery_db.dismiss();

				String sdPath = Environment.getExternalStorageDirectory().getPath();
				String bkDbPath = sdPath + "/"
						+ "szqdjsq" + "/" + aBillDbBkEntity.getName();
				Fops.deleteSDFile(bkDbPath);

				// Re-scanning the folder removes the deleted row. currentClickItem keeps its old
				// value until the next row tap.
				reloadData();
				Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
			}

		} else if (v.getId() == R.id.tv_dialog_detail) {
			// 显示备份数据库详情
			dialog_recovery_db.dismiss();
			tv_filename.setText("文件名：" + aBillDbBkEntity.getName());
			// Unlike the list row, the size here has no unit suffix.
			tv_filesize.setText("文件大小：" + aBillDbBkEntity.getSize());
			tv_filetime.setText("备份时间：" + aBillDbBkEntity.getTime());
			tv_filepath.setText("路径："
					+ Environment.getExternalStorageDirectory().getPath() + "/"
					+ "szqdjsq" + "/");
			dialogDbDetail.show();

		}
	}

	// 备份当前的数据库 到SD卡(异步)
	// 备份文件名后缀格式 yyyyMMddHHmmss （年月日时分秒）
	public void onClickStartSave(View view) {
		
		Log.v("SettingSaveDbActivity", "Const.DB_BILL:"
				+ mContext.getDatabasePath("bill_db").getPath());

		// A backup only starts when external storage is mounted. Otherwise an alert with a single
		// dismiss button is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// sd卡已挂载
			LoadingDataTask<String, Integer, String> dtask = new LoadingDataTask<String, Integer, String>(
					SettingSaveDbActivity.this, true, new callbacks());
			dtask.setMessage("正在备份...");
			// The single empty-string parameter is ignored by workToDo.
			dtask.execute("");
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(SettingSaveDbActivity.this);
			builder.setTitle("温馨提示");
			builder.setMessage("您的手机没有SD卡，不能进入本地备份！");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}

	}

	/**
	 * These callbacks for LoadingDataTask produce the backup path on success, or "FAIL" when the
	 * copy fails, and onComplete branches on that string.
	 */
	private class callbacks implements IAsyncCallback<String, Integer, String> {
		@Override
		public String workToDo(String... params) {

			String dbPath = mContext.getDatabasePath("bill_db").getPath();
			String dateStr = StringTime.GetStringFromLongWithFormat(
					System.currentTimeMillis(), "yyyyMMddHHmmss");
			String sdPath = Environment.getExternalStorageDirectory().getPath();
			String thisAppDir = sdPath + "/" + "szqdjsq";
			File appSdDirf = new File(thisAppDir);
			// mkdir creates only the last folder level. The copy then fails and returns "FAIL" if
			// the folder still does not exist.
			if (appSdDirf.exists() == false) {
				appSdDirf.mkdir();
			}
			// The name is "bill_db_" plus a fourteen-digit timestamp, the form that reloadData
			// formats and ComparatorValues parses as a number.
			String bkDbPath = thisAppDir + "/" + "bill_db"+"_" + dateStr;

			// 进行拷贝操作
			String rt = Fops.copyFile(dbPath, bkDbPath);
			if (rt.equals("OK") == false) {
				// The path is replaced with a marker string so onComplete can tell failure apart
				// from success.
				bkDbPath = "FAIL";
			}
			
			return bkDbPath;
		}

		@Override
		public void onComplete(String result) {
			if (result.equals("FAIL")) {
				Toast.makeText(mContext, "备份失败", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(mContext, "备份成功", Toast.LENGTH_SHORT).show();
				// The list is reloaded only after a successful copy, so the new file shows up at
				// the top.
				SettingSaveDbActivity.this.reloadData();
			}
		}

	}

	// listview 点击事件
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		currentClickItem = position;
		// Hiding the delete entry for the automatic backup matches the guard in onClick.
		if (list_dbs.get(currentClickItem).getName().contains("auto_backup")) {
			tv_del.setVisibility(View.GONE);
		} else {
			tv_del.setVisibility(View.VISIBLE);
		}
		dialog_recovery_db.show();
	}

	/**
	 * Orders entries newest first by parsing the text after "bill_db_" as a long. A fourteen-digit
	 * year-to-second string grows with time, so numeric order is time order. Any entry whose
	 * suffix is "auto_backup" is placed first.
	 */
	public static final class ComparatorValues implements
			Comparator<BillDbBkEntity> {
		@Override
		public int compare(BillDbBkEntity object1, BillDbBkEntity object2) {
			int i = 0;
			String name1 = object1.getName();
			String time1 = name1.substring("bill_db_".length());
			String name2 = object2.getName();
			String time2 = name2.substring("bill_db_".length());

			// 使第一个自动备份的标记永远排在第一位
			if (time1.equals("auto_backup"))
				return -1;
			else if (time2.equals("auto_backup"))
				return 1;

			// For suffixes 200 and 100, the first is larger, so i is -1 and it sorts earlier.
			// Equal values leave i at 0.
			if (Long.parseLong(time1) > Long.parseLong(time2))
				i = -1;
			else if (Long.parseLong(time1) < Long.parseLong(time2))
				i = 1;
			return i;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The theme is applied on every resume, so a theme changed on another screen takes effect
		// when the user comes back.
		switchTheme(APP.getInstance().getAppTheme());
	}

	/**
	 * Theme 0 sets the top bar to red, 1 to blue and 2 to apple green. Any other value leaves the
	 * bar's current colour unchanged.
	 */
	private void switchTheme(int theme) {
		switch (theme) {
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
		default:
			break;
		}
	}

}
