/*
 * Collects user feedback and sends it to the server. onViewCreated reads the app version name,
 * device model and OS release into fields; the submit listener copies the trimmed contact and
 * content text into fields and queues yijiantask on a single-thread executor. The task passes all
 * five fields to TypeApi.YiJian and posts its result to handlertype, which dismisses the dialog
 * and shows a success toast when the result equals 0 and a network-failure toast otherwise.
 */
package com.evbevan.calculator.view;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.evbevan.calculator.FragmentChangeActivity;
import com.evbevan.calculator.R;
import com.evbevan.calculator.Util.TypeApi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YiJianFanKui extends Fragment implements View.OnClickListener{
	private AQuery headback;
	private AQuery headtype;
	private AQuery titleview;
	private EditText yijianlianxifasi;
	AQuery yijiansubmit;
	private EditText yijanneirong;
	private ProgressDialog dialog;
	private ExecutorService executorService = Executors.newSingleThreadExecutor();
	/**
	 * Both fields default to "无" and are overwritten with the trimmed input on each submit.
	 */
	private String lianxifangs="无";
	private String neirong="无";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.yijianfankui, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		headback = new AQuery(getActivity()).id(R.id.headback).clicked(this);
		headtype = new AQuery(getActivity()).id(R.id.headtype).visible().gone();
		titleview = new AQuery(getActivity()).id(R.id.headtexttitle).image(
				R.drawable.yijianfankuititle);
		yijianlianxifasi = (EditText) view.findViewById(R.id.yijianlianxifasi);
		yijiansubmit = new AQuery(getActivity()).id(R.id.yijiansubmit);
		yijanneirong = (EditText) view.findViewById(R.id.yijanneirong);
		dialog = new ProgressDialog(getActivity());
		dialog.setTitle(null);
		dialog.setMessage("数据加载中...");
		dialog.setCancelable(false);
		PackageManager manager = getActivity().getPackageManager();
		// If the package lookup fails, version keeps its "无" initializer.
		try {
			PackageInfo info = manager.getPackageInfo(getActivity()
					.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Field initializers below run at construction, before onViewCreated, so these assignments
		// replace the "无" defaults.
		model=Build.MODEL;//手机型号
		os_version=Build.VERSION.RELEASE;//设备的系统版本
		yijiansubmit.clicked(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lianxifangs=yijianlianxifasi.getText().toString().trim();
				neirong=yijanneirong.getText().toString().trim();
				// A blank contact is allowed and sent as "无"; blank content blocks sending and
				// only shows a toast.
				if (lianxifangs.length()==0) {
					lianxifangs="无";
				}
				if (neirong.length()==0) {
					Toast.makeText(getActivity(), "大侠，给点意见吧！", Toast.LENGTH_SHORT).show();
				}
				else {
					// The task reads the fields when it runs, not when it is queued; repeated taps
					// queue one request each, and they run in order.
					executorService.submit(yijiantask);
					dialog.show();
				}
			}
		});
	}
	private String model="无";
	private String os_version="无";
	private String version="无";
	
	private Runnable yijiantask=new Runnable() {
		
		@Override
		public void run() {
			Message msg=new Message();
			// Argument order is version, content, contact, OS release, model.
			msg.obj=TypeApi.getInstance().YiJian(
					version,neirong,lianxifangs,
					os_version,model);
			
			handlertype.sendMessage(msg);
		}
	};
	private Handler handlertype = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getActivity() == null) {
				return;
			}
			// equals(0) compares with a boxed Integer, so only an Integer 0 counts as success; 1,
			// or a Long 0, shows the failure toast.
			if (msg.obj.equals(0)) {
				dialog.dismiss();
				Toast.makeText(getActivity(), "提交成功啦，下次再来噢", Toast.LENGTH_SHORT)
						.show();
				}
			else {
				dialog.dismiss();
				Toast.makeText(getActivity(), "网络不通，再试试呢！", Toast.LENGTH_SHORT).show();
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headback:
			((FragmentChangeActivity) getActivity()).Changeactivity();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the executor from accepting further feedback tasks.
		executorService.shutdown();
	}
}
