/*
 * Shows a recommended-app list that is fetched in the background and mirrored into a local
 * database table. onViewCreated shows a blocking progress dialog and submits taskType to a
 * single-thread executor, which calls TypeApi and posts the result to handlertype. When the result
 * is non-null, the handler rewrites the table from it and displays it; when it is null, the
 * handler displays the rows already stored by an earlier load. onDestroy stops the executor, drops
 * pending messages and closes the database helper.
 */
package com.evbevan.calculator.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.evbevan.calculator.FragmentChangeActivity;
import com.evbevan.calculator.Model.TuiJianModel;
import com.evbevan.calculator.R;
import com.evbevan.calculator.Util.FileCache;
import com.evbevan.calculator.Util.TuiJiaoAppDao;
import com.evbevan.calculator.Util.TypeApi;
import com.evbevan.calculator.adapter.TuiJianAdapter;
import com.evbevan.calculator.db.TuijianDBHelper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TuiJian extends Fragment implements View.OnClickListener {
	private View root;
	private AQuery headback;
	private AQuery headtype;
	private AQuery titleview;
	private ListView listview;
	private TuijianDBHelper dbHelper;
	private TuiJiaoAppDao dao;
	private List<TuiJianModel> list;
	private ProgressDialog dialog;
	/**
	 * Runs the network query off the UI thread; one thread means submitted tasks run one at a
	 * time, and it is shut down in onDestroy.
	 */
	private ExecutorService executorService = Executors
			.newSingleThreadExecutor();
	FileCache fileCache;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tuijian, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		root = view;
		// Registers this fragment as the back button's listener, so taps reach onClick below.
		headback = new AQuery(getActivity()).id(R.id.headback).clicked(this);
		// visible() followed by gone() leaves the header type view hidden.
		headtype = new AQuery(getActivity()).id(R.id.headtype).visible().gone();
		titleview = new AQuery(getActivity()).id(R.id.headtexttitle).image(
				R.drawable.jingpingtuijian);
		listview = (ListView) view.findViewById(R.id.listview);
		dbHelper = new TuijianDBHelper(getActivity());
		// The DAO and the helper share one writable database, and both handler branches use it, so
		// it must exist before taskType is submitted.
		dao = new TuiJiaoAppDao(dbHelper.getWritableDatabase());
		fileCache = new FileCache(getActivity());
		dialog = new ProgressDialog(getActivity());
		dialog.setTitle(null);
		dialog.setMessage("数据加载中...");
		// Not cancelable, so the dialog stays up until handleMessage dismisses it in either
		// branch.
		dialog.setCancelable(false);
		dialog.show();
		executorService.submit(taskType);
	}

	/**
	 * Runs on the executor thread; the query result, possibly null, travels to the handler in
	 * msg.obj.
	 */
	private Runnable taskType = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = TypeApi.getInstance().queryTUIJIAN();
			handlertype.sendMessage(msg);
		}
	};

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment, and
	 * that is where handleMessage runs.
	 */
	private Handler handlertype = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// If the fragment was detached before the reply arrived, there is no activity to build
			// an adapter from, so the reply is dropped.
			if (getActivity() == null) {
				return;
			}
			if (msg.obj != null) {
				// Clearing first makes the table an exact copy of the fresh list: a reply of 3
				// items leaves exactly 3 rows, whatever was stored before.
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
				TuiJianAdapter adapter = new TuiJianAdapter(getActivity()
						.getApplicationContext(), list);
				listview.setAdapter(adapter);
			} else {
				// Null result path: shows whatever the last successful load stored, which may be
				// an empty list.
				list = dao.select();
				dbHelper.close();
				dialog.dismiss();
				TuiJianAdapter adapter = new TuiJianAdapter(getActivity(), list);
				listview.setAdapter(adapter);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		executorService.shutdown();
		// Removes queued replies so handleMessage cannot run after the fragment is destroyed.
		handlertype.removeCallbacksAndMessages(null);
		dbHelper.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headback:
			((FragmentChangeActivity) getActivity()).Changeactivity();
			break;
		}
	}
}
