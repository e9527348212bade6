/*
 * Computes the mandatory costs of buying a car from the price passed as the "chejiage" extra:
 * purchase tax (price / 11.7), fixed 500 and 950 amounts, and a vehicle and vessel tax picked by
 * engine displacement, 300 by default. The total shows in chebixuzj, and the dialog opened from
 * linerchedaiszrxbtn1 swaps the tax amount and adjusts the total. onStop saves the shown values to
 * the "chedaibixuhuafei" preferences, and onCreate restores them only when the saved price equals
 * the incoming one. Each exit path (back key, headback, returnBack) returns the shown total under
 * "change01" with result code 0.
 */
package com.velrito.jsq.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.velrito.jsq.utils.ChangeNum;
import com.evbevan.calculator.R;
import com.umeng.analytics.MobclickAgent;

/**.
 * 
 * 购车必须花费计算页面
 * Class name: BiXuHuaFeiActivity<BR>
 */
@SuppressWarnings("unused")
public class BiXuHuaFeiActivity extends Activity implements View.OnClickListener {
	private TextView chebixuzj,chebixuhzs,chebixusbf,chebixucssys,chebixujiaoqiangsui;
	private AQuery gouchesanfangzerenxiantext,chedaiszrxbtn;
	/**
	 * Parallel to chepailiangfalg: label i is shown in the dialog and chepailiangfalg[i] is its
	 * tax amount, so both arrays must keep the same length and order.
	 */
	String[] chepailiang = { "1.0L", "1.0-1.6L", "1.6-2.0L", "2.0-2.5L", "2.5-3.0L", "3.0-4.0L", "4.0L以上" };
	private String[] chepailiangfalg = { "300", "420", "480", "900", "1920", "3480", "5280" };
	private ChangeNum cn = new ChangeNum();
	private SharedPreferences sp;
	
	/** 购车金额 **/
	private String chejiage;
	
	/** 标题栏标题 **/
	private TextView tv_title;
	
	
	/**
	 * Total using the default 300 tax; dialog picks are added to this base rather than to the last
	 * shown total, so repeated picks do not pile up.
	 */
	private double bixuhuafei;
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chedaiixuhuafei);
		sp=getSharedPreferences("chedaibixuhuafei", MODE_PRIVATE);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("必须花费");
		gouchesanfangzerenxiantext = new AQuery(this).id(R.id.gouchesanfangzerenxiantext1);
		chedaiszrxbtn = new AQuery(this).id(R.id.linerchedaiszrxbtn1).clicked(this);
		chebixuzj = (TextView) findViewById(R.id.chebixuzj);
		chebixuhzs = (TextView) findViewById(R.id.chebixuhzs);
		chebixusbf = (TextView) findViewById(R.id.chebixusbf);
		chebixucssys=(TextView) findViewById(R.id.chebixucssys);
		chebixujiaoqiangsui=(TextView) findViewById(R.id.chebixujiaoqiangsui);
		try {
			Intent intent = getIntent();
			chejiage = intent.getStringExtra("chejiage");
		} catch (Exception e) {

		}
		// Without a price extra nothing is computed and the fields keep their layout text.
		if(chejiage!=null){
			// Example: price 117000 gives tax 10000 and a total of 10000 + 500 + 300 + 950 =
			// 11750.
			double gouzhishui = Double.parseDouble(chejiage) / 11.7;
			bixuhuafei =gouzhishui+ 500+300+950;
			
			chebixuhzs.setText(cn.MyChangstrtwo(gouzhishui+"")+ "   元");
			chebixusbf.setText("500   元");
			chebixujiaoqiangsui.setText("950   元");
			// Saved values are reused only for the same price; a new price shows fresh defaults,
			// because the saved total would belong to the old one.
			if(chejiage.equals(sp.getString("cheliangjiage", null))){
				chebixuzj.setText(sp.getString("chebixuzj",cn.MyChangstrtwo(bixuhuafei+"")));
				chebixucssys.setText(sp.getString("chebixucssys", 300+ "   元"));
				// "1.0L" is the default label, matching the default 300 tax.
				gouchesanfangzerenxiantext.text(sp.getString("gouchesanfangzerenxiantext","1.0L"));
			}else{
				chebixuzj.setText(cn.MyChangstrtwo(bixuhuafei+""));
				chebixucssys.setText(300+ "   元");
			}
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
	
	public void returnBack(View arg0) {
		Intent mIntent = new Intent();
		mIntent.putExtra("change01", chebixuzj.getText()
				.toString().trim());
		// 设置结果，并进行传送
		setResult(0, mIntent);
		finish();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.linerchedaiszrxbtn1:
			MyDialog(chepailiang, "车船使用税");
			break;
			case R.id.headback:
				Intent mIntent = new Intent();
				mIntent.putExtra("change01", chebixuzj.getText()
						.toString().trim());
				// 设置结果，并进行传送
				setResult(0, mIntent);
				finish();
				break;
		}
	}

	private void MyDialog(String[] mystrs, String mytitle) {
		Dialog alertDialog = new AlertDialog.Builder(this).setTitle(mytitle).setItems(mystrs, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				String sanfanzerenxian = chepailiangfalg[which];
				// Replaces the default 300 with the picked amount: choosing "2.0-2.5L" (900) on a
				// 11750 base gives 11750 + 600 = 12350.
				double newbixuhuafei = bixuhuafei+ (Double.parseDouble(sanfanzerenxian) - 300);
				gouchesanfangzerenxiantext.text(chepailiang[which]);
				chebixucssys.setText(sanfanzerenxian+ "   元");
				chebixuzj.setText(cn.MyChangstrtwo(newbixuhuafei+ ""));
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).create();
		alertDialog.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("info", "bixuhuafei-----onStop()");
		// Saves the price with the shown label, total and tax, so a later visit with the same
		// price shows the last pick.
		try {
			SharedPreferences.Editor edit=sp.edit();
			edit.putString("cheliangjiage", chejiage);
			edit.putString("gouchesanfangzerenxiantext",gouchesanfangzerenxiantext.getText().toString().trim());
			edit.putString("chebixuzj", chebixuzj.getText().toString().trim());
			edit.putString("chebixucssys", chebixucssys.getText().toString().trim());
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag;
		// Only the first back press is handled (repeat count 0), so holding the key does not call
		// finish again; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK &&

		event.getRepeatCount() == 0) {

			Intent mIntent = new Intent();
			mIntent.putExtra("change01", chebixuzj.getText().toString()
					.trim());

			// 设置结果，并进行传送
			setResult(0, mIntent);
			finish();
		    flag = true;

		} else {

		    flag = super.onKeyDown(keyCode, event);

		}
		return flag;
    }
}
