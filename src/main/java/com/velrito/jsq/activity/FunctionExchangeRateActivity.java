/*
 * Converts an amount between four currencies chosen on scroll wheels. Typing into one of the four
 * amount fields fills the other three: the typed value is multiplied by the source currency's
 * factor and divided by each target's factor. The factors come from a built-in table until a sync
 * has completed. After that they come from a local database table, with the built-in table as
 * fallback. The header button runs four rate requests one after another, writes the results
 * through the DAO, stores a timestamp and a "first" flag in the "huilv" preferences, and then
 * reruns onResume. Wheel positions are saved in onPause and restored in initView, which must
 * assign the views, preferences and DAO before onResume or any listener uses them.
 */
package com.velrito.jsq.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.db.HistoryDBHelper;
import com.velrito.jsq.db.HuiLvDao;
import com.velrito.jsq.entity.HuiLvModel;
import com.velrito.jsq.utils.HuiLnAPI;
import com.velrito.jsq.utils.PullXML;
import com.velrito.jsq.wiget.ArrayWheelAdapterDw;
import com.velrito.jsq.wiget.OnWheelScrollListenerDw;
import com.velrito.jsq.wiget.WheelViewDw;
import com.evbevan.calculator.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the header buttons and its own focus listener for the
 * four amount fields. Which field is being edited is read from hasFocus() inside each text
 * watcher, not from focus callbacks.
 */
public class FunctionExchangeRateActivity extends BaseActivity implements View.OnFocusChangeListener,View.OnClickListener{


	/**
	 * Only inflates the layout. The view lookups and listener wiring are all in initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_exchange_rate);
	}

	/**
	 * Reloads the sync flag and, after a sync, the stored factors, then attaches the text
	 * watchers. The activity also calls this method itself after a sync, so every step here must
	 * tolerate running many times.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		// The value 0 means no sync has finished yet, so the watchers use only the built-in factor
		// table. The value 1 is written only after all four sync requests succeed.
		first=sharedPreferences.getInt("first", 0);
		if (first==1) {
			Log.i("info", "HuiLvCount---------onResume()");
			// Copies each stored row's moneyto value into huansuanhuilv, in the order the DAO
			// returns the rows.
			list2=dao.selecthuilv();
			list2.toArray();
			Log.v("hl", "list2.size:"+list2.size());
			for(int j=0;j<list2.size();j++){
				Log.v("hl", j+":"+list2.get(j));
				huansuanhuilv[j]=list2.get(j).getMoneyto();
			}
		}
		
		// Without this guard, each resume, including the manual call after a sync, would add
		// another watcher to each field. Every extra watcher would repeat the conversion on each
		// keystroke.
		if (!watchersAdded) {
			huilveditone.addTextChangedListener(new textchange(huilveditone,1));
			huilvedittwo.addTextChangedListener(new textchange(huilvedittwo,2));
			huilveditthree.addTextChangedListener(new textchange(huilveditthree,3));
			huilveditfour.addTextChangedListener(new textchange(huilveditfour,4));
			watchersAdded=true;
		}
	}

	/**
	 * Saves the four wheel positions under keys "country" to "country4", which initView reads back
	 * when the screen is built again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = sharedPreferences.edit();		//获取编辑器
		editor.putInt("country", country.getCurrentItem());				//存入数据
		editor.putInt("country2", country2.getCurrentItem());
		editor.putInt("country3", country3.getCurrentItem());
		editor.putInt("country4", country4.getCurrentItem());
		// commit() writes synchronously before onPause returns.
		editor.commit();												//提交修改
	}

	/**
	 * The four wheels share one adapter array, so each current item is an index from 0 to 54 into
	 * all four parallel arrays below.
	 */
	private WheelViewDw country,country2,country3,country4;
	private EditText huilveditone,huilvedittwo,huilveditthree,huilveditfour;
	/**
	 * huilvgengxintext shows the last sync time. The four huilvtext labels show the code and the
	 * Chinese name of each wheel's currency.
	 */
	private TextView huilvtextone,huilvtexttwo,huilvtextthree,huilvtextfour,huilvgengxintext;
	private ImageView guoqi1,guoqi2,guoqi3,guoqi4;
	private ProgressDialog dialog;
	private HuiLvDao dao;
	private HistoryDBHelper dbHelper;
	/**
	 * list holds the rows parsed from XML by the handler. list2 holds the rows read back from the
	 * DAO after a reload.
	 */
	private List<HuiLvModel> list,list2;
	private SharedPreferences sharedPreferences;
	/**
	 * Copy of the "first" preference, refreshed in onResume. The text watchers read it to choose
	 * between the built-in table and the database lookup.
	 */
	private int first;
	private TextView tv_title;
	private ImageButton headtype;
	/**
	 * Filled from the database in onResume and in the handler, in row order. Its capacity is 60
	 * entries.
	 */
	String[] huansuanhuilv=new String[60];
	/**
	 * Scratch model that the handler overwrites for each parsed row. The database insert is given
	 * the values directly.
	 */
	private HuiLvModel huilvmodel=new HuiLvModel();
	

	/**
	 * Opens the writable database, restores the wheel selections and shows the matching labels and
	 * flags. The DAO, the preferences and all views assigned here are used by onResume, the
	 * watchers and the sync callbacks.
	 */
	@Override
	protected void initView() {
		dbHelper = new HistoryDBHelper(getActivity());
		dao = new HuiLvDao(dbHelper.getWritableDatabase());
		calapp =  (APP) getActivity().getApplicationContext();
		
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("汇率计算");
		headtype = (ImageButton) findViewById(R.id.headtype);
		headtype.setOnClickListener(this);
		
		// Every value this activity stores goes into this one private preferences file: wheel
		// positions, the sync time and the "first" flag.
		sharedPreferences=getActivity().getSharedPreferences("huilv",MODE_PRIVATE);
		// The string literal is only the text shown before any sync has stored a time.
		String gengxinshijian=sharedPreferences.getString("gengxinshijian","2014.11.29 13:35:00");
		huilvgengxintext=(TextView) findViewById(R.id.huilvgengxinshijian);
		huilvgengxintext.setText("当前汇率获取时间("+gengxinshijian+")");
		guoqi1=(ImageView) findViewById(R.id.guoqi1);
		guoqi2=(ImageView) findViewById(R.id.guoqi2);
		guoqi3=(ImageView) findViewById(R.id.guoqi3);
		guoqi4=(ImageView) findViewById(R.id.guoqi4);
		
		huilvtextone=(TextView) findViewById(R.id.huilvtextone);
		huilvtexttwo=(TextView) findViewById(R.id.huilvtexttwo);
		huilvtextthree=(TextView) findViewById(R.id.huilvtextthree);
		huilvtextfour=(TextView) findViewById(R.id.huilvtextfour);
		
		huilveditone=(EditText) findViewById(R.id.huilveditone);
		huilvedittwo=(EditText) findViewById(R.id.huilvedittwo);
		huilveditthree=(EditText) findViewById(R.id.huilveditthree);
		huilveditfour=(EditText) findViewById(R.id.huilveditfour);
		// The activity is registered as the focus listener, but its onFocusChange does nothing.
		// The watchers check focus themselves.
		huilveditone.setOnFocusChangeListener(this);
		huilvedittwo.setOnFocusChangeListener(this);
		huilveditthree.setOnFocusChangeListener(this);
		huilveditfour.setOnFocusChangeListener(this);
		
		country=(WheelViewDw) findViewById(R.id.country);
		country2=(WheelViewDw) findViewById(R.id.country2);
		country3=(WheelViewDw) findViewById(R.id.country3);
		country4=(WheelViewDw) findViewById(R.id.country4);
		// One listener serves all four wheels, and it refreshes all four rows whichever wheel
		// moved.
		country.addScrollingListener(scrollinglistener);
		country2.addScrollingListener(scrollinglistener);
		country3.addScrollingListener(scrollinglistener);
		country4.addScrollingListener(scrollinglistener);
		country.setAdapter(new ArrayWheelAdapterDw<String>(wheelnameone));
		// The default positions 0, 1, 2 and 3 make a fresh install show the first four currencies
		// of the list.
		country.setCurrentItem(sharedPreferences.getInt("country",0));
		country2.setAdapter(new ArrayWheelAdapterDw<String>(wheelnameone));
		country2.setCurrentItem(sharedPreferences.getInt("country2",1));
		country3.setAdapter(new ArrayWheelAdapterDw<String>(wheelnameone));
		country3.setCurrentItem(sharedPreferences.getInt("country3",2));
		country4.setAdapter(new ArrayWheelAdapterDw<String>(wheelnameone));
		country4.setCurrentItem(sharedPreferences.getInt("country4",3));
		
		// The same index selects the code, the Chinese name and the flag drawable, so the parallel
		// arrays must keep the same order.
		String countrytext=wheelnameone[country.getCurrentItem()];
		String countrytext2=wheelnameone[country2.getCurrentItem()];
		String countrytext3=wheelnameone[country3.getCurrentItem()];
		String countrytext4=wheelnameone[country4.getCurrentItem()];
		
		
		String textone=huobizhongwen[country.getCurrentItem()];
		String texttwo=huobizhongwen[country2.getCurrentItem()];
		String textthree=huobizhongwen[country3.getCurrentItem()];
		String textfour=huobizhongwen[country4.getCurrentItem()];
		
		// Each label is the code, two spaces, then the Chinese name. The scroll listener builds
		// the same format.
		huilvtextone.setText(countrytext+"  "+textone);
		huilvtexttwo.setText(countrytext2+"  "+texttwo);
		huilvtextthree.setText(countrytext3+"  "+textthree);
		huilvtextfour.setText(countrytext4+"  "+textfour);
		
		// Resources.getDrawable(int) is the older single-argument form. It resolves the flag for
		// the wheel's current index.
		guoqi1.setImageDrawable(getResources().getDrawable(guoqi[country.getCurrentItem()]));
		guoqi2.setImageDrawable(getResources().getDrawable(guoqi[country2.getCurrentItem()]));
		guoqi3.setImageDrawable(getResources().getDrawable(guoqi[country3.getCurrentItem()]));
		guoqi4.setImageDrawable(getResources().getDrawable(guoqi[country4.getCurrentItem()]));
	}

	/**
	 * All listeners are wired in initView, so this hook and the two below are left empty.
	 */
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
	 * 把String转化为InputStream
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public static InputStream StringTOInputStream(String in)  
	        throws Exception {  
	      
	    // getBytes("ISO-8859-1") writes one byte per character. Characters outside Latin-1 are
	    // replaced during encoding, so only Latin-1 text comes through the stream unchanged. The
	    // checked UnsupportedEncodingException is why the method declares Exception.
	    ByteArrayInputStream is = new ByteArrayInputStream(in.getBytes("ISO-8859-1"));  
	    return is;  
	} 
	
	/**
	 * Built-in conversion factor for each wheel position, with 55 entries that line up with
	 * wheelnameone. A watcher multiplies the typed amount by the source entry and divides by each
	 * target entry. For example, with entries "2" and "4", typing 10 gives 10*2/4 = 5 in the other
	 * field. After a sync, it is still the fallback for any code the DAO returns null for.
	 */
	String[] huansuanhuilvone={
			"1",
			"0.7912",
			"8.1500",
			"6.1387",
			"5.6915",
			"0.0055",
			"0.0622",
			"5.9701",
			"0.2054",
			"9.4518",
			"0.1972",
			"1.1208",
			"4.1667",
			"16.2866",
			"2.7189",
			"6.6050",
			"0.0121",
			"0.0033",
			"0.3143",
			"1.0933",
			"0.8766",
			"0.3011",
			"1.0866",
			"0.0274",
			"0.1042",
			"0.0506",
			"0.0606",
			"21.5517",
			"0.0467",
			"2.3607",
			"11.6009",
			"0.7299",
			"0.4873",
			"1.9142",
			"0.0382",
			"1.0399",
			"4.9677",
			"15.9490",
			"6.1387",
			"2.2007",
			"0.1418",
			"1.9272",
			"0.0014",
			"1.6855",
			"1.8567",
			"0.1882",
			"1.6367",
			"0.9478",
			"4.8591",
			"0.7017",
			"0.0584",
			"3.7106",
			"3.1939",
			"0.2895",
			"0.6313"
			};
	
	/**
	 * Flag drawables in wheel order, 55 entries, parallel to wheelnameone.
	 */
	int[] guoqi={
				R.drawable.cny,
				R.drawable.hkd,
				R.drawable.eur,
				R.drawable.usd,
				R.drawable.aud,
				R.drawable.krw,
				R.drawable.lpy,
				R.drawable.cad,
				R.drawable.twb,
				R.drawable.gbp,
				R.drawable.thb,
				R.drawable.ars,
				R.drawable.bgn,
				R.drawable.bhd,
				R.drawable.brl,
				R.drawable.chf,
				R.drawable.clp,
				R.drawable.cop,
				R.drawable.czk,
				R.drawable.dkk,
				R.drawable.egp,
				R.drawable.hnl,
				R.drawable.hrk,
				R.drawable.huf,
				R.drawable.inr,
				R.drawable.isk,
				R.drawable.jmd,
				R.drawable.kwd,
				R.drawable.lkr,
				R.drawable.ltl,
				R.drawable.lvl,
				R.drawable.mad,
				R.drawable.mxn,
				R.drawable.myr,
				R.drawable.ngn,
				R.drawable.nok,
				R.drawable.nzd,
				R.drawable.omr,
				R.drawable.pab,
				R.drawable.pen,
				R.drawable.php,
				R.drawable.pln,
				R.drawable.pyg,
				R.drawable.qar,
				R.drawable.ron,
				R.drawable.rub,
				R.drawable.sar,
				R.drawable.sek,
				R.drawable.sgd,
				R.drawable.svc,
				R.drawable.syp,
				R.drawable.tnd,
				R.drawable.trys,
				R.drawable.uyu,
				R.drawable.zar
			};


	/**
	 * Chinese currency names in wheel order, 55 entries, shown next to the code in each label.
	 */
	private String[] huobizhongwen={"人民币",
												"港币",
												"欧元",
												"美元",
												"澳元",
												"韩元",
												"日元",
												"加拿大",
												"台币",
												"英镑",
												"泰国 铢",
												"阿根延 比索",
												"保加利亚 列弗",
												"巴林第 纳尔",
												"巴西",
												"瑞士 法郎",
												"智利 比索",
												"哥伦比亚 比索",
												"捷克克朗",
												"丹麦 克朗",
												"埃及镑",
												"洪都拉斯伦 皮拉",
												"克罗地亚 库纳",
												"匈牙利 福林",
												"印度卢比",
												"冰岛 克朗",
												"牙买加 元",
												"科威特尔 纳尔",
												"斯里兰卡 卢比",
												"立陶宛  立特",
												"拉托维亚 拉国",
												"摩洛哥 迪拉姆",
												"墨西哥 比索",
												"马来西亚林吉特",
												"尼日利亚 奈拉",
												"挪威 克朗",
												"新西兰 纽元",
												"阿曼 里亚尔",
												"巴拿马  巴波亚",
												"秘鲁 索尔",
												"菲律宾 比索",
												"波兰 兹罗提",
												"巴拉圭 瓜拉尼",
												"卡塔尔 里亚尔",
												"罗马利亚  罗恩",
												"俄罗斯 卢比",
												"沙特阿拉伯 里亚尔",
												"瑞典 克朗",
												"新加坡 新元",
												"萨尔瓦多 冒号",
												"叙利亚  镑",
												"突尼斯  第纳尔",
												"土耳其 里拉",
												"乌拉圭  新比索",
												"南非 兰特"};
	
	/**
	 * Currency codes in wheel order. This array is the adapter data for all four wheels, and it is
	 * also the key passed to dao.selectAhuilv and sent as fromCurrency during a sync.
	 */
	private String[] wheelnameone={
				"CNY",
				"HKD",
				"EUR",
				"USD",
				"AUD",
				"KRW",
				"JPY",
				"CAD",
				"TWD",
				"GBP",
				"THB",
				"ARS",
				"BGN",
				"BHD",
				"BRL",
				"CHF",
				"CLP",
				"COP",
				"CZK",
				"DKK",
				"EGP",
				"HNL",
				"HRK",
				"HUF",
				"INR",
				"ISK",
				"JMD",
				"KWD",
				"LKR",
				"LTL",
				"LVL",
				"MAD",
				"MXN",
				"MYR",
				"NGN",
				"NOK",
				"NZD",
				"OMR",
				"PAB",
				"PEN",
				"PHP",
				"PLN",
				"PYG",
				"QAR",
				"RON",
				"RUB",
				"SAR",
				"SEK",
				"SGD",
				"SVC",
				"SYP",
				"TND",
				"TRY",
				"UYU",
				"ZAR"
	};
	
	/**
	 * Single worker thread meant for taskhuilv, so at most one fetch would run at a time.
	 */
	private ExecutorService executorService=Executors.newSingleThreadExecutor();  //创建单线程的线程池
	/**
	 * Set in initView from the application context.
	 */
	private APP calapp=null;												//获取application对象
	/**
	 * Fetches the rate data off the main thread and passes the result to handlerhuilv, which
	 * applies it on the thread that created the handler.
	 */
	private Runnable taskhuilv=new Runnable() {								//这里是耗时的汇率转化请求
		
		@Override
		public void run() {
			// The fetched string travels in msg.obj. handlerhuilv treats an empty string as a
			// failed fetch.
			Message msg=new Message();
			msg.obj=HuiLnAPI.getInstance().huilv();     //获取汇率数据
			handlerhuilv.sendMessage(msg);                //将获取到的结果用handler发送出来
		}
	};
	
	/**
	 * Created during field initialisation, so it posts to the looper of the thread that
	 * constructed the activity. That lets handleMessage touch views and the dialog.
	 */
	private Handler handlerhuilv=new Handler(){										//定义一个主线程的handler
		public void handleMessage(Message msg) {
			// On failure the dialog is closed and the table is left as it was. The table is
			// cleared only in the other branch.
			if(msg.obj.equals("") || msg.obj==null) {								//获取到的消息为空则更新失败
				dialog.dismiss();
				Toast.makeText(getActivity(), "更新数据失败请检查网络稍后重试！", Toast.LENGTH_SHORT).show();	
			} else {																	//如果不是空就可以开始汇率转化操作
				// The table is emptied before parsing, so if parsing throws, it stays empty until
				// the next successful update.
				dao.deletetable();														//先清除汇率表中的所有内容
				String huilvxml=(String) msg.obj;										//获取xml
				new PullXML();
				try {
					// PullXML.getPersons reads the stream and returns one HuiLvModel per entry,
					// each with a money and a moneyto value.
					InputStream input=StringTOInputStream(huilvxml);					//xml转化为InputStream
					list=PullXML.getPersons(input);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				
				try {
					// Each parsed pair is inserted as a row. Re-reading with selecthuilv
					// afterwards fills huansuanhuilv in database order.
					for (int i=0;i < list.size();i++) {
						System.out.print(",\""+list.get(i).getMoneyto()+"\"");      //打印出list中单个数据
						huilvmodel.setMoney(list.get(i).getMoney());
						huilvmodel.setMoneyto(list.get(i).getMoneyto());
						dao.inserthuilv(list.get(i).getMoney(), list.get(i).getMoneyto());   //将数据插入汇率表中
					}
				list2=dao.selecthuilv();
				list2.toArray();
					for(int j=0;j<list2.size();j++){
						huansuanhuilv[j]=list2.get(j).getMoneyto();    //将更新后的汇率赋值给huansuanhuilv
					}
				} catch (Exception e) {}
				
				// The time is formatted with colons between year, month and day, and this text is
				// both stored and displayed.
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyy:MM:dd HH:mm:ss");                 
				Date   curDate =   new Date(System.currentTimeMillis());//获取当前时间                 
				String str   =   formatter.format(curDate);
				SharedPreferences.Editor editor = sharedPreferences.edit();		//获取编辑器
				editor.putString("gengxinshijian", str);						//存入数据
				// Setting first to 1 switches the watchers from the built-in table to database
				// lookups.
				editor.putInt("first", 1);										//存入数据，1代表更改成功
				editor.commit();												//提交修改
//				刷新更新时间
				huilvgengxintext.setText("当前汇率获取时间:"+str);
				
				// The dialog must already exist here; it is created in onClick before any update
				// starts.
				dialog.dismiss();
				Toast.makeText(getActivity(), "更新完成！", Toast.LENGTH_SHORT).show();				//更新完成
//				重置所有edittext的值
				huilveditone.setText("");
				// Clearing the fields removes results computed with the old factors. The focused
				// field's watcher ignores empty text, so clearing does not start a conversion.
				huilvedittwo.setText("");
				huilveditthree.setText("");
				huilveditfour.setText("");
				// Calls onResume directly so that first and huansuanhuilv are reloaded from the
				// freshly written preferences and table. The watchersAdded guard keeps this call
				// from adding watchers again.
				FunctionExchangeRateActivity.this.onResume();
			}
		};
	};
	
//	监听滚轴，当滚轴滚动完成后改变汇率并且将汇率滚轴下面的值改变
	OnWheelScrollListenerDw scrollinglistener=new OnWheelScrollListenerDw() {
		
		@Override
		public void onScrollingStarted(WheelViewDw wheel) {}
		
		// Runs after any wheel stops. It rebuilds all four rows from the wheels' current indexes
		// rather than only the wheel passed in.
		@Override
		public void onScrollingFinished(WheelViewDw wheel) {
			String countrytext=wheelnameone[country.getCurrentItem()];
			String countrytext2=wheelnameone[country2.getCurrentItem()];
			String countrytext3=wheelnameone[country3.getCurrentItem()];
			String countrytext4=wheelnameone[country4.getCurrentItem()];
			
			String countrytext11=huobizhongwen[country.getCurrentItem()];
			String countrytext22=huobizhongwen[country2.getCurrentItem()];
			String countrytext33=huobizhongwen[country3.getCurrentItem()];
			String countrytext44=huobizhongwen[country4.getCurrentItem()];
			
			huilvtextone.setText(countrytext+"  "+countrytext11);
			huilvtexttwo.setText(countrytext2+"  "+countrytext22);
			huilvtextthree.setText(countrytext3+"  "+countrytext33);
			huilvtextfour.setText(countrytext4+"  "+countrytext44);
			
			// Each flag image is looked up by the same index as the label above it.
			guoqi1.setImageDrawable(getResources().getDrawable(guoqi[country.getCurrentItem()]));
			guoqi2.setImageDrawable(getResources().getDrawable(guoqi[country2.getCurrentItem()]));
			guoqi3.setImageDrawable(getResources().getDrawable(guoqi[country3.getCurrentItem()]));
			guoqi4.setImageDrawable(getResources().getDrawable(guoqi[country4.getCurrentItem()]));
			
			
			// The old amounts were computed for the previous currency pair, so they are cleared.
			// The empty text is ignored by the watchers, so no conversion runs.
			huilveditone.setText("");
			huilvedittwo.setText("");
			huilveditthree.setText("");
			huilveditfour.setText("");
			// The hint is shown again in every now-empty field.
			huilveditone.setHint("按此输入数字");
			huilvedittwo.setHint("按此输入数字");
			huilveditthree.setHint("按此输入数字");
			huilveditfour.setHint("按此输入数字");
			
		}
	};
	@Override
	public void onFocusChange(View v, boolean hasFocus) {}

	/**
	 * The header button starts a sync and the back button closes the screen. Any other id falls
	 * through without action.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headtype:														//更新汇率
			// The dialog is made non-cancelable, so it stays up until a callback or the handler
			// dismisses it.
			dialog=new ProgressDialog(getActivity());
			dialog.setTitle(null);
			dialog.setMessage("数据加载中...");
			dialog.setCancelable(false);
			dialog.show();
			
			// Resetting the index here makes every sync start at the first wheel, even if an
			// earlier one stopped partway.
			syncIndex=0;												//从第一个币种开始逐个同步汇率
			syncRate();
			
			break;
		case R.id.headback:
			finish();
			break;
		}
	}
	
	/**
	 * Position of the sync chain, 0 to 3, choosing which wheel's currency is requested next. It
	 * goes back to 0 on completion, failure or a parse error.
	 */
	private int syncIndex=0;
	/**
	 * Set once the four text watchers are attached, so later onResume calls skip that step.
	 */
	private boolean watchersAdded=false;
	/**
	 * Set in onDestroy. The HTTP callbacks check it and return early, since the database and views
	 * may be gone by then.
	 */
	private boolean destroyed=false;
	/**
	 * Sends one GET for the wheel at syncIndex. Only the success callback sends the next request,
	 * so the four requests run strictly in order and never overlap. For example, index 0 queries
	 * wheel one's currency; on success the index becomes 1 and this method runs again for wheel
	 * two, until 4 ends the chain.
	 */
	private void syncRate(){
		// An index of 4 or more means nothing is left to request, so it is just reset.
		if(syncIndex>=4){
			syncIndex=0;
		}else{
			String targetCurrency = wheelnameone[syncIndex];
			String homeCurrency ="";							//本币币种字符串
			// Each index maps to one wheel's current code, which is sent as the source currency.
			if(syncIndex==0){									//通过用全局索引是几来选择相应的本币币种字符串
				homeCurrency = wheelnameone[country.getCurrentItem()];
			}else if(syncIndex==1){
				homeCurrency = wheelnameone[country2.getCurrentItem()];	
			}else if(syncIndex==2){
				homeCurrency = wheelnameone[country3.getCurrentItem()];
			}else if(syncIndex==3){
				homeCurrency = wheelnameone[country4.getCurrentItem()];
			}else{
				return;
			}
			//汇率请求
			FinalHttp aFinalHttp=new FinalHttp();																					//实例化	
			String url="http://apistore.baidu.com/microservice/currency";															//地址
			// The query parameters are fromCurrency, which is the selected wheel's code, and a
			// fixed toCurrency of "CNY".
			AjaxParams params=new AjaxParams();																						//要传入的参数
			params.put("fromCurrency", homeCurrency);	//本币币种
			params.put("toCurrency", "CNY");	//目标币种
			AjaxCallBack<String> callBack=new AjaxCallBack<String>() {																//回调
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {													//访问失败		
					// On a failed request the chain stops: the index is reset and the dialog
					// closed. The remaining wheels are not requested and no timestamp is written.
					super.onFailure(t, errorNo, strMsg);
					// A response that arrives after onDestroy must not touch the closed database
					// or the released views.
					if(destroyed){
						return;
					}
					Log.v("hl", strMsg);
					syncIndex=0;
					dialog.dismiss();
				}
				
				@Override
				public void onSuccess(String t) {																					//访问成功
					super.onSuccess(t);
					// Same guard as in onFailure, for a successful response arriving after
					// destroy.
					if(destroyed){
						return;
					}
					Log.v("hl","onSuccess:"+t);
					JSONObject jsonObj;
					try {
						// Expects a top-level "retData" object holding "fromCurrency" and
						// "currency" strings. A missing key throws JSONException and ends the
						// chain in the catch below.
						jsonObj = new JSONObject(t);
						JSONObject retData = jsonObj.getJSONObject("retData");
						String homeCurrencyRecive = retData.getString("fromCurrency");
						String targetCurrencyRecive = retData.getString("currency");
						// Passes the returned code and the "currency" value to the DAO. The
						// watchers later read that stored value back through selectAhuilv using
						// the wheel's code.
						dao.reInsertRate(homeCurrencyRecive,targetCurrencyRecive);
						// The index advances only after the response is stored, so a failure
						// leaves the earlier wheels' rows updated and the rest untouched.
						syncIndex++;
						// After the fourth success, the completion work runs: the timestamp, first
						// set to 1, the UI reset and a manual onResume.
						if(syncIndex>=4){
							syncIndex=0;
							//刷新时间
							SimpleDateFormat formatter = new SimpleDateFormat ("yyyy:MM:dd HH:mm:ss");                 
							Date   curDate =   new Date(System.currentTimeMillis());//获取当前时间                 
							String str   =   formatter.format(curDate);
							SharedPreferences.Editor editor = sharedPreferences.edit();		//获取编辑器
							editor.putString("gengxinshijian", str);						//存入数据
							editor.putInt("first", 1);										//存入数据，1代表更改成功
							editor.commit();												//提交修改
//							刷新更新时间
							huilvgengxintext.setText("当前汇率获取时间:"+str);
							
							dialog.dismiss();
							Toast.makeText(getActivity(), "更新完成！", Toast.LENGTH_SHORT).show();				//更新完成
//							重置所有edittext的值
							huilveditone.setText("");
							huilvedittwo.setText("");
							huilveditthree.setText("");
							huilveditfour.setText("");
							// Rereads first from preferences so the watchers switch to database
							// lookups straight away.
							FunctionExchangeRateActivity.this.onResume();
						}else{
							// Recursion through the callback: the next request starts only after
							// this one has been stored.
							syncRate();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A malformed response ends the chain in the same way as a network
						// failure.
						syncIndex=0;
						dialog.dismiss();
					}
				}
			};
			// The request is asynchronous. This method returns at once, and the chain continues
			// from the callback.
			aFinalHttp.get(url, params, callBack); 																//调用方法（路径、参数、回调）
		}
	}

//	监听文本框的改变事件
	private class textchange implements TextWatcher{
		/**
		 * The field this watcher is attached to. Its focus state decides whether this watcher
		 * reacts.
		 */
		private EditText edt;
		/**
		 * Which of the four fields, from 1 to 4, this watcher belongs to. It selects the source
		 * wheel and the three targets.
		 */
		private int numcount=0;
		
		/**
		 * onResume creates one instance per field with numbers 1 to 4.
		 */
		public textchange(EditText edt,int num){
			this.edt=edt;
			this.numcount=num;
		}
		/**
		 * The work is done in onTextChanged, so this callback and beforeTextChanged are empty.
		 */
		@Override
		public void afterTextChanged(Editable s) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		
		/**
		 * Normalises the typed text, then converts it from the field's own currency into the other
		 * three fields. Because it rewrites its own field with setText, it can be re-entered with
		 * the new text while still running.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only the focused field converts. Results written into the other three fields fire
			// their watchers too, but those fields lack focus and return at once, which prevents
			// an endless loop of updates.
			if (edt.hasFocus()) {
				// Blank or whitespace-only text leaves the other fields as they are.
				if(s.toString().trim().length()==0||s.toString()==""||s.toString().equals("")){
					
				}else {
					try {
						// With first still 0, every factor comes from the built-in table. The else
						// branch below looks each code up in the database first.
						if (first==0) {
							if (numcount==1) {
								// One decimal point, or none, gives equal first and last indexes.
								// Two or more points send the text to the else branch, which
								// truncates it.
								if(s.toString().indexOf(".")==s.toString().lastIndexOf(".")){			//判断是否有多个小数点
									// A leading point gets a zero, so ".5" becomes "0.5". setText
									// re-enters this watcher with the new text, and the outer call
									// then continues with the same value, so the conversion runs
									// twice.
									if (s.toString().indexOf(".")==0) {									//判断小数点是否在首位，是的话在前面加0
										s="0"+s;
										FunctionExchangeRateActivity.this.huilveditone.setText(s);
										FunctionExchangeRateActivity.this.huilveditone.setSelection(s.length());
									}
									// Strips one leading zero unless a point follows it. For
									// example, "007" becomes "07", and the re-entered call strips
									// it again to "7". "0.5" is kept because its point is at index
									// 1.
									if (s.toString().indexOf("0")==0&&s.toString().length()>=2&&s.toString().indexOf(".")!=1) {		
										s=s.toString().substring(1);										//是否0开头，是的话去掉开头的0
										FunctionExchangeRateActivity.this.huilveditone.setText(s);
										FunctionExchangeRateActivity.this.huilveditone.setSelection(s.length());
									}
									// The factors are indexed by each wheel's current position,
									// matching the order of wheelnameone.
									double edittextcountry=Double.parseDouble(huansuanhuilvone[country.getCurrentItem()]);
									double edittextcountry2=Double.parseDouble(huansuanhuilvone[country2.getCurrentItem()]);
									double edittextcountry3=Double.parseDouble(huansuanhuilvone[country3.getCurrentItem()]);
									double edittextcountry4=Double.parseDouble(huansuanhuilvone[country4.getCurrentItem()]);
									// Double.parseDouble accepts a trailing point, so "12." parses
									// as 12.0. Text it cannot parse throws NumberFormatException,
									// which is caught at the end.
									double edittext=Double.parseDouble(s.toString());
									// Source amount times its own factor gives a common amount,
									// which is then divided by each target's factor. For example,
									// 10 typed with factors 2 and 4 gives 20, then 5.
									double huanshuannum=edittext*edittextcountry;
									double edittextjieguo2 = huanshuannum/edittextcountry2;
									double edittextjieguo3 = huanshuannum/edittextcountry3;
									double edittextjieguo4 = huanshuannum/edittextcountry4;
									
									// String.valueOf prints the full double, such as "12.639...",
									// or exponent notation for very large or small results.
									huilvedittwo.setText(String.valueOf(edittextjieguo2));
									huilveditthree.setText(String.valueOf(edittextjieguo3));
									huilveditfour.setText(String.valueOf(edittextjieguo4));
								}else {
									// Keeps the text up to the first point and adds one point. For
									// example, "12.5." becomes "12.", which drops the digits after
									// the first point. The re-entered watcher then converts 12.
									s = String.valueOf(s.toString().substring(0, s.toString().indexOf(".")))+".";
									FunctionExchangeRateActivity.this.huilveditone.setText(s);
									FunctionExchangeRateActivity.this.huilveditone.setSelection(s.length());
								}
							}
							// Same steps as field 1, with field 2 as the source and fields 1, 3
							// and 4 as targets.
							if (numcount==2) {
								if(s.toString().indexOf(".")==s.toString().lastIndexOf(".")){			//判断是否有多个小数点
									if (s.toString().indexOf(".")==0) {									//判断小数点是否在首位，是的话在前面加0
										s="0"+s;
										FunctionExchangeRateActivity.this.huilvedittwo.setText(s);
										FunctionExchangeRateActivity.this.huilvedittwo.setSelection(s.length());
									}
									if (s.toString().indexOf("0")==0&&s.toString().length()>=2&&s.toString().indexOf(".")!=1) {		
										s=s.toString().substring(1);										//是否0开头，是的话去掉开头的0
										FunctionExchangeRateActivity.this.huilvedittwo.setText(s);
										FunctionExchangeRateActivity.this.huilvedittwo.setSelection(s.length());
									}
									
									double edittextcountry=Double.parseDouble(huansuanhuilvone[country.getCurrentItem()]);
									double edittextcountry2=Double.parseDouble(huansuanhuilvone[country2.getCurrentItem()]);
									double edittextcountry3=Double.parseDouble(huansuanhuilvone[country3.getCurrentItem()]);
									double edittextcountry4=Double.parseDouble(huansuanhuilvone[country4.getCurrentItem()]);
									double edittext=Double.parseDouble(s.toString());
									double huanshuannum=edittext*edittextcountry2;
									double edittextjieguo = huanshuannum/edittextcountry;
									double edittextjieguo3 = huanshuannum/edittextcountry3;
									double edittextjieguo4 = huanshuannum/edittextcountry4;
									
									huilveditone.setText(String.valueOf(edittextjieguo));
									huilveditthree.setText(String.valueOf(edittextjieguo3));
									huilveditfour.setText(String.valueOf(edittextjieguo4));
								}else {
									s = String.valueOf(s.toString().substring(0, s.toString().indexOf(".")))+".";
									FunctionExchangeRateActivity.this.huilvedittwo.setText(s);
									FunctionExchangeRateActivity.this.huilvedittwo.setSelection(s.length());
								}
							}
							
							// Same steps with field 3 as the source.
							if (numcount==3) {
								if(s.toString().indexOf(".")==s.toString().lastIndexOf(".")){			//判断是否有多个小数点
									if (s.toString().indexOf(".")==0) {									//判断小数点是否在首位，是的话在前面加0
										s="0"+s;
										FunctionExchangeRateActivity.this.huilveditthree.setText(s);
										FunctionExchangeRateActivity.this.huilveditthree.setSelection(s.length());
									}
									if (s.toString().indexOf("0")==0&&s.toString().length()>=2&&s.toString().indexOf(".")!=1) {		
										s=s.toString().substring(1);										//是否0开头，是的话去掉开头的0
										FunctionExchangeRateActivity.this.huilveditthree.setText(s);
										FunctionExchangeRateActivity.this.huilveditthree.setSelection(s.length());
									}
									
									double edittextcountry=Double.parseDouble(huansuanhuilvone[country.getCurrentItem()]);
									double edittextcountry2=Double.parseDouble(huansuanhuilvone[country2.getCurrentItem()]);
									double edittextcountry3=Double.parseDouble(huansuanhuilvone[country3.getCurrentItem()]);
									double edittextcountry4=Double.parseDouble(huansuanhuilvone[country4.getCurrentItem()]);
									double edittext=Double.parseDouble(s.toString());
									double huanshuannum=edittext*edittextcountry3;
									double edittextjieguo = huanshuannum/edittextcountry;
									double edittextjieguo2 = huanshuannum/edittextcountry2;
									double edittextjieguo4 = huanshuannum/edittextcountry4;
									
									huilveditone.setText(String.valueOf(edittextjieguo));
									huilvedittwo.setText(String.valueOf(edittextjieguo2));
									huilveditfour.setText(String.valueOf(edittextjieguo4));
								}else {
									s = String.valueOf(s.toString().substring(0, s.toString().indexOf(".")))+".";
									FunctionExchangeRateActivity.this.huilveditthree.setText(s);
									FunctionExchangeRateActivity.this.huilveditthree.setSelection(s.length());
								}
							}
							
							// Same steps with field 4 as the source.
							if (numcount==4) {
								if(s.toString().indexOf(".")==s.toString().lastIndexOf(".")){			//判断是否有多个小数点
									if (s.toString().indexOf(".")==0) {									//判断小数点是否在首位，是的话在前面加0
										s="0"+s;
										FunctionExchangeRateActivity.this.huilveditfour.setText(s);
										FunctionExchangeRateActivity.this.huilveditfour.setSelection(s.length());
									}
									if (s.toString().indexOf("0")==0&&s.toString().length()>=2&&s.toString().indexOf(".")!=1) {		
										s=s.toString().substring(1);										//是否0开头，是的话去掉开头的0
										FunctionExchangeRateActivity.this.huilveditfour.setText(s);
										FunctionExchangeRateActivity.this.huilveditfour.setSelection(s.length());
									}
									
									double edittextcountry=Double.parseDouble(huansuanhuilvone[country.getCurrentItem()]);
									double edittextcountry2=Double.parseDouble(huansuanhuilvone[country2.getCurrentItem()]);
									double edittextcountry3=Double.parseDouble(huansuanhuilvone[country3.getCurrentItem()]);
									double edittextcountry4=Double.parseDouble(huansuanhuilvone[country4.getCurrentItem()]);
									double edittext=Double.parseDouble(s.toString());
									double huanshuannum=edittext*edittextcountry4;
									double edittextjieguo = huanshuannum/edittextcountry;
									double edittextjieguo2 = huanshuannum/edittextcountry2;
									double edittextjieguo3 = huanshuannum/edittextcountry3;
									
									huilveditone.setText(String.valueOf(edittextjieguo));
									huilvedittwo.setText(String.valueOf(edittextjieguo2));
									huilveditthree.setText(String.valueOf(edittextjieguo3));
								}else {
									s = String.valueOf(s.toString().substring(0, s.toString().indexOf(".")))+".";
									FunctionExchangeRateActivity.this.huilveditfour.setText(s);
									FunctionExchangeRateActivity.this.huilveditfour.setSelection(s.length());
								}
							}
						}else {
//							第一次以后用这个
							
							if (numcount==1) {
								// After a sync, the same normalisation runs, but each factor is
								// looked up in the database by currency code.
								if(s.toString().indexOf(".")==s.toString().lastIndexOf(".")){			//判断是否有多个小数点
									if (s.toString().indexOf(".")==0){
										s="0"+s;
										FunctionExchangeRateActivity.this.huilveditone.setText(s);
										FunctionExchangeRateActivity.this.huilveditone.setSelection(s.length());
									}							
									if (s.toString().indexOf("0")==0&&s.toString().length()>=2&&s.toString().indexOf(".")!=1) {
										s=s.toString().substring(1);
										FunctionExchangeRateActivity.this.huilveditone.setText(s);
										FunctionExchangeRateActivity.this.huilveditone.setSelection(s.length());
									}
									// The lookup is by code, not by wheel index, so database rows
									// may be in any order.
									String countryMoney = wheelnameone[country.getCurrentItem()];
									String countryMoneyto = dao.selectAhuilv(countryMoney);
									// A code with no stored row falls back to the built-in entry
									// at that wheel position. A partial sync therefore mixes
									// stored and built-in factors.
									if(countryMoneyto==null){
										countryMoneyto = huansuanhuilvone[country.getCurrentItem()];
									}
									double toRate=Double.parseDouble(countryMoneyto);
									
									String country2Money = wheelnameone[country2.getCurrentItem()];
									String country2Moneyto = dao.selectAhuilv(country2Money);
									if(country2Moneyto==null){
										country2Moneyto = huansuanhuilvone[country2.getCurrentItem()];
									}
									double toRate2=Double.parseDouble(country2Moneyto);
									
									String country3Money = wheelnameone[country3.getCurrentItem()];
									String country3Moneyto = dao.selectAhuilv(country3Money);
									if(country3Moneyto==null){
										country3Moneyto = huansuanhuilvone[country3.getCurrentItem()];
									}
									double toRate3=Double.parseDouble(country3Moneyto);
									
									String country4Money = wheelnameone[country4.getCurrentItem()];
									String country4Moneyto = dao.selectAhuilv(country4Money);
									if(country4Moneyto==null){
										country4Moneyto = huansuanhuilvone[country4.getCurrentItem()];
									}
									double toRate4=Double.parseDouble(country4Moneyto);
									
									// For example, with stored factors 2 for field 1 and 4 for
									// field 2, typing 10 gives 20 common units and shows 5 in
									// field 2.
									double edittext=Double.parseDouble(s.toString());
									double huanshuannum=edittext*toRate;
									double edittextjieguo2 = huanshuannum/toRate2;
									double edittextjieguo3 = huanshuannum/toRate3;
									double edittextjieguo4 = huanshuannum/toRate4;
									
									huilvedittwo.setText(String.valueOf(edittextjieguo2));
									huilveditthree.setText(String.valueOf(edittextjieguo3));
									huilveditfour.setText(String.valueOf(edittextjieguo4));
								}else {
									s = String.valueOf(s.toString().substring(0, s.toString().indexOf(".")))+".";
									FunctionExchangeRateActivity.this.huilveditone.setText(s);
									FunctionExchangeRateActivity.this.huilveditone.setSelection(s.length());
								}
							}
							// Database-backed conversion with field 2 as the source. It runs four
							// lookups on each keystroke, like the other fields.
							if (numcount==2) {
								if(s.toString().indexOf(".")==s.toString().lastIndexOf(".")){			//判断是否有多个小数点
									if (s.toString().indexOf(".")==0){
										s="0"+s;
										FunctionExchangeRateActivity.this.huilvedittwo.setText(s);
										FunctionExchangeRateActivity.this.huilvedittwo.setSelection(s.length());
									}
									if (s.toString().indexOf("0")==0&&s.toString().length()>=2&&s.toString().indexOf(".")!=1) {
										s=s.toString().substring(1);
										FunctionExchangeRateActivity.this.huilvedittwo.setText(s);
										FunctionExchangeRateActivity.this.huilvedittwo.setSelection(s.length());
									}
									String countryMoney = wheelnameone[country.getCurrentItem()];
									String countryMoneyto = dao.selectAhuilv(countryMoney);
									if(countryMoneyto==null){
										countryMoneyto = huansuanhuilvone[country.getCurrentItem()];
									}
									double toRate=Double.parseDouble(countryMoneyto);
									
									String country2Money = wheelnameone[country2.getCurrentItem()];
									String country2Moneyto = dao.selectAhuilv(country2Money);
									if(country2Moneyto==null){
										country2Moneyto = huansuanhuilvone[country2.getCurrentItem()];
									}
									double toRate2=Double.parseDouble(country2Moneyto);
									
									String country3Money = wheelnameone[country3.getCurrentItem()];
									String country3Moneyto = dao.selectAhuilv(country3Money);
									if(country3Moneyto==null){
										country3Moneyto = huansuanhuilvone[country3.getCurrentItem()];
									}
									double toRate3=Double.parseDouble(country3Moneyto);
									
									String country4Money = wheelnameone[country4.getCurrentItem()];
									String country4Moneyto = dao.selectAhuilv(country4Money);
									if(country4Moneyto==null){
										country4Moneyto = huansuanhuilvone[country4.getCurrentItem()];
									}
									double toRate4=Double.parseDouble(country4Moneyto);
									
									double edittext=Double.parseDouble(s.toString());
									// The common amount uses the source factor toRate2, and each
									// other field divides by its own factor.
									double huanshuannum=edittext*toRate2;
									double edittextjieguo = huanshuannum/toRate;
									double edittextjieguo3 = huanshuannum/toRate3;
									double edittextjieguo4 = huanshuannum/toRate4;
									huilveditone.setText(String.valueOf(edittextjieguo));
									huilveditthree.setText(String.valueOf(edittextjieguo3));
									huilveditfour.setText(String.valueOf(edittextjieguo4));
								}else {
									s = String.valueOf(s.toString().substring(0, s.toString().indexOf(".")))+".";
									FunctionExchangeRateActivity.this.huilvedittwo.setText(s);
									FunctionExchangeRateActivity.this.huilvedittwo.setSelection(s.length());
								}
							}
							
							// Database-backed conversion with field 3 as the source.
							if (numcount==3) {
								if(s.toString().indexOf(".")==s.toString().lastIndexOf(".")){			//判断是否有多个小数点
									if (s.toString().indexOf(".")==0){
										s="0"+s;
										FunctionExchangeRateActivity.this.huilveditthree.setText(s);
										FunctionExchangeRateActivity.this.huilveditthree.setSelection(s.length());
									}
									if (s.toString().indexOf("0")==0&&s.toString().length()>=2&&s.toString().indexOf(".")!=1) {
										s=s.toString().substring(1);
										FunctionExchangeRateActivity.this.huilveditthree.setText(s);
										FunctionExchangeRateActivity.this.huilveditthree.setSelection(s.length());
									}
									String countryMoney = wheelnameone[country.getCurrentItem()];
									String countryMoneyto = dao.selectAhuilv(countryMoney);
									if(countryMoneyto==null){
										countryMoneyto = huansuanhuilvone[country.getCurrentItem()];
									}
									double toRate=Double.parseDouble(countryMoneyto);
									
									String country2Money = wheelnameone[country2.getCurrentItem()];
									String country2Moneyto = dao.selectAhuilv(country2Money);
									if(country2Moneyto==null){
										country2Moneyto = huansuanhuilvone[country2.getCurrentItem()];
									}
									double toRate2=Double.parseDouble(country2Moneyto);
									
									String country3Money = wheelnameone[country3.getCurrentItem()];
									String country3Moneyto = dao.selectAhuilv(country3Money);
									if(country3Moneyto==null){
										country3Moneyto = huansuanhuilvone[country3.getCurrentItem()];
									}
									double toRate3=Double.parseDouble(country3Moneyto);
									
									String country4Money = wheelnameone[country4.getCurrentItem()];
									String country4Moneyto = dao.selectAhuilv(country4Money);
									if(country4Moneyto==null){
										country4Moneyto = huansuanhuilvone[country4.getCurrentItem()];
									}
									double toRate4=Double.parseDouble(country4Moneyto);
									
									double edittext=Double.parseDouble(s.toString());
									double huanshuannum=edittext*toRate3;
									double edittextjieguo = huanshuannum/toRate;
									double edittextjieguo2 = huanshuannum/toRate2;
									double edittextjieguo4 = huanshuannum/toRate4;
									huilveditone.setText(String.valueOf(edittextjieguo));
									huilvedittwo.setText(String.valueOf(edittextjieguo2));
									huilveditfour.setText(String.valueOf(edittextjieguo4));
								}else {
									s = String.valueOf(s.toString().substring(0, s.toString().indexOf(".")))+".";
									FunctionExchangeRateActivity.this.huilveditthree.setText(s);
									FunctionExchangeRateActivity.this.huilveditthree.setSelection(s.length());
								}
							}
							
							// Database-backed conversion with field 4 as the source.
							if (numcount==4) {
								if(s.toString().indexOf(".")==s.toString().lastIndexOf(".")){			//判断是否有多个小数点
									if (s.toString().indexOf(".")==0){
										s="0"+s;
										FunctionExchangeRateActivity.this.huilveditfour.setText(s);
										FunctionExchangeRateActivity.this.huilveditfour.setSelection(s.length());
									}
									if (s.toString().indexOf("0")==0&&s.toString().length()>=2&&s.toString().indexOf(".")!=1) {
										s=s.toString().substring(1);
										FunctionExchangeRateActivity.this.huilveditfour.setText(s);
										FunctionExchangeRateActivity.this.huilveditfour.setSelection(s.length());
									}
									String countryMoney = wheelnameone[country.getCurrentItem()];
									String countryMoneyto = dao.selectAhuilv(countryMoney);
									if(countryMoneyto==null){
										countryMoneyto = huansuanhuilvone[country.getCurrentItem()];
									}
									double toRate=Double.parseDouble(countryMoneyto);
									
									String country2Money = wheelnameone[country2.getCurrentItem()];
									String country2Moneyto = dao.selectAhuilv(country2Money);
									if(country2Moneyto==null){
										country2Moneyto = huansuanhuilvone[country2.getCurrentItem()];
									}
									double toRate2=Double.parseDouble(country2Moneyto);
									
									String country3Money = wheelnameone[country3.getCurrentItem()];
									String country3Moneyto = dao.selectAhuilv(country3Money);
									if(country3Moneyto==null){
										country3Moneyto = huansuanhuilvone[country3.getCurrentItem()];
									}
									double toRate3=Double.parseDouble(country3Moneyto);
									
									String country4Money = wheelnameone[country4.getCurrentItem()];
									String country4Moneyto = dao.selectAhuilv(country4Money);
									if(country4Moneyto==null){
										country4Moneyto = huansuanhuilvone[country4.getCurrentItem()];
									}
									double toRate4=Double.parseDouble(country4Moneyto);
									
									// If a stored value cannot be parsed, this branch ends in the
									// same NumberFormatException handler as bad input.
									double edittext=Double.parseDouble(s.toString());
									double huanshuannum=edittext*toRate4;
									double edittextjieguo = huanshuannum/toRate;
									double edittextjieguo2 = huanshuannum/toRate2;
									double edittextjieguo3 = huanshuannum/toRate3;
									huilveditone.setText(String.valueOf(edittextjieguo));
									huilvedittwo.setText(String.valueOf(edittextjieguo2));
									huilveditthree.setText(String.valueOf(edittextjieguo3));
								}else {
									s = String.valueOf(s.toString().substring(0, s.toString().indexOf(".")))+".";
									FunctionExchangeRateActivity.this.huilveditfour.setText(s);
									FunctionExchangeRateActivity.this.huilveditfour.setSelection(s.length());
								}
							}
						}
						
					} catch (NumberFormatException e) {
						e.printStackTrace();
						// Any unparseable input or stored factor leads to this toast. The fields
						// keep their current text.
						Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	
	/**
	 * Closes the database, then raises the flag that makes late HTTP callbacks return without
	 * touching the DAO or views.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		dbHelper.close();
		// The callbacks check this flag first, so a response arriving after destroy stops the
		// chain without using the closed helper.
		destroyed=true;
	}
	
}
