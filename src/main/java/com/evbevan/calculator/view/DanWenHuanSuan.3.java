/*
 * Shows a unit-conversion screen as a support-library Fragment. onActivityCreated looks up the
 * views, wires the category buttons and the back button to onClick, and fills four wheel pickers
 * with length units. Clicking a category restores the old button's normal image via changehuifu,
 * marks the new one pressed, reloads every wheel with that category's array through WheelString,
 * records a numeric category code, clears the four inputs and swaps the category list for the
 * picker panel. The header type button does the reverse swap. wenducount converts a temperature
 * between five units by way of Celsius.
 */
package com.evbevan.calculator.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.evbevan.calculator.FragmentChangeActivity;
import com.evbevan.calculator.R;
import com.evbevan.calculator.widget.ArrayWheelAdapter;
import com.evbevan.calculator.widget.WheelView;

// Unit conversion screen: a unit category is picked with the buttons, and four wheel pickers
// choose the units shown beside the four input fields.
public class DanWenHuanSuan extends Fragment implements View.OnClickListener,View.OnFocusChangeListener{
    
	/**
	 * xuanzheleixingliner holds the category buttons and xuanzeqi the wheels and inputs; onClick
	 * shows xuanzeqi and hides xuanzheleixingliner, and the header type button does the opposite.
	 */
	private LinearLayout xuanzeqi,xuanzheleixingliner;
	/**
	 * changeid is the R.id of the highlighted category button and starts at the length button;
	 * leixingid is the numeric code onClick records for the chosen category, 0 for length up to 14
	 * for data storage, and starts at 0 to match the length units loaded first.
	 */
	private int changeid,leixingid=0;
	/**
	 * All four wheels hold the same unit array, and a wheel's current position is the index used
	 * to look up the label beside the matching input.
	 */
	private WheelView country,country2,country3,country4;
	/**
	 * Input fields 1 to 4, each paired with the wheel and label of the same number.
	 */
	private EditText danweneditone,danwenedittwo,danweneditthree,danweneditfour;
	/**
	 * Holders returned by AQuery's clicked call; changebuttonid keeps the last button whose image
	 * was set.
	 */
	private AQuery headback,btnchangdu,shujucunchu,btnmianji,btnzhiliang,btnwendu,btntiji,
	               btnyali,btngonglv,btngongnengre,btnsudu,btnguangzhaodu,btnli,btnjiaodu,
	               btnshijian,btnmidu,changebuttonid;
	/**
	 * Labels showing the unit chosen on the matching wheel.
	 */
	private TextView danwentextone,danwentexttwo,danwentextthree,danwentextfour;
	private ImageButton imgbtntype;

	/**
	 * Unit symbols read at the same wheel position as juli, so its entries line up with juli's one
	 * for one; the initial labels index it with positions 0 to 3.
	 */
	final String[] julifuhao={"ly","AU","km","m","dm","cm","mm","\u00b5m","nm","lǐ","zhang","chi","cun","fen",
    		"lí","hao","a","nmi","mi","fur","fm","yd","ft","in"};
	/**
	 * Order matches wenducount's unit indices: Celsius, Fahrenheit, Kelvin, Rankine, Reaumur.
	 */
	String[] wendu={"摄氏度","华氏度","开尔文","兰氏度","列氏度"};
	String[] shijian={"年","周","天","时","分","秒","毫秒","微秒","纳秒","皮秒","飞秒"};
	String[] jiaodu={"圆周","直角","百分比","度","分","秒","弧度","毫弧度"};
	/**
	 * Data storage units run from largest to smallest, ending with bits.
	 */
	String[] shujucuncu={"艾字节","拍字节","太字节","千兆字节","兆字节","千字节","字节","比特"};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		// Inflated with no parent, so layout_ attributes on the layout's root element are ignored;
		// the fragment manager attaches the returned view.
		return inflater.inflate(R.layout.danwenhuansuan, null);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Setup is done here rather than in onCreateView because getView() only returns the
		// inflated view after onCreateView has returned.
		View root = this.getView();
		// Length is the category shown first, so it is marked current before any click.
		changeid=R.id.changdu;
		
		// Looked up through the activity instead of root, so the back button can sit outside this
		// fragment's layout.
		headback=new AQuery(this.getActivity()).id(R.id.headback).clicked(this);
		btnchangdu=new AQuery(root).id(R.id.changdu).clicked(this);//长度
		btnmianji=new AQuery(root).id(R.id.mianji).clicked(this);//面积
		btntiji=new AQuery(root).id(R.id.tiji).clicked(this);//体积
		btnzhiliang=new AQuery(root).id(R.id.zhiliang).clicked(this);//质量
		btnwendu=new AQuery(root).id(R.id.wendu).clicked(this);//温度
		btnyali=new AQuery(root).id(R.id.yali).clicked(this);//压力
		btngonglv=new AQuery(root).id(R.id.gonglv).clicked(this);//功率
		btngongnengre=new AQuery(root).id(R.id.gongnengre).clicked(this);//功能热
		btnshijian=new AQuery(root).id(R.id.shijian).clicked(this);//时间
		btnsudu=new AQuery(root).id(R.id.sudu).clicked(this);//速度
		btnguangzhaodu=new AQuery(root).id(R.id.guangzhaodu).clicked(this);//光照度
		btnli=new AQuery(root).id(R.id.li).clicked(this);//力
		btnjiaodu=new AQuery(root).id(R.id.jiaodu).clicked(this);//角度
		btnmidu=new AQuery(root).id(R.id.midu).clicked(this);//密度
		shujucunchu=new AQuery(root).id(R.id.shujucunchu).clicked(this);//数据存储
		xuanzheleixingliner=(LinearLayout)root.findViewById(R.id.xuanzheleixingliner);
		xuanzeqi=(LinearLayout)root.findViewById(R.id.xuanzeqi);
		
		danweneditone=(EditText)root.findViewById(R.id.danweneditone);
		danwenedittwo=(EditText)root.findViewById(R.id.danwenedittwo);
		danweneditthree=(EditText)root.findViewById(R.id.danweneditthree);
		danweneditfour=(EditText)root.findViewById(R.id.danweneditfour);
		// Each watcher is given its field and its position 1 to 4.
		danweneditone.addTextChangedListener(new textchange(danweneditone,1));
	    danwenedittwo.addTextChangedListener(new textchange(danwenedittwo,2));
	    danweneditthree.addTextChangedListener(new textchange(danweneditthree,3));
	    danweneditfour.addTextChangedListener(new textchange(danweneditfour,4));
	    // All four fields share this fragment's onFocusChange, whose body is empty.
	    danweneditone.setOnFocusChangeListener(this);
	    danwenedittwo.setOnFocusChangeListener(this);
	    danweneditthree.setOnFocusChangeListener(this);
	    danweneditfour.setOnFocusChangeListener(this);
	    danwentextone=(TextView)root.findViewById(R.id.danwentextone);
	    danwentexttwo=(TextView)root.findViewById(R.id.danwentexttwo);
	    danwentextthree=(TextView)root.findViewById(R.id.danwentextthree);
	    danwentextfour=(TextView)root.findViewById(R.id.danwentextfour);
	    
	    imgbtntype=(ImageButton)root.findViewById(R.id.headtype);
	    // Opens the category list and hides the picker, the reverse of what onClick does at its
	    // end.
	    imgbtntype.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				xuanzheleixingliner.setVisibility(View.VISIBLE);
				xuanzeqi.setVisibility(View.GONE);
			}
		});
	    
		country=(WheelView)root.findViewById(R.id.country);
		country2=(WheelView)root.findViewById(R.id.country2);
		country3=(WheelView)root.findViewById(R.id.country3);
		country4=(WheelView)root.findViewById(R.id.country4);
		// Each wheel starts on a different position 0 to 3, so juli needs at least four entries.
		country.setAdapter(new ArrayWheelAdapter<String>(juli));
		country.setCurrentItem(0);
		
		country2.setAdapter(new ArrayWheelAdapter<String>(juli));
		country2.setCurrentItem(1);
		
		country3.setAdapter(new ArrayWheelAdapter<String>(juli));
		country3.setCurrentItem(2);
		
		country4.setAdapter(new ArrayWheelAdapter<String>(juli));
		country4.setCurrentItem(3);
		
		// One shared scrolling listener serves all four wheels.
		country.addScrollingListener(scrollinglistener);
		country2.addScrollingListener(scrollinglistener);
		country3.addScrollingListener(scrollinglistener);
		country4.addScrollingListener(scrollinglistener);
		// Labels pair the unit name with its symbol from julifuhao at the same position, e.g.
		// position 3 gives juli[3] followed by "  (m)".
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
	public void onSaveInstanceState(Bundle outState) {
		// Nothing about the chosen category or wheel positions is added to the bundle.
		super.onSaveInstanceState(outState);
	}
	// Restores the normal image of the previously selected category button
	private void changehuifu() {
		// The conditions are independent ifs; since changeid equals at most one of these ids, at
		// most one button image is reset.
		if(changeid==R.id.changdu)
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_changdu_selector);
		if(changeid==R.id.mianji)
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_mianji_selector);
		if(changeid==R.id.tiji)
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_tiji_selector);
		if(changeid==R.id.zhiliang)
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_zhiliang_selector);
		if(changeid==R.id.wendu)
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_wendu_selector);
		if(changeid==R.id.shujucunchu)
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_shujuchunchu_selector);
		if(changeid==R.id.midu)
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_midu_selector);
		if(changeid==R.id.li)
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_li_selector);
		if(changeid==R.id.shijian)
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_shijian_selector);
		if(changeid==R.id.sudu)
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_sudu_selector);
		if(changeid==R.id.guangzhaodu)
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_guangzhaodu_selector);
		if(changeid==R.id.gonglv)
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_gonglv_selector);
		if(changeid==R.id.jiaodu)
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_jiaodu_selector);
		if(changeid==R.id.gongnengre)
		    changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_gongnengren_selector);
		if(changeid==R.id.yali)
		    changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.danwei_yali_selector);
	}
	@Override
	public void onClick(View v) {
		// Each category case follows one order: changehuifu first, while changeid still names the
		// old button, then changeid is updated and the pressed image set; updating changeid first
		// would leave the old button showing its pressed image.
		switch (v.getId()) {
		case R.id.changdu:
			changehuifu();
			changeid=R.id.changdu;
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.dwchangdudown);
			WheelString(juli);
			leixingid=0;
			break;
		case R.id.mianji:
			changehuifu();
			changeid=R.id.mianji;
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.dwmianjidown);
			WheelString(mianji);
			leixingid=1;
			break;
		case R.id.tiji:
			changehuifu();
			changeid=R.id.tiji;
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.dwtijidown);
			WheelString(tiji);
			leixingid=2;
			break;
		case R.id.zhiliang:
			changehuifu();
			changeid=R.id.zhiliang;
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.dwzhiliangdown);
			WheelString(zhiliang);
			leixingid=3;
			break;
		case R.id.wendu:
			changehuifu();
			changeid=R.id.wendu;
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.dwwendudown);
			// The wendu array is loaded in the index order that wenducount expects.
			WheelString(wendu);
			leixingid=4;
			break;
		case R.id.shujucunchu:
			changehuifu();
			changeid=R.id.shujucunchu;
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.dwshujucunchudown);
			WheelString(shujucuncu);
			// leixingid codes do not follow button order: data storage is 14, density 13, force 11
			// and so on.
			leixingid=14;
			break;
		case R.id.midu:
			changehuifu();
			changeid=R.id.midu;
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.dwmidudown);
			WheelString(midu);
			leixingid=13;
			break;
		case R.id.li:
			changehuifu();
			changeid=R.id.li;
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.dwlidown);
			WheelString(li);
			leixingid=11;
			break;
		case R.id.shijian:
			changehuifu();
			changeid=R.id.shijian;
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.dwshijiandown);
			WheelString(shijian);
			leixingid=8;
			break;
		case R.id.sudu:
			changehuifu();
			changeid=R.id.sudu;
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.dwsududown);
			WheelString(sudu);
			leixingid=9;
			break;
		case R.id.guangzhaodu:
			changehuifu();
			changeid=R.id.guangzhaodu;
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.dwguangzhaodugzd);
			WheelString(guangzhaodu);
			leixingid=10;
			break;
		case R.id.gonglv:
			changehuifu();
			changeid=R.id.gonglv;
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.dwgonglvdown);
			WheelString(gonglv);
			leixingid=6;
			break;
		case R.id.jiaodu:
			changehuifu();
			changeid=R.id.jiaodu;
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.dwjiaodujiaodu);
			WheelString(jiaodu);
			leixingid=12;
			break;
		case R.id.gongnengre:
			changehuifu();
			changeid=R.id.gongnengre;
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.dwgongnengredown);
			WheelString(gongnengre);
			leixingid=7;
			break;
		case R.id.yali:
			changehuifu();
			changeid=R.id.yali;
			changebuttonid=new AQuery(getActivity()).id(changeid).image(R.drawable.dwyalidown);
			WheelString(yali);
			leixingid=5;
			break;
		// After asking the activity to change, the back button still falls through to the clearing
		// and panel swap below.
		case R.id.headback:
			((FragmentChangeActivity) getActivity()).Changeactivity();
			break;
		// An unlisted id changes no category but still clears the fields and swaps panels.
		default:
			break;
		}
		
		// Runs after every click; setting each field to empty also fires its textchange watcher.
		danweneditone.setText("");
		danwenedittwo.setText("");
		danweneditthree.setText("");
		danweneditfour.setText("");
		// Shows the picker panel and hides the category list.
		xuanzheleixingliner.setVisibility(View.GONE);
		xuanzeqi.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Reloads every wheel with wstr and places them on positions 0 to 3, so wstr must have at
	 * least four entries or the label lookups throw ArrayIndexOutOfBoundsException; these labels
	 * show the unit name only, with no symbol.
	 */
	private void WheelString(String[] wstr) {
		country.setAdapter(new ArrayWheelAdapter<String>(wstr));
		country2.setAdapter(new ArrayWheelAdapter<String>(wstr));
		country3.setAdapter(new ArrayWheelAdapter<String>(wstr));
		country4.setAdapter(new ArrayWheelAdapter<String>(wstr));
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
	

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	}
	/**
	 * TextWatcher attached to one input; edt and numcount identify which field, 1 to 4, it
	 * watches.
	 */
	private class textchange implements TextWatcher{
		private EditText edt;
		private int numcount;
		public textchange(EditText edt,int num){
			this.edt=edt;
			numcount=num;
		}
		/**
		 * Both callbacks shown here have empty bodies.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}
	// Converts a temperature from unit index count to unit index mycount
	// (0 Celsius, 1 Fahrenheit, 2 Kelvin, 3 Rankine, 4 Reaumur), going through Celsius
	public double wenducount(int count,int mycount,double nowwendu){
		// Starts from the input, so a count outside 0 to 4 returns nowwendu unchanged.
		double wenduresult=nowwendu;
		// Each block first turns the input into Celsius, then the shared chain converts Celsius to
		// the target; a mycount outside 0 to 4 returns that Celsius value. Example: count 0,
		// mycount 1, input 100 gives 9*100/5+32 = 212.
		if(count==0){
			wenduresult=nowwendu;
			if(mycount==0)
				wenduresult=wenduresult;
			else if(mycount==1)
				wenduresult=9*wenduresult/5+32;
			else if(mycount==2)
				wenduresult=wenduresult+273.15;
			else if(mycount==3)
				wenduresult=(wenduresult+273.15)*(1.8);
			else if(mycount==4)
				wenduresult=wenduresult*(0.80000);
		}	
		// Fahrenheit to Celsius: 212 gives (212-32)*5/9.0 = 100, and mycount 1 turns it back into
		// 212.
		if(count==1){
			wenduresult=(wenduresult-32)*5/9.0;
			if(mycount==0)
				wenduresult=wenduresult;
			else if(mycount==1)
				wenduresult=9*wenduresult/5+32;
			else if(mycount==2)
				wenduresult=wenduresult+273.15;
			else if(mycount==3)
				wenduresult=(wenduresult+273.15)*(1.8);
			else if(mycount==4)
				wenduresult=wenduresult*(0.80000);
		}
		// Kelvin minus 273.15: 300 gives 26.85 Celsius, and mycount 2 adds the 273.15 back to
		// return 300.
		if(count==2){
			wenduresult=wenduresult-273.15;
			if(mycount==0)
				wenduresult=wenduresult;
			else if(mycount==1)
				wenduresult=9*wenduresult/5+32;
			else if(mycount==2)
				wenduresult=wenduresult+273.15;
			else if(mycount==3)
				wenduresult=(wenduresult+273.15)*(1.8);
			else if(mycount==4)
				wenduresult=wenduresult*(0.80000);
		}
		// Rankine is divided by 1.8, then 273.15 is subtracted: 491.67 gives 273.15 - 273.15 = 0
		// Celsius, so mycount 1 yields 32.
		if(count==3){
			wenduresult=(nowwendu)/1.8-273.15;
			if(mycount==0)
				wenduresult=wenduresult;
			else if(mycount==1)
				wenduresult=9*wenduresult/5+32;
			else if(mycount==2)
				wenduresult=wenduresult+273.15;
			else if(mycount==3)
				wenduresult=(wenduresult+273.15)*(1.8);
			else if(mycount==4)
				wenduresult=wenduresult*(0.80000);
			
		}
		// Reaumur times 1.25, the inverse of the 0.8 used for mycount 4: 80 gives 100 Celsius.
		if(count==4){
			wenduresult=nowwendu*(1.25);
			if(mycount==0)
				wenduresult=wenduresult;
			else if(mycount==1)
				wenduresult=9*wenduresult/5+32;
			else if(mycount==2)
				wenduresult=wenduresult+273.15;
			else if(mycount==3)
				wenduresult=(wenduresult+273.15)*(1.8);
			else if(mycount==4)
				wenduresult=wenduresult*(0.80000);
		}
		// The ifs on count are separate, but count never changes inside them, so only one block
		// runs.
		return wenduresult;
		
	}
	
}
