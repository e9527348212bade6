/*
 * Shows a list of recommended apps, fetched remotely on a background thread and mirrored into a
 * local SQLite table for use when the fetch gives nothing. initView builds the database helper and
 * DAO, shows a non-cancellable progress dialog and submits taskType to a single-thread executor.
 * taskType calls TypeApi.queryTUIJIAN and posts the result to handlertype, which runs on the
 * thread that created it. On a non-null result the handler replaces the table with the new rows;
 * on null it reads the stored rows back. Both branches dismiss the dialog and bind a
 * TuiJianAdapter; onDestroy shuts the executor down, and the handler checks that first.
 */
package com.velrito.jsq.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.velrito.jsq.adapter.TuiJianAdapter;
import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.db.TuiJiaoAppDao;
import com.velrito.jsq.db.TuijianDBHelper;
import com.velrito.jsq.entity.TuiJianModel;
import com.velrito.jsq.utils.FileCache;
import com.velrito.jsq.utils.TypeApi;
import com.evbevan.calculator.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppPushActivity extends BaseActivity {
	
	FileCache fileCache;
	private View panel_top_bar;
	private List<TuiJianModel> list;
	private ListView listview;
	private TuijianDBHelper dbHelper;
	private TuiJiaoAppDao dao;
	
	private ProgressDialog dialog;	
	private static final String TAG = "AppPushActivity";
	/**
	 * A single worker thread means only one query runs at a time; shutdownNow in onDestroy
	 * interrupts it.
	 */
	private ExecutorService executorService = Executors
			.newSingleThreadExecutor();
	// 查询数据的线程
	private Runnable taskType = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = TypeApi.getInstance().queryTUIJIAN();
			handlertype.sendMessage(msg);
		}
	};
	// 查询数据
	private Handler handlertype = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Once onDestroy has shut the executor down, a message that arrives late is dropped,
			// so the closed database and finished activity are not touched.
			if (executorService.isShutdown()) {
				return;
			}
			if (msg.obj != null) {
				// Clearing the table first makes the stored copy hold exactly the latest list
				// instead of appending duplicates on each visit.
				dao.deletetable();
				list = (List<TuiJianModel>) msg.obj;
				for (int i = 0; i < list.size(); i++) {
					String appclassuid = list.get(i).getAppclassuid();
					String appname = list.get(i).getAppname();
					String appicon = list.get(i).getAppicon();
					String appdown = list.get(i).getAppdown();
					String appcompany = list.get(i).getAppcompany();
					String appclassname = list.get(i).getAppclassname();
					String applink = list.get(i).getApplink();
					String appsort = list.get(i).getSort();
					dao.insert(list.get(i).getId(), appclassuid, appname,
							appicon, appdown, appcompany, appclassname,
							applink, appsort);
				}
				dialog.dismiss();
				TuiJianAdapter adapter = new TuiJianAdapter(
						getActivity().getApplicationContext(), list);
				listview.setAdapter(adapter);
			} else {
				// Fallback when the query returned null: the rows stored by the last successful
				// fetch are shown instead.
				list = dao.select();
				// The helper is closed after the stored read; onDestroy calls close on it again.
				dbHelper.close();
				dialog.dismiss();
				TuiJianAdapter adapter = new TuiJianAdapter(getActivity(), list);
				listview.setAdapter(adapter);
			}

		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_push);
	}

	@Override
	protected void initView() {
		panel_top_bar = findViewById(R.id.panel_top_bar);
		// Theme 0 is red, 1 blue, 2 apple green; other values leave the layout's default colour.
		switch (APP.getInstance().getAppTheme()) {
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
		listview = (ListView) findViewById(R.id.listview);
		dbHelper = new TuijianDBHelper(getActivity());
		dao = new TuiJiaoAppDao(dbHelper.getWritableDatabase());
		fileCache = new FileCache(getActivity());
		dialog = new ProgressDialog(getActivity());
		dialog.setTitle(null);
		dialog.setMessage("正在加载...");
		// Not cancellable, so the dialog stays up until the handler dismisses it on either branch.
		dialog.setCancelable(false);
		dialog.show();
		 // Submitted last, after dao and dialog exist, because the handler uses both.
		 executorService.submit(taskType);
		 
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
	public void onDestroy() {
		super.onDestroy();
		executorService.shutdownNow();
		dbHelper.close();
	}

	@Override
	public void returnBack(View arg0) {
		super.returnBack(arg0);
		// Pairs the exit with a slide-out-to-right animation while the screen underneath stays
		// still.
		overridePendingTransition(R.anim.tran_none, R.anim.tran_out_to_right);
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


	// The back key finishes with the same slide-out animation, then the event still goes on to the
	// superclass.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    finish();
	    overridePendingTransition(R.anim.tran_none, R.anim.tran_out_to_right); 
	}
	return super.onKeyDown(keyCode, event);
    }
}
