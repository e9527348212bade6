/*
 * Car purchase cost calculator. It reads a car price and switches between full payment and a loan,
 * where the loan takes a down-payment percentage and a term in years, either from radio buttons or
 * from custom text fields. From these it recomputes mandatory fees, commercial insurance, the
 * monthly payment, extra interest and totals into TextViews. Every listener writes the shared
 * fields qichejiagedb, suofunum, nianxiannum, shouhuflage and nianshuflage, then calls bilijisuan
 * or gaibianjisuan, which read them. onClick forwards the last computed strings to two detail
 * activities. onViewCreated wires all views, so it must run before any listener fires.
 */
package com.evbevan.calculator.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.evbevan.calculator.FragmentChangeActivity;
import com.evbevan.calculator.R;
import com.evbevan.calculator.Util.ChangeNum;

/**
 * Fragment that is also the click handler for the header back button and the two fee detail rows.
 */
public class CheDaiCount extends Fragment implements View.OnClickListener {
	private AQuery headback, headtype, titleview;
	private EditText chendai_danjiaed, goucheshoufuxidingyiedit,
			gouchenianxianzidingyiedit;
	private TextView che_yuefutext, che_zongjitext, che_yuegongtext,
			che_duofutext, che_bixuhuanfeitext, che_shangyebaoxiantext,
			chezuizhongjiege;
	private RadioGroup radoishoufu, radionianxian, groupgouche;
	private RadioButton baifenzhisan, baifenzhisi, baifenzhiwu, baifenzhiliu,
			yinian, ernian, sannian, sinian;
	private CheckBox checkshouhubili, checknianxian;
	private RelativeLayout relativeshoufubili, relativehuankuannianxian;
	/**
	 * True while the full-payment option is chosen; gaibianjisuan then leaves the loan's extra
	 * interest out of the grand total.
	 */
	private boolean quankuanboolean = true;
	private RelativeLayout chebixuhuafeiimg, cheshangyebaoxianimg,cheshoufuliner,chenianxianliner;
	private LinearLayout chelastbg;
	private double qichejiagedb = 0;// 车价
	/**
	 * nianxiannum is the loan term in years and suofunum the down payment as a percent, so 30
	 * means 30%; the defaults equal the values of the first year and percent buttons.
	 */
	private double nianxiannum = 1, suofunum = 30;
	private String chejiaganbianjisuan;
	private View root;
	/**
	 * Each flag is true while its custom checkbox is checked; the price watcher and the
	 * custom-value helpers then take that value from the custom EditText instead of the radio
	 * buttons.
	 */
	private boolean nianshuflage = false, shouhuflage = false;
	/**
	 * Filled by gaibianjisuan and null until it first runs; onClick sends them as intent extras.
	 */
	private String str1, str2, str3, str4, str5, str6, str7, str10;
	private ChangeNum cn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chedai, null);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Same view as the parameter, because onCreateView has already returned it.
		root = getView();
		cn=new ChangeNum();
		goucheshoufuxidingyiedit = (EditText) root
				.findViewById(R.id.goucheshoufuxidingyiedit);
		gouchenianxianzidingyiedit = (EditText) root
				.findViewById(R.id.gouchenianxianzidingyiedit);
		goucheshoufuxidingyiedit
				.addTextChangedListener(new textchendaishoufulixi(
						goucheshoufuxidingyiedit));
		gouchenianxianzidingyiedit.addTextChangedListener(new textchendainianxian(
				gouchenianxianzidingyiedit));
		relativehuankuannianxian = (RelativeLayout) root
				.findViewById(R.id.relativehuankuannianxian);
		relativeshoufubili = (RelativeLayout) root
				.findViewById(R.id.relativeshoufubili);
		checkshouhubili = (CheckBox) root
				.findViewById(R.id.goucheshoufubilizidingyi);
		checknianxian = (CheckBox) root
				.findViewById(R.id.gouchenianxianbilizidingyi);
		baifenzhisan = (RadioButton) root
				.findViewById(R.id.gouchebaifenzhisan);
		baifenzhisi = (RadioButton) root.findViewById(R.id.gouchebaifenzhisi);
		baifenzhiwu = (RadioButton) root.findViewById(R.id.gouchebaifenzhiwu);
		baifenzhiliu = (RadioButton) root
				.findViewById(R.id.gouchebaifenzhiliu);
		yinian = (RadioButton) root.findViewById(R.id.goucheyinian);
		ernian = (RadioButton) root.findViewById(R.id.goucheernian);
		sannian = (RadioButton) root.findViewById(R.id.gouchesannian);
		sinian = (RadioButton) root.findViewById(R.id.gouchesinian);
		radoishoufu = (RadioGroup) view.findViewById(R.id.radiogoucheshoufubili);
		radionianxian = (RadioGroup) view
				.findViewById(R.id.radiogouchehuankuannianxian);
		groupgouche = (RadioGroup) view.findViewById(R.id.radiogouchefangsi);

		// These AQuery lookups run on the activity, so the header ids are found in the activity's
		// layout rather than inside this fragment; a back click reaches onClick.
		headback = new AQuery(getActivity()).id(R.id.headback).clicked(this);
		headtype = new AQuery(getActivity()).id(R.id.headtype).visible()
				.gone();
		titleview = new AQuery(getActivity()).id(R.id.headtexttitle).image(
				R.drawable.gouchejisuanqititle);

		chendai_danjiaed = (EditText) view.findViewById(R.id.chendai_danjiaed);
		chendai_danjiaed.addTextChangedListener(new textchange(
				chendai_danjiaed));
		chebixuhuafeiimg = (RelativeLayout) view
				.findViewById(R.id.relabixuhuanfei);
		cheshangyebaoxianimg = (RelativeLayout) view
				.findViewById(R.id.relashangyebaoxian);
		chebixuhuafeiimg.setOnClickListener(this);
		cheshangyebaoxianimg.setOnClickListener(this);

		che_yuefutext = (TextView) view.findViewById(R.id.che_yuefutext);
		che_zongjitext = (TextView) view.findViewById(R.id.che_zongjitext);
		che_yuegongtext = (TextView) view.findViewById(R.id.che_yuegongtext);
		che_duofutext = (TextView) view.findViewById(R.id.che_duofutext);
		che_bixuhuanfeitext = (TextView) view
				.findViewById(R.id.che_bixuhuanfeitext);
		che_shangyebaoxiantext = (TextView) view
				.findViewById(R.id.che_shangyebaoxiantext);
		chezuizhongjiege = (TextView) view.findViewById(R.id.chezuizhongjiege);
		cheshoufuliner=(RelativeLayout) view.findViewById(R.id.cheshoufuliner);
		chenianxianliner=(RelativeLayout) view.findViewById(R.id.chenianxianliner);
		chelastbg=(LinearLayout) view.findViewById(R.id.chelastbg);

		// Payment mode listener; the price is re-read here because it may have changed while
		// another mode was shown, and recalculation happens only for non-empty, non-"." text that
		// parses to a nonzero price.
		groupgouche
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						int radioButtonId = group.getCheckedRadioButtonId();
						RadioButton rb = (RadioButton) root
								.findViewById(radioButtonId);
						// Full payment is detected by the button's label text, so changing that
						// label in the layout turns every choice into the loan branch.
						if (rb.getText().toString().equals("全款")) {
							quankuanboolean = true;
							cheshoufuliner.setVisibility(View.GONE);
							chenianxianliner.setVisibility(View.GONE);
							chelastbg.setVisibility(View.GONE);
							chejiaganbianjisuan = chendai_danjiaed.getText()
									.toString();
							if (!chejiaganbianjisuan.equals("")
									&& !chejiaganbianjisuan.equals(".")) {
								qichejiagedb = Double
										.parseDouble(chejiaganbianjisuan);
								if (qichejiagedb != 0) {
									gaibianjisuan();
								}
							}
						} else {
							quankuanboolean = false;
							cheshoufuliner.setVisibility(View.VISIBLE);
							chenianxianliner.setVisibility(View.VISIBLE);
							chelastbg.setVisibility(View.VISIBLE);
							chejiaganbianjisuan = chendai_danjiaed.getText()
									.toString();
							if (!chejiaganbianjisuan.equals("")
									&& !chejiaganbianjisuan.equals(".")) {
								qichejiagedb = Double
										.parseDouble(chejiaganbianjisuan);
								if (qichejiagedb != 0) {
									gaibianjisuan();
								}
							}
						}
					}
				});
		// Maps the four preset buttons to 30, 40, 50 or 60 percent; any other id leaves suofunum
		// unchanged, and bilijisuan then recomputes.
		radoishoufu
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (baifenzhisan.getId() == checkedId) {
							suofunum = 30;
						} else if (baifenzhisi.getId() == checkedId) {
							suofunum = 40;
						} else if (baifenzhiwu.getId() == checkedId) {
							suofunum = 50;
						} else if (baifenzhiliu.getId() == checkedId) {
							suofunum = 60;
						}
						bilijisuan();
					}
				});
		// Maps the four preset buttons to a term of 1 to 4 years, then recomputes.
		radionianxian
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (yinian.getId() == checkedId) {
							nianxiannum = 1;
						} else if (ernian.getId() == checkedId) {
							nianxiannum = 2;
						} else if (sannian.getId() == checkedId) {
							nianxiannum = 3;
						} else if (sinian.getId() == checkedId) {
							nianxiannum = 4;
						}
						bilijisuan();
					}
				});
		// When checked, the custom values are loaded before shouhuflage is set, so zidingyijisuan
		// sees the old flag state; when unchecked, suofunum is restored from whichever preset
		// button is still checked.
		checkshouhubili
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							zidingyijisuan();
							shouhuflage = true;
							relativeshoufubili.setVisibility(View.VISIBLE);
							radoishoufu.setVisibility(View.INVISIBLE);
							checkshouhubili
									.setBackgroundResource(R.drawable.gouchexuanze_selector);
						} else {
							shouhuflage = false;
							relativeshoufubili.setVisibility(View.GONE);
							radoishoufu.setVisibility(View.VISIBLE);
							checkshouhubili
									.setBackgroundResource(R.drawable.gouchezidingyiraoid_selector);
							if (baifenzhisan.isChecked()) {
								suofunum = 30;
							} else if (baifenzhisi.isChecked()) {
								suofunum = 40;
							} else if (baifenzhiwu.isChecked()) {
								suofunum = 50;
							} else if (baifenzhiliu.isChecked()) {
								suofunum = 60;
							}
						}
						bilijisuan();
					}
				});
		// Mirror of the down-payment checkbox for the term: load the custom years, then set the
		// flag; on uncheck, the checked preset button decides the years again.
		checknianxian
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							zidingyijisuannianxian();
							nianshuflage = true;
							relativehuankuannianxian.setVisibility(View.VISIBLE);
							radionianxian.setVisibility(View.INVISIBLE);
							checknianxian
									.setBackgroundResource(R.drawable.gouchexuanze_selector);
						} else {
							nianshuflage = false;
							relativehuankuannianxian.setVisibility(View.GONE);
							radionianxian.setVisibility(View.VISIBLE);
							checknianxian
									.setBackgroundResource(R.drawable.gouchezidingyiraoid_selector);
							if (yinian.isChecked()) {
								nianxiannum = 1;
							} else if (ernian.isChecked()) {
								nianxiannum = 2;
							} else if (sannian.isChecked()) {
								nianxiannum = 3;
							} else if (sinian.isChecked()) {
								nianxiannum = 4;
							}
						}
						bilijisuan();
					}
				});

	}

	// 自定义
	private void zidingyijisuan() {
		// Copies a non-empty custom down payment into suofunum; the custom years are copied only
		// while custom-years mode is on, so a leftover value in a hidden field cannot override the
		// radio choice.
		String zdyjisuansf = goucheshoufuxidingyiedit.getText().toString();
		String zdyjisuannx = gouchenianxianzidingyiedit.getText().toString();
		if (zdyjisuansf.length() != 0) {
			suofunum = Double.parseDouble(zdyjisuansf);
		}
		if (nianshuflage) {// 是否选中了年限为false表示之选择的是首付不必要判断年限
			if (zdyjisuannx.length() != 0) {
				nianxiannum = Double.parseDouble(zdyjisuannx);
			}
		}
	}
	// 自定义年限
    private void zidingyijisuannianxian(){
    	// Mirror of zidingyijisuan: the custom years are always taken if non-empty, and the custom
    	// down payment only while shouhuflage is set.
    	String zdyjisuansf = goucheshoufuxidingyiedit.getText().toString();
		String zdyjisuannx = gouchenianxianzidingyiedit.getText().toString();
		if (zdyjisuannx.length() != 0) {
			nianxiannum = Double.parseDouble(zdyjisuannx);
		}
		if(shouhuflage){//首付为true表示改变了首付不用判断首付
			if (zdyjisuansf.length() != 0) {
				suofunum = Double.parseDouble(zdyjisuansf);
			}
		}
    }
	/**
	 * Shared entry for recalculation; an empty price, a lone ".", or a price of 0 skips
	 * gaibianjisuan and leaves the previous results on screen.
	 */
	private void bilijisuan() {
		// 车价为空或为0时不计算
		chejiaganbianjisuan = chendai_danjiaed.getText().toString();
		if (chejiaganbianjisuan.equals("") || chejiaganbianjisuan.equals(".")) {

		} else {
			qichejiagedb = Double.parseDouble(chejiaganbianjisuan);
			if (qichejiagedb != 0) {
				gaibianjisuan();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relabixuhuanfei: {
			Intent intentbixu = new Intent(getActivity(),
					BiXuHuaFeiActivity.class);
			// str1 is the price as text from the last calculation, or null if none has run.
			intentbixu.putExtra("chejiage", str1);
			startActivity(intentbixu);
		}
			break;
		case R.id.relashangyebaoxian: {
			// str1 车价 str2 首碎平安险 str3 道路险 str4 玻璃破碎险 str5 自燃损失险
			// str6 不计免赔代位险 str7 无过失责任险 str10 商业保险
			Intent intent = new Intent(getActivity(),
					CheDaiShangYeActivity.class);
			intent.putExtra("str1", str1);
			intent.putExtra("str2", str2);
			intent.putExtra("str3", str3);
			intent.putExtra("str4", str4);
			intent.putExtra("str5", str5);
			intent.putExtra("str6", str6);
			intent.putExtra("str7", str7);
			intent.putExtra("str10", str10);
			startActivity(intent);
		}
			break;
		case R.id.headback:
			((FragmentChangeActivity) getActivity()).Changeactivity();
			break;

		default:
			break;
		}
	}

	/**
	 * Computes every result from qichejiagedb, suofunum, nianxiannum and quankuanboolean. For a
	 * price of 100000, the purchase tax is 100000/11.7 ≈ 8547.01, so the mandatory fees are
	 * 500+8547.01+480+950 ≈ 10477.01.
	 */
	private void gaibianjisuan() {
		System.out.println("><><>shohu " + suofunum + "<年限>" + nianxiannum);
		// 车购置税
		double gouzhishui = qichejiagedb / 11.7;
		// 车损费
		double chesunfei = 500;
		// 验车费
		double yanchefei = 480;
		// 车牌照
		double chepaizhao = 950;

		// 必须花费
		double bixuhuafei = chesunfei + gouzhishui + yanchefei
				+ chepaizhao;
		String chbixuhuafei = bixuhuafei + "";
		String banchezhiyong = ((qichejiagedb + bixuhuafei) / 10000) + "";
		che_bixuhuanfeitext.setText(cn.MyChangstrtwo(chbixuhuafei) + "  元");
		// /***********商业保险部分/*********************
		// 商业险 模块只给出了几项常用的保险最重要的意外险 以及不计免赔险带上
		// 三方险
		double sanfangxian = 801;
		// 首碎平安险
		double shouxipingan = qichejiagedb * 0.012;
		// 道路险
		double daolu = qichejiagedb * 0.010;
		// 玻璃破碎险
		double bolipoxian = qichejiagedb * 0.0015;
		// 自燃损失险
		double ziranshunshixian = qichejiagedb * 0.0015;
		// 不计免赔代位险
		// 第三方险与首碎平安险的和*0.20
		double bujimianpeidaiwei = (qichejiagedb * 0.012 + sanfangxian) * 0.2;
		// 无过失责任险 三方险的0.2
		double wuguoshi = sanfangxian * 0.2;
		// 人员责任险
		double renyuanzerenxian = 10 * 5;
		// 车损责任险
		double cheshunzerenxian = 400;
		// Bands are strict: only prices above 300000 and below 500000 get 585, and only prices
		// above 500000 get 850, so exactly 300000 or 500000 stay at 400.
		if (qichejiagedb > 300000 && qichejiagedb < 500000) {
			cheshunzerenxian = 585;
		} else if (qichejiagedb > 500000) {
			cheshunzerenxian = 850;
		}
		// Saved for onClick. At a price of 100000 the items are 1200, 1000, 150, 150,
		// (1200+801)*0.2 = 400.2 and 801*0.2 = 160.2; adding 801, 50 and 400 gives commercial
		// insurance of 4311.4.
		str1 = qichejiagedb + "";
		str2 = shouxipingan + "";
		str3 = daolu + "";
		str4 = bolipoxian + "";
		str5 = ziranshunshixian + "";
		str6 = bujimianpeidaiwei + "";
		str7 = wuguoshi + "";
		double shangyebaoxian = sanfangxian + shouxipingan + daolu
				+ bolipoxian + ziranshunshixian + bujimianpeidaiwei + wuguoshi
				+ renyuanzerenxian + cheshunzerenxian;
		str10 = shangyebaoxian + "";
		String shangyebaoxianstr = shangyebaoxian + "";
		che_shangyebaoxiantext.setText(cn.MyChangstrtwo(shangyebaoxianstr)
				+ "  元");

		// *********************************************************
		// 公式R=AxIx(1+I)^n/((1+i)^n-1)
		// 月利率I=年利率/12
		// 月供R=公式R
		// 多付款S= nxRx12-L

		// 车贷的月利率
		double yuelilv = 0.004833333333333334;
		// 车贷的贷款的数额
		double b = qichejiagedb * (1 - suofunum / 100);
		// b above is the financed principal, e.g. 100000 at 30% down gives 70000; n converts the
		// term to months, so 1 year gives 12. A fractional custom term gives a fractional month
		// count.
		double n = nianxiannum * 12;// 还款月数

		// The down-payment display also includes insurance and mandatory fees:
		// 30000+4311.4+10477.01 ≈ 44788.41.
		double shouhutext1 = qichejiagedb * (suofunum / 100);
		double shouhutext = shouhutext1 + shangyebaoxian + bixuhuafei;

		// Standard annuity payment at a monthly rate of 0.0048333, which is 5.8% a year over 12.
		// With 70000 over 12 months, 1.0048333^12 ≈ 1.05957, so the payment ≈
		// 338.33*1.05957/0.05957 ≈ 6018. A 100% down payment makes b and the payment 0.
		double yuegongtext = b
				* yuelilv
				* Math.pow(1.0048333333333332, n)
				/ (Math.pow(1.0048333333333332, n) - 1);
		// Extra interest is the total repaid minus the principal: 6018*12 − 70000 ≈ 2215.
		double duofutext = (nianxiannum * yuegongtext * 12)
				- qichejiagedb * (1 - suofunum / 100);
		double zhongjitext = 0;
		// In full-payment mode the extra interest is still computed and shown, but it is left out
		// of the total.
		if (quankuanboolean) {
			zhongjitext = bixuhuafei + shangyebaoxian + qichejiagedb;
		} else {
			zhongjitext = bixuhuafei + shangyebaoxian + qichejiagedb
					+ duofutext;
		}
		che_yuefutext.setText(cn.MyChangstrtwo(shouhutext + ""));
		che_zongjitext.setText(cn.MyChangstrtwo(zhongjitext + ""));
		che_yuegongtext.setText(cn.MyChangstrtwo(yuegongtext + ""));
		che_duofutext.setText(cn.MyChangstrtwo(duofutext + ""));
		// The final price is shown divided by 10000, e.g. a total of 114788.41 shows as 11.478841
		// before formatting.
		chezuizhongjiege
				.setText(cn.MyChangstrtwo((zhongjitext / 10000) + ""));
	}

	/**
	 * Watches the price field and reacts only while it has focus. Text of "." keeps the previous
	 * price, and custom percent or term values are re-read when their flags are set, so the
	 * calculation matches what the fields show.
	 */
	private class textchange implements TextWatcher {
		private EditText edt;

		public textchange(EditText edt) {
			this.edt = edt;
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
			if (edt.hasFocus()) {
				if (s.length() == 0) {

				} else {
					String qichejiage = s.toString();
					if (!qichejiage.equals(".")) {
						qichejiagedb = Double.parseDouble(qichejiage);
					}
					// A zero price skips the calculation and leaves the old results displayed.
					if (qichejiagedb != 0) {
						if (shouhuflage) {
							String shoufustring = goucheshoufuxidingyiedit
									.getText().toString();
							if (shoufustring.length() != 0) {
								suofunum = Double.parseDouble(shoufustring);
							}
						}
						if (nianshuflage) {
							String nianxianstring = gouchenianxianzidingyiedit
									.getText().toString();
							if (nianxianstring.length() != 0) {
								nianxiannum = Double.parseDouble(nianxianstring);
							}
						}
						gaibianjisuan();
					}

				}
			}
		}
	}

	/**
	 * Watches the custom term field. Values from 0 (exclusive) to 30 are accepted; anything
	 * outside is cleared with a toast. A lone "." is cleared too, and the empty text that
	 * setText("") produces is ignored by the length check.
	 */
	private class textchendainianxian implements TextWatcher {
		private EditText edt;

		public textchendainianxian(EditText edt) {
			this.edt = edt;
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
			if (edt.hasFocus()) {
				if (s.length() == 0) {

				} else {
					String cdnianxian = s.toString();
					chejiaganbianjisuan = chendai_danjiaed.getText().toString();
					if (chejiaganbianjisuan.equals("")
							|| chejiaganbianjisuan.equals(".")) {

					} else {
						qichejiagedb = Double.parseDouble(chejiaganbianjisuan);
					}
					if (cdnianxian.equals(".")) {
						gouchenianxianzidingyiedit.setText("");

					} else {
						double nianxian = Double.parseDouble(cdnianxian);
						// Only a value in (0, 30] becomes nianxiannum, which keeps n above zero,
						// so the annuity divisor is never 0.
						if (nianxian > 0 && nianxian <= 30) {
							nianxiannum = nianxian;
							// Recalculates only when a price has been entered and parses above
							// zero.
							if (chendai_danjiaed.getText().toString().length() > 0
									&& qichejiagedb > 0) {
								gaibianjisuan();
							}
						} else {
							gouchenianxianzidingyiedit.setText(""); // 输入1-30的数
							Toast.makeText(getActivity(), "请输入1-30的整数！",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}
	}

	/**
	 * Watches the custom down-payment field the same way as the term watcher, accepting 0
	 * (exclusive) to 100 percent and clearing with a toast otherwise.
	 */
	private class textchendaishoufulixi implements TextWatcher {
		private EditText edt;

		public textchendaishoufulixi(EditText edt) {
			this.edt = edt;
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
			if (edt.hasFocus()) {
				if (s.length() == 0) {

				} else {
					String cdshoufu = s.toString();
					chejiaganbianjisuan = chendai_danjiaed.getText().toString();
					if (chejiaganbianjisuan.equals("")
							|| chejiaganbianjisuan.equals(".")) {

					} else {
						qichejiagedb = Double.parseDouble(chejiaganbianjisuan);
					}
					if (cdshoufu.equals(".")) {
						goucheshoufuxidingyiedit.setText("");

					} else {
						// 涉及到判断首付不为空，然后在计算
						double shoufu = Double.parseDouble(cdshoufu);

						// At exactly 100 the financed principal becomes 0, so the monthly payment
						// and extra interest compute as 0.
						if (shoufu > 0 && shoufu <= 100) {
							suofunum = shoufu;
							if (chendai_danjiaed.getText().toString().length() > 0
									&& qichejiagedb > 0) {
								gaibianjisuan();
							}
						} else {
							goucheshoufuxidingyiedit.setText(""); // 输入1-100的数
							Toast.makeText(getActivity(), "请输入1—100的整数",
									Toast.LENGTH_SHORT).show();
						}

					}
				}
			}
		}
	}
}
