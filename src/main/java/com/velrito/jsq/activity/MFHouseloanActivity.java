/*
 * Mortgage calculator screen. The user either enters a unit price, a floor area and a down-payment
 * share, or types the loan total directly, then picks a term and an annual rate and taps
 * calculate. initView looks up the views and attaches two radio groups that set the
 * repayment-method and input-mode flags. It also attaches text watchers that tidy decimal input as
 * it is typed. MyDialog fills the share, term and rate fields from fixed lists, and it can rewrite
 * the rate when the term or rate type changes. The calculate case of onClick reads those fields
 * and flags, works out the loan, payments, total repaid and interest, and sends them as string
 * extras to one of two result activities.
 */
package com.velrito.jsq.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.jsq.base.BaseActivity;
import com.evbevan.calculator.R;

import java.util.ArrayList;

/**
 * Every view registered with this in initView reports here. The flag fields below are read only
 * when calculate is pressed, so they reflect the latest radio and dialog choices.
 */
public class MFHouseloanActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_title;
	/**
	 * Number of monthly periods, parsed from the term text at each calculation; it stays 0 until
	 * the first one.
	 */
	private int yueshu = 0;
	private RelativeLayout shangyerela;
	private EditText relafangdai_daikuanjine;
	private RelativeLayout relafangdai_anjiechengshu;
	private RelativeLayout relafangdai_anjienianshu;
	private RelativeLayout relafangdai_shangye_huodaililv;
	private ScrollView srcview;
	private LinearLayout linearthree;
	private LinearLayout linerdaikuangjingelinerdaikuangjinge;
	private EditText fangdai_mianjied;
	private EditText fangdai_danjiaed;
	private EditText fangdai_shangyehuolaililv;
	private ImageButton fangdaijisuanimgbtn;
	private TextView fangdai_anjiechengshu;
	private LinearLayout xuanzheleixingliner;// 选择按揭
	private TextView fangdai_anjienianshu;
	private int leixingid;
	private ImageView fangdai_mianjiiv;
	private ImageView fangdai_daikuanjingeiv;
	private ImageView fangdai_danjiaiv;
	private RadioGroup grouphuankuan;
	private RadioGroup groupjisuan;
	private boolean shangyeimgboolean = true;
	private boolean gongjijingimgboolean = false;
	/**
	 * Repayment-method flags, kept opposite by the first radio group. benxin true, the default,
	 * selects the fixed-payment formula; otherwise a declining per-month schedule is built.
	 */
	private boolean benjing = false;
	private boolean benxin = true;
	/**
	 * Input-mode flags, kept opposite by the second radio group. danjiadanjiajisuan true means the
	 * loan comes from price × area × share; otherwise it is the typed loan total.
	 */
	private boolean danjiadanjiajisuan = true;
	private boolean daikuanzongejisuan = false;
	/**
	 * Set when the first rate option is chosen and cleared by any other. While it is set, picking
	 * a term also rewrites the rate.
	 */
	private boolean gongjijingflage = false;
	/**
	 * Only the first character of an entry is read, so each must start with a single digit N,
	 * which is taken as N tenths of the total price.
	 */
	private String[] anjiechengshu = { "2成", "3成", "4成", "5成", "6成", "7成", "8成",
			"9成" };
	/**
	 * Entries use the form N年(M期). Both the calculation and the rate dialog cut M out from after
	 * '(' to before the last two characters. MyDialog's which < 5 test relies on the first five
	 * entries being one to five years.
	 */
	private String[] anjieniansh = { "1年(12期)", "2年(24期)", "3年(36期)", "4年(48期)",
			"5年(60期)", "6年(72期)", "7年(84期)", "8年(96期)", "9年(108期)",
			"10年(120期)", "11年(132期)", "12年(144期)", "13年(156期)", "14年(168期)",
			"15年(180期)", "16年(192期)", "17年(204期)", "18年(216期)", "19年(228期)",
			"20年(240期)", "21年(252期)", "22年(264期)", "23年(276期)", "24年(288期)",
			"25年(300期)", "26年(312期)", "27年(324期)", "28年(336期)", "29年(348期)",
			"30年(360期)" };

	/**
	 * The index picked from this list is used directly as an index into lilvfalse, so the two
	 * arrays must keep the same length and order.
	 */
	private String[] anjielilv = { "公积金利率", "最新基准利率", "最新基准利率7折", "最新基准利率8.5折",
			"最新基准利率1.1倍" };
	/**
	 * Annual rates in percent, matched to anjielilv by position.
	 */
	private String[] lilvfalse = { "4.5", "5.65", "3.96", "4.8", "6.22" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only inflates the layout; every findViewById in initView depends on it being set first.
		setContentView(R.layout.activity_mfhouseloan);
	}

	@Override
	protected void initView() {
		grouphuankuan = (RadioGroup) findViewById(R.id.radioGrouphuankuan);
		groupjisuan = (RadioGroup) findViewById(R.id.radioGroupjisuanfangsi);
		// Any button whose label is not exactly 等额本息 selects the declining-payment schedule.
		grouphuankuan
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						int radioButtonId = arg0.getCheckedRadioButtonId();
						RadioButton rb = (RadioButton) findViewById(radioButtonId);
						if (rb.getText().toString().equals("等额本息")) {
							benxin = true;
							benjing = false;
						} else {
							benjing = true;
							benxin = false;
						}
					}
				});
		groupjisuan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				int radioButtonId = arg0.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) findViewById(radioButtonId);
				// Switching mode swaps which input block is visible. Text in the hidden block is
				// kept, but it does not feed the result in that mode.
				if (rb.getText().toString().equals("根据贷款总额计算")) {
					danjiadanjiajisuan = false;
					daikuanzongejisuan = true;
					linearthree.setVisibility(View.GONE);
					linerdaikuangjingelinerdaikuangjinge
							.setVisibility(View.VISIBLE);
					srcview.invalidate();
				} else {
					danjiadanjiajisuan = true;
					daikuanzongejisuan = false;
					linearthree.setVisibility(View.VISIBLE);
					linerdaikuangjingelinerdaikuangjinge
							.setVisibility(View.GONE);
					srcview.invalidate();
				}
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("房贷计算");
		shangyerela = (RelativeLayout) findViewById(R.id.shangyedaikuangdibu);
		srcview = (ScrollView) findViewById(R.id.srcview);
		fangdai_danjiaed = (EditText) findViewById(R.id.fangdai_danjiaed);
		fangdai_danjiaiv = (ImageView) findViewById(R.id.fangdai_danjiaiv);
		fangdai_danjiaiv.setOnClickListener(this);
		// Keeps the price a plain decimal while typing. A second dot cuts the text back to the
		// part before the first dot plus one dot, so "1.2." becomes "1.". A leading dot gets a
		// zero, so ".5" becomes "0.5". A leading zero not followed by a dot is dropped, so "05"
		// becomes "5" while "0.5" stays. Each setText fires this watcher again on the corrected
		// text, and the cursor moves to the end.
		fangdai_danjiaed.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().indexOf(".") != s.toString().lastIndexOf(".")) {
					s = s.toString().substring(0,
							s.toString().indexOf("."))
							+ ".";
					fangdai_danjiaed.setText(s);
					fangdai_danjiaed.setSelection(s.length());
				}
				if (s.toString().indexOf(".") == 0) {
					s = "0" + s;
					fangdai_danjiaed.setText(s);
					fangdai_danjiaed.setSelection(s.length());
				}
				if (s.toString().indexOf("0") == 0 && s.toString().length() >= 2
						&& s.toString().indexOf(".") != 1) {
					s = s.toString().substring(1);
					fangdai_danjiaed.setText(s);
					fangdai_danjiaed.setSelection(s.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		fangdai_mianjied = (EditText) findViewById(R.id.fangdai_mianjied);
		fangdai_mianjiiv = (ImageView) findViewById(R.id.fangdai_mianjiiv);
		fangdai_mianjiiv.setOnClickListener(this);
		// Same three corrections as the price watcher, applied to the area field.
		fangdai_mianjied.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().indexOf(".") != s.toString().lastIndexOf(".")) {
					s = s.toString().substring(0,
							s.toString().indexOf("."))
							+ ".";
					fangdai_mianjied.setText(s);
					fangdai_mianjied.setSelection(s.length());
				}
				if (s.toString().indexOf(".") == 0) {
					s = "0" + s;
					fangdai_mianjied.setText(s);
					fangdai_mianjied.setSelection(s.length());
				}
				if (s.toString().indexOf("0") == 0 && s.toString().length() >= 2
						&& s.toString().indexOf(".") != 1) {
					s = s.toString().substring(1);
					fangdai_mianjied.setText(s);
					fangdai_mianjied.setSelection(s.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		fangdaijisuanimgbtn = (ImageButton) findViewById(R.id.fangdaijisuan);
		fangdaijisuanimgbtn.setOnClickListener(this);
		relafangdai_daikuanjine = (EditText) findViewById(R.id.fangdai_daikuanjinge);
		fangdai_daikuanjingeiv = (ImageView) findViewById(R.id.fangdai_daikuanjingeiv);
		fangdai_daikuanjingeiv.setOnClickListener(this);
		// Same three corrections, applied to the loan-total field.
		relafangdai_daikuanjine.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().indexOf(".") != s.toString().lastIndexOf(".")) {
					s = s.toString().substring(0,
							s.toString().indexOf("."))
							+ ".";
					relafangdai_daikuanjine.setText(s);
					relafangdai_daikuanjine.setSelection(s.length());
				}
				if (s.toString().indexOf(".") == 0) {
					s = "0" + s;
					relafangdai_daikuanjine.setText(s);
					relafangdai_daikuanjine.setSelection(s.length());
				}
				if (s.toString().indexOf("0") == 0 && s.toString().length() >= 2
						&& s.toString().indexOf(".") != 1) {
					s = s.toString().substring(1);
					relafangdai_daikuanjine.setText(s);
					relafangdai_daikuanjine.setSelection(s.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		relafangdai_anjiechengshu = (RelativeLayout) findViewById(R.id.relafangdai_anjiechengshu);
		relafangdai_anjienianshu = (RelativeLayout) findViewById(R.id.relafangdai_anjienianshu);
		relafangdai_shangye_huodaililv = (RelativeLayout) findViewById(R.id.relafangdai_shangye_huodaililv);
		xuanzheleixingliner = (LinearLayout) findViewById(R.id.xuanzheleixingliner);
		fangdai_anjiechengshu = (TextView) findViewById(R.id.fangdai_anjiechengshu);// 按揭成数
		fangdai_anjienianshu = (TextView) findViewById(R.id.fangdai_anjienianshu);// 按揭年数
		fangdai_shangyehuolaililv = (EditText) findViewById(R.id.fangdai_shangyehuolaililv);
		// Same corrections for the rate field; a rate such as "0.45" keeps its zero because the
		// dot sits at index 1.
		fangdai_shangyehuolaililv.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().indexOf(".") != s.toString().lastIndexOf(".")) {
					s = s.toString().substring(0,
							s.toString().indexOf("."))
							+ ".";
					fangdai_shangyehuolaililv.setText(s);
					fangdai_shangyehuolaililv.setSelection(s.length());
				}
				if (s.toString().indexOf(".") == 0) {
					s = "0" + s;
					fangdai_shangyehuolaililv.setText(s);
					fangdai_shangyehuolaililv.setSelection(s.length());
				}
				if (s.toString().indexOf("0") == 0 && s.toString().length() >= 2
						&& s.toString().indexOf(".") != 1) {
					s = s.toString().substring(1);
					fangdai_shangyehuolaililv.setText(s);
					fangdai_shangyehuolaililv.setSelection(s.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		linearthree = (LinearLayout) findViewById(R.id.linearthree);
		linerdaikuangjingelinerdaikuangjinge = (LinearLayout) findViewById(R.id.linerdaikuangjingelinerdaikuangjinge);
		// These two blocks and the price and area fields also report to onClick, but no case
		// matches their ids, so the taps fall to default.
		linearthree.setOnClickListener(this);
		linerdaikuangjingelinerdaikuangjinge.setOnClickListener(this);

		relafangdai_anjiechengshu.setOnClickListener(this);
		relafangdai_anjienianshu.setOnClickListener(this);
		relafangdai_shangye_huodaililv.setOnClickListener(this);
		fangdai_danjiaed.setOnClickListener(this);
		fangdai_mianjied.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closes the screen when a view with the headback id is tapped.
		case R.id.headback:
			finish();
			break;
		// Each of the three icons clears its matching input field.
		case R.id.fangdai_danjiaiv:
			fangdai_danjiaed.setText("");
			break;
		case R.id.fangdai_mianjiiv:
			fangdai_mianjied.setText("");
			break;
		case R.id.fangdai_daikuanjingeiv:
			relafangdai_daikuanjine.setText("");
			break;
		// Each row opens a picker, and the title passed here is also what tells MyDialog which
		// field to fill.
		case R.id.relafangdai_anjiechengshu:
			MyDialog(anjiechengshu, "按揭成数");
			break;
		case R.id.relafangdai_anjienianshu:
			MyDialog(anjieniansh, "按揭年数");
			break;
		case R.id.relafangdai_shangye_huodaililv:
			MyDialog(anjielilv, "货代利率");
			break;
		case R.id.fangdaijisuan:
			// fangkuanzongejieguo is only filled on the unit-price path; in loan-total mode it
			// stays 0.
			double fangkuanzongejieguo = 0, daikuansum = 0, meiyuehuankuan = 0;
			String textdaikuanlilvjs = fangdai_shangyehuolaililv.getText()
					.toString();
			// Drops one leading zero from the rate before parsing, with the same rule as the text
			// watcher, and writes the trimmed text back to the field.
			if (textdaikuanlilvjs.toString().indexOf("0") == 0
					&& textdaikuanlilvjs.toString().length() >= 2
					&& textdaikuanlilvjs.toString().indexOf(".") != 1) {
				textdaikuanlilvjs = textdaikuanlilvjs.toString()
						.substring(1);
				fangdai_shangyehuolaililv.setText(textdaikuanlilvjs);
			}
			String textdanjanjs = fangdai_danjiaed.getText().toString();
			if (textdanjanjs.toString().indexOf("0") == 0
					&& textdanjanjs.toString().length() >= 2
					&& textdanjanjs.toString().indexOf(".") != 1) {
				textdanjanjs = textdanjanjs.toString().substring(1);
				fangdai_danjiaed.setText(textdanjanjs);
			}
			String textmianjijs = fangdai_mianjied.getText().toString();
			if (textmianjijs.toString().indexOf("0") == 0
					&& textmianjijs.toString().length() >= 2
					&& textmianjijs.toString().indexOf(".") != 1) {
				textmianjijs = textmianjijs.toString().substring(1);
				fangdai_mianjied.setText(textmianjijs);
			}
			String textanjiechengshujs = fangdai_anjiechengshu.getText()
					.toString();
			String textanjienianxianjs = fangdai_anjienianshu.getText()
					.toString();
			// The share digit, e.g. "7" from "7成".
			String chengshujs = textanjiechengshujs.substring(0, 1);
			// An empty rate ends with a prompt. A rate that is only a dot gets a range prompt and
			// produces no result.
			if (textdaikuanlilvjs.length() != 0) {
				String subdaikuanlilv = textdaikuanlilvjs.substring(0, 1);
				if (textdaikuanlilvjs.equals(".")) {
					Toast.makeText(getActivity(), "请输入0-100之间的数", Toast.LENGTH_SHORT)
							.show();
				} else {
					double tempdouble = 0;
					try {
						// An unparsable rate is replaced by 6.55 in the field, and break leaves
						// the switch without a result.
						tempdouble = Double.parseDouble(textdaikuanlilvjs);
					} catch (NumberFormatException e) {
						Toast.makeText(getActivity(),"月利息数字有误,请重新输入", Toast.LENGTH_SHORT).show();
						fangdai_shangyehuolaililv.setText("6.55");
						break;
					}
					// 年利率(%)换算为月利率
					double tempinterest = tempdouble / 1200;
					// 从 "N年(M期)" 中取出期数 M
					int nu = textanjienianxianjs.indexOf("(");
					// Example: "3年(36期)" has '(' at index 2 and a length of 7, so substring(3, 5)
					// gives "36".
					String danjieyueshu = textanjienianxianjs.substring(
							nu + 1, textanjienianxianjs.length() - 2);
					yueshu = Integer.parseInt(danjieyueshu);
					if (danjiadanjiajisuan) {
						if (textdanjanjs.equals("") || textdanjanjs == null) {
							Toast.makeText(getActivity(), "请输入购买单价",
									Toast.LENGTH_SHORT).show();
							break;
						} else if (textmianjijs.equals("")
								|| textmianjijs == null) {
							Toast.makeText(getActivity(), "请输入购买面积",
									Toast.LENGTH_SHORT).show();
							break;
						} else {
							// The share digit divided by 10 gives the borrowed fraction. With
							// price 20000, area 90 and "7成", the total is 1800000 and the loan is
							// 1260000.
							double anjichengshujieguo = Double
									.parseDouble(chengshujs);
							try {
								fangkuanzongejieguo = Double
										.parseDouble(textdanjanjs)
										* Double.parseDouble(textmianjijs);
								daikuansum = fangkuanzongejieguo
										* (anjichengshujieguo / 10);
							} catch (NumberFormatException e) {
								Toast.makeText(getActivity(),
										"房贷总额数字有误,请重新输入", Toast.LENGTH_SHORT).show();
								fangdai_danjiaed.setText("");
								fangdai_mianjied.setText("");
								break;
							}
							if (benxin) {
								// Equal-installment payment P·r·(1+r)^n / ((1+r)^n − 1). Example:
								// 100000 at 6% over 12 months gives r = 0.005, (1.005)^12 ≈
								// 1.061678, so 500 × 1.061678 / 0.061678 ≈ 8606.64 per month. A
								// rate of 0 would make this 0/0, so P/n is used instead.
								meiyuehuankuan = tempinterest == 0 ? daikuansum / yueshu
										: daikuansum * tempinterest
										* Math.pow(1 + tempinterest, yueshu)
										/ (Math.pow(1 + tempinterest, yueshu) - 1);
								// Total repaid is the fixed payment times the period count.
								// Interest is that total less the loan, and sqjg is the total
								// price less the loan, which is the part not borrowed.
								double seponhke = meiyuehuankuan * yueshu;
								double lixijieguo = seponhke - daikuansum;
								double souqijieguo = fangkuanzongejieguo
										- daikuansum;
								Intent intentjieguos = new Intent(this,
										FangDaiJieguoActivity.class);
								// Every result is sent as its String.valueOf text rather than as a
								// number; pjmy carries the fixed monthly payment.
								String s1=String.valueOf(yueshu);
								String ys = new StringBuilder(s1)
										.toString();
								String s2=String.valueOf(fangkuanzongejieguo);
								String fkze = new StringBuilder(s2)
										.toString();
								String s3=String.valueOf(daikuansum);
								String fdxe = new StringBuilder(s3)
										.toString();
								String s4=String.valueOf(seponhke);
								String hkze = new StringBuilder(s4)
										.toString();
								String s5=String.valueOf(lixijieguo);
								String lx = new StringBuilder(s5)
										.toString();
								String s6=String.valueOf(souqijieguo);
								String sqjg = new StringBuilder(s6)
										.toString();
								String s7=String.valueOf(meiyuehuankuan);
								String pjmy = new StringBuilder(s7)
										.toString();
								intentjieguos.putExtra("fkze", fkze);
								intentjieguos.putExtra("fdxe", fdxe);
								intentjieguos.putExtra("hkze", hkze);
								intentjieguos.putExtra("lx", lx);
								intentjieguos.putExtra("sqjg", sqjg);
								intentjieguos.putExtra("ys", ys);
								intentjieguos.putExtra("pjmy", pjmy);
								startActivity(intentjieguos);
							} else {
								double meiyuehuankuandijian = 0;
								double onhke = 0;
								ArrayList<String> list = new ArrayList<String>();
								// Each month repays loan/n of principal plus interest on what is
								// still owed after i earlier repayments. With 120000 over 12
								// months at r = 0.005, month 0 is 10000 + 600 = 10600 and month 11
								// is 10000 + 50 = 10050, giving 3900 interest in total.
								for (int i = 0; i < yueshu; i++) {
									meiyuehuankuandijian = (daikuansum / yueshu)
											+ (daikuansum - i
													* (daikuansum / yueshu))
											* tempinterest;
									String s1=String.valueOf(meiyuehuankuandijian);
									String meiyuedijian = new StringBuilder(s1)
											.toString();
									list.add(meiyuedijian);
									onhke = onhke + meiyuehuankuandijian;
									
								}
								// Total repaid is the sum of the schedule, so the interest is the
								// sum of the monthly interest parts.
								double seponhke =onhke;
								double lixijieguo = seponhke - daikuansum;
								double souqijieguo = fangkuanzongejieguo
										- daikuansum;
								String s1=String.valueOf(yueshu);
								String ys = new StringBuilder(s1)
										.toString();
								String s2=String.valueOf( fangkuanzongejieguo);
								String fkze = new StringBuilder(s2)
										.toString();
								String s3=String.valueOf(daikuansum);
								String fdxe = new StringBuilder(s3)
										.toString();
								String s4=String.valueOf(seponhke);
								String hkze = new StringBuilder(s4)
										.toString();
								String s5=String.valueOf(lixijieguo);
								String lx = new StringBuilder(s5)
										.toString();
								String s6=String.valueOf(souqijieguo);
								String sqjg = new StringBuilder(s6)
										.toString();
								// The declining schedule goes to a different result activity, with
								// the per-month amounts as a string list in place of pjmy.
								Intent intentjieguos = new Intent(
										this,
										FangDaiJieguo_dengeActivity.class);
								intentjieguos.putExtra("fkze", fkze);
								intentjieguos.putExtra("fdxe", fdxe);
								intentjieguos.putExtra("hkze", hkze);
								intentjieguos.putExtra("lx", lx);
								intentjieguos.putExtra("sqjg", sqjg);
								intentjieguos.putExtra("ys", ys);
								intentjieguos.putStringArrayListExtra("list",list);
								startActivity(intentjieguos);
							}
						}
					} else {
						// In loan-total mode the typed amount is the loan itself, and no share is
						// applied.
						String textdaikuanzongejs = relafangdai_daikuanjine
								.getText().toString();
						// Same leading-zero trim as for the rate, applied to the loan total before
						// parsing.
						if (textdaikuanzongejs.toString().indexOf("0") == 0
								&& textdaikuanzongejs.toString().length() >= 2
								&& textdaikuanzongejs.toString().indexOf(".") != 1) {
							textdaikuanzongejs = textdaikuanzongejs.toString()
									.substring(1);
							relafangdai_daikuanjine.setText(textdaikuanzongejs);
						}
						if (textdaikuanzongejs.equals("")
								|| textdaikuanzongejs == null) {
							Toast.makeText(getActivity(), "请输入房贷总额",
									Toast.LENGTH_SHORT).show();
						} else {
							try {
								daikuansum = Double
										.parseDouble(textdaikuanzongejs);
							} catch (NumberFormatException e) {
								Toast.makeText(getActivity(), "房贷总额数字有误,请重新输入",
										Toast.LENGTH_SHORT).show();
								// An unparsable total clears the field, and break leaves the
								// switch without a result.
								relafangdai_daikuanjine.setText("");
								break;
							}

							if (benxin) {
								// Same fixed-payment formula and zero-rate fallback as the
								// unit-price branch, now applied to the typed loan total.
								double meiyuehuankuans = tempinterest == 0 ? daikuansum / yueshu : daikuansum
										* tempinterest
										* Math.pow(1 + tempinterest, yueshu)
										/ (Math.pow(1 + tempinterest, yueshu) - 1);

								double seponhke2 = meiyuehuankuans * yueshu;
								double lixijieguo2 = seponhke2 - daikuansum;
								double souqijieguo2 = fangkuanzongejieguo
										- daikuansum;
								Intent intentjieguos = new Intent(this,
										FangDaiJieguoActivity.class);
								String s1=String.valueOf(yueshu);
								String ys = new StringBuilder(s1)
										.toString();
								String s2=String.valueOf(fangkuanzongejieguo);
								String fkze = new StringBuilder(s2)
										.toString();
								String s3=String.valueOf(daikuansum);
								String fdxe = new StringBuilder(s3)
										.toString();
								String s4=String.valueOf(seponhke2);
								String hkze = new StringBuilder(s4)
										.toString();
								String s5=String.valueOf(lixijieguo2);
								String lx = new StringBuilder(s5)
										.toString();
								String s6=String.valueOf(souqijieguo2);
								String sqjg = new StringBuilder(s6)
										.toString();
								String s7=String.valueOf(meiyuehuankuans);
								String pjmy = new StringBuilder(s7)
										.toString();
								intentjieguos.putExtra("fkze", fkze);
								intentjieguos.putExtra("fdxe", fdxe);
								intentjieguos.putExtra("hkze", hkze);
								intentjieguos.putExtra("lx", lx);
								intentjieguos.putExtra("sqjg", sqjg);
								intentjieguos.putExtra("ys", ys);
								intentjieguos.putExtra("pjmy", pjmy);
								startActivity(intentjieguos);
							} else {
								double meiyuehuankuandijian = 0;
								double onhke = 0;
								ArrayList<String> list = new ArrayList<String>();
								// Same declining schedule as in the unit-price branch, built from
								// the typed loan total.
								for (int i = 0; i < yueshu; i++) {
									meiyuehuankuandijian = (daikuansum / yueshu)
											+ (daikuansum - i
													* (daikuansum / yueshu))
											* tempinterest;
									String s1=String.valueOf( meiyuehuankuandijian);
									String meiyuedijian = new StringBuilder(s1)
											.toString();
									list.add(meiyuedijian);
									onhke = onhke + meiyuehuankuandijian;
									
								}
								double seponhke2 =onhke;
								double lixijieguo2 = seponhke2 - daikuansum;
								double souqijieguo2 = fangkuanzongejieguo
										- daikuansum;
								String s1=String.valueOf(yueshu);
								String ys = new StringBuilder(s1).toString();
								String s2=String.valueOf(fangkuanzongejieguo);
								String fkze = new StringBuilder(s2)
										.toString();
								String s3=String.valueOf(daikuansum);
								String fdxe = new StringBuilder(s3)
										.toString();
								String s4=String.valueOf(seponhke2);
								String hkze = new StringBuilder(s4)
										.toString();
								String s5=String.valueOf(lixijieguo2);
								String lx = new StringBuilder(s5)
										.toString();
								String s6 =String.valueOf(souqijieguo2);
								String sqjg = new StringBuilder(s6)
										.toString();
								Intent intentjieguos = new Intent(this,
										FangDaiJieguo_dengeActivity.class);
								intentjieguos.putExtra("fkze", fkze);
								intentjieguos.putExtra("fdxe", fdxe);
								intentjieguos.putExtra("hkze", hkze);
								intentjieguos.putExtra("lx", lx);
								intentjieguos.putExtra("sqjg", sqjg);
								intentjieguos.putExtra("ys", ys);
							    intentjieguos.putStringArrayListExtra("list",list);
								startActivity(intentjieguos);
							}
						}
					}
				}
			} else {
				// Reached only when the rate field is empty.
				Toast.makeText(getActivity(), "请输入货代利率", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Shows mystrs as a pick list and applies the chosen index according to mytitle. Any title
	 * other than the two checked strings is treated as the rate list, where which must be a valid
	 * index into lilvfalse.
	 */
	private void MyDialog(final String[] mystrs, final String mytitle) {
		Dialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle(
				mytitle).setItems(mystrs, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mytitle.equals("按揭成数")) {
					fangdai_anjiechengshu.setText(mystrs[which]);
				} else if (mytitle.equals("按揭年数")) {
					fangdai_anjienianshu.setText(mystrs[which]);
					System.out.println(":::"+gongjijingflage+">"+which);
					if (gongjijingflage) {
						// Choosing 公积金利率 sets gongjijingflage. While it is set, picking a term
						// also rewrites the rate: "4.0" for up to five years, "4.5" beyond.
						if (which < 5) {
							fangdai_shangyehuolaililv.setText("4.0");
						} else {
							fangdai_shangyehuolaililv.setText("4.5");
						}
					}
				} else {
					// A rate choice reads the current term in the N年(M期) form. With the first
					// option and a term of up to 60 months, the field shows "4.0"; longer terms
					// and every other option take lilvfalse[which], so the first option shows
					// "4.5" beyond 60 months.
					String anjienianshulvjs = fangdai_anjienianshu.getText()
							.toString();
					int nulv = anjienianshulvjs.indexOf("(");
					String danjieyueshu = anjienianshulvjs.substring(nulv + 1,
							anjienianshulvjs.length() - 2);
					int yueshulb = Integer.parseInt(danjieyueshu);
					// Records whether the first rate option was picked, so that later term changes
					// know whether to rewrite the rate.
					if(which==0){
						gongjijingflage = true;
					}else{
						gongjijingflage = false;
					}
					if (yueshulb <= 60) {
						if(which==0){
							fangdai_shangyehuolaililv.setText("4.0");
						}else{
							fangdai_shangyehuolaililv.setText(lilvfalse[which]);
						}
					} else {
						fangdai_shangyehuolaililv.setText(lilvfalse[which]);
					}
				}
			}
		}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create();
		alertDialog.show();
	}

	/**
	 * Left empty; all listeners are attached in initView.
	 */
	@Override
	protected void initListener() {

	}

	/**
	 * Left empty; the pick lists are fixed arrays, and the fields start with whatever the layout
	 * provides.
	 */
	@Override
	protected void initData() {

	}

	/**
	 * Left empty; this screen releases nothing of its own here.
	 */
	@Override
	protected void clearMemory() {

	}
}
