/*
 * Shows a breakdown of commercial insurance premiums received as Intent extras, lets the user
 * include or drop optional coverages and pick levels from dialogs, and keeps a running total in
 * the sum view. Every change reads the current total from the view, subtracts the old amount and
 * adds the new one. onCreate either restores the previous screen from SharedPreferences, when the
 * saved "cheliangjiage" matches str1, or fills the views from the extras. onStop writes the screen
 * back. Leaving by the back key, the header back button or returnBack hands the total back to the
 * caller in extra "change01".
 */
package com.velrito.jsq.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.velrito.jsq.utils.ChangeNum;
import com.evbevan.calculator.R;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
public class CheDaiShangYeActivity extends Activity implements View.OnClickListener {
	/**
	 * Helper used to turn computed amounts into display strings before they are put into the
	 * views.
	 */
	private ChangeNum cn = new ChangeNum();
	private TextView tv_title;//标题

	AQuery chedaishyxsumtext;//商业险合计
	AQuery chedaisanfanzerentext;//商业险三方责任险保额
	AQuery gouchesanfangzerenxiantext;//商业险三方责任险购车选项
	AQuery chedaissxtext;//商业险三方险保费
	AQuery chedaidqxtext;//商业险盗抢险保费
	AQuery chedaiblpsxtext;//商业险玻璃破碎险保费
	AQuery gouchebolibosuixiantext;//商业险玻璃破碎险的购车选项
	AQuery chedaizrsstext;//商业险自燃损失险保费
	AQuery chedaibjmptext;//商业险不计免赔率特约险保费
	AQuery chedaiwgzrxtext;//商业险无过责任险保费
	AQuery chedaicshhtext;//商业险车身划痕保额
	AQuery gouchecheshenghuahentext;//商业险车身划痕的购车选项

	AQuery chedaissximg;//商业险三方险是否购买的图片
	AQuery chedaiqdximg;//盗抢险
	AQuery chedaizrssimg;//自燃损失险
	AQuery chedaibjmpimg;//不计免赔率特约险
	AQuery chedaiwgzrximg;//无过责任险

	AQuery chedaiszrxbtn;//商业险第三责任险按钮
	AQuery chedaiblpsxbtn;//商业险玻璃破碎险按钮
	AQuery chedaicshhbtn;//商业险车身划痕按钮

	/**
	 * Labels for the third-party dialog; sanfangxianfalg is indexed in parallel, so picking item 1
	 * ("10万") gives premium 746, and the last item gives 0.
	 */
	String[] sanfangxian={"5万","10万","20万","50万","100万","无"};//第三方责任险
	private String[] sanfangxianfalg={"516","746","924","1252","1630","0"};
	private String[] bolixian={"国产","进口","无"};//玻璃破碎险
	/**
	 * Rates indexed in parallel with bolixian and multiplied by str1; for example str1 200000 with
	 * item 0 gives 200000 * 0.0015 = 300.
	 */
	private String[] bilixianflag={"0.0015","0.0025","0"};
	/**
	 * Labels for the body scratch dialog; the matching premiums are the qichejiage row built in
	 * MyDialog for the current str1.
	 */
	private String[] huaheng={"2千","5千","1万","2万","无"};//车身划痕
	/**
	 * Rebuilt on every scratch choice from the str1 tier, so it never keeps a row from an earlier
	 * price.
	 */
	private String[] qichejiage;
	/**
	 * str1 to str7 and str10 are filled from the extras; str10 is later overwritten with the
	 * current total text on each toggle or edit.
	 */
	private String str1,str2,str3,str4,str5,str6,str7,str8,str9,str10;
	private int leixingid;

	private boolean xuanzeb1=false,xuanzeb2=false,xuanzeb3=false;


	ImageView chedaissxiv,chedaiqdxiv,chedaizrssiv,chedaibjmpiv,chedaiwgzrxiv;
	EditText chendai_renyuanedit;
	/**
	 * Each flag is true while its coverage is included; they start true, so the first click on an
	 * image removes that premium, and onCreate may restore them from preferences.
	 */
	private boolean check1=true,check2=true,check3=true,check4=true,check5=true;

	/**
	 * Text of the person-coverage field before the latest edit; onTextChanged subtracts this value
	 * from the total before adding the new one.
	 */
	private String sschanged; 
	private SharedPreferences sp;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉Activity上面的标题栏。
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chedaishangyebaoxian);
		sp=getSharedPreferences("chedaishangye", MODE_PRIVATE);

		// These three selector views are created outside the str10 guard, so they exist even when
		// the other views are never created.
		gouchesanfangzerenxiantext=new AQuery(this).id(R.id.gouchesanfangzerenxiantext);
		gouchebolibosuixiantext=new AQuery(this).id(R.id.gouchebolibosuixiantext);
		gouchecheshenghuahentext=new AQuery(this).id(R.id.gouchecheshenghuahentext);


		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("商业保险");


		//主界面传送过来的数据
		try {
			// Any failure while reading the extras is swallowed, leaving the affected fields null.
			Intent intent=getIntent();
			str1=intent.getStringExtra("str1");
			str2=intent.getStringExtra("str2");
			str3=intent.getStringExtra("str3");
			str4=intent.getStringExtra("str4");
			str5=intent.getStringExtra("str5");
			str6=intent.getStringExtra("str6");
			str7=intent.getStringExtra("str7");
			str10=intent.getStringExtra("str10");
		} catch (Exception e) {
		}

		// All wiring depends on str10; without it the views stay null, the back paths fall back to
		// "0.00", and the exception in onStop is caught.
		if(str10!=null){
			// str1 is parsed as a number here and is used only for the scratch-premium tiers
			// below.
			Double cichejiage=Double.parseDouble(str1);
			//各险种是否购买的图片
			chedaissximg=new AQuery(this).id(R.id.chedaissximg).clicked(this);
			// AQuery.clicked and setOnClickListener register the same listener; the ImageView
			// reference is kept so its background can be swapped when toggled.
			chedaissxiv=(ImageView) findViewById(R.id.chedaissximg);
			chedaissxiv.setOnClickListener(this);
			chedaiqdximg=new AQuery(this).id(R.id.chedaiqdximg).clicked(this);
			chedaiqdxiv=(ImageView) findViewById(R.id.chedaiqdximg);
			chedaiqdxiv.setOnClickListener(this);
			chedaizrssimg=new AQuery(this).id(R.id.chedaizrssimg).clicked(this);
			chedaizrssiv=(ImageView) findViewById(R.id.chedaizrssimg);
			chedaizrssiv.setOnClickListener(this);
			chedaibjmpimg=new AQuery(this).id(R.id.chedaibjmpimg).clicked(this);
			chedaibjmpiv=(ImageView) findViewById(R.id.chedaibjmpimg);
			chedaibjmpiv.setOnClickListener(this);
			chedaiwgzrximg=new AQuery(this).id(R.id.chedaiwgzrximg).clicked(this);
			chedaiwgzrxiv=(ImageView) findViewById(R.id.chedaiwgzrximg);
			chedaiwgzrxiv.setOnClickListener(this);

			//商业险合计
			chedaishyxsumtext=new AQuery(this).id(R.id.chedaishyxsumtext).clicked(this);
			//商业险三方责任险保额
			chedaisanfanzerentext=new AQuery(this).id(R.id.chedaisanfanzerentext).clicked(this);
			//商业险三方险保费
			chedaissxtext=new AQuery(this).id(R.id.chedaissxtext).clicked(this);
			//商业险盗抢险保费
			chedaidqxtext=new AQuery(this).id(R.id.chedaidqxtext).clicked(this);
			//商业险玻璃破碎险保费
			chedaiblpsxtext=new AQuery(this).id(R.id.chedaiblpsxtext).clicked(this);
			//商业险自燃损失险保费
			chedaizrsstext=new AQuery(this).id(R.id.chedaizrsstext).clicked(this);
			//不计免赔特约险保费
			chedaibjmptext=new AQuery(this).id(R.id.chedaibjmptext).clicked(this);
			//无过责任险保费
			chedaiwgzrxtext=new AQuery(this).id(R.id.chedaiwgzrxtext).clicked(this);
			//商业险车损险指定人员险
			chendai_renyuanedit=(EditText) findViewById(R.id.chendai_renyuaned);
			// The watcher keeps the total in step with typed values in the person-coverage field.
			chendai_renyuanedit.addTextChangedListener(new textchange(chendai_renyuanedit));
			//商业险车身划痕保额
			chedaicshhtext=new AQuery(this).id(R.id.chedaicshhtext).clicked(this);
			//三责险
			chedaiszrxbtn=new AQuery(this).id(R.id.linerchedaiszrxbtn).clicked(this);
			//商业险玻璃破碎险按钮
			chedaiblpsxbtn=new AQuery(this).id(R.id.linerchedaiblpsxbtn).clicked(this);
			//商业险车身划痕按钮
			chedaicshhbtn=new AQuery(this).id(R.id.linerchedaicshhbtn).clicked(this);
			//车身划痕的保额

			double cheshenghuahen=400;
			// Default scratch premium by str1 tier: 400000 gives 585, 600000 gives 850, and values
			// up to 300000 or exactly 500000 keep 400, which is the first entry of the matching
			// dialog row.
			if (300000<cichejiage&&cichejiage<500000) {
				cheshenghuahen=585;
			} else if (cichejiage>500000) {
				cheshenghuahen=850;
			}

			// Restores only when the saved key equals str1; on the first run the saved value is
			// null, so equals is false and the else branch fills the views from the extras.
			if (str1.equals(sp.getString("cheliangjiage", null))) {
				chedaishyxsumtext.text(sp.getString("chedaishyxsumtext", "0"));
				chedaisanfanzerentext.text(sp.getString("chedaisanfanzerentext", "0"));
				gouchesanfangzerenxiantext.text(sp.getString("gouchesanfangzerenxiantext", "0"));
				chedaissxtext.text(sp.getString("chedaissxtext", "0"));
				chedaidqxtext.text(sp.getString("chedaidqxtext", "0"));
				chedaiblpsxtext.text(sp.getString("chedaiblpsxtext", "0"));
				gouchebolibosuixiantext.text(sp.getString("gouchebolibosuixiantext", "0"));
				chedaizrsstext.text(sp.getString("chedaizrsstext", "0"));
				chedaibjmptext.text(sp.getString("chedaibjmptext", "0"));
				chedaiwgzrxtext.text(sp.getString("chedaiwgzrxtext", "0"));
				chendai_renyuanedit.setText(sp.getString("chendai_renyuaned", "0"));
				chedaicshhtext.text(sp.getString("chedaicshhtext", "0"));
				gouchecheshenghuahentext.text(sp.getString("gouchecheshenghuahentext", "0"));
				// The "down" drawable marks an included coverage; each restored flag must match
				// its background, or the next click would add or subtract in the wrong direction.
				if (sp.getBoolean("chedaissximg", false)) {
					chedaissxiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchechdown));
					check1=true;
				}else {
					check1=false;
					chedaissxiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchech));
				}
				if (sp.getBoolean("chedaiqdximg", false)) {
					chedaiqdxiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchechdown));
					check2=true;
				}else {
					check2=false;
					chedaiqdxiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchech));
				}
				if (sp.getBoolean("chedaizrssimg", false)) {
					chedaizrssiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchechdown));
					check3=true;
				}else {
					check3=false;
					chedaizrssiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchech));
				}
				if (sp.getBoolean("chedaibjmpimg", false)) {
					chedaibjmpiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchechdown));
					check4=true;
				}else {
					chedaibjmpiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchech));
					check4=false;
				}
				if (sp.getBoolean("chedaiwgzrximg", false)) {
					chedaiwgzrxiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchechdown));
					check5=true;
				}else {
					check5=false;
					chedaiwgzrxiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchech));
				}

			} else {
				// In the fresh state only the premiums and the default scratch amount are set; the
				// three selector labels and the third-party amount keep their layout values.
				chedaicshhtext.text(cheshenghuahen+"");
				chedaishyxsumtext.text(cn.MyChangstrtwo(str10));
				chedaissxtext.text(cn.MyChangstrtwo(str2));
				chedaidqxtext.text(cn.MyChangstrtwo(str3));
				chedaiblpsxtext.text(cn.MyChangstrtwo(str4));
				chedaizrsstext.text(cn.MyChangstrtwo(str5));
				chedaibjmptext.text(cn.MyChangstrtwo(str6));
				chedaiwgzrxtext.text(cn.MyChangstrtwo(str7));
			}

		}
	}

	/**
	 * MobclickAgent.onResume and onPause are paired so the analytics session covers the time this
	 * screen is visible.
	 */
	public void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPause(this);
	}
	/**
	 * Public with a single View argument, which is the signature Android uses for XML onClick
	 * handlers; it returns the same result as the header back button.
	 */
	public void returnBack(View arg0){
		Intent mIntent=new Intent();
		if(chedaishyxsumtext!=null){
			mIntent.putExtra("change01", chedaishyxsumtext.getText().toString().trim());
		} else {
			mIntent.putExtra("change01", "0.00");
		}
		// The total is sent with RESULT_CANCELED, so a caller reading "change01" must not filter
		// on RESULT_OK.
		setResult(RESULT_CANCELED, mIntent); 
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headback:
			Intent mIntent=new Intent();
			if(chedaishyxsumtext!=null){
				mIntent.putExtra("change01", chedaishyxsumtext.getText().toString().trim());
			} else {
				mIntent.putExtra("change01", "0.00");
			}
			setResult(RESULT_CANCELED, mIntent); 
			finish();
			break;
		// The three selector rows open MyDialog; the title strings passed here pick the branch
		// inside the dialog.
		case R.id.linerchedaiszrxbtn:
			MyDialog(sanfangxian,"第三方责任险");
			break;
		case R.id.linerchedaiblpsxbtn:
			MyDialog(bolixian,"玻璃破碎险");
			break;
		case R.id.linerchedaicshhbtn:
			MyDialog(huaheng,"车身划痕险");
			break;
		// Toggles the coverage using the original extra str2 rather than the shown premium; for
		// example, with total 5000 and str2 900, one click gives 4100 and a second click returns
		// it to 5000.
		case R.id.chedaissximg:
			if (check1) {
				double str2db=Double.parseDouble(str2);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				double shangyebaoxian=str10db-str2db;
				chedaissxtext.text("0");
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaissxiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchech));
				check1=false;
			}else {
				double str2db=Double.parseDouble(str2);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				double shangyebaoxian=str10db+str2db;
				chedaissxtext.text(cn.MyChangstrtwo(str2));
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaissxiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchechdown));
				check1=true;
			}
			break;
		// Same toggle pattern with str3; the local name str2db is reused for each premium.
		case R.id.chedaiqdximg:
			if (check2) {
				double str2db=Double.parseDouble(str3);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				double shangyebaoxian=str10db-str2db;
				chedaidqxtext.text("0");
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaiqdxiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchech));
				check2=false;
			}else {
				double str2db=Double.parseDouble(str3);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				double shangyebaoxian=str10db+str2db;
				chedaidqxtext.text(cn.MyChangstrtwo(str3));
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaiqdxiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchechdown));
				check2=true;
			}
			break;
		// Same toggle pattern with str5.
		case R.id.chedaizrssimg:
			if (check3) {
				double str2db=Double.parseDouble(str5);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				double shangyebaoxian=str10db-str2db;
				chedaizrsstext.text("0");
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaizrssiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchech));
				check3=false;
			}else {
				double str2db=Double.parseDouble(str5);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				double shangyebaoxian=str10db+str2db;
				chedaizrsstext.text(cn.MyChangstrtwo(str5));
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaizrssiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchechdown));
				check3=true;
			}
			break;
		// Same toggle pattern with str6.
		case R.id.chedaibjmpimg:
			if (check4) {
				double str2db=Double.parseDouble(str6);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				double shangyebaoxian=str10db-str2db;
				chedaibjmptext.text("0");
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaibjmpiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchech));
				check4=false;
			}else {
				double str2db=Double.parseDouble(str6);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				double shangyebaoxian=str10db+str2db;
				chedaibjmptext.text(cn.MyChangstrtwo(str6));
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaibjmpiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchechdown));
				check4=true;
			}
			break;
		// Same toggle pattern with str7.
		case R.id.chedaiwgzrximg:
			if (check5) {
				double str2db=Double.parseDouble(str7);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				double shangyebaoxian=str10db-str2db;
				chedaiwgzrxtext.text("0");
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaiwgzrxiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchech));
				check5=false;
			}else {
				double str2db=Double.parseDouble(str7);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				double shangyebaoxian=str10db+str2db;
				chedaiwgzrxtext.text(cn.MyChangstrtwo(str7));
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaiwgzrxiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangfaijisuanchechdown));
				check5=true;
			}
			break;



		default:
			break;
		}
	}





	/**
	 * The handler branches on mytitle, so these titles must stay identical to the literals passed
	 * from onClick.
	 */
	private void MyDialog(String[] mystrs, final String mytitle) {
		Dialog alertDialog = new AlertDialog.Builder(this).setTitle(mytitle)
				.setItems(mystrs, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (mytitle.equals("第三方责任险")) {
							// Replaces the previously shown third-party premium in the total; with
							// total 5000, old 746 and the "20万" choice (924), the new total is
							// 5000 - 746 + 924 = 5178.
							String sanfanzerenxian=sanfangxianfalg[which];
							double newsfzex=Double.parseDouble(sanfanzerenxian);
							String yuanlaizhizj=""+chedaisanfanzerentext.getText();
							double str10db=Double.parseDouble(chedaishyxsumtext.getText().toString().trim());
							double nowzj=str10db-Double.parseDouble(yuanlaizhizj)+newsfzex;
							chedaisanfanzerentext.text(sanfanzerenxian);
							chedaishyxsumtext.text(cn.MyChangstrtwo(nowzj+""));
							String textbtn=sanfangxian[which];
							gouchesanfangzerenxiantext.text(textbtn);
						}else if (mytitle.equals("玻璃破碎险")) {
							// The glass premium is price times rate; with str1 200000 and "进口" it
							// is 500, and the total changes by 500 minus the previously shown
							// glass premium.
							String sanfanzerenxian=bilixianflag[which];
							double newsfzex=Double.parseDouble(sanfanzerenxian);
							String yuanlaizhizj=""+chedaiblpsxtext.getText();
							double str10db=Double.parseDouble(chedaishyxsumtext.getText().toString().trim()+"");
							double chejia=Double.parseDouble(str1);
							double bb=chejia * newsfzex;
							double nowzj=str10db+bb-Double.parseDouble(yuanlaizhizj);
							chedaiblpsxtext.text(cn.MyChangstrtwo(bb+""));
							chedaishyxsumtext.text(cn.MyChangstrtwo(nowzj+""));
							String textbtn=bolixian[which];
							gouchebolibosuixiantext.text(textbtn);
						}else {
							// Picks the premium row by str1 tier; for example, str1 350000 with
							// "1万" (index 2) gives 1170, while exactly 500000 falls into the first
							// row like onCreate does.
							double chejia=Double.parseDouble(str1);
							//先给3个值，大于300000小于500000，时候的值
							//大于500000的值,小于300000的
							if (chejia<=300000||chejia==500000) {
								qichejiage=new String[]{"400","570","760","1140","0"};
							}else if (300000<chejia&&chejia<500000) {
								qichejiage=new String[]{"585","900","1170","1780","0"};
							}else {
								qichejiage=new String[]{"850","1100","1500","2250","0"};
							}
							String huahenxian=qichejiage[which];
							double huahenxiandb=Double.parseDouble(huahenxian);
							String huahensx=""+chedaicshhtext.getText();
							double str10db=Double.parseDouble(chedaishyxsumtext.getText().toString().trim()+"");
							double nowzj=str10db+huahenxiandb-Double.parseDouble(huahensx);
							// The scratch amount is shown through cn.MyChangstr, unlike the other
							// amounts, which use MyChangstrtwo.
							chedaicshhtext.text(cn.MyChangstr(huahenxian));
							chedaishyxsumtext.text(cn.MyChangstrtwo(nowzj+""));
							String textbtn=huaheng[which];
							gouchecheshenghuahentext.text(textbtn);
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					// Cancel only dismisses the dialog, so the total and labels stay unchanged.
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		alertDialog.show();
	}

	/**
	 * Applies each edit of the person-coverage field to the total as a difference between the old
	 * and new numbers.
	 */
	private class textchange implements TextWatcher{

		private EditText edt;


		public textchange(EditText edt){
			this.edt=edt;
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Records the old text only when it is non-empty; after deleting "3" down to an empty
			// field the total still includes 3, and typing "5" then applies total - 3 + 5.
			if (s.toString()!="" && s.length()!=0) {
				sschanged=s.toString();
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The focus check skips the setText during the restore in onCreate, which would
			// otherwise shift an already restored total a second time.
			if (edt.hasFocus()&&s.length()!=0 && s.toString()!="") {
				str10=chedaishyxsumtext.getText().toString();

				String ssstr=s.toString();
				double ssdb=Double.parseDouble(ssstr);
				double sscdb=Double.parseDouble(sschanged);
				double str10db=Double.parseDouble(str10);
				double newzj=str10db-sscdb+ssdb;
				chedaishyxsumtext.text(cn.MyChangstrtwo(newzj+""));
			}
		}

	}


	/**
	 * Saves every view value and flag under the same keys that onCreate reads back.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		Log.i("info", "CheDaiShangYeActivity-----onStop()");

		try {
			// If the views were never created, a read below throws before commit, so nothing from
			// this visit is saved.
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("cheliangjiage", str1);
			edit.putString("chedaishyxsumtext", chedaishyxsumtext.getText().toString().trim());
			edit.putString("chedaisanfanzerentext", chedaisanfanzerentext.getText().toString().trim());
			edit.putString("gouchesanfangzerenxiantext", gouchesanfangzerenxiantext.getText().toString().trim());
			edit.putString("chedaissxtext", chedaissxtext.getText().toString().trim());
			edit.putBoolean("chedaissximg", check1);
			edit.putBoolean("chedaiqdximg", check2);
			edit.putBoolean("chedaizrssimg", check3);
			edit.putBoolean("chedaibjmpimg", check4);
			edit.putBoolean("chedaiwgzrximg", check5);

			edit.putString("chedaidqxtext", chedaidqxtext.getText().toString().trim());
			edit.putString("chedaiblpsxtext", chedaiblpsxtext.getText().toString().trim());
			edit.putString("gouchebolibosuixiantext", gouchebolibosuixiantext.getText().toString().trim());
			edit.putString("chedaizrsstext", chedaizrsstext.getText().toString().trim());
			edit.putString("chedaibjmptext", chedaibjmptext.getText().toString().trim());
			edit.putString("chedaiwgzrxtext", chedaiwgzrxtext.getText().toString().trim());
			edit.putString("chendai_renyuaned", chendai_renyuanedit.getText().toString().trim());
			edit.putString("chedaicshhtext", chedaicshhtext.getText().toString().trim());
			edit.putString("gouchecheshenghuahentext", gouchecheshenghuahentext.getText().toString().trim());
			// commit writes synchronously, so the values are stored before the next onCreate can
			// read them.
			edit.commit();


		} catch (Exception e) {e.printStackTrace();}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first back press (repeat count 0), returns the same "change01" result
		// as the other back paths, and returns true so the default back handling does not run too.
		if (keyCode==KeyEvent.KEYCODE_BACK&& event.getRepeatCount()==0) {
			Intent mIntent=new Intent();
			if(chedaishyxsumtext!=null){
				mIntent.putExtra("change01", chedaishyxsumtext.getText().toString().trim());
			} else {
				mIntent.putExtra("change01", "0.00");
			}
			setResult(RESULT_CANCELED, mIntent); 
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
