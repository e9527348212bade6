/*
 * An about screen fragment. It shows the installed package's version name and opens a web page
 * through an ACTION_VIEW intent when the address label is tapped. The title bar's back button
 * casts the host to FragmentChangeActivity to switch content, so this fragment must be placed
 * inside that activity.
 */
package com.evbevan.calculator.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.evbevan.calculator.FragmentChangeActivity;
import com.evbevan.calculator.R;

public class GuanYu extends Fragment implements View.OnClickListener {
	private AQuery headback, headtype, titleview;
	private String version;
	private TextView textview,guanyubanbenhao;

	public GuanYu() {
	
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.guanyu, null);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// Title bar views are found in the activity's window through AQuery, not in the view
		// passed to this method.
		headback = new AQuery(getActivity()).id(R.id.headback).clicked(this);
		headtype = new AQuery(getActivity()).id(R.id.headtype).visible().gone();
		titleview = new AQuery(getActivity()).id(R.id.headtexttitle).image(R.drawable.guanyutitle);
		
		textview = (TextView) view.findViewById(R.id.guangwangdizhi);
		guanyubanbenhao = (TextView) view.findViewById(R.id.guanyubanbenhao);
		// Looks up this app's own package with no flags. If the lookup throws, the version label
		// is left unset and the error is only printed.
		PackageManager manager = getActivity().getPackageManager();  
	    PackageInfo info = null;
		try {
			info = manager.getPackageInfo(getActivity().getPackageName(), 0);
			version = info.versionName;  
			guanyubanbenhao.setText("版本号:" + version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		
		textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("http://www.vendor.example");
				// An ACTION_VIEW intent with an http URI is resolved by the system to a browser or
				// another handler.
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
				
			}
		});
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headback:
			((FragmentChangeActivity) getActivity()).Changeactivity();
			break;
		default:
			break;
		}
	}
}
