/*
 * Shows a loan result screen from values passed in the launching Intent. onCreate reads six string
 * amounts and a string list, formats the amounts into a header view above a list, and gives the
 * list to FangDaiAdapter. The header is added before setAdapter, which older ListView versions
 * require. The title bar's back button finishes the activity, and analytics sessions are opened in
 * onResume and closed in onPause.
 */
package com.evbevan.calculator.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.evbevan.calculator.R;
import com.evbevan.calculator.Util.ChangeNum;
import com.evbevan.calculator.adapter.FangDaiAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FangDaiJieguo_dengeActivity extends Activity implements View.OnClickListener {

	private TextView text1,text2,text3,text4,text5,text6;
	private AQuery headback;
	private ListView listview;
	
	private AQuery headtype, titleview;
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView installs the content, or
		// the window rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fangdailist);

		headback = new AQuery(this).id(R.id.headback).clicked(this);
		// Calling visible() then gone() leaves the title bar's type control hidden on this screen.
		headtype = new AQuery(this).id(R.id.headtype).visible().gone();
		titleview = new AQuery(this).id(R.id.headtexttitle).image(
				R.drawable.fangdaijisuanjieguotitle);
		//数字显示格式
		ChangeNum numc = new ChangeNum();
		listview = (ListView) findViewById(R.id.listview);
		// 头部部局
				View headerView = this.getLayoutInflater().inflate(
						R.layout.fangdaijslisthead, null);
				listview.addHeaderView(headerView);
				text1 = (TextView) headerView.findViewById(R.id.jieguofangkuanzonge);
				text2 = (TextView) headerView.findViewById(R.id.jieguofangdaizonge);
				text3 = (TextView) headerView.findViewById(R.id.jieguohuankuanzonge);
				text4 = (TextView) headerView.findViewById(R.id.jieguolixi);
				text5 = (TextView) headerView.findViewById(R.id.jieguoshouqifukuan);
				text6 = (TextView) headerView.findViewById(R.id.jieguodaikuanyueshu);
				
				
				// Each extra is read by key and holds a numeric string; the amounts go through
				// ChangeNum before display.
				Intent intentjg = getIntent();
				String fkze = intentjg.getStringExtra("fkze");
				String fdxe = intentjg.getStringExtra("fdxe");
				String hkze = intentjg.getStringExtra("hkze");
				String lx = intentjg.getStringExtra("lx");
				String sqjg = intentjg.getStringExtra("sqjg");
				String ys = intentjg.getStringExtra("ys");
				ArrayList<String> list= intentjg.getStringArrayListExtra("list");
				

				// A "sqjg" value of zero or below is shown as a plain 0 without formatting, so
				// "-12.5" displays as "0   元". Positive values are formatted by MyChangstr.
				if(Double.parseDouble(sqjg) <= 0){
					sqjg = "0";
					text5.setText(sqjg+ "   元");
				}else{
					text5.setText(numc.MyChangstr(sqjg)+ "   元");
				}
				
				text1.setText(numc.MyChangstr(fkze) + "   元");
				text2.setText(numc.MyChangstr(fdxe) + "   元");
				text3.setText(numc.MyChangstr(hkze) + "   元");
				text4.setText(numc.MyChangstr(lx) + "   元");
				// The month count is the one value shown with the 月 unit instead of 元.
				text6.setText(numc.MyChangstr(ys) + "   月");
				// The adapter receives the raw string list from the extras, with the application
				// context rather than the activity.
				FangDaiAdapter adapter = new FangDaiAdapter(getApplicationContext(), list);
				listview.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onClick(View v) {
		// The only id acted on is the title bar's back button, which closes this screen and
		// returns to whatever started it.
		switch (v.getId()) {
		case R.id.headback:
			finish();
			break;
		default:
			break;
		}
	}
}
