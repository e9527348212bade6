/*
 * Left-hand menu of the calculator app, mapping each of nine rows to a new content fragment. A tap
 * records an analytics event under the "leixing" key with the tool's label. The chosen fragment is
 * then handed to the host activity's switchContent. This only happens when the host is a
 * FragmentChangeActivity, so the fragment depends on that host to show anything.
 */
package com.evbevan.calculator.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.evbevan.calculator.FragmentChangeActivity;
import com.evbevan.calculator.R;
import com.umeng.analytics.MobclickAgent;

public class ColorMenuFragment extends Fragment implements View.OnClickListener{

	private AQuery liner01,liner02,liner03,liner04,liner05,liner06,liner07,liner08,liner09;
	
	public ColorMenuFragment() {
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			// Inflates without a parent, so layout params from a container are not applied to the
			// menu's root.
			return inflater.inflate(R.layout.menuleftnews, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState); 
		// Each AQuery looks the row id up through the host activity, not through the view passed
		// in, and registers this fragment as the click listener.
		liner01=new AQuery(getActivity()).id(R.id.menuleft01).clicked(this);
		liner02=new AQuery(getActivity()).id(R.id.menuleft02).clicked(this);
		liner03=new AQuery(getActivity()).id(R.id.menuleft03).clicked(this);
		liner04=new AQuery(getActivity()).id(R.id.menuleft04).clicked(this);
		liner05=new AQuery(getActivity()).id(R.id.menuleft05).clicked(this);
		liner06=new AQuery(getActivity()).id(R.id.menuleft06).clicked(this);
		liner07=new AQuery(getActivity()).id(R.id.menuleft07).clicked(this);
		liner08=new AQuery(getActivity()).id(R.id.menuleft08).clicked(this);
		liner09=new AQuery(getActivity()).id(R.id.menuleft09).clicked(this);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Stays null for any view id not listed, and then nothing is switched.
		Fragment newContent = null;
		switch(v.getId()){
		case R.id.menuleft01:
			// Every case logs the same event id with a different label, so the analytics can tell
			// which tool was opened.
			MobclickAgent.onEvent(getActivity(), "leixing", "科学计算器");
			newContent = new KeXueCalculator();
			break;
		case R.id.menuleft02:
			newContent = new DanWenHuanSuan();
			MobclickAgent.onEvent(getActivity(), "leixing", "单位换算");
			break;
		case R.id.menuleft04:
			newContent = new HuiLvCount();
			MobclickAgent.onEvent(getActivity(), "leixing", "汇率换算");
			break;
		case R.id.menuleft05:
			newContent = new FangDaiCount();
			MobclickAgent.onEvent(getActivity(), "leixing", "房贷计算");
			break;
		case R.id.menuleft03:
			newContent = new GeRenRevenue();
			MobclickAgent.onEvent(getActivity(), "leixing", "个税计算");
		    break;
		case R.id.menuleft06:
			newContent = new CheDaiCount();
			MobclickAgent.onEvent(getActivity(), "leixing", "车贷计算");
			break;
		case R.id.menuleft07:
			newContent = new YiJianFanKui();
			MobclickAgent.onEvent(getActivity(), "leixing", "意见反馈");
			break;
		case R.id.menuleft08:
			newContent = new TuiJian();
			MobclickAgent.onEvent(getActivity(), "leixing", "精品推荐");
			break;
		case R.id.menuleft09:
			newContent = new GuanYu();
			MobclickAgent.onEvent(getActivity(), "leixing", "关于我们");
			break;
		}
		if (newContent != null)
			switchFragment(newContent);
	}
	// the meat of switching the above fragment
	private void switchFragment(Fragment fragment) {
		// Returns quietly if the fragment is detached. A host that is not a FragmentChangeActivity
		// also results in no switch.
		if (this.getActivity() == null)
			return;
		if (getActivity() instanceof FragmentChangeActivity) {
			FragmentChangeActivity fca = (FragmentChangeActivity) getActivity();
			fca.switchContent(fragment);
		}
	}

}
