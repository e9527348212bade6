/*
 * Converts an amount between four currencies picked on four wheels. Each wheel index picks a code,
 * a display name, a flag drawable and a rate from parallel arrays. A rate is the worth of one unit
 * of that currency in the unit whose rate is "1", so typing into one field fills the other three
 * through that common unit. Rates come from a built-in table until an online update succeeds; the
 * update writes the rows to a database table through the dao, copies them into a second array and
 * sets the "first" preference to 1, so later views read the database. The update runs on one
 * worker thread and hands its reply to a Handler that updates the screen.
 */
package com.evbevan.calculator.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.evbevan.calculator.FragmentChangeActivity;
import com.evbevan.calculator.Model.HuiLvModel;
import com.evbevan.calculator.R;
import com.evbevan.calculator.Util.HuiLnAPI;
import com.evbevan.calculator.Util.PullXML;
import com.evbevan.calculator.dao.HuiLvDao;
import com.evbevan.calculator.db.HistoryDBHelper;
import com.evbevan.calculator.widget.ArrayWheelAdapter;
import com.evbevan.calculator.widget.OnWheelScrollListener;
import com.evbevan.calculator.widget.WheelView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as the click listener for the two header views, and as a focus listener on the four
 * fields whose callback does nothing.
 */
public class HuiLvCount extends Fragment implements View.OnClickListener,
		View.OnFocusChangeListener {
	private AQuery headback, headtype;
	private AQuery titleview;
	/**
	 * The four wheels. Wheel n drives label n, flag n and field n, and every wheel indexes the
	 * same arrays below.
	 */
	private WheelView country;
	private WheelView country2;
	private WheelView country3;
	private WheelView country4;

	private EditText huilveditone;
	private EditText huilvedittwo;
	private EditText huilveditthree;
	private EditText huilveditfour;
	private TextView huilvtextone;
	private TextView huilvtexttwo;
	private TextView huilvtextthree;
	private TextView huilvtextfour;
	private TextView huilvgengxintext;
	private ImageView guoqi1;
	private ImageView guoqi2;
	private ImageView guoqi3;
	private ImageView guoqi4;
	/**
	 * Rates read from the database, one per row in selecthuilv order. The watcher reads this array
	 * by wheel index, so row order must match the order of wheelnameone, and the table must hold
	 * no more rows than the 60 slots.
	 */
	String[] huansuanhuilv = new String[60];
	private List<HuiLvModel> list;
	private List<HuiLvModel> list2;
	private HuiLvModel huilvmodel = new HuiLvModel();
	private SharedPreferences sharedPreferences;
	/**
	 * 0 until an update has succeeded, then 1 (read from the "first" preference). It picks which
	 * rate array the watcher uses.
	 */
	private int first;
	/**
	 * Built-in rates used while first is 0. Index 0 is "1", the unit every other entry is measured
	 * in.
	 */
	String[] huansuanhuilvone = { "1", "0.7912", "8.1500", "6.1387", "5.6915",
			"0.0055", "0.0622", "5.9701", "0.2054", "9.4518", "0.1972",
			"1.1208", "4.1667", "16.2866", "2.7189", "6.6050", "0.0121",
			"0.0033", "0.3143", "1.0933", "0.8766", "0.3011", "1.0866",
			"0.0274", "0.1042", "0.0506", "0.0606", "21.5517", "0.0467",
			"2.3607", "11.6009", "0.7299", "0.4873", "1.9142", "0.0382",
			"1.0399", "4.9677", "15.9490", "6.1387", "2.2007", "0.1418",
			"1.9272", "0.0014", "1.6855", "1.8567", "0.1882", "1.6367",
			"0.9478", "4.8591", "0.7017", "0.0584", "3.7106", "3.1939",
			"0.2895", "0.6313" };
	/**
	 * Flag drawables in the same order as wheelnameone; the wheels index this array directly.
	 */
	int[] guoqi = { R.drawable.cny, R.drawable.hkd, R.drawable.eur,
			R.drawable.usd, R.drawable.aud, R.drawable.krw, R.drawable.lpy,
			R.drawable.cad, R.drawable.twb, R.drawable.gbp, R.drawable.thb,
			R.drawable.ars, R.drawable.bgn, R.drawable.bhd, R.drawable.brl,
			R.drawable.chf, R.drawable.clp, R.drawable.cop, R.drawable.czk,
			R.drawable.dkk, R.drawable.egp, R.drawable.hnl, R.drawable.hrk,
			R.drawable.huf, R.drawable.inr, R.drawable.isk, R.drawable.jmd,
			R.drawable.kwd, R.drawable.lkr, R.drawable.ltl, R.drawable.lvl,
			R.drawable.mad, R.drawable.mxn, R.drawable.myr, R.drawable.ngn,
			R.drawable.nok, R.drawable.nzd, R.drawable.omr, R.drawable.pab,
			R.drawable.pen, R.drawable.php, R.drawable.pln, R.drawable.pyg,
			R.drawable.qar, R.drawable.ron, R.drawable.rub, R.drawable.sar,
			R.drawable.sek, R.drawable.sgd, R.drawable.svc, R.drawable.syp,
			R.drawable.tnd, R.drawable.trys, R.drawable.uyu, R.drawable.zar };
	private String[] wheelnameone = { "CNY", "HKD", "EUR", "USD", "AUD",
			"KRW", "JPY", "CAD", "TWD", "GBP", "THB", "ARS", "BGN", "BHD",
			"BRL", "CHF", "CLP", "COP", "CZK", "DKK", "EGP", "HNL", "HRK",
			"HUF", "INR", "ISK", "JMD", "KWD", "LKR", "LTL", "LVL", "MAD",
			"MXN", "MYR", "NGN", "NOK", "NZD", "OMR", "PAB", "PEN", "PHP",
			"PLN", "PYG", "QAR", "RON", "RUB", "SAR", "SEK", "SGD", "SVC",
			"SYP", "TND", "TRY", "UYU", "ZAR" };
	/**
	 * Display names in wheel order, shown after the code in each label.
	 */
	private String[] huobizhongwen = { "人民币", "港币", "欧元", "美元", "澳元", "韩元",
			"日元", "加拿大", "台币", "英镑", "泰国 铢", "阿根延 比索", "保加利亚 列弗", "巴林第 纳尔",
			"巴西", "瑞士 法郎", "智利 比索", "哥伦比亚 比索", "捷克克朗", "丹麦 克朗", "埃及镑",
			"洪都拉斯 伦皮拉", "克罗地亚 库纳", "匈牙利 福林", "印度卢比", "冰岛 克朗", "牙买加 元",
			"科威特 纳尔", "斯里兰卡 卢比", "立陶宛  立特", "拉托维亚 拉国", "摩洛哥 迪拉姆",
			"墨西哥 比索", "马来西亚林吉特", "尼日利亚 奈拉", "挪威 克朗", "新西兰 纽元", "阿曼 里亚尔",
			"巴拿马  巴波亚", "秘鲁 索尔", "菲律宾 比索", "波兰 兹罗提", "巴拉圭 瓜拉尼", "卡塔尔 里亚尔",
			"罗马利亚  罗恩", "俄罗斯 卢比", "沙特阿拉伯 里亚尔", "瑞典 克朗", "新加坡 新元",
			"萨尔瓦多 冒号", "叙利亚  镑", "突尼斯  第纳尔", "土耳其 里拉", "乌拉圭  新比索", "南非 兰特" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The parent is passed as null, so the inflater does not attach the view itself; the
		// fragment machinery adds the returned view to the container.
		return inflater.inflate(R.layout.huilvhuansuan, null);
	}

	private HistoryDBHelper dbHelper;
	private HuiLvDao dao;
	private CalculatorApplication calapp = null;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		dbHelper = new HistoryDBHelper(getActivity());
		// The dao keeps the database opened through this helper. onDestroyView closes that helper,
		// so dao calls only work while this view exists.
		dao = new HuiLvDao(dbHelper.getWritableDatabase());
		// The cast requires the application object to be a CalculatorApplication.
		calapp = (CalculatorApplication) getActivity().getApplicationContext();

		// Both header views route to onClick: headback leaves through the host activity, and
		// headtype starts a rate update.
		headback = new AQuery(getActivity()).id(R.id.headback)
				.clicked(HuiLvCount.this);
		headtype = new AQuery(getActivity()).id(R.id.headtype)
				.image(R.drawable.huilvgengxin).clicked(HuiLvCount.this);
		titleview = new AQuery(getActivity()).id(R.id.headtexttitle).image(
				R.drawable.huilvtitle);
		// 存储
		sharedPreferences = getActivity().getSharedPreferences("huilv",
				Activity.MODE_PRIVATE);
		// Time of the last successful update. A fixed default is shown until an update has been
		// stored.
		String gengxinshijian = sharedPreferences.getString("gengxinshijian",
				"2013.07.29 13:35:00");
		first = sharedPreferences.getInt("first", 0);
		// first没有更新的情况下读取默认汇率，有更新了读取数据库
		if (first == 1) {
			// Loads the rates saved by the last update, copied by row index into huansuanhuilv.
			list2 = dao.selecthuilv();
			list2.toArray();
			for (int j = 0; j < list2.size(); j++) {
				huansuanhuilv[j] = list2.get(j).getMoneyto();
			}
		}

		huilvgengxintext = (TextView) view.findViewById(R.id.huilvgengxinshijian);
		huilvgengxintext.setText("当前汇率获取时间(" + gengxinshijian + ")");
		guoqi1 = (ImageView) view.findViewById(R.id.guoqi1);
		guoqi2 = (ImageView) view.findViewById(R.id.guoqi2);
		guoqi3 = (ImageView) view.findViewById(R.id.guoqi3);
		guoqi4 = (ImageView) view.findViewById(R.id.guoqi4);
		huilvtextone = (TextView) view.findViewById(R.id.huilvtextone);
		huilvtexttwo = (TextView) view.findViewById(R.id.huilvtexttwo);
		huilvtextthree = (TextView) view.findViewById(R.id.huilvtextthree);
		huilvtextfour = (TextView) view.findViewById(R.id.huilvtextfour);
		huilveditone = (EditText) view.findViewById(R.id.huilveditone);
		huilvedittwo = (EditText) view.findViewById(R.id.huilvedittwo);
		huilveditthree = (EditText) view.findViewById(R.id.huilveditthree);
		huilveditfour = (EditText) view.findViewById(R.id.huilveditfour);
		// Each watcher knows its own field and its position 1 to 4. The position picks the source
		// wheel in onTextChanged.
		huilveditone.addTextChangedListener(new textchange(huilveditone, 1));
		huilvedittwo.addTextChangedListener(new textchange(huilvedittwo, 2));
		huilveditthree.addTextChangedListener(new textchange(huilveditthree, 3));
		huilveditfour.addTextChangedListener(new textchange(huilveditfour, 4));
		huilveditone.setOnFocusChangeListener(HuiLvCount.this);
		huilvedittwo.setOnFocusChangeListener(HuiLvCount.this);
		huilveditthree.setOnFocusChangeListener(HuiLvCount.this);
		huilveditfour.setOnFocusChangeListener(HuiLvCount.this);
		// 初始化数值
		country = (WheelView) view.findViewById(R.id.country);
		country2 = (WheelView) view.findViewById(R.id.country2);
		country3 = (WheelView) view.findViewById(R.id.country3);
		country4 = (WheelView) view.findViewById(R.id.country4);
		country.addScrollingListener(scrollinglistener);
		country2.addScrollingListener(scrollinglistener);
		country3.addScrollingListener(scrollinglistener);
		country4.addScrollingListener(scrollinglistener);
		// All four wheels show the same code list. They start on items 0 to 3, so the labels below
		// can use names 0 to 3 directly.
		country.setAdapter(new ArrayWheelAdapter<String>(wheelnameone));
		country.setCurrentItem(0);
		country2.setAdapter(new ArrayWheelAdapter<String>(wheelnameone));
		country2.setCurrentItem(1);
		country3.setAdapter(new ArrayWheelAdapter<String>(wheelnameone));
		country3.setCurrentItem(2);
		country4.setAdapter(new ArrayWheelAdapter<String>(wheelnameone));
		country4.setCurrentItem(3);
		// 设置文字
		String countrytext = wheelnameone[country.getCurrentItem()];
		String countrytext2 = wheelnameone[country2.getCurrentItem()];
		String countrytext3 = wheelnameone[country3.getCurrentItem()];
		String countrytext4 = wheelnameone[country4.getCurrentItem()];
		String textone = huobizhongwen[0];
		String texttwo = huobizhongwen[1];
		String textthree = huobizhongwen[2];
		String textfour = huobizhongwen[3];
		// Each label reads "code  name". For example, item 0 gives wheelnameone[0], two spaces,
		// then huobizhongwen[0].
		huilvtextone.setText(countrytext + "  " + textone);
		huilvtexttwo.setText(countrytext2 + "  " + texttwo);
		huilvtextthree.setText(countrytext3 + "  " + textthree);
		huilvtextfour.setText(countrytext4 + "  " + textfour);
		// 设置图片
		guoqi1.setImageDrawable(getResources().getDrawable(
				guoqi[country.getCurrentItem()]));
		guoqi2.setImageDrawable(getResources().getDrawable(
				guoqi[country2.getCurrentItem()]));
		guoqi3.setImageDrawable(getResources().getDrawable(
				guoqi[country3.getCurrentItem()]));
		guoqi4.setImageDrawable(getResources().getDrawable(
				guoqi[country4.getCurrentItem()]));
	}

	/**
	 * When any wheel stops, all four labels and flags are rebuilt from the wheels' current items.
	 * All fields are cleared, because their numbers were converted for the previous currencies.
	 */
	OnWheelScrollListener scrollinglistener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			String countrytext = wheelnameone[country.getCurrentItem()];
			String countrytext2 = wheelnameone[country2.getCurrentItem()];
			String countrytext3 = wheelnameone[country3.getCurrentItem()];
			String countrytext4 = wheelnameone[country4.getCurrentItem()];
			String countrytext11 = huobizhongwen[country.getCurrentItem()];
			String countrytext22 = huobizhongwen[country2.getCurrentItem()];
			String countrytext33 = huobizhongwen[country3.getCurrentItem()];
			String countrytext44 = huobizhongwen[country4.getCurrentItem()];
			huilvtextone.setText(countrytext + "  " + countrytext11);
			huilvtexttwo.setText(countrytext2 + "  " + countrytext22);
			huilvtextthree.setText(countrytext3 + "  " + countrytext33);
			huilvtextfour.setText(countrytext4 + "  " + countrytext44);
			guoqi1.setImageDrawable(getResources().getDrawable(
					guoqi[country.getCurrentItem()]));
			guoqi2.setImageDrawable(getResources().getDrawable(
					guoqi[country2.getCurrentItem()]));
			guoqi3.setImageDrawable(getResources().getDrawable(
					guoqi[country3.getCurrentItem()]));
			guoqi4.setImageDrawable(getResources().getDrawable(
					guoqi[country4.getCurrentItem()]));
			// Clearing fires each field's watcher with empty text. Parsing "" throws
			// NumberFormatException, so those calls return without converting.
			huilveditone.setText("");
			huilvedittwo.setText("");
			huilveditthree.setText("");
			huilveditfour.setText("");
			huilveditone.setHint("按此输入数字");
			huilvedittwo.setHint("按此输入数字");
			huilveditthree.setHint("按此输入数字");
			huilveditfour.setHint("按此输入数字");

		}
	};

	// 文本输入框监听
	private class textchange implements TextWatcher {
		/**
		 * edt is the field this watcher belongs to. numcount (1 to 4) names which wheel and field
		 * are the source of a conversion.
		 */
		private EditText edt;
		private int numcount = 0;

		public textchange(EditText edt, int num) {
			super();
			this.edt = edt;
			this.numcount = num;
		}

		public void afterTextChanged(Editable s) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		/**
		 * Runs on every edit, not after it. The typed amount is multiplied by the source wheel's
		 * rate to reach the common unit, then divided by each target wheel's rate.
		 */
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// A lone "." or "-" is not a number yet, so nothing is converted.
			try {
				Double.parseDouble(s.toString());
			} catch (NumberFormatException e) {
				// An empty field also ends here, since parseDouble rejects "".
				return;
			}

			// Only the field the user is typing into drives a conversion. The setText calls below
			// fire the other fields' watchers, but those fields lack focus and stop here, which
			// prevents an endless chain of updates.
			if (edt.hasFocus() && s.length() != 0) {
				// first picks the table: the built-in huansuanhuilvone while first is 0, the
				// loaded huansuanhuilv otherwise. Within each half, the four branches differ only
				// in which wheel is the source and which fields receive results.
				if (first == 0) {
					if (numcount == 1) {
						double edittextcountry = Double
								.parseDouble(huansuanhuilvone[country
										.getCurrentItem()]);
						double edittextcountry2 = Double
								.parseDouble(huansuanhuilvone[country2
										.getCurrentItem()]);
						double edittextcountry3 = Double
								.parseDouble(huansuanhuilvone[country3
										.getCurrentItem()]);
						double edittextcountry4 = Double
								.parseDouble(huansuanhuilvone[country4
										.getCurrentItem()]);
						double edittext = Double.parseDouble(s.toString());
						// Suppose field 1 is on index 0 (rate 1) and field 2 is on index 1 (rate
						// 0.7912). Typing 10 gives 10 × 1 = 10 in the common unit, and field 2
						// gets 10 / 0.7912 ≈ 12.639.
						double huanshuannum = edittext * edittextcountry;
						double edittextjieguo2 = huanshuannum / edittextcountry2;
						double edittextjieguo3 = huanshuannum / edittextcountry3;
						double edittextjieguo4 = huanshuannum / edittextcountry4;
						// The text is Double.toString output at full precision. It switches to E
						// notation below 0.001 and from 10^7 up, e.g. "1.0E7". parseDouble accepts
						// that form if the user edits it later.
						huilvedittwo.setText(edittextjieguo2 + "");
						huilveditthree.setText(edittextjieguo3 + "");
						huilveditfour.setText(edittextjieguo4 + "");
					}
					if (numcount == 2) {
						double edittextcountry = Double
								.parseDouble(huansuanhuilvone[country
										.getCurrentItem()]);
						double edittextcountry2 = Double
								.parseDouble(huansuanhuilvone[country2
										.getCurrentItem()]);
						double edittextcountry3 = Double
								.parseDouble(huansuanhuilvone[country3
										.getCurrentItem()]);
						double edittextcountry4 = Double
								.parseDouble(huansuanhuilvone[country4
										.getCurrentItem()]);
						double edittext = Double.parseDouble(s.toString());
						// The source rate is now wheel 2's. Results go to fields 1, 3 and 4,
						// leaving the focused field untouched.
						double huanshuannum = edittext * edittextcountry2;
						double edittextjieguo = huanshuannum / edittextcountry;
						double edittextjieguo3 = huanshuannum / edittextcountry3;
						double edittextjieguo4 = huanshuannum / edittextcountry4;
						huilveditone.setText(edittextjieguo + "");
						huilveditthree.setText(edittextjieguo3 + "");
						huilveditfour.setText(edittextjieguo4 + "");
					}
					if (numcount == 3) {
						double edittextcountry = Double
								.parseDouble(huansuanhuilvone[country
										.getCurrentItem()]);
						double edittextcountry2 = Double
								.parseDouble(huansuanhuilvone[country2
										.getCurrentItem()]);
						double edittextcountry3 = Double
								.parseDouble(huansuanhuilvone[country3
										.getCurrentItem()]);
						double edittextcountry4 = Double
								.parseDouble(huansuanhuilvone[country4
										.getCurrentItem()]);
						double edittext = Double.parseDouble(s.toString());
						double huanshuannum = edittext * edittextcountry3;
						double edittextjieguo = huanshuannum / edittextcountry;
						double edittextjieguo2 = huanshuannum / edittextcountry2;
						double edittextjieguo4 = huanshuannum / edittextcountry4;
						huilveditone.setText(edittextjieguo + "");
						huilvedittwo.setText(edittextjieguo2 + "");
						huilveditfour.setText(edittextjieguo4 + "");
					}
					if (numcount == 4) {
						double edittextcountry = Double
								.parseDouble(huansuanhuilvone[country
										.getCurrentItem()]);
						double edittextcountry2 = Double
								.parseDouble(huansuanhuilvone[country2
										.getCurrentItem()]);
						double edittextcountry3 = Double
								.parseDouble(huansuanhuilvone[country3
										.getCurrentItem()]);
						double edittextcountry4 = Double
								.parseDouble(huansuanhuilvone[country4
										.getCurrentItem()]);
						double edittext = Double.parseDouble(s.toString());
						// Suppose field 4 is on index 3 (rate 6.1387). Typing 2 gives 2 × 6.1387 =
						// 12.2774 in the common unit, and a field on index 0 shows 12.2774 / 1 =
						// 12.2774.
						double huanshuannum = edittext * edittextcountry4;
						double edittextjieguo = huanshuannum / edittextcountry;
						double edittextjieguo2 = huanshuannum / edittextcountry2;
						double edittextjieguo3 = huanshuannum / edittextcountry3;
						huilveditone.setText(edittextjieguo + "");
						huilvedittwo.setText(edittextjieguo2 + "");
						huilveditthree.setText(edittextjieguo3 + "");
					}
				} else {
					// Same arithmetic as above, on rates loaded from the database at view creation
					// or by the last update.
					if (numcount == 1) {
						double edittextcountry = Double
								.parseDouble(huansuanhuilv[country
										.getCurrentItem()]);
						double edittextcountry2 = Double
								.parseDouble(huansuanhuilv[country2
										.getCurrentItem()]);
						double edittextcountry3 = Double
								.parseDouble(huansuanhuilv[country3
										.getCurrentItem()]);
						double edittextcountry4 = Double
								.parseDouble(huansuanhuilv[country4
										.getCurrentItem()]);
						double edittext = Double.parseDouble(s.toString());
						double huanshuannum = edittext * edittextcountry;
						double edittextjieguo2 = huanshuannum / edittextcountry2;
						double edittextjieguo3 = huanshuannum / edittextcountry3;
						double edittextjieguo4 = huanshuannum / edittextcountry4;
						huilvedittwo.setText(edittextjieguo2 + "");
						huilveditthree.setText(edittextjieguo3 + "");
						huilveditfour.setText(edittextjieguo4 + "");
					}
					if (numcount == 2) {
						double edittextcountry = Double
								.parseDouble(huansuanhuilv[country
										.getCurrentItem()]);
						double edittextcountry2 = Double
								.parseDouble(huansuanhuilv[country2
										.getCurrentItem()]);
						double edittextcountry3 = Double
								.parseDouble(huansuanhuilv[country3
										.getCurrentItem()]);
						double edittextcountry4 = Double
								.parseDouble(huansuanhuilv[country4
										.getCurrentItem()]);
						double edittext = Double.parseDouble(s.toString());
						double huanshuannum = edittext * edittextcountry2;
						double edittextjieguo = huanshuannum / edittextcountry;
						double edittextjieguo3 = huanshuannum / edittextcountry3;
						double edittextjieguo4 = huanshuannum / edittextcountry4;
						huilveditone.setText(edittextjieguo + "");
						huilveditthree.setText(edittextjieguo3 + "");
						huilveditfour.setText(edittextjieguo4 + "");
					}
					if (numcount == 3) {
						double edittextcountry = Double
								.parseDouble(huansuanhuilv[country
										.getCurrentItem()]);
						double edittextcountry2 = Double
								.parseDouble(huansuanhuilv[country2
										.getCurrentItem()]);
						double edittextcountry3 = Double
								.parseDouble(huansuanhuilv[country3
										.getCurrentItem()]);
						double edittextcountry4 = Double
								.parseDouble(huansuanhuilv[country4
										.getCurrentItem()]);
						double edittext = Double.parseDouble(s.toString());
						double huanshuannum = edittext * edittextcountry3;
						double edittextjieguo = huanshuannum / edittextcountry;
						double edittextjieguo2 = huanshuannum / edittextcountry2;
						double edittextjieguo4 = huanshuannum / edittextcountry4;
						huilveditone.setText(edittextjieguo + "");
						huilvedittwo.setText(edittextjieguo2 + "");
						huilveditfour.setText(edittextjieguo4 + "");
					}
					if (numcount == 4) {
						double edittextcountry = Double
								.parseDouble(huansuanhuilv[country
										.getCurrentItem()]);
						double edittextcountry2 = Double
								.parseDouble(huansuanhuilv[country2
										.getCurrentItem()]);
						double edittextcountry3 = Double
								.parseDouble(huansuanhuilv[country3
										.getCurrentItem()]);
						double edittextcountry4 = Double
								.parseDouble(huansuanhuilv[country4
										.getCurrentItem()]);
						double edittext = Double.parseDouble(s.toString());
						double huanshuannum = edittext * edittextcountry4;
						double edittextjieguo = huanshuannum / edittextcountry;
						double edittextjieguo2 = huanshuannum / edittextcountry2;
						double edittextjieguo3 = huanshuannum / edittextcountry3;
						huilveditone.setText(edittextjieguo + "");
						huilvedittwo.setText(edittextjieguo2 + "");
						huilveditthree.setText(edittextjieguo3 + "");
					}

				}
			}

		}

	}

	/**
	 * Registered on all four fields but left empty; the watcher checks focus itself through
	 * hasFocus.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headback:
			((FragmentChangeActivity) getActivity()).Changeactivity();
			break;
		case R.id.headtype:
			// A new non-cancelable dialog covers the screen until handlerhuilv dismisses it with a
			// success or failure toast.
			dialog = new ProgressDialog(getActivity());
			dialog.setTitle(null);
			dialog.setMessage("数据加载中...");
			dialog.setCancelable(false);
			dialog.show();
			// The single-thread executor runs queued updates one at a time, in the order they were
			// submitted.
			executorService.submit(taskhuilv);
			break;
		default:
			break;
		}
	}

	private ProgressDialog dialog;
	private ExecutorService executorService = Executors
			.newSingleThreadExecutor();
	/**
	 * Runs on the executor's thread. It fetches the reply from HuiLnAPI and posts it unchecked as
	 * msg.obj; handlerhuilv tells failure from success.
	 */
	private Runnable taskhuilv = new Runnable() {
		public void run() {
			Message msg = new Message();
			msg.obj = HuiLnAPI.getInstance().huilv();
			handlerhuilv.sendMessage(msg);
		}
	};
	/**
	 * Built with the no-argument constructor, so handleMessage runs on the looper of the thread
	 * that created this fragment. The view updates below depend on that being the main thread.
	 */
	private Handler handlerhuilv = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply that comes after the view is gone finds the helper closed and no screen.
			if (getView() == null) {
				return;
			}
			// A null or empty reply counts as a network failure. The stored rates, the table and
			// first are left as they are.
			if (msg.obj == null || msg.obj.equals("")) {
				dialog.dismiss();
				Toast.makeText(getActivity(), "更新数据失败请检查网络稍后重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				// A non-empty reply is treated as XML text. Any exception or error while parsing
				// leaves list null, which the check below turns into a failure.
				String huilvxml = (String) msg.obj;
				new PullXML();
				list = null;
				try {
					InputStream input = StringTOInputStream(huilvxml);
					list = PullXML.getPersons(input);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				// A reply that gives no rows is a failed update: the table, the rate array and
				// first stay as they were.
				if (list == null || list.size() == 0) {
					dialog.dismiss();
					Toast.makeText(getActivity(), "更新数据失败请检查网络稍后重试！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The table is replaced as a whole. Each parsed money/moneyto pair is inserted in
				// parse order, so that order becomes the index order the wheels read from
				// huansuanhuilv.
				dao.deletetable();
				// 先删数据库中的数据。拿到数据添加到数据库
				try {

					for (int i = 0; i < list.size(); i++) {
						System.out.print(",\"" + list.get(i).getMoneyto() + "\"");
						huilvmodel.setMoney(list.get(i).getMoney());
						huilvmodel.setMoneyto(list.get(i).getMoneyto());
						dao.inserthuilv(list.get(i).getMoney(), list.get(i)
								.getMoneyto());
					}

					// The array is refilled by reading back from the table rather than from list.
					// This keeps it equal to what the next onViewCreated will load.
					list2 = dao.selecthuilv();
					list2.toArray();
					for (int j = 0; j < list2.size(); j++) {
						huansuanhuilv[j] = list2.get(j).getMoneyto();
					}
				} catch (Exception e) {

				}
				// This point is reached even if the block above swallowed an exception. The
				// current time is recorded and first becomes 1 regardless.
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy:MM:dd HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String str = formatter.format(curDate);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("gengxinshijian", str);
				// From here on, onViewCreated and the watcher both use the database rates instead
				// of the built-in table.
				editor.putInt("first", 1);
				// commit writes synchronously, so the next view creation reads the new time and
				// flag.
				editor.commit();
				huilvgengxintext.setText("当前汇率获取时间:" + str);
				dialog.dismiss();
				// A duration of 0 is the value of Toast.LENGTH_SHORT.
				Toast.makeText(getActivity(), "更新完成！", 0).show();
			}
		}
	};

	/**
	 * Encodes one byte per char with ISO-8859-1; chars outside that set become '?' bytes. The
	 * declared exception can only come from the charset lookup, and ISO-8859-1 is a charset every
	 * Java platform provides.
	 */
	public static InputStream StringTOInputStream(String in) throws Exception {

		ByteArrayInputStream is = new ByteArrayInputStream(in.getBytes("ISO-8859-1"));
		return is;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes the database that dao writes to. After this, dao calls fail, and the handler
		// skips replies because getView() is null.
		dbHelper.close();
	}

}
