/*
 * Shows a breakdown of commercial car-insurance premiums passed in as Intent extras and keeps the
 * displayed grand total in step as the user changes it. The total field's text doubles as the
 * running state: each toggle, dialog choice or edit reads the current total, takes out the old
 * part, adds the new part and writes the result back. The five image toggles add or remove a fixed
 * part, the three row dialogs swap a part for a value chosen from a table, and the passenger-count
 * field adjusts the total by the typed difference. The onClick and watcher handlers are only wired
 * up when a total extra is present.
 */
package com.evbevan.calculator.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.androidquery.AQuery;
import com.evbevan.calculator.R;
import com.evbevan.calculator.Util.ChangeNum;
import com.umeng.analytics.MobclickAgent;

public class CheDaiShangYeActivity extends Activity implements View.OnClickListener{

	private AQuery titleview,headback,headtype;
	/**
	 * Scratch-cover premium table for the current car price, rebuilt on each scratch-dialog choice
	 * and indexed in parallel with huaheng.
	 */
	private String[] qichejiage;
	private ChangeNum cn=new ChangeNum();
	AQuery chedaissximg,chedaiqdximg,chedaizrssimg,chedaibjmpimg,chedaiwgzrximg;
	AQuery chedaishyxsumtext,chedaisanfanzerentext,chedaissxtext,chedaidqxtext,chedaiblpsxtext,chedaizrsstext,chedaibjmptext,chedaiwgzrxtext;
	AQuery chedaicshhtext;
	/**
	 * Third-party liability labels shown in the dialog; sanfangxianfalg holds the premium for the
	 * same index.
	 */
	String[] sanfangxian={"5万","10万","20万","50万","100万","无"};
	private String[] sanfangxianfalg={"801","971","1120","1293","1412","0"};
	/**
	 * Glass-breakage labels; bilixianflag holds, at the same index, the rate applied to the car
	 * price.
	 */
	private String[] bolixian={"国产","进口","无"};
	private String[] bilixianflag={"0.0015","0.0025","0"};
	private String[] huaheng={"2千","5千","1万","2万","无"};
	AQuery gouchesanfangzerenxiantext,gouchebolibosuixiantext,gouchecheshenghuahentext;
	AQuery chedaicshhbtn,chedaiblpsxbtn,chedaiszrxbtn;
	private boolean xuanzeb1=false;
	private boolean xuanzeb2=false;
	private boolean xuanzeb3=false;
	private EditText chendai_renyuanedit;
	/**
	 * Each checkN flag is true while its part is counted in the total; the matching toggle flips
	 * it and swaps the image.
	 */
	private boolean check1=true;
	private boolean check2=true;
	private boolean check3=true;
	private boolean check4=true;
	private boolean check5=true;
	/**
	 * Raw Intent extras: str1 is parsed as the car price, str10 as the starting total, and str2 to
	 * str7 fill the part fields.
	 */
	private String str1,str2,str3,str4,str5,str6,str7,str10;
	/**
	 * Text of the passenger field just before the latest edit, set by beforeTextChanged and read
	 * by onTextChanged.
	 */
	private String sschanged;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this runs ahead of
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chedaishangyebaoxian);	
		gouchesanfangzerenxiantext=new AQuery(this).id(R.id.gouchesanfangzerenxiantext);
		gouchebolibosuixiantext=new AQuery(this).id(R.id.gouchebolibosuixiantext);
		gouchecheshenghuahentext=new AQuery(this).id(R.id.gouchecheshenghuahentext);
		headback=new AQuery(this).id(R.id.headback).visible().gone();
		headtype=new AQuery(this).id(R.id.headtype).visible().gone();
		titleview=new AQuery(this).id(R.id.headtexttitle).image(R.drawable.goucheshangyebaoxian);
		try{
		Intent intent=this.getIntent();
		str1=intent.getStringExtra("str1");
		str2=intent.getStringExtra("str2");
		str3=intent.getStringExtra("str3");
		str4=intent.getStringExtra("str4");
		str5=intent.getStringExtra("str5");
		str6=intent.getStringExtra("str6");
		str7=intent.getStringExtra("str7");
		str10=intent.getStringExtra("str10");
		}catch(Exception e){}
		// Without a total extra the screen shows only the layout and title, with no click handlers
		// or watcher attached.
		if(str10!=null){
		// The car price must parse as a number here; it also picks the default scratch premium
		// below and is reparsed by the glass and scratch dialogs.
		Double cichejiage=Double.parseDouble(str1);
		
		 chedaissximg=new AQuery(this).id(R.id.chedaissximg).clicked(this);
		 chedaiqdximg=new AQuery(this).id(R.id.chedaiqdximg).clicked(this);
		 chedaizrssimg=new AQuery(this).id(R.id.chedaizrssimg).clicked(this);
		 chedaibjmpimg=new AQuery(this).id(R.id.chedaibjmpimg).clicked(this);
		 chedaiwgzrximg=new AQuery(this).id(R.id.chedaiwgzrximg).clicked(this);
		
		chedaishyxsumtext=new AQuery(this).id(R.id.chedaishyxsumtext).clicked(this);
		chedaisanfanzerentext=new AQuery(this).id(R.id.chedaisanfanzerentext).clicked(this);
		chedaissxtext=new AQuery(this).id(R.id.chedaissxtext).clicked(this);
		chedaidqxtext=new AQuery(this).id(R.id.chedaidqxtext).clicked(this);
		chedaiblpsxtext=new AQuery(this).id(R.id.chedaiblpsxtext).clicked(this);
		chedaizrsstext=new AQuery(this).id(R.id.chedaizrsstext).clicked(this);
		chedaibjmptext=new AQuery(this).id(R.id.chedaibjmptext).clicked(this);
		chedaiwgzrxtext=new AQuery(this).id(R.id.chedaiwgzrxtext).clicked(this);
		
		
		chendai_renyuanedit=(EditText) findViewById(R.id.chendai_renyuaned);  
		
		// The watcher turns each edit into a change of the total: old value out, new value in.
		chendai_renyuanedit.addTextChangedListener(new textchange(chendai_renyuanedit));
		
		chedaicshhtext=new AQuery(this).id(R.id.chedaicshhtext).clicked(this);
		chedaiszrxbtn=new AQuery(this).id(R.id.linerchedaiszrxbtn).clicked(this);
		chedaiblpsxbtn=new AQuery(this).id(R.id.linerchedaiblpsxbtn).clicked(this);
		chedaicshhbtn=new AQuery(this).id(R.id.linerchedaicshhbtn).clicked(this);
		
		
		
		
		
		
		// The default scratch premium follows the same price tiers as the dialog's first column:
		// 250000 gives 400, 400000 gives 585, 600000 gives 850, and exactly 300000 or 500000 stays
		// at 400.
		double cheshenghuahen=400;
		if(cichejiage>300000&&cichejiage<500000){
			cheshenghuahen=585;
		}else if(cichejiage>500000){
			cheshenghuahen=850;
		}
		chedaicshhtext.text(""+cheshenghuahen);
		// Each part field is filled from its extra through cn.MyChangstrtwo; the toggles later
		// reparse these texts, so their format must stay parseable as a double.
		chedaishyxsumtext.text(cn.MyChangstrtwo(str10));
		chedaissxtext.text(cn.MyChangstrtwo(str2));
		chedaidqxtext.text(cn.MyChangstrtwo(str3));
		chedaiblpsxtext.text(cn.MyChangstrtwo(str4));
		chedaizrsstext.text(cn.MyChangstrtwo(str5));
	    chedaibjmptext.text(cn.MyChangstrtwo(str6));
	    chedaiwgzrxtext.text(cn.MyChangstrtwo(str7));
		}
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * @see com.umeng.analytics.MobclickAgent.onPause(Context)
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onClick(View v) {
		double shangyebaoxian;
		switch(v.getId()){
		case R.id.linerchedaiszrxbtn:
			MyDialog(sanfangxian,"第三方责任险");
			break;
		case R.id.chedaissximg:
			// Unchecking subtracts str2 from the shown total and zeroes the field; checking adds
			// it back. For example, a total of 5000 with str2 of 1200 becomes 3800, then 5000
			// again.
			if(check1){
				double str2db=Double.parseDouble(str2);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				shangyebaoxian=str10db-str2db;
				chedaissxtext.text("0");
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaissximg.image(R.drawable.chedai_shangyejieguouncheck_red);
				check1=false;
			}else{
				double str2db=Double.parseDouble(str2);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				 shangyebaoxian=str10db+str2db;
				chedaissxtext.text(cn.MyChangstrtwo(str2));
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaissximg.image(R.drawable.chedai_shangyejieguocheck_red);
				check1=true;
			}
			break;
		case R.id.chedaiqdximg:
			// Same toggle pattern as above, using str3 and the chedaidqxtext field.
			if(check2){
				double str2db=Double.parseDouble(str3);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				shangyebaoxian=str10db-str2db;
				chedaidqxtext.text("0");
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaiqdximg.image(R.drawable.chedai_shangyejieguouncheck_red);
				check2=false;
			}else{
				double str2db=Double.parseDouble(str3);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				 shangyebaoxian=str10db+str2db;
				chedaidqxtext.text(cn.MyChangstrtwo(str3));
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaiqdximg.image(R.drawable.chedai_shangyejieguocheck_red);
				check2=true;
				
			}
			break;
		case R.id.linerchedaiblpsxbtn:
			MyDialog(bolixian,"玻璃破碎险");
			break;
		case R.id.chedaizrssimg:
			// Same toggle pattern, subtracting or adding str4 and writing to chedaizrsstext.
			if(check3){
				double str2db=Double.parseDouble(str4);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				 shangyebaoxian=str10db-str2db;
				chedaizrsstext.text("0");
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaizrssimg.image(R.drawable.chedai_shangyejieguouncheck_red);
				check3=false;
			}else{
				double str2db=Double.parseDouble(str4);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				 shangyebaoxian=str10db+str2db;
				chedaizrsstext.text(cn.MyChangstrtwo(str4));
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaizrssimg.image(R.drawable.chedai_shangyejieguocheck_red);
				check3=true;
			}
			break;
		case R.id.chedaibjmpimg:
			// Same toggle pattern, using str5 and chedaibjmptext.
			if(check4){
				double str2db=Double.parseDouble(str5);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				 shangyebaoxian=str10db-str2db;
				chedaibjmptext.text("0");
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaibjmpimg.image(R.drawable.chedai_shangyejieguouncheck_red);
				check4=false;
			}else{
				double str2db=Double.parseDouble(str5);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				 shangyebaoxian=str10db+str2db;
				chedaibjmptext.text(cn.MyChangstrtwo(str5));
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaibjmpimg.image(R.drawable.chedai_shangyejieguocheck_red);
				check4=true;
			}
			break;
		case R.id.chedaiwgzrximg:
			// Same toggle pattern, using str6 and chedaiwgzrxtext.
			if(check5){
				double str2db=Double.parseDouble(str6);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				 shangyebaoxian=str10db-str2db;
				chedaiwgzrxtext.text("0");
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaiwgzrximg.image(R.drawable.chedai_shangyejieguouncheck_red);
				check5=false;
			}else{
				double str2db=Double.parseDouble(str6);
				str10=chedaishyxsumtext.getText().toString();
				double str10db=Double.parseDouble(str10);
				 shangyebaoxian=str10db+str2db;
				chedaiwgzrxtext.text(cn.MyChangstrtwo(str6));
				chedaishyxsumtext.text(cn.MyChangstrtwo(shangyebaoxian+""));
				chedaiwgzrximg.image(R.drawable.chedai_shangyejieguocheck_red);	
				check5=true;
			}
			break;
		case R.id.linerchedaicshhbtn:
			MyDialog(huaheng,"车身划痕险");
			break;
		}
	}
	
	/**
	 * Shows a list dialog of mystrs. The title string, compared literally in the item handler,
	 * decides which part gets replaced, so the titles passed by onClick must match those
	 * comparisons exactly.
	 */
	private void MyDialog(String[] mystrs,String mytitle){
		Dialog alertDialog = new AlertDialog.Builder(this).
        setTitle(mytitle).
        setItems(mystrs,
        		new DialogInterface.OnClickListener() {
        			// which is the tapped row's index into both the label array and its parallel
        			// value array.
        			public void onClick(DialogInterface dialog, int which) {
        				// recompute from the total currently shown
        				str10=chedaishyxsumtext.getText().toString();
        				if(mytitle.equals("第三方责任险")){
        					String sanfanzerenxian=sanfangxianfalg[which];
        					double newsfzex= Double.parseDouble(sanfanzerenxian);
        					String yuanlaizhizj=""+chedaisanfanzerentext.getText();
        					double str10db= Double.parseDouble(str10);
        					// Swaps the old third-party premium for the new one. For example, a
        					// total of 5000 showing 1120, with "5万" (801) chosen, gives 5000 -
        					// 1120 + 801 = 4681.
        					double nowzj=(str10db-Double.parseDouble(yuanlaizhizj)+newsfzex);
        					chedaisanfanzerentext.text(sanfanzerenxian);
        					chedaishyxsumtext.text(cn.MyChangstrtwo(nowzj+""));
        					String textbtn=sanfangxian[which];
        					gouchesanfangzerenxiantext.text(textbtn);
        				}else if(mytitle.equals("玻璃破碎险")){
        					String sanfanzerenxian=bilixianflag[which];
        					double newsfzex= Double.parseDouble(sanfanzerenxian);
        					String yuanlaizhizj=""+chedaiblpsxtext.getText();
        					double str10db= Double.parseDouble(str10);
        					double chejia=Double.parseDouble(str1);
        					// The glass premium is the car price times the chosen rate: 200000 ×
        					// 0.0025 gives 500, and "无" gives 0.
        					double bb=chejia*newsfzex;
        					double nowzj=str10db-Double.parseDouble(yuanlaizhizj)+bb;
        					chedaiblpsxtext.text(cn.MyChangstrtwo(bb+""));
        					chedaishyxsumtext.text(cn.MyChangstrtwo(nowzj+""));
        					String textbtn=bolixian[which];
        					gouchebolibosuixiantext.text(textbtn);
        				}else{
        					double chejia=Double.parseDouble(str1);
        	            	// Picks the scratch premium row by car price. Up to 300000, or exactly
        	            	// 500000, uses the first row; above 300000 and below 500000 uses the
        	            	// second; anything else uses the third. The last entry of each row, 0,
        	            	// lines up with "无".
        	            	if(chejia<=300000||chejia==500000){
        	            		qichejiage=new String[]{"400","570","760","1140","0"};
        	            	}else if(300000<chejia&&chejia<500000){
        	            		qichejiage=new String[]{"585","900","1170","1780","0"};
        	            	}else{qichejiage=new String[]{"850","1100","1500","2250","0"};}
        					String huahenxian=qichejiage[which];
        					double huahenxiandb=Double.parseDouble(huahenxian);
        					String huahensx=""+chedaicshhtext.getText();
        					double str10db= Double.parseDouble(str10);
        					// For example, a price of 400000 and "1万" (index 2) gives 1170, so a
        					// total of 5000 showing 585 becomes 5000 - 585 + 1170 = 5585.
        					double nowzj=(str10db-Double.parseDouble(huahensx)+huahenxiandb);
        					// The scratch field is written with cn.MyChangstr, not the
        					// MyChangstrtwo used for the other parts.
        					chedaicshhtext.text(cn.MyChangstr(huahenxian));
        					chedaishyxsumtext.text(cn.MyChangstrtwo(nowzj+""));
        					String textbtn=huaheng[which];
        					gouchecheshenghuahentext.text(textbtn);
        				}

        			}
        		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					// Cancel does nothing beyond dismissing, so the total and fields stay as they
					// were.
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
        alertDialog.show();
	}
	/**
	 * Watches the passenger-count field and shifts the total by the difference between the text
	 * before and after each edit.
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
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		  System.out.println("s  "+s);
		  // The pre-edit text is saved here because onTextChanged only receives the new text.
		  sschanged=s.toString();
		  
		}
		@Override
		public void onTextChanged(CharSequence s,int start, int before,int count) {
			// Only user edits in the focused, non-empty field change the total; text set while the
			// field is unfocused leaves the total alone.
			if (edt.hasFocus()&&s.length() != 0) {
				str10=chedaishyxsumtext.getText().toString();
				String ssstr=s.toString();
				double ssdb=Double.parseDouble(ssstr);
				double sscdb=Double.parseDouble(sschanged);
	System.out.println("sscdb "+sscdb);
				double str10db= Double.parseDouble(str10);
	System.out.println("str10db "+str10db);			
				// For example, a total of 5000 with the field going from "2" to "25" gives 5000 -
				// 2 + 25 = 5023.
				double newzj=str10db-sscdb+ssdb;
				
	System.out.println("newzj"+newzj);
				chedaishyxsumtext.text(cn.MyChangstrtwo(newzj+""));
		   }
		}
	}

}
