/*
 * Result screen for the equal-instalment calculation. It reads seven string extras from the
 * launching intent, formats each with ChangeNum.MyChangstr, adds a unit suffix and fills seven
 * text views once in onCreate. onResume and onPause report the activity's visible periods to the
 * analytics agent.
 */
package com.evbevan.calculator.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.evbevan.calculator.R;
import com.evbevan.calculator.Util.ChangeNum;
import com.umeng.analytics.MobclickAgent;

/**
 * @功能： 计算结果
 */
public class FangDaiJieguoActivity extends Activity implements View.OnClickListener {

	private TextView text1, text2, text3, text4, text5, text6, text7;
	private AQuery headback, headtype, titleview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fangdaijisuanjieguo);

		headback = new AQuery(this).id(R.id.headback).gone();
		headtype = new AQuery(this).id(R.id.headtype).visible().gone();
		titleview = new AQuery(this).id(R.id.headtexttitle).image(
				R.drawable.fangdaijisuanjieguotitle);

		ChangeNum numc = new ChangeNum();

		text1 = (TextView) findViewById(R.id.jieguofangkuanzonge);
		text2 = (TextView) findViewById(R.id.jieguofangdaizonge);
		text3 = (TextView) findViewById(R.id.jieguohuankuanzonge);
		text4 = (TextView) findViewById(R.id.jieguolixi);
		text5 = (TextView) findViewById(R.id.jieguoshouqifukuan);
		text6 = (TextView) findViewById(R.id.jieguodaikuanyueshu);
		text7 = (TextView) findViewById(R.id.jieguoyuejunhuankuan);

		Intent intentjg = getIntent();
		// Every extra must be present, since a missing one gives null to the parsing and
		// formatting below.
		String fkze = intentjg.getStringExtra("fkze");
		String fdxe = intentjg.getStringExtra("fdxe");
		String hkze = intentjg.getStringExtra("hkze");
		String lx = intentjg.getStringExtra("lx");
		String sqjg = intentjg.getStringExtra("sqjg");
		String ys = intentjg.getStringExtra("ys");
		String pjmy = intentjg.getStringExtra("pjmy");

		// A down payment of zero or less, as in total-loan mode where the house price is 0, is
		// shown as a plain "0" and is not formatted.
		if (Double.parseDouble(sqjg) <= 0) {
			sqjg = "0";
			text5.setText(new StringBuilder(String.valueOf(sqjg)).append("   元")
					.toString());
		} else {
			text5.setText(new StringBuilder(String
					.valueOf(numc.MyChangstr(sqjg))).append("   元").toString());
		}
		text1.setText(new StringBuilder(String.valueOf(numc.MyChangstr(fkze)))
				.append("   元").toString());
		text2.setText(new StringBuilder(String.valueOf(numc.MyChangstr(fdxe)))
				.append("   元").toString());
		text3.setText(new StringBuilder(String.valueOf(numc.MyChangstr(hkze)))
				.append("   元").toString());
		text4.setText(new StringBuilder(String.valueOf(numc.MyChangstr(lx)))
				.append("   元").toString());
		// The month count goes through the same formatter as the amounts, then gets a month
		// suffix.
		text6.setText(new StringBuilder(String.valueOf(numc.MyChangstr(ys)))
				.append("   月").toString());
		text7.setText(new StringBuilder(String.valueOf(numc.MyChangstr(pjmy)))
				.append("   元/月").toString());

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below, so the analytics agent records each period the
		// screen is visible.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.headback:
			this.finish();
			break;
		}
	}
}
