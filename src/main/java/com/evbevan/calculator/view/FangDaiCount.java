/*
 * Mortgage calculator screen: it collects unit price, area, down-payment ratio, term and annual
 * rate from the form, computes either equal-instalment or equal-principal repayments, and hands
 * the results as string extras to one of two result activities. onActivityCreated must run first
 * to bind the views and listeners, and the two radio groups flip the boolean mode flags that
 * onClick reads later. MyDialog fills the ratio, term and rate fields from fixed option lists. The
 * chosen term text is parsed again both when a rate is picked and when the calculate button is
 * pressed.
 */
package com.evbevan.calculator.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.evbevan.calculator.FragmentChangeActivity;
import com.evbevan.calculator.R;

import java.util.ArrayList;

/**
 * 房贷计算
 */
public class FangDaiCount extends Fragment implements View.OnClickListener {
	/**
	 * Holds the layout returned by getView(); every findViewById here, including those inside the
	 * radio listeners, searches it.
	 */
	private View root;
	private AQuery headback, headtype, titleview;

	private EditText fangdai_danjiaed, fangdai_mianjied;
	private EditText relafangdai_daikuanjine, fangdai_shangyehuolaililv;
	private ScrollView srcview;
	private ImageButton fangdaijisuanimgbtn;

	private RelativeLayout relafangdai_anjiechengshu, relafangdai_anjienianshu,
			relafangdai_shangye_huodaililv;
	private RelativeLayout shangyerela;
	private TextView fangdai_anjiechengshu, fangdai_anjienianshu;
	private LinearLayout xuanzheleixingliner, linerdaikuangjingelinerdaikuangjinge;

	/**
	 * Number of monthly instalments, parsed from the term text on each calculation and shared by
	 * both repayment branches.
	 */
	private int yueshu = 0;
	/**
	 * The radio listeners keep each flag pair opposite. benxin/benjing choose the repayment
	 * method, equal instalment by default. danjiadanjiajisuan/daikuanzongejisuan choose whether
	 * the loan is price × area × ratio (the default) or a typed total.
	 */
	private boolean shangyeimgboolean = true, gongjijingimgboolean = false,
			benjing = false, benxin = true, danjiadanjiajisuan = true,
			daikuanzongejisuan = false;
	/**
	 * Set only when the first rate entry is picked; while true, choosing a new term also rewrites
	 * the rate field.
	 */
	private boolean gongjijingflage = false;

	private LinearLayout linearthree;
	private RadioGroup grouphuankuan, groupjisuan;

	/**
	 * Each entry starts with one digit that onClick reads as tenths of the house price, so "7成"
	 * gives a ratio of 0.7.
	 */
	private String[] anjiechengshu = { "2成", "3成", "4成", "5成", "6成", "7成",
			"8成", "9成" };
	/**
	 * Entries must keep the "N年(M期)" shape, because the month count is cut out between "(" and the
	 * last two characters: "20年(240期)" yields 240.
	 */
	private String[] anjieniansh = { "1年(12期)", "2年(24期)", "3年(36期)",
			"4年(48期)", "5年(60期)", "6年(72期)", "7年(84期)", "8年(96期)",
			"9年(108期)", "10年(120期)", "11年(132期)", "12年(144期)",
			"13年(156期)", "14年(168期)", "15年(180期)", "16年(192期)",
			"17年(204期)", "18年(216期)", "19年(228期)", "20年(240期)",
			"21年(252期)", "22年(264期)", "23年(276期)", "24年(288期)",
			"25年(300期)", "26年(312期)", "27年(324期)", "28年(336期)",
			"29年(348期)", "30年(360期)" };
	private String[] anjielilv = { "公积金利率", "最新基准利率", "最新基准利率7折",
			"最新基准利率8.5折", "最新基准利率1.1倍", "12年6月8日基准利率", "12年6月8日基准利率1.1倍",
			"12年6月8日基准利率7折", "12年6月8日基准利率8.5折" };
	/**
	 * Parallel to anjielilv: the rate picked at index which is written as lilvfalse[which], so
	 * both arrays must keep the same order and length.
	 */
	private String[] lilvfalse = { "4.5", "6.55", "4.58", "5.57", "7.21",
			"6.8", "7.481", "4.76", "5.78" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fangdai, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() is non-null here because onCreateView has already returned the inflated
		// layout.
		root = getView();

		/**
		 * 还款方式，增加监听事件
		 */
		grouphuankuan = (RadioGroup) root.findViewById(R.id.radioGrouphuankuan);
		groupjisuan = (RadioGroup) root.findViewById(R.id.radioGroupjisuanfangsi);
		grouphuankuan
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The label text of the checked button, not its id, decides the mode, so
						// these strings must match the layout labels exactly.
						int radioButtonId = group.getCheckedRadioButtonId();
						RadioButton rb = (RadioButton) root
								.findViewById(radioButtonId);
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
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) root
						.findViewById(radioButtonId);
				// Total-loan mode hides the price/area block and shows the loan-amount block; the
				// other choice reverses both.
				if (rb.getText().toString().equals("根据贷款总额计算")) {
					danjiadanjiajisuan = false;
					daikuanzongejisuan = true;
					linearthree.setVisibility(View.GONE);
					linerdaikuangjingelinerdaikuangjinge.setVisibility(View.VISIBLE);
					srcview.invalidate();
				} else {
					danjiadanjiajisuan = true;
					daikuanzongejisuan = false;
					linearthree.setVisibility(View.VISIBLE);
					linerdaikuangjingelinerdaikuangjinge.setVisibility(View.GONE);
					srcview.invalidate();
				}
			}
		});

		// The back header routes its click to onClick, which hands control to the hosting
		// activity.
		headback = new AQuery(getActivity()).id(R.id.headback).clicked(this);
		headtype = new AQuery(getActivity()).id(R.id.headtype).visible().gone();
		titleview = new AQuery(getActivity()).id(R.id.headtexttitle).image(
				R.drawable.fangdaijisiantitle);

		shangyerela = (RelativeLayout) root.findViewById(R.id.shangyedaikuangdibu);
		srcview = (ScrollView) root.findViewById(R.id.srcview);

		fangdai_danjiaed = (EditText) root.findViewById(R.id.fangdai_danjiaed);// 单价
		fangdai_mianjied = (EditText) root.findViewById(R.id.fangdai_mianjied);// 面积

		fangdaijisuanimgbtn = (ImageButton) root.findViewById(R.id.fangdaijisuan);// 计算
		fangdaijisuanimgbtn.setOnClickListener(this);

		relafangdai_daikuanjine = (EditText) root.findViewById(R.id.fangdai_daikuanjinge);// 贷款金额

		relafangdai_anjiechengshu = (RelativeLayout) root
				.findViewById(R.id.relafangdai_anjiechengshu);// 按揭成数
		relafangdai_anjienianshu = (RelativeLayout) root
				.findViewById(R.id.relafangdai_anjienianshu);// 按揭年数
		relafangdai_shangye_huodaililv = (RelativeLayout) root
				.findViewById(R.id.relafangdai_shangye_huodaililv);// 商业货贷利率
		xuanzheleixingliner = (LinearLayout) root.findViewById(R.id.xuanzheleixingliner);

		fangdai_anjiechengshu = (TextView) root.findViewById(R.id.fangdai_anjiechengshu);// 按揭成数
		fangdai_anjienianshu = (TextView) root.findViewById(R.id.fangdai_anjienianshu);// 按揭年数

		fangdai_shangyehuolaililv = (EditText) root.findViewById(R.id.fangdai_shangyehuolaililv);// 商业贷款利率
		linearthree = (LinearLayout) root.findViewById(R.id.linearthree);
		linerdaikuangjingelinerdaikuangjinge = (LinearLayout) root.findViewById(R.id.linerdaikuangjingelinerdaikuangjinge);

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
		int id = v.getId();
		switch (id) {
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

			double anjichengshujieguo = 0, daikuansum = 0,
					fangkuanzongejieguo = 0, huaikuanzongejiegu = 0;
			String textdaikuanlilvjs = fangdai_shangyehuolaililv.getText().toString(),
					textdanjanjs = fangdai_danjiaed.getText().toString(),
					textmianjijs = fangdai_mianjied.getText().toString(),
					textanjiechengshujs = fangdai_anjiechengshu.getText().toString(),
					textanjienianxianjs = fangdai_anjienianshu.getText().toString();
			// Only the first character of the ratio label is kept, so every ratio label must begin
			// with its single digit.
			String chengshujs = textanjiechengshujs.substring(0, 1);

			// An empty rate field only shows a toast, and a lone "." shows the range toast. Any
			// other text that is not a number makes Double.parseDouble throw.
			if (textdaikuanlilvjs.length() != 0) {
				textdaikuanlilvjs.substring(0, 1);
				if (!textdaikuanlilvjs.equals(".")) {
					// The rate is typed as an annual percentage; dividing by 1200 gives the
					// monthly rate, so 6 becomes 0.005.
					double yuelixi = Double.parseDouble(textdaikuanlilvjs) / 1200;
					int nu = textanjienianxianjs.indexOf("(");
					String danjieyueshu = textanjienianxianjs.substring(
							nu + 1, textanjienianxianjs.length() - 2);
					yueshu = Integer.parseInt(danjieyueshu);

					// If price or area is empty or ".", both the loan and the house price stay 0
					// and the calculation still runs. Example: 20000 per m² × 100 m² = 2,000,000,
					// and with "7成" the loan is 1,400,000.
					if (danjiadanjiajisuan) {
						/**
						 * 单价*面积*成数
						 */
						if (textdanjanjs.equals("") || textmianjijs.equals("")
								|| textdanjanjs == null || textmianjijs == null
								|| textdanjanjs.equals(".") || textmianjijs.equals(".")) {
						} else {
							anjichengshujieguo = Double.parseDouble(chengshujs);
							fangkuanzongejieguo = Double.parseDouble(textdanjanjs)
									* Double.parseDouble(textmianjijs);
							daikuansum = fangkuanzongejieguo * (anjichengshujieguo / 10);
						}
					} else {
						// In this mode the house price stays 0, so the down payment computed later
						// is negative; the result screen shows it as 0.
						String textdaikuanzongejs = relafangdai_daikuanjine.getText()
								.toString();
						if (textdaikuanzongejs.equals("") || textdaikuanzongejs.equals(".")) {
						} else {
							daikuansum = Double.parseDouble(textdaikuanzongejs);
						}
					}

					double lixijieguo = 0;
					double souqijieguo = 0;
					String ys = "";
					String fkze = "";
					String fdxe = "";
					String hkze = "";
					String lx = "";
					String sqjg = "";
					String pjmy = "";
					if (benxin) {
						/**
						 * 等额本息计算
						 */
						double benxiheji = 0;
						// This is the equal-instalment annuity formula. For 100000 at 0.005 over
						// 12 months, 1.005^12 ≈ 1.061678, so the payment is ≈ 8606.64. A rate of 0
						// splits the loan evenly over the months.
						if (yuelixi == 0) {
							benxiheji = daikuansum / yueshu;
						} else {
							benxiheji = daikuansum * yuelixi
									* Math.pow(1 + yuelixi, yueshu)
									/ (Math.pow(1 + yuelixi, yueshu) - 1);
						}
						// Total repaid is payment × months. Interest is that total minus the loan,
						// and the down payment is the house price minus the loan.
						huaikuanzongejiegu = yueshu * benxiheji;
						lixijieguo = huaikuanzongejiegu - daikuansum;
						souqijieguo = fangkuanzongejieguo - daikuansum;
						Intent intentjieguos = new Intent(getActivity(),
								FangDaiJieguoActivity.class);
						ys = new StringBuilder(String.valueOf(yueshu))
								.toString();
						fkze = new StringBuilder(String
								.valueOf(fangkuanzongejieguo)).toString();
						fdxe = new StringBuilder(String.valueOf(daikuansum))
								.toString();
						hkze = new StringBuilder(String
								.valueOf(huaikuanzongejiegu)).toString();
						lx = new StringBuilder(String.valueOf(lixijieguo))
								.toString();
						sqjg = new StringBuilder(String.valueOf(souqijieguo))
								.toString();
						pjmy = new StringBuilder(String.valueOf(benxiheji))
								.toString();
						// Keys must match the getStringExtra calls in the result activity;
						// renaming one here needs the same change there.
						intentjieguos.putExtra("fkze", fkze);
						intentjieguos.putExtra("fdxe", fdxe);
						intentjieguos.putExtra("hkze", hkze);
						intentjieguos.putExtra("lx", lx);
						intentjieguos.putExtra("sqjg", sqjg);
						intentjieguos.putExtra("ys", ys);
						intentjieguos.putExtra("pjmy", pjmy);
						startActivity(intentjieguos);
					} else {
						/**
						 * 等额本金计算
						 */
						ArrayList<String> list = new ArrayList<String>();

						String meiyuedijian = "";
						double meiyuehuankuandijian = 0;
						// Each month repays a fixed principal share plus interest on the balance
						// still owed before that month. For 120000 over 12 months at 0.005, month
						// 1 is 10000 + 120000 × 0.005 = 10600, month 12 is 10000 + 10000 × 0.005 =
						// 10050, and interest totals 3900.
						for (int i = 0; i < yueshu; i++) {
							meiyuehuankuandijian = daikuansum / yueshu
									+ (daikuansum - i * (daikuansum / yueshu))
									* yuelixi;
							meiyuedijian = new StringBuilder(
									String.valueOf(meiyuehuankuandijian))
									.toString();
							list.add(meiyuedijian);
							huaikuanzongejiegu += meiyuehuankuandijian;
						}

						lixijieguo = huaikuanzongejiegu - daikuansum;
						souqijieguo = fangkuanzongejieguo - daikuansum;
						ys = new StringBuilder(String.valueOf(yueshu))
								.toString();
						fkze = new StringBuilder(String
								.valueOf(fangkuanzongejieguo)).toString();
						fdxe = new StringBuilder(String.valueOf(daikuansum))
								.toString();
						hkze = new StringBuilder(String
								.valueOf(huaikuanzongejiegu)).toString();
						lx = new StringBuilder(String.valueOf(lixijieguo))
								.toString();
						sqjg = new StringBuilder(String.valueOf(souqijieguo))
								.toString();
						Intent intentjieguos = new Intent(getActivity(),
								FangDaiJieguo_dengeActivity.class);
						intentjieguos.putExtra("fkze", fkze);
						intentjieguos.putExtra("fdxe", fdxe);
						intentjieguos.putExtra("hkze", hkze);
						intentjieguos.putExtra("lx", lx);
						intentjieguos.putExtra("sqjg", sqjg);
						intentjieguos.putExtra("ys", ys);
						intentjieguos.putStringArrayListExtra("list", list);
						startActivity(intentjieguos);
					}
				} else {
					// Reached only when the rate text is exactly ".".
					Toast.makeText(getActivity(), "请输入0-100之间的数", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), "请输入货代利率", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.headback:
			((FragmentChangeActivity) getActivity()).Changeactivity();
			break;
		}

	}

	/**
	 * 列表选择对话框
	 */
	private void MyDialog(final String[] mystrs, final String mytitle) {
		// The title chooses which field the picked item updates, so onClick must pass exactly
		// these titles; any other title is handled as the rate list.
		Dialog alertDialog = new AlertDialog.Builder(getActivity())
				.setTitle(mytitle)
				.setItems(mystrs, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						if (mytitle.equals("按揭成数")) {
							fangdai_anjiechengshu.setText(mystrs[which]);
						} else if (mytitle.equals("按揭年数")) {
							fangdai_anjienianshu.setText(mystrs[which]);
							System.out.println(":::" + gongjijingflage + ">"
									+ which);
							// gongjijingflage is true after the housing-fund rate entry (index 0).
							// Changing the term then resets the rate: the first five terms (up to
							// 5 years) give "4.0", and longer terms give "4.5".
							if (gongjijingflage) {
								if (which < 5) {
									fangdai_shangyehuolaililv.setText("4.0");
								} else {
									fangdai_shangyehuolaililv.setText("4.5");
								}
							}
						} else {
							// Picking a rate re-parses the current term text, so the term field
							// must already hold a "N年(M期)" entry.
							String anjienianshulvjs = fangdai_anjienianshu
									.getText().toString();
							int nulv = anjienianshulvjs.indexOf("(");
							String danjieyueshu = anjienianshulvjs.substring(
									nulv + 1, anjienianshulvjs.length() - 2);
							int yueshulb = Integer.parseInt(danjieyueshu);

							if (which == 0) {
								gongjijingflage = true;
							} else {
								gongjijingflage = false;
							}
							// For terms of 60 months or less, index 0 gives "4.0" instead of
							// lilvfalse[0]; every other case uses lilvfalse. Example: at 240
							// months, picking index 0 gives "4.5".
							if (yueshulb <= 60) {
								if (which == 0) {
									fangdai_shangyehuolaililv.setText("4.0");
								} else {
									fangdai_shangyehuolaililv
											.setText(lilvfalse[which]);
								}
							} else {
								fangdai_shangyehuolaililv
										.setText(lilvfalse[which]);
							}
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		alertDialog.show();

	}

}
