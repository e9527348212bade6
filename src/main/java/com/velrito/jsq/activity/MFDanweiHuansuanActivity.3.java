package com.velrito.jsq.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.wiget.ArrayWheelAdapterDw;
import com.velrito.jsq.wiget.WheelViewDw;
import com.evbevan.calculator.R;

/**
 * Unit conversion screen. A type list chooses the unit family, and four wheels choose the units
 * shown in danwentextone to danwentextfour for the four edit fields.
 */
public class MFDanweiHuansuanActivity extends BaseActivity implements  View.OnClickListener,View.OnFocusChangeListener {
	private TextView tv_title;
	private ImageButton imgbtntype;
	private LinearLayout xuanzheleixingliner;
	private LinearLayout xuanzeqi;
	private AQuery changebuttonid;
	private AQuery btnchangdu;
	private AQuery btnmianji;
	private AQuery btntiji;
	private AQuery btnzhiliang;
	private AQuery btnwendu;
	private AQuery btnyali;
	private AQuery btngonglv;
	private AQuery btngongnengre;
	private AQuery btnshijian;
	private AQuery btnsudu;
	private AQuery btnguangzhaodu;
	private AQuery btnjiaodu;
	private AQuery btnli;
	private AQuery btnmidu;
	private AQuery shujucunchu;
	private int changeid;
	private TextView danwentextone;
	private TextView danwentexttwo;
	private TextView danwentextthree;
	private TextView danwentextfour;
	private WheelViewDw country;
	private WheelViewDw country2;
	private WheelViewDw country3;
	private WheelViewDw country4;
	private EditText danweneditone;
	private EditText danwenedittwo;
	private EditText danweneditthree;
	private EditText danweneditfour;
	final String[] julifuhao=new String[]{"ly","AU","km","m","dm","cm","mm","µm","nm","lǐ","zhang","chi","cun","fen","lí","hao","a","nmi","mi","fur","fm","yd","ft","in"};
	String[] wendu = new String[]{"摄氏度","华氏度","开尔文","兰氏度","列氏度"};
	String[] shijian = new String[]{"年","周","天","时","分","秒","毫秒","微秒","纳秒","皮秒","飞秒"};
	String[] jiaodu = new String[]{"圆周","直角","百分比","度","分","秒","弧度","毫弧度"};
	String[] shujucuncu = new String[]{"艾字节","拍字节","太字节","千兆字节","兆字节","千字节","字节","比特"};
	private int leixingid=0;
	private View textlintiele;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_mfdanwei_huansuan);
	}

	@Override
	public void onFocusChange(View arg0, boolean arg1) {
	}

	@Override
	protected void initView() {
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("单位换算");
		btnchangdu=new AQuery(this).id(R.id.changdu).clicked(this);
		btnmianji= new AQuery(this).id(R.id.mianji).clicked(this);
		btntiji=new AQuery(this).id(R.id.tiji).clicked(this);
		btnzhiliang=new AQuery(this).id(R.id.zhiliang).clicked(this);
		btnwendu=new AQuery(this).id(R.id.wendu).clicked(this);
		btnyali=new AQuery(this).id(R.id.yali).clicked(this);
		btngonglv=new AQuery(this).id(R.id.gonglv).clicked(this);
		btngongnengre=new AQuery(this).id(R.id.gongnengre).clicked(this);
		btnshijian=new AQuery(this).id(R.id.shijian).clicked(this);
		btnsudu=new AQuery(this).id(R.id.sudu).clicked(this);
		btnguangzhaodu=new AQuery(this).id(R.id.guangzhaodu).clicked(this);
		btnli=new AQuery(this).id(R.id.li).clicked(this);
		btnjiaodu=new AQuery(this).id(R.id.jiaodu).clicked(this);
		btnmidu=new AQuery(this).id(R.id.midu).clicked(this);
		shujucunchu=new AQuery(this).id(R.id.shujucunchu).clicked(this);
		// The cast result is kept only as a View. It is used solely for its window token when the
		// keyboard is hidden.
		textlintiele=(LinearLayout) findViewById(R.id.textlintiele);
		xuanzheleixingliner=(LinearLayout) findViewById(R.id.xuanzheleixingliner);
		xuanzeqi=(LinearLayout) findViewById(R.id.xuanzeqi);
		danweneditone=(EditText) findViewById(R.id.danweneditone);
		danwenedittwo=(EditText) findViewById(R.id.danwenedittwo);
		danweneditthree=(EditText) findViewById(R.id.danweneditthree);
		danweneditfour=(EditText) findViewById(R.id.danweneditfour);
		// Each watcher gets its field's position 1..4, so one class serves all four fields.
		danweneditone.addTextChangedListener(new textchange(danweneditone,1));
		danwenedittwo.addTextChangedListener(new textchange(danwenedittwo,2));
		danweneditthree.addTextChangedListener(new textchange(danweneditthree,3));
		danweneditfour.addTextChangedListener(new textchange(danweneditfour,4));
		danweneditone.setOnFocusChangeListener(this);
		danwenedittwo.setOnFocusChangeListener(this);
		danweneditthree.setOnFocusChangeListener(this);
		danweneditfour.setOnFocusChangeListener(this);
		
		danwentextone=(TextView) findViewById(R.id.danwentextone);
		danwentexttwo=(TextView) findViewById(R.id.danwentexttwo);
		danwentextthree=(TextView) findViewById(R.id.danwentextthree);
		danwentextfour=(TextView) findViewById(R.id.danwentextfour);
		
		imgbtntype=(ImageButton) findViewById(R.id.headtype);
		imgbtntype.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard before the type list is shown. textlintiele only
				// supplies the window token.
				InputMethodManager inputmanger = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(textlintiele.getWindowToken(),0);
				xuanzheleixingliner.setVisibility(View.VISIBLE);
				xuanzeqi.setVisibility(View.GONE);
			}
		});
		
		country=(WheelViewDw) findViewById(R.id.country);
		country2=(WheelViewDw) findViewById(R.id.country2);
		country3=(WheelViewDw) findViewById(R.id.country3);
		country4=(WheelViewDw)findViewById(R.id.country4);
		country.setAdapter(new ArrayWheelAdapterDw<String>(juli));
		// The wheels start on items 0..3 so that each of the four rows shows a different unit.
		country.setCurrentItem(0);
		country2.setAdapter(new ArrayWheelAdapterDw<String>(juli));
		country2.setCurrentItem(1);
		country3.setAdapter(new ArrayWheelAdapterDw<String>(juli));
		country3.setCurrentItem(2);
		country4.setAdapter(new ArrayWheelAdapterDw<String>(juli));
		country4.setCurrentItem(3);
		country.addScrollingListener(scrollinglistener);
		country2.addScrollingListener(scrollinglistener);
		country3.addScrollingListener(scrollinglistener);
		country4.addScrollingListener(scrollinglistener);
		
		// juli and julifuhao are read with the same index, so both arrays must list units in the
		// same order. julifuhao holds 24 entries.
		String countrytext=juli[country.getCurrentItem()];
		String countrytext2=juli[country2.getCurrentItem()];
		String countrytext3=juli[country3.getCurrentItem()];
		String countrytext4=juli[country4.getCurrentItem()];
		
		String countryfuhao=julifuhao[country.getCurrentItem()];
		String countryfuhao2=julifuhao[country2.getCurrentItem()];
		String countryfuhao3=julifuhao[country3.getCurrentItem()];
		String countryfuhao4=julifuhao[country4.getCurrentItem()];
		danwentextone.setText(countrytext+"  ("+countryfuhao+")");
		danwentexttwo.setText(countrytext2+"  ("+countryfuhao2+")");
		danwentextthree.setText(countrytext3+"  ("+countryfuhao3+")");
		danwentextfour.setText(countrytext4+"  ("+countryfuhao4+")");
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void clearMemory() {
		
	}

	/**
	 * Restores the normal selector image for whichever button changeid names. changeid starts at
	 * 0, which no generated R.id equals, so the first call changes nothing.
	 */
	private void changehuifu(){
		if(changeid==R.id.changdu){changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_changdu_selector);}
		if(changeid==R.id.mianji){changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_mianji_selector);}
		if(changeid==R.id.tiji){changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_tiji_selector);}
		if(changeid==R.id.zhiliang){changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_zhiliang_selector);}
		if(changeid==R.id.wendu){changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_wendu_selector);}
		if(changeid==R.id.shujucunchu){changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_shujuchunchu_selector);}
		if(changeid==R.id.midu){changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_midu_selector);}
		if(changeid==R.id.li){changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_li_selector);}
		if(changeid==R.id.shijian){changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_shijian_selector);}
		if(changeid==R.id.sudu){changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_sudu_selector);}
		if(changeid==R.id.guangzhaodu){changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_guangzhaodu_selector);}
		if(changeid==R.id.gonglv){changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_gonglv_selector);}
		if(changeid==R.id.jiaodu){changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_jiaodu_selector);}
		if(changeid==R.id.gongnengre){changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_gongnengren_selector);}
		if(changeid==R.id.yali){changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_yali_selector);}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.changdu:
			// changehuifu must run while changeid still holds the previously chosen button's id.
			// That button gets its normal selector back before changeid moves on and the new
			// button gets its pressed image.
			changehuifu();
			changeid=R.id.changdu;
			changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.dwchangdudown);
			WheelString(juli);
			// The leixingid codes do not follow click order: yali is 5 and shujucunchu is 14. Each
			// type has its own distinct code from 0 to 14.
			leixingid=0;
			break;
		case R.id.mianji:
			changehuifu();
			changeid=R.id.mianji;
			changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.dwmianjidown);
			WheelString(mianji);
			leixingid=1;
			break;
		case R.id.tiji:
			changehuifu();
			changeid=R.id.tiji;
			changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.dwtijidown);
			WheelString(tiji);
			leixingid=2;
			break;
		case R.id.zhiliang:
			changehuifu();
			changeid=R.id.zhiliang;
			changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.dwzhiliangdown);
			WheelString(zhiliang);
			leixingid=3;
			break;
		case R.id.wendu:
			changehuifu();
			changeid=R.id.wendu;
			changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.dwwendudown);
			WheelString(wendu);
			leixingid=4;
			break;
		case R.id.shujucunchu:
			changehuifu();
			changeid=R.id.shujucunchu;
			changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.dwshujucunchudown);
			WheelString(shujucuncu);
			leixingid=14;
			break;
		case R.id.midu:
			changehuifu();
			changeid=R.id.midu;
			changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.dwmidudown);
			WheelString(midu);
			leixingid=13;
			break;
		case R.id.li:
			changehuifu();
			changeid=R.id.li;
			changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.dwlidown);
			WheelString(li);
			leixingid=11;
			break;
		case R.id.shijian:
			changehuifu();
			changeid=R.id.shijian;
			changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.dwshijiandown);
			WheelString(shijian);
			leixingid=8;
			break;
		case R.id.sudu:
			changehuifu();
			changeid=R.id.sudu;
			changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.dwsududown);
			WheelString(sudu);
			leixingid=9;
			break;
		case R.id.guangzhaodu:
			changehuifu();
			changeid=R.id.guangzhaodu;
			changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.dwguangzhaodugzd);
			WheelString(guangzhaodu);
			leixingid=10;
			break;
		case R.id.gonglv:
			changehuifu();
			changeid=R.id.gonglv;
			changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.dwgonglvdown);
			WheelString(gonglv);
			leixingid=6;
			break;
		case R.id.jiaodu:
			changehuifu();
			changeid=R.id.jiaodu;
			changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.dwjiaodujiaodu);	
			WheelString(jiaodu);
			leixingid=12;
			break;
		case R.id.gongnengre:
			changehuifu();
			changeid=R.id.gongnengre;
			changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.dwgongnengredown);
			WheelString(gongnengre);
			leixingid=7;
			break;
		case R.id.yali:
			changehuifu();
			changeid=R.id.yali;
			changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.dwyalidown);
			WheelString(yali);
			leixingid=5;
			break;
		case R.id.headback:
			finish();
			break;
		default:
			break;
		}
		// This runs after every click, including headback and unmatched ids. It empties all four
		// fields and switches from the type list back to the wheels.
		danweneditone.setText("");
		danwenedittwo.setText("");
		danweneditthree.setText("");
		danweneditfour.setText("");
		
		xuanzheleixingliner.setVisibility(View.GONE);
		xuanzeqi.setVisibility(View.VISIBLE);
	}

	/**
	 * This listener empties a field and shows a toast once the field's trimmed text contains an
	 * upper-case "E", as in scientific notation such as 1.0E10. Returning true consumes every key
	 * event this listener receives.
	 */
	private class onkeyedit implements View.OnKeyListener{

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
		    if (v.getId()==R.id.danweneditone) {
		     
		    	int indexnum=danweneditone.getText().toString().trim().indexOf("E");
		    	if (indexnum!=-1) {
		    		danweneditone.setText("");
		    		
		    		Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！", Toast.LENGTH_SHORT) .show();
				}
		     
			}
		    if (v.getId()==R.id.danwenedittwo) {
			     
		    	int indexnum=danwenedittwo.getText().toString().trim().indexOf("E");
		    	if (indexnum!=-1) {
		    		danwenedittwo.setText("");
		    		
		    		Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！", Toast.LENGTH_SHORT) .show();
				}
		     
			}
		    if (v.getId()==R.id.danweneditthree) {
			     
		    	int indexnum=danweneditthree.getText().toString().trim().indexOf("E");
		    	if (indexnum!=-1) {
		    		danweneditthree.setText("");
		    		
		    		Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！", Toast.LENGTH_SHORT) .show();
				}
		    
			}
		    if (v.getId()==R.id.danweneditfour) {
			     
		    	int indexnum=danweneditfour.getText().toString().trim().indexOf("E");
		    	if (indexnum!=-1) {
		    		danweneditfour.setText("");
		    		Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！", Toast.LENGTH_SHORT) .show();
				}
		    
			}
			return true;
		}
		
	}
	/**
	 * Any array passed in needs at least four entries, because the wheels start on items 0..3 and
	 * the label reads below take wstr[0] to wstr[3]. A shorter array throws
	 * ArrayIndexOutOfBoundsException. These labels are the plain names, without the "  (symbol)"
	 * suffix that initView adds.
	 */
	private void WheelString(String[] wstr){
			country.setAdapter(new ArrayWheelAdapterDw<String>(wstr));
			country2.setAdapter(new ArrayWheelAdapterDw<String>(wstr));
			country3.setAdapter(new ArrayWheelAdapterDw<String>(wstr));
			country4.setAdapter(new ArrayWheelAdapterDw<String>(wstr));
			country.setCurrentItem(0);
			country2.setCurrentItem(1);
			country3.setCurrentItem(2);
			country4.setCurrentItem(3);
		
			String countrytext=wstr[0];
			String countrytext2=wstr[1];
			String countrytext3=wstr[2];
			String countrytext4=wstr[3];
			danwentextone.setText(countrytext);
			danwentexttwo.setText(countrytext2);
			danwentextthree.setText(countrytext3);
			danwentextfour.setText(countrytext4);
	}
	/**
	 * One watcher is attached to each of the four fields. numcount holds the field's position 1..4
	 * as passed in initView. All three callbacks are empty, so typing runs no conversion here.
	 */
	private class textchange implements TextWatcher{

		private EditText edt;
		private int numcount=0;
		public textchange(EditText edt,int num){
			this.edt=edt;
			this.numcount=num;
		}
			
        @Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

	}
	// Converts a temperature from unit "count" to unit "mycount"
	// (0 Celsius, 1 Fahrenheit, 2 Kelvin, 3 Rankine, 4 Reaumur) via Celsius.
	public double wenducount(int count,int mycount,double nowwendu){
		// A count outside 0..4 returns the input unchanged. A mycount outside 0..4 returns the
		// Celsius value.
		double wenduresult=nowwendu;
		if (count==0) {
			if (mycount==0) {
				wenduresult=nowwendu;
				return wenduresult;
			}else if(mycount==1){
				wenduresult=(nowwendu*9)/5+32;
			}else if(mycount==2){
				wenduresult=nowwendu+273.15;
			}else if(mycount==3){
				// Rankine is Kelvin times 1.8, so 0 Celsius gives 273.15*1.8 = 491.67.
				wenduresult=(nowwendu+273.15)*1.8;
			}else if(mycount==4){
				wenduresult=nowwendu*0.8;
			}
		}
		if (count==1) {
			// Every source unit is first brought to Celsius here, and the mycount branches below
			// convert Celsius out. For example, 212 Fahrenheit gives (212-32)*5/9 = 100, and
			// mycount 2 then gives 373.15.
			wenduresult=(nowwendu-32)*5/9;
			if (mycount==0) {
				return wenduresult;
			}else if(mycount==1){
				wenduresult=(wenduresult*9)/5+32;
			}else if(mycount==2){
				wenduresult=wenduresult+273.15;
			}else if(mycount==3){
				wenduresult=(wenduresult+273.15)*1.8;
			}else if(mycount==4){
				wenduresult=wenduresult*0.8;
			}
		}
		if (count==2) {
			wenduresult=nowwendu-273.15;
			if (mycount==0) {
				return wenduresult;
			}else if(mycount==1){
				wenduresult=(wenduresult*9)/5+32;
			}else if(mycount==2){
				wenduresult=wenduresult+273.15;
			}else if(mycount==3){
				wenduresult=(wenduresult+273.15)*1.8;
			}else if(mycount==4){
				wenduresult=wenduresult*0.8;
			}
		}
		if (count==3) {
			// This inverts the Rankine step: 491.67/1.8 - 273.15 gives 0 Celsius.
			wenduresult=(nowwendu/1.8)-273.15;
			if (mycount==0) {
				return wenduresult;
			}else if(mycount==1){
				wenduresult=(wenduresult*9)/5+32;
			}else if(mycount==2){
				wenduresult=wenduresult+273.15;
			}else if(mycount==3){
				wenduresult=(wenduresult+273.15)*1.8;
			}else if(mycount==4){
				wenduresult=wenduresult*0.8;
			}
		}
		if (count==4) {
			// This inverts the *0.8 step, so 80 Reaumur gives 80*1.25 = 100 Celsius.
			wenduresult=nowwendu*1.25;
			if (mycount==0) {
				return wenduresult;
			}else if(mycount==1){
				wenduresult=(wenduresult*9)/5+32;
			}else if(mycount==2){
				wenduresult=wenduresult+273.15;
			}else if(mycount==3){
				wenduresult=(wenduresult+273.15)*1.8;
			}else if(mycount==4){
				wenduresult=wenduresult*0.8;
			}
		}
		return wenduresult;
	}

}
