/*
 * Turns a car price, a down-payment percentage and a loan term in years into purchase fees,
 * insurance, down payment, monthly payment, extra interest and totals, and shows them in text
 * views. Radio groups, checkboxes and three text watchers write into shared fields (price,
 * percentage, years, full-payment flag, custom-input flags), then call gaibianjisuan, either
 * directly or through bilijisuan, which derives every figure from those fields. gaibianjisuan also
 * fills the str fields that the two detail rows send to other screens. When one of those screens
 * returns an amount, onActivityResult puts it in place and rebuilds the final total from the texts
 * on screen.
 */
package com.velrito.jsq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.utils.ChangeNum;
import com.evbevan.calculator.R;

public class MFCarloanActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * True in full-payment mode. It decides whether the extra loan interest is added into the
	 * total in gaibianjisuan and onActivityResult.
	 */
	private boolean quankuanboolean = true;

	private EditText chendai_danjiaed;

	private RadioGroup groupgouche;
	private RadioGroup radoishoufu;
	private RadioGroup radionianxian;

	private RadioButton baifenzhisan;
	private RadioButton baifenzhisi;
	private RadioButton baifenzhiwu;
	private RadioButton baifenzhiliu;

	private RadioButton yinian;
	private RadioButton ernian;
	private RadioButton sannian;
	private RadioButton sinian;

	/**
	 * Last car price parsed from chendai_danjiaed. It is kept between edits, so an input that
	 * skips parsing leaves the old price in use.
	 */
	private double qichejiagedb = 0.00;
	/**
	 * Loan term in years. Presets give 1 to 4, and the custom field accepts values above 0 and up
	 * to 30, fractions included.
	 */
	private double nianxiannum = 1.0;
	/**
	 * Down payment as a percent of the price, for example 30 means 30%. Presets give 30 to 60, and
	 * the custom field accepts values above 0 and up to 100.
	 */
	private double suofunum = 30;

	private TextView che_yuefutext;
	private TextView che_zongjitext;
	private TextView che_yuegongtext;
	private TextView che_duofutext;
	private TextView che_bixuhuanfeitext;
	private TextView che_shangyebaoxiantext;
	private TextView chezuizhongjiege;

	private String chejiaganbianjisuan;

	private TextView tv_title;

	/**
	 * True while the custom-term checkbox is checked. The watchers and zidingyijisuan then read
	 * the term from gouchenianxianzidingyiedit instead of the radio presets.
	 */
	private boolean nianshuflage = false;
	/**
	 * True while the custom down-payment checkbox is checked. The custom down-payment text then
	 * overrides the preset percentage.
	 */
	private boolean shouhuflage = false;

	private RelativeLayout relativehuankuannianxian;
	private RelativeLayout relativeshoufubili;

	private CheckBox checkshouhubili;
	private CheckBox checknianxian;

	private EditText goucheshoufuxidingyiedit;
	private EditText gouchenianxianzidingyiedit;

	private RelativeLayout cheshoufuliner;
	private RelativeLayout chenianxianliner;
	private RelativeLayout chebixuhuafeiimg;
	private RelativeLayout cheshangyebaoxianimg;
	
	private LinearLayout chelastbg;

	private ChangeNum cn;

	/**
	 * String forms of the price, insurance parts and insurance total, set by gaibianjisuan and
	 * passed as extras to the detail screens.
	 */
	private String str1, str2, str3, str4, str5, str6, str7, str10;
	private String str8, str9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mfcarloan);
	}

	@Override
	protected void initView() {
		cn = new ChangeNum();
		goucheshoufuxidingyiedit = (EditText) findViewById(R.id.goucheshoufuxidingyiedit);
		gouchenianxianzidingyiedit = (EditText) findViewById(R.id.gouchenianxianzidingyiedit);
		goucheshoufuxidingyiedit
				.addTextChangedListener(new textchendaishoufulixi(
						goucheshoufuxidingyiedit));
		gouchenianxianzidingyiedit
				.addTextChangedListener(new textchendainianxian(
						gouchenianxianzidingyiedit));
		relativehuankuannianxian = (RelativeLayout) findViewById(R.id.relativehuankuannianxian);
		relativeshoufubili = (RelativeLayout) findViewById(R.id.relativeshoufubili);
		checkshouhubili = (CheckBox) findViewById(R.id.goucheshoufubilizidingyi);
		checknianxian = (CheckBox) findViewById(R.id.gouchenianxianbilizidingyi);
		baifenzhisan = (RadioButton) findViewById(R.id.gouchebaifenzhisan);
		baifenzhisi = (RadioButton) findViewById(R.id.gouchebaifenzhisi);
		baifenzhiwu = (RadioButton) findViewById(R.id.gouchebaifenzhiwu);
		baifenzhiliu = (RadioButton) findViewById(R.id.gouchebaifenzhiliu);

		yinian = (RadioButton) findViewById(R.id.goucheyinian);
		ernian = (RadioButton) findViewById(R.id.goucheernian);
		sannian = (RadioButton) findViewById(R.id.gouchesannian);
		sinian = (RadioButton) findViewById(R.id.gouchesinian);

		radoishoufu = (RadioGroup) findViewById(R.id.radiogoucheshoufubili);
		radionianxian = (RadioGroup) findViewById(R.id.radiogouchehuankuannianxian);

		groupgouche = (RadioGroup) findViewById(R.id.radiogouchefangsi);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("购车计算");

		chendai_danjiaed = (EditText) findViewById(R.id.chendai_danjiaed);

		chendai_danjiaed.addTextChangedListener(new textchange(
				chendai_danjiaed));


		
		chebixuhuafeiimg=(RelativeLayout) findViewById(R.id.relabixuhuanfei1);
		cheshangyebaoxianimg=(RelativeLayout) findViewById(R.id.relashangyebaoxian);
		chebixuhuafeiimg.setOnClickListener(this);
		cheshangyebaoxianimg.setOnClickListener(this);

		che_yuefutext = (TextView) findViewById(R.id.che_yuefutext);
		che_zongjitext = (TextView) findViewById(R.id.che_zongjitext);
		che_yuegongtext = (TextView) findViewById(R.id.che_yuegongtext);
		che_duofutext = (TextView) findViewById(R.id.che_duofutext);
		che_bixuhuanfeitext = (TextView) findViewById(R.id.che_bixuhuanfeitext);
		che_shangyebaoxiantext = (TextView) findViewById(R.id.che_shangyebaoxiantext);

		chezuizhongjiege = (TextView) findViewById(R.id.chezuizhongjiege);

		cheshoufuliner = (RelativeLayout) findViewById(R.id.cheshoufuliner);
		chenianxianliner = (RelativeLayout) findViewById(R.id.chenianxianliner);
		chelastbg=(LinearLayout) findViewById(R.id.chelastbg);

		groupgouche.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The selected button is found by its id, and the mode is chosen by comparing its
				// visible label with "全款". A change to that label in the layout therefore changes
				// which mode is picked.
				int radioButtonId = group.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) MFCarloanActivity.this
						.findViewById(radioButtonId);
				// Only the flag and visibility change here. The totals on screen follow the new
				// mode only after the next recalculation.
				if (rb.getText().toString().equals("全款")) {
					quankuanboolean = true;
					cheshoufuliner.setVisibility(View.GONE);
					chenianxianliner.setVisibility(View.GONE);
					chelastbg.setVisibility(View.GONE);
				} else {
					quankuanboolean = false;
					cheshoufuliner.setVisibility(View.VISIBLE);
					chenianxianliner.setVisibility(View.VISIBLE);
					chelastbg.setVisibility(View.VISIBLE);
				}
			}
		});

		radoishoufu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A checked id that matches none of the four presets leaves the previous
				// percentage in place before recalculating.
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
		radionianxian.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (yinian.getId() == checkedId) {
					nianxiannum = 1.0;
				} else if (ernian.getId() == checkedId) {
					nianxiannum = 2.0;
				} else if (sannian.getId() == checkedId) {
					nianxiannum = 3.0;
				} else if (sinian.getId() == checkedId) {
					nianxiannum = 4.0;
				}
				bilijisuan();
			}
		});

		checkshouhubili.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// Reads the custom texts before the flag is set. zidingyijisuan does
							// not read shouhuflage, so the order has no effect on its result.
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
							// Unchecking restores the percentage from whichever preset button is
							// still checked, so the radio choice made earlier wins again.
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
		checknianxian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
					// Unchecking restores the term from the still-checked preset, the same way the
					// down-payment checkbox restores its percentage.
					if (yinian.isChecked()) {
						nianxiannum = 1.0;
					} else if (ernian.isChecked()) {
						nianxiannum = 2.0;
					} else if (sannian.isChecked()) {
						nianxiannum = 3.0;
					} else if (sinian.isChecked()) {
						nianxiannum = 4.0;
					}
				}
				bilijisuan();
			}
		});

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}

	/**
	 * 自定义按钮 计算
	 */
	private void zidingyijisuan() {
		// Empty custom fields are skipped, which keeps the current values. Text that
		// Double.parseDouble rejects would throw here, because nothing catches it.
		String zdyjisuansf = goucheshoufuxidingyiedit.getText().toString();
		String zdyjisuannx = gouchenianxianzidingyiedit.getText().toString();
		if (zdyjisuansf.length() != 0) {
			suofunum = Double.parseDouble(zdyjisuansf);
		}
		// The custom term is applied only when its checkbox is already on, so checking the
		// down-payment box alone keeps the preset term.
		if (nianshuflage) {
			if (zdyjisuannx.length() != 0) {
				nianxiannum = Double.parseDouble(zdyjisuannx);
			}
		}

	}

	/**
	 * 自定义按钮 计算
	 */
	private void zidingyijisuannianxian() {
		String zdyjisuansf = goucheshoufuxidingyiedit.getText().toString();
		String zdyjisuannx = gouchenianxianzidingyiedit.getText().toString();
		if (zdyjisuannx.length() != 0) {
			nianxiannum = Double.parseDouble(zdyjisuannx);
		}
		if (shouhuflage) {
			if (zdyjisuansf.length() != 0) {
				suofunum = Double.parseDouble(zdyjisuansf);
			}
		}
	}

	/**
	 * 比例计算
	 * */
	private void bilijisuan() {
		// Recalculates only for a usable price. Empty text, a lone "." or a price of 0 leave the
		// shown results unchanged.
		chejiaganbianjisuan = chendai_danjiaed.getText().toString();
		if (!chejiaganbianjisuan.equals("")
				&& !chejiaganbianjisuan.equals(".")) {
			qichejiagedb = Double.parseDouble(chejiaganbianjisuan);
			if (qichejiagedb != 0) {
				gaibianjisuan();
			}
		}
	}

	@Override
	protected void clearMemory() {

	}

	private class textchange implements TextWatcher {
		private EditText edt;

		public textchange(EditText edt) {
			this.edt = edt;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The watcher acts only while its field has focus. The setText calls below run it
			// again with the corrected text before this call goes on.
			if (edt.hasFocus()) {
				if (s.toString().length() != 0 && s.toString()!="") {
					try {
						// Two or more dots cut the text back to the part before the first dot,
						// plus one dot. For example, "12.3." becomes "12.".
						if (s.toString().indexOf(".") != s.toString()
								.lastIndexOf(".")) { // 如果有两个小数点，则只保留第一个小数点及之前的内容
							s = s.toString().substring(0,
									s.toString().indexOf(".")) + ".";
							chendai_danjiaed.setText(s);
							chendai_danjiaed.setSelection(s.length());
						} else {
							// 如果第一位是零，则去掉第一个零
							if (s.toString().indexOf("0") == 0
									&& s.toString().length() >= 2
									&& s.toString().indexOf(".") != 1) {
								s = s.toString().substring(1);
								edt.setText(s);
								edt.setSelection(s.length());
							}
							// 如果第一位是小数点，在之前补上一个零
							if (s.toString().indexOf(".") == 0) {
								s = "0" + s;
								chendai_danjiaed.setText(s);
								chendai_danjiaed.setSelection(s.length());
							}

							String qichejiage = s.toString();
							// 只有一个小数点时不解析
							if (!qichejiage.equals(".")) {
								qichejiagedb = Double.parseDouble(qichejiage);
							}
							// Before recalculating, the custom down-payment and term texts are
							// reapplied if their boxes are checked, so a price edit always uses
							// the current custom values.
							if (qichejiagedb != 0) {
								if (shouhuflage) {
									String shoufustring = goucheshoufuxidingyiedit
											.getText().toString();
									if (shoufustring.length() != 0) {
										suofunum = Double
												.parseDouble(shoufustring);
									}
								}

								if (nianshuflage) {
									String nianxianstring = gouchenianxianzidingyiedit
											.getText().toString();
									if (nianxianstring.length() != 0) {
										nianxiannum = Double
												.parseDouble(nianxianstring);
									}
								}

								gaibianjisuan();
							}
						}
					} catch (NumberFormatException e) {
						Toast.makeText(getActivity(), "购车价格数字有误,请重新输入",
								Toast.LENGTH_SHORT).show();
						chendai_danjiaed.setText("");
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	private class textchendainianxian implements TextWatcher {
		private EditText edt;

		public textchendainianxian(EditText edt) {
			this.edt = edt;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Accepted terms lie in (0, 30]. A lone "." is cleared. If the text cannot be parsed,
			// nianxianxin keeps the current term, so the range check then passes with the old
			// value.
			if (edt.hasFocus()) {
				if (s.length() != 0) {
					String cdnianxian = s.toString();
					chejiaganbianjisuan = chendai_danjiaed.getText().toString();
					if (!chejiaganbianjisuan.equals("")
							&& !chejiaganbianjisuan.equals(".")) {
						qichejiagedb = Double.parseDouble(chejiaganbianjisuan);
					}
					if (cdnianxian.equals(".")) {
						gouchenianxianzidingyiedit.setText("");
					} else {
						double nianxianxin = nianxiannum;
						try {
							nianxianxin = Double.parseDouble(cdnianxian);
						} catch (NumberFormatException e) {
							Toast.makeText(getActivity(), "年限数字有误,请重新输入", Toast.LENGTH_SHORT)
									.show();
							gouchenianxianzidingyiedit.setText("");
						}
						// For example, 0.5 is accepted as half a year, while 0 or 31 clears the
						// field and shows a message.
						if (nianxianxin > 0 && nianxianxin <= 30) {
							nianxiannum = nianxianxin;
							if (chendai_danjiaed.getText().toString().length() > 0
									&& qichejiagedb > 0) {
								gaibianjisuan();
							}
						} else {
							gouchenianxianzidingyiedit.setText("");
							Toast.makeText(getActivity(), "请输入1-30的整数！", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}

			}

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	private class textchendaishoufulixi implements TextWatcher {
		private EditText edt;

		public textchendaishoufulixi(EditText edt) {
			this.edt = edt;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (edt.hasFocus()) {
				if (s.length() != 0) {
					String cdshoufu = s.toString();
					chejiaganbianjisuan = chendai_danjiaed.getText().toString();
					if (!chejiaganbianjisuan.equals("")
							&& !chejiaganbianjisuan.equals(".")) {
						qichejiagedb = Double.parseDouble(chejiaganbianjisuan);
					}
					if (cdshoufu.equals(".")) {
						goucheshoufuxidingyiedit.setText("");
					} else {
						// Starts from the current percentage, so a parse failure falls back to it.
						// Accepted values lie in (0, 100]; 100 leaves a principal of 0 and a
						// monthly payment of 0.
						double shoufuxin = suofunum;
						try {
							shoufuxin = Double.parseDouble(cdshoufu);
						} catch (NumberFormatException e) {
							Toast.makeText(getActivity(), "首付数字有误,请重新输入",
									Toast.LENGTH_SHORT).show();
							goucheshoufuxidingyiedit.setText("");
						}
						if (shoufuxin > 0 && shoufuxin <= 100) {
							suofunum = shoufuxin;
							// The pattern "\\.?" matches both an empty price and a lone ".", so a
							// recalculation needs real price text.
							if (!chejiaganbianjisuan.matches("\\.?") && qichejiagedb > 0) {
								gaibianjisuan();
							}
						} else {
							goucheshoufuxidingyiedit.setText("");
							Toast.makeText(getActivity(), "请输入1—100的整数", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * Derives every figure from qichejiagedb, suofunum, nianxiannum and quankuanboolean. For a
	 * price of 100000: fees are 100000/1.17*0.1 + 500 + 300 + 950 ≈ 10297.01. Insurance is about
	 * 3828.8. At a 30% down payment, the amount due up front is 30000 + 3828.8 + 10297.01 ≈
	 * 44125.81.
	 */
	private void gaibianjisuan() {
		System.out.println("><><>shohu " + suofunum + "<年限>" + nianxiannum);

		double gouzhishui = (qichejiagedb / 1.17) * 0.1;// 购置税

		double jingyuanfei = 500.0;// 精源其他费用

		double shouxufei = 300.0;// 手续费用

		double yalipei = 950.00;// 押力配

		double bixu = gouzhishui + jingyuanfei + shouxufei + yalipei;
		String chbixuhuafei = bixu + "";
		double chezuizhong = bixu + qichejiagedb;
		String chezuizhongstring = (chezuizhong / 10000) + "";

		che_bixuhuanfeitext.setText(cn.MyChangstrtwo(chbixuhuafei));

		double sanfangxian = 516.00;

		// For 100000 this gives 1088 + 459 = 1547, which also feeds the 20% item on the next
		// lines: (1547 + 516) * 0.2 = 412.6.
		double shunshixian = qichejiagedb * 1.088 / 100 + 459;

		double daoqiangxian = qichejiagedb * 0.005000001;

		double boliposui = qichejiagedb * 0.0015000001;

		double zirangshunshi = qichejiagedb * 0.0015000001;

		double bujimiandedaiyuexian = (shunshixian + sanfangxian) * 0.2;

		double wuguozerenxian = (sanfangxian) * 0.2;

		double renyuanzeren = 50;

		double cheshenghua = 400;

		// Both limits are exclusive. A price of exactly 300000 or exactly 500000 keeps 400.
		if (qichejiagedb > 300000 && qichejiagedb < 500000) {
			cheshenghua = 585;
		} else if (qichejiagedb > 500000) {
			cheshenghua = 850;
		}

		str1 = qichejiagedb + "";
		str2 = shunshixian + "";
		str3 = daoqiangxian + "";
		str4 = boliposui + "";
		str5 = zirangshunshi + "";
		str6 = bujimiandedaiyuexian + "";
		str7 = wuguozerenxian + "";

		double shangyebaoxian = sanfangxian + shunshixian + daoqiangxian
				+ boliposui + zirangshunshi + bujimiandedaiyuexian
				+ wuguozerenxian + renyuanzeren + cheshenghua;

		double shouhutext = (qichejiagedb * (suofunum / 100))// 首付
				+ shangyebaoxian + bixu;// 保险必须

		double lilv = 6.56;// 年利率

		// The rate is chosen by exact equality. A term of 1, or a fraction such as 1.5 or 2.5,
		// keeps 6.56; 2 or 3 gives 6.65; 4 or more gives 6.9.
		if (nianxiannum == 2 || nianxiannum == 3) {
			lilv = 6.65;
		} else if (nianxiannum == 4 || nianxiannum > 4) {
			lilv = 6.9;
		}

		// Standard annuity payment on the financed part, P*r*(1+r)^n/((1+r)^n-1) with a monthly
		// rate r = rate/1200 and n = years*12. For example, 70000 at 6.56% over 12 months gives
		// about 6042.6 a month.
		double yuegongshouruneng = qichejiagedb
				* (1 - (suofunum / 100))
				* (lilv / 1200)
				* Math.pow((1 + lilv / 1200), nianxiannum * 12)
				/ (Math.pow((1 + lilv / 1200), nianxiannum * 12) - 1);

		// Interest over the whole term. In the example above, 12*6042.6 - 70000 ≈ 2511.
		double duofutext = (nianxiannum * yuegongshouruneng * 12)
				- (qichejiagedb * (1 - (suofunum / 100)));

		double zongjitext = 0;

		// Full payment adds price, fees and insurance only. For example, 114125.81 for 100000,
		// against about 116636.8 with the loan interest.
		if (quankuanboolean) {
			zongjitext = bixu + shangyebaoxian + qichejiagedb;
		} else {
			zongjitext = bixu + shangyebaoxian + qichejiagedb + duofutext;
		}

		che_yuefutext.setText(cn.MyChangstrtwo(shouhutext + ""));

		che_zongjitext.setText(cn.MyChangstrtwo(zongjitext + ""));

		che_yuegongtext
				.setText(cn.MyChangstrtwo(yuegongshouruneng + ""));

		che_duofutext.setText(cn.MyChangstrtwo(duofutext + ""));

		// The final figure is shown in units of 10000, so 116636.8 displays as about 11.66.
		chezuizhongjiege.setText(cn
				.MyChangstrtwo((zongjitext / 10000) + ""));

		str10 = shangyebaoxian + "";

		String shangyebaoxianstr = shangyebaoxian + "";

		che_shangyebaoxiantext
				.setText(cn.MyChangstrtwo(shangyebaoxianstr));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headback:
			finish();
			break;
		case R.id.relabixuhuanfei1:
			// Text of exactly "0.00" means no price has produced a fee yet, and an empty price or
			// a lone "." (which bilijisuan skips too) means there is none now, so the detail
			// screen is not opened.
			if (che_bixuhuanfeitext.getText().toString().trim()
					.equals("0.00") || chendai_danjiaed.getText().toString().matches("\\.?")) {
				Toast.makeText(getActivity(), "请输入购车价格", Toast.LENGTH_SHORT).show();
			} else {
				Intent intentbixu=new Intent(getActivity(), BiXuHuaFeiActivity.class);
				intentbixu.putExtra("chejiage", str1);
				startActivityForResult(intentbixu, 0);
			}
			break;
		// The same guard as the fee row, applied to the insurance total. The values from the last
		// calculation are sent under keys the insurance screen reads, and request code 1 marks the
		// reply.
		case R.id.relashangyebaoxian:
			if (che_shangyebaoxiantext.getText().toString().trim()
					.equals("0.00") || chendai_danjiaed.getText().toString().matches("\\.?")) {
				Toast.makeText(getActivity(), "请输入购车价格", Toast.LENGTH_SHORT).show();
			} else {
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
				startActivityForResult(intent, 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent, as when the detail screen closes without setting a result, leaves every
		// figure unchanged.
		if (data == null) {
			return;
		}
		String change01 = data.getStringExtra("change01");
		String content = chendai_danjiaed.getText().toString();
		// The price field is parsed with no empty check. The detail screens open only after a
		// valid price has been entered.
		double danjia=Double.parseDouble(content);
		
		// The total is rebuilt from the price field, both displayed amounts and, in loan mode, the
		// displayed extra paid, so these texts must parse as plain numbers.
		switch (requestCode) {
		// Request code 0 is the fee screen: its returned amount replaces the fee text before the
		// sum. Only the final figure in units of 10000 is rewritten, unformatted, and
		// che_zongjitext keeps its earlier value.
		case 0:
			che_bixuhuanfeitext.setText(change01);
			double zhongjia = danjia
					+ Double.parseDouble(che_bixuhuanfeitext.getText()
							.toString())
					+ Double.parseDouble(che_shangyebaoxiantext.getText()
							.toString())
					+ (quankuanboolean ? 0 : Double.parseDouble(che_duofutext.getText()
							.toString()));
			chezuizhongjiege.setText((zhongjia / 10000) + "");
			break;
		// Request code 1 is the insurance screen: its returned amount replaces the insurance
		// total, and the final figure is rebuilt the same way as for code 0.
		case 1:
			che_shangyebaoxiantext.setText(change01);
			double zhongjia2 = danjia
					+ Double.parseDouble(che_bixuhuanfeitext.getText()
							.toString())
					+ Double.parseDouble(che_shangyebaoxiantext.getText()
							.toString())
					+ (quankuanboolean ? 0 : Double.parseDouble(che_duofutext.getText()
							.toString()));
			chezuizhongjiege.setText((zhongjia2 / 10000) + "");
			break;
		default:
			break;
		}
	}


}
