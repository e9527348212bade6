/*
 * Shows a breakdown of required car-loan costs built from a price passed in the intent extra
 * "chejiage". onCreate hides the header buttons, sets the title image and binds five text views.
 * Only when the extra is present does it fill them with one price-based amount, three fixed
 * amounts and their sum. onResume and onPause forward lifecycle events to the analytics agent.
 */
package com.evbevan.calculator.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.evbevan.calculator.R;
import com.evbevan.calculator.Util.ChangeNum;
import com.umeng.analytics.MobclickAgent;

/** 车贷必须花费 */
public class BiXuHuaFeiActivity extends Activity {

	private AQuery headback,headtype,titleview;
	private ChangeNum cn = new ChangeNum();

	private TextView chebixuhzs;//车贷必须 购置税
	private TextView chebixusbf;//车贷必须 车船税	
	private TextView chebixucssys;//车贷必须 车损险
	private TextView chebixujiaoqiangsui;//车贷必须 交强险
	private TextView chebixuzj;//车贷必须 总价
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, or the window rejects it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chedaiixuhuafei);
	
		// visible() then gone() leaves the view hidden and taking no space.
		headback = new AQuery(this).id(R.id.headback).visible().gone();
		headtype = new AQuery(this).id(R.id.headtype).visible().gone();
		titleview = new AQuery(this).id(R.id.headtexttitle).image(R.drawable.chedaibixuhuafei);
		
		chebixuzj = (TextView) this.findViewById(R.id.chebixuzj);
		chebixuhzs = (TextView) this.findViewById(R.id.chebixuhzs);
		chebixusbf = (TextView) this.findViewById(R.id.chebixusbf);
		chebixucssys = (TextView) this.findViewById(R.id.chebixucssys);
		chebixujiaoqiangsui = (TextView) this.findViewById(R.id.chebixujiaoqiangsui);
		
		String chejiage = getIntent().getStringExtra("chejiage");
		if(chejiage != null){
			// A non-numeric extra makes parseDouble throw. Example: 117000 / 11.7 = 10000.
			double jqx = Double.parseDouble(chejiage)/11.7;
			// With the example above, 500 + 10000 + 480 + 950 = 11930.
			double zj = 500 + jqx + 480 + 950;
			chebixuzj.setText(cn.MyChangstrtwo(String.valueOf(zj))+"   元");
			chebixuhzs.setText(cn.MyChangstrtwo(String.valueOf(jqx))+"   元");
			chebixusbf.setText("500   元" );
			chebixucssys.setText("480   元");
			chebixujiaoqiangsui.setText("950   元");
		}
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
	
}
