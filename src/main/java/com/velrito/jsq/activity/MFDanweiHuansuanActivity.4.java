package com.velrito.jsq.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.wiget.WheelViewDw;

/*
 * Unit conversion screen. The text watcher below reads the value typed into one of the
 * four unit fields and fills the other fields with the converted values for the selected
 * unit category.
 */
public class MFDanweiHuansuanActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	// 当前单位的ID类型，默认为0
	private int leixingid = 0;

	// Each category array below gives the conversion factor of every unit in that
	// category relative to a common base unit.
	String[] mianjihuansuan = {"1000000","10000","100","1","0.01","0.0001","1e-6",
	"2589988.110337","4046.8564224","25.29285264",
	"0.83612736","0.09290304","0.00064516",
	"66666.66666667",
	"666.6666666667","0.111111111111","0.001111111111"};

	/**
	 * This array has 20 entries, and index 0 has factor 1. "0.001" sits at indexes 2 and 3, and
	 * "1e-6" and "0.000001" sit at 6 and 7, so those position pairs give identical results.
	 */
	String[] tijihuansuan = {"1","0.1","0.001","0.001","0.0001","0.00001","1e-6","0.000001","1e-9",
	"0.7645536","0.0283168","0.000016387038","0.00454609188","0.003785411783",
	"1233.48184","0.15898729","0.16365931","0.0002365882","0.0000295735","0.0000147868"};

	/**
	 * This array has 20 entries, with factor 1 at index 2. Moving a value from index 0 to index 2
	 * multiplies it by 1000.
	 */
	String[] zhilianghuansuan = {"1000","100","1","0.001","0.000001","1e-9","0.45359237",
	"0.02834952","0.0002","6.47988999e-5",
	"1016.04691","907.18474","50.8023454","45.359237","6.35029318",
	"0.00177185",
	"50","0.5","0.05","0.005"};

	/**
	 * This array has 14 entries, with factor 1 at index 1. Indexes 4 and 6 hold the same value,
	 * and parseDouble accepts the "e+8" form used at the end.
	 */
	String[] yalihuansuan = {"1000","1","100000","0.0001","133.322368",
	"101325","133.322368","3386.38816","9.80661358","249.087985","6894.75729","144","98066.5","9.80665e+8"};

	/**
	 * This array has 10 entries, with factor 1 at index 2.
	 */
	String[] gonglvhuansuan = {"1000000","1000","1","0.001","745.699872","735.49875","9.80665","4184.1004","1055.05585","1.35581795"};

	/**
	 * This array has 11 entries, with factor 1 at index 2. The factors span 1e-7 to 2684519.5392,
	 * so conversions between the extremes exceed 10^7 and print in E notation.
	 */
	String[] gongnengrehuansuan = {"4185.851820","4.185851820","1","1055.05585","1e-7","1.05506e+8","3600000","1.35574837",
	"9.80392157","2647795.5","2684519.5392"};

	/**
	 * This array has 11 entries, with factor 1 at index 5. 31536000 = 365 × 86400 and 604800 = 7 ×
	 * 86400. Typing 2 at index 2 and reading index 3 gives 2 × 86400 / 3600 = 48.0. parseDouble
	 * accepts both "1E-9" and lower-case exponents.
	 */
	String[] shijianhuansuan = {"31536000","604800","86400","3600","60","1","0.001","0.000001","1E-9","1E-12","1E-15"};

	/**
	 * This array has 9 entries, with factor 1 at index 3.
	 */
	String[] suduhuansuan = {"299792460","1000","340.3","1","0.5144444444","0.44704","0.3048","0.2777777778","0.0254"};

	/**
	 * Positions 1 and 2, 4 and 5, and 6 and 7 hold equal factors, so each pair converts to the
	 * same numbers.
	 */
	String[] guangzhaoduhuansuan = {"6830000","10000","10000","1550.0031","10.763910417","10.763910417","1","1"};

	/**
	 * This array has 11 entries, with factor 1 at index 7.
	 */
	String[] lihuansuan = {"9964.0164182","9806.65","8896.4432305","4448.2216153","1000","9.80665","4.4482216153",
	"1","0.1382549544","0.00980665","0.00001"};

	/**
	 * This array has 8 entries, with factor 1 at index 3. Typing 60 at index 3 and reading index 4
	 * gives 60 / 0.01666667 ≈ 3599.99928, since the entry carries eight decimals.
	 */
	String[] jiaoduhuansuan = {"360","90","0.9","1","0.01666667","0.00027778","57.2957805","0.05729578"};

	/**
	 * This array has 9 entries, with factor 1 at index 2.
	 */
	String[] miduhuansuan = {"1000000","1000","1","0.001","16.02","99.776","27679.9","119.826","2.853"};

	/**
	 * Entries from index 1 to 6 step by a factor of 1024 (1048576 = 1024 × 1024), and index 7 is
	 * 0.125. The larger entries carry only eight or nine significant digits, so conversions
	 * between them are not exact. For example, 1 at index 3 shown at index 4 is 1.07374182e9 /
	 * 1048576 ≈ 1023.9999961853027, not 1024.
	 */
	String[] shujucuncuhuansuan = {"1.1529215e+18","1.1258999e+15","1.09951162e+12","1.07374182e+9","1048576","1024","1","0.125"};

	/**
	 * The fields pair with the wheels by position: danweneditone with country, danwenedittwo with
	 * country2, and so on. Each branch relies on this pairing when it picks the source factor for
	 * the field being edited.
	 */
	private EditText danweneditone,danwenedittwo,danweneditthree,danweneditfour;
	private WheelViewDw country,country2,country3,country4;

	private TextView text;

/**
 * One instance serves one field. numcount picks which of the four branches runs, and edt is the
 * field whose focus gates conversion. Both must be set before any text changes: with numcount
 * outside 1 to 4 nothing happens, and a null edt throws at the focus check.
 */
private class textchange implements TextWatcher{

/**
 * Values 1 to 4 name the source field. 0, the default, matches no branch.
 */
private int numcount = 0;
private EditText edt;

/**
 * All conversion happens here, while the edit is still being applied. This method writes into the
 * edited field itself as well as into the other three.
 */
@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {
	// This runs before any guard, so it prints every change, including text this class writes with
	// setText.
	System.out.println("s>>>>>"+s.toString());
	// 如果输入编辑框有焦点状态，并且字符长度不是零，那么就执行换算方法
	if (edt.hasFocus() && s.toString().length() != 0 && s.toString() != ""&&!s.toString().equals("-")) {
		// Conversion is reached only when edt has focus and the text is neither empty nor a lone
		// "-". Fields filled in below are not focused, so a watcher of this class bound to one of
		// them stops at that guard instead of converting back. Emptying the field leaves the other
		// fields at their last values. A lone "-" waits for the next keystroke because parseDouble
		// rejects it. A minus sign followed by digits is converted.
		try {
			// 当前操作如果是第一个文本框同步换算内容到第2，第3，第4三个文本框
			if (numcount == 1) {
				// 判断当前文本框是否有E数值记录
				int indexnum = danweneditone.getText().toString().trim().indexOf("E");
				// The check reads the field's current text, not s. Results are written with
				// String.valueOf(double), which switches to E notation for magnitudes from
				// 10,000,000 upward and below 0.001. So 10000000.0 shows as "1.0E7" and 0.0001 as
				// "1.0E-4". When the user edits a field holding such a value, this branch clears
				// the field and shows the message instead of converting.
				if (indexnum!=-1) {
					danweneditone.setText("");
					Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！", 0).show();
					return;
				}

				//判断当前数据是否含有多个小数点
				if (s.toString().indexOf(".")!=s.toString().lastIndexOf(".")) {
					// Everything after the first dot is dropped along with the extra dot: "1.2."
					// becomes "1.", and "1.2.3" also becomes "1.". ".." becomes ".", which the
					// leading-dot rule below turns into "0." if the watcher runs again. This path
					// returns without converting, so the other fields are updated only if setText
					// re-enters this watcher.
					s = s.toString().substring(0,s.toString().indexOf("."))+".";
					danweneditone.setText(s);
					danweneditone.setSelection(s.length());
					return;
				}

				if (s.toString().indexOf(".")==0) {
					// A leading dot gets a zero in front, so ".5" becomes "0.5", and conversion
					// then continues with the new text. This must run before the zero-stripping
					// rule, whose indexOf(".") != 1 clause keeps the zero just added.
					s = "0"+s;
					danweneditone.setText(s);
					danweneditone.setSelection(s.length());
				}

				// 删除多余的零
				if (s.toString().indexOf("0")==0&&s.toString().length()>=2&&s.toString().indexOf(".")!=1) {
					// Only the first character is removed per call: "05" becomes "5", "007"
					// becomes "07", and "00" becomes "0". A single "0" is left alone, because of
					// the length rule. Anything starting with "0." is also left alone, because of
					// the dot rule.
					s = s.toString().substring(1);
					danweneditone.setText(s);
				}

				// 当前第1个下拉条所代表的单位数值
				double edittextcountry = 1.0d;
				// 当前第2个下拉条所代表的单位数值
				double edittextcountry2 = 1.0d;
				// 当前第3个下拉条所代表的单位数值
				double edittextcountry3 = 1.0d;
				// 当前第4个下拉条所代表的单位数值
				double edittextcountry4 = 1.0d;
				// 要换算的第1个文本框单位数值
				double edittext = 1.0d;

				// 距离-长度换算
				if (leixingid == 0) {
					// getCurrentItem() indexes the category array directly. Array order must
					// therefore match the order of the wheel's items, and each array needs an
					// entry for every position its wheels can show. An index past the end throws
					// ArrayIndexOutOfBoundsException, which the catch below does not handle. A
					// leixingid outside 0 to 14 matches no branch and leaves the other fields
					// unchanged.
					edittextcountry = Double.parseDouble(jukihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(jukihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(jukihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(jukihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					// Multiplying by the source wheel's factor turns the typed value into the
					// category's common base, and dividing by each other wheel's factor turns it
					// back out. With suduhuansuan, typing 1 with the source at index 1 (factor
					// 1000) and a target at index 7 (factor 0.2777777778) gives 1 × 1000 /
					// 0.2777777778 ≈ 3600.0.
					double huanshuannum = edittext*edittextcountry;

					// Division by a factor of 0 does not throw in double arithmetic. It yields
					// Infinity or NaN, which would then be printed into the field, so every entry
					// of every factor array must be nonzero.
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					// Results are printed in full double precision, so 1 / 3 shows as
					// 0.3333333333333333. Values outside [0.001, 10^7) appear in E notation, which
					// the E check rejects once the user edits that field.
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 面积换算
				if (leixingid == 1) {
					edittextcountry = Double.parseDouble(mianjihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(mianjihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(mianjihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(mianjihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry;

					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				//体积换算
				if (leixingid == 2) {
					edittextcountry = Double.parseDouble(tijihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(tijihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(tijihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(tijihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry;

					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 质量换算
				if (leixingid == 3) {
					edittextcountry = Double.parseDouble(zhilianghuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(zhilianghuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(zhilianghuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(zhilianghuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry;

					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 温度换算
				if (leixingid == 4) {
					// This branch passes wheel indexes, not factors, to wenducount, and the factor
					// variables stay at 1.0 unused. The conversion for this category lives in
					// wenducount, so leixingid 4 has no factor array.
					int numc1 = country.getCurrentItem();
					int numc2 = country2.getCurrentItem();
					int numc3 = country3.getCurrentItem();
					int numc4 = country4.getCurrentItem();

					edittext = Double.parseDouble(s.toString());

					// The argument order is source index, then target index, then the typed value.
					// The other field branches keep this order with their own wheel as the source.
					danwenedittwo.setText(String.valueOf(wenducount(numc1, numc2, edittext)));
					danweneditthree.setText(String.valueOf(wenducount(numc1, numc3, edittext)));
					danweneditfour.setText(String.valueOf(wenducount(numc1, numc4, edittext)));
				}

				//压力/大气压换算
				if (leixingid == 5) {
					edittextcountry = Double.parseDouble(yalihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(yalihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(yalihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(yalihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry;

					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 功率换算
				if (leixingid == 6) {
					edittextcountry = Double.parseDouble(gonglvhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(gonglvhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(gonglvhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(gonglvhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry;

					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 热力学-能量换算
				if (leixingid == 7) {
					edittextcountry = Double.parseDouble(gongnengrehuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(gongnengrehuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(gongnengrehuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(gongnengrehuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry;

					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 时间换算
				if (leixingid == 8) {
					edittextcountry = Double.parseDouble(shijianhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(shijianhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(shijianhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(shijianhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry;

					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;

					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 速度换算
				if (leixingid == 9) {
					edittextcountry = Double.parseDouble(suduhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(suduhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(suduhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(suduhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry;

					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 光照计量换算
				if (leixingid == 10) {
					edittextcountry = Double.parseDouble(guangzhaoduhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(guangzhaoduhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(guangzhaoduhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(guangzhaoduhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry;

					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 力换算
				if (leixingid == 11) {
					edittextcountry = Double.parseDouble(lihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(lihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(lihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(lihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry;

					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 角度换算
				if (leixingid == 12) {
					edittextcountry = Double.parseDouble(jiaoduhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(jiaoduhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(jiaoduhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(jiaoduhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry;

					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 密度换算
				if (leixingid == 13) {
					edittextcountry = Double.parseDouble(miduhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(miduhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(miduhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(miduhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry;

					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 存储容量换算
				if (leixingid == 14) {
					edittextcountry = Double.parseDouble(shujucuncuhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(shujucuncuhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(shujucuncuhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(shujucuncuhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry;

					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}
			}

			// 当前操作如果是第2个文本框同步换算内容到第1，第3，第4三个文本框
			if (numcount == 2) {
				// 判断当前文本框是否有E数值记录
				int indexnum = danwenedittwo.getText().toString().trim().indexOf("E");
				// These are the same E, dot and zero rules as for the first field, applied to the
				// second field's text.
				if (indexnum!=-1) {
					danwenedittwo.setText("");
					Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！", 0).show();
					return;
				}

				//判断当前数据是否含有多个小数点
				if (s.toString().indexOf(".")!=s.toString().lastIndexOf(".")) {
					s = s.toString().substring(0,s.toString().indexOf("."))+".";
					danwenedittwo.setText(s);
					danwenedittwo.setSelection(s.length());
					return;
				}

				if (s.toString().indexOf(".")==0) {
					s = "0"+s;
					danwenedittwo.setText(s);
					danwenedittwo.setSelection(s.length());
				}

				// 删除多余的零
				if (s.toString().indexOf("0")==0&&s.toString().length()>=2&&s.toString().indexOf(".")!=1) {
					s = s.toString().substring(1);
					danwenedittwo.setText(s);
				}

				// 当前第1个下拉条所代表的单位数值
				double edittextcountry = 1.0d;
				// 当前第2个下拉条所代表的单位数值
				double edittextcountry2 = 1.0d;
				// 当前第3个下拉条所代表的单位数值
				double edittextcountry3 = 1.0d;
				// 当前第4个下拉条所代表的单位数值
				double edittextcountry4 = 1.0d;
				// 要换算的第2个文本框单位数值
				double edittext = 1.0d;

				// 距离-长度换算
				if (leixingid == 0) {
					edittextcountry = Double.parseDouble(jukihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(jukihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(jukihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(jukihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					// This is the same conversion as for the first field, but with the second
					// wheel's factor as the source. The base is input × edittextcountry2, and each
					// other field is the base divided by its own factor.
					double huanshuannum = edittext*edittextcountry2;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 面积换算
				if (leixingid == 1) {
					edittextcountry = Double.parseDouble(mianjihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(mianjihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(mianjihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(mianjihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry2;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				//体积换算
				if (leixingid == 2) {
					edittextcountry = Double.parseDouble(tijihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(tijihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(tijihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(tijihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry2;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 质量换算
				if (leixingid == 3) {
					edittextcountry = Double.parseDouble(zhilianghuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(zhilianghuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(zhilianghuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(zhilianghuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry2;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 温度换算
				if (leixingid == 4) {
					int numc1 = country.getCurrentItem();
					int numc2 = country2.getCurrentItem();
					int numc3 = country3.getCurrentItem();
					int numc4 = country4.getCurrentItem();

					edittext = Double.parseDouble(s.toString());

					// The second wheel's index is the source here, and the other three wheels are
					// the targets.
					danweneditone.setText(String.valueOf(wenducount(numc2, numc1, edittext)));
					danweneditthree.setText(String.valueOf(wenducount(numc2, numc3, edittext)));
					danweneditfour.setText(String.valueOf(wenducount(numc2, numc4, edittext)));
				}

				//压力/大气压换算
				if (leixingid == 5) {
					edittextcountry = Double.parseDouble(yalihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(yalihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(yalihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(yalihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry2;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 功率换算
				if (leixingid == 6) {
					edittextcountry = Double.parseDouble(gonglvhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(gonglvhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(gonglvhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(gonglvhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry2;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 热力学-能量换算
				if (leixingid == 7) {
					edittextcountry = Double.parseDouble(gongnengrehuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(gongnengrehuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(gongnengrehuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(gongnengrehuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry2;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 时间换算
				if (leixingid == 8) {
					edittextcountry = Double.parseDouble(shijianhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(shijianhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(shijianhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(shijianhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry2;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 速度换算
				if (leixingid == 9) {
					edittextcountry = Double.parseDouble(suduhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(suduhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(suduhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(suduhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry2;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 光照计量换算
				if (leixingid == 10) {
					edittextcountry = Double.parseDouble(guangzhaoduhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(guangzhaoduhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(guangzhaoduhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(guangzhaoduhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry2;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 力换算
				if (leixingid == 11) {
					edittextcountry = Double.parseDouble(lihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(lihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(lihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(lihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry2;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 角度换算
				if (leixingid == 12) {
					edittextcountry = Double.parseDouble(jiaoduhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(jiaoduhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(jiaoduhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(jiaoduhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry2;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 密度换算
				if (leixingid == 13) {
					edittextcountry = Double.parseDouble(miduhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(miduhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(miduhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(miduhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry2;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 存储容量换算
				if (leixingid == 14) {
					edittextcountry = Double.parseDouble(shujucuncuhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(shujucuncuhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(shujucuncuhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(shujucuncuhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry2;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));

				}
			}

			// 当前操作如果是第3个文本框同步换算内容到第1，第2，第4三个文本框
			if (numcount == 3) {
				// 判断当前文本框是否有E数值记录
				int indexnum = danweneditthree.getText().toString().trim().indexOf("E");
				// These are the same E, dot and zero rules as for the first field, applied to the
				// third field's text.
				if (indexnum!=-1) {
					danweneditthree.setText("");
					Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！", 0).show();
					return;
				}

				//判断当前数据是否含有多个小数点
				if (s.toString().indexOf(".")!=s.toString().lastIndexOf(".")) {
					s = s.toString().substring(0,s.toString().indexOf("."))+".";
					danweneditthree.setText(s);
					danweneditthree.setSelection(s.length());
					return;
				}

				if (s.toString().indexOf(".")==0) {
					s = "0"+s;
					danweneditthree.setText(s);
					danweneditthree.setSelection(s.length());
				}

				// 删除多余的零
				if (s.toString().indexOf("0")==0&&s.toString().length()>=2&&s.toString().indexOf(".")!=1) {
					s = s.toString().substring(1);
					danweneditthree.setText(s);
				}

				// 当前第1个下拉条所代表的单位数值
				double edittextcountry = 1.0d;
				// 当前第2个下拉条所代表的单位数值
				double edittextcountry2 = 1.0d;
				// 当前第3个下拉条所代表的单位数值
				double edittextcountry3 = 1.0d;
				// 当前第4个下拉条所代表的单位数值
				double edittextcountry4 = 1.0d;
				// 要换算的第3个文本框单位数值
				double edittext = 1.0d;

				// 距离-长度换算
				if (leixingid == 0) {
					edittextcountry = Double.parseDouble(jukihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(jukihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(jukihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(jukihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					// The source factor here is edittextcountry3, and the first, second and fourth
					// fields are divided out from that base.
					double huanshuannum = edittext*edittextcountry3;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 面积换算
				if (leixingid == 1) {
					edittextcountry = Double.parseDouble(mianjihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(mianjihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(mianjihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(mianjihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry3;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				//体积换算
				if (leixingid == 2) {
					edittextcountry = Double.parseDouble(tijihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(tijihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(tijihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(tijihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry3;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 质量换算
				if (leixingid == 3) {
					edittextcountry = Double.parseDouble(zhilianghuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(zhilianghuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(zhilianghuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(zhilianghuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry3;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 温度换算
				if (leixingid == 4) {
					int numc1 = country.getCurrentItem();
					int numc2 = country2.getCurrentItem();
					int numc3 = country3.getCurrentItem();
					int numc4 = country4.getCurrentItem();

					edittext = Double.parseDouble(s.toString());

					// The third wheel's index is the source here, and the other three wheels are
					// the targets.
					danweneditone.setText(String.valueOf(wenducount(numc3, numc1, edittext)));
					danwenedittwo.setText(String.valueOf(wenducount(numc3, numc2, edittext)));
					danweneditfour.setText(String.valueOf(wenducount(numc3, numc4, edittext)));
				}

				//压力/大气压换算
				if (leixingid == 5) {
					edittextcountry = Double.parseDouble(yalihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(yalihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(yalihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(yalihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry3;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 功率换算
				if (leixingid == 6) {
					edittextcountry = Double.parseDouble(gonglvhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(gonglvhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(gonglvhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(gonglvhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry3;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 热力学-能量换算
				if (leixingid == 7) {
					edittextcountry = Double.parseDouble(gongnengrehuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(gongnengrehuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(gongnengrehuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(gongnengrehuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry3;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 时间换算
				if (leixingid == 8) {
					edittextcountry = Double.parseDouble(shijianhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(shijianhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(shijianhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(shijianhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry3;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 速度换算
				if (leixingid == 9) {
					edittextcountry = Double.parseDouble(suduhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(suduhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(suduhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(suduhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry3;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 光照计量换算
				if (leixingid == 10) {
					edittextcountry = Double.parseDouble(guangzhaoduhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(guangzhaoduhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(guangzhaoduhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(guangzhaoduhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry3;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 力换算
				if (leixingid == 11) {
					edittextcountry = Double.parseDouble(lihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(lihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(lihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(lihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry3;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 角度换算
				if (leixingid == 12) {
					edittextcountry = Double.parseDouble(jiaoduhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(jiaoduhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(jiaoduhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(jiaoduhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry3;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 密度换算
				if (leixingid == 13) {
					edittextcountry = Double.parseDouble(miduhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(miduhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(miduhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(miduhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry3;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 存储容量换算
				if (leixingid == 14) {
					edittextcountry = Double.parseDouble(shujucuncuhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(shujucuncuhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(shujucuncuhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(shujucuncuhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry3;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}
			}

			// 当前操作如果是第4个文本框同步换算内容到第1，第2，第3三个文本框
			if (numcount == 4) {
				// 判断当前文本框是否有E数值记录
				int indexnum = danweneditfour.getText().toString().trim().indexOf("E");
				// These are the same E, dot and zero rules as for the first field, applied to the
				// fourth field's text.
				if (indexnum!=-1) {
					danweneditfour.setText("");
					Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！", 0).show();
					return;
				}

				//判断当前数据是否含有多个小数点
				if (s.toString().indexOf(".")!=s.toString().lastIndexOf(".")) {
					s = s.toString().substring(0,s.toString().indexOf("."))+".";
					danweneditfour.setText(s);
					danweneditfour.setSelection(s.length());
					return;
				}

				if (s.toString().indexOf(".")==0) {
					s = "0"+s;
					danweneditfour.setText(s);
					danweneditfour.setSelection(s.length());
				}

				// 删除多余的零
				if (s.toString().indexOf("0")==0&&s.toString().length()>=2&&s.toString().indexOf(".")!=1) {
					s = s.toString().substring(1);
					danweneditfour.setText(s);
				}

				// 当前第1个下拉条所代表的单位数值
				double edittextcountry = 1.0d;
				// 当前第2个下拉条所代表的单位数值
				double edittextcountry2 = 1.0d;
				// 当前第3个下拉条所代表的单位数值
				double edittextcountry3 = 1.0d;
				// 当前第4个下拉条所代表的单位数值
				double edittextcountry4 = 1.0d;
				// 要换算的第4个文本框单位数值
				double edittext = 1.0d;

				// 距离-长度换算
				if (leixingid == 0) {
					edittextcountry = Double.parseDouble(jukihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(jukihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(jukihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(jukihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					// The source factor here is edittextcountry4, and the first three fields are
					// divided out from that base.
					double huanshuannum = edittext*edittextcountry4;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
				}

				// 面积换算
				if (leixingid == 1) {
					edittextcountry = Double.parseDouble(mianjihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(mianjihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(mianjihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(mianjihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry4;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
				}

				//体积换算
				if (leixingid == 2) {
					edittextcountry = Double.parseDouble(tijihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(tijihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(tijihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(tijihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry4;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
				}

				// 质量换算
				if (leixingid == 3) {
					edittextcountry = Double.parseDouble(zhilianghuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(zhilianghuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(zhilianghuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(zhilianghuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry4;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
				}

				// 温度换算
				if (leixingid == 4) {
					int numc1 = country.getCurrentItem();
					int numc2 = country2.getCurrentItem();
					int numc3 = country3.getCurrentItem();
					int numc4 = country4.getCurrentItem();

					edittext = Double.parseDouble(s.toString());

					// The fourth wheel's index is the source here, and the other three wheels are
					// the targets.
					danweneditone.setText(String.valueOf(wenducount(numc4, numc1, edittext)));
					danwenedittwo.setText(String.valueOf(wenducount(numc4, numc2, edittext)));
					danweneditthree.setText(String.valueOf(wenducount(numc4, numc3, edittext)));
				}

				//压力/大气压换算
				if (leixingid == 5) {
					edittextcountry = Double.parseDouble(yalihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(yalihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(yalihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(yalihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry4;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
				}

				// 功率换算
				if (leixingid == 6) {
					edittextcountry = Double.parseDouble(gonglvhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(gonglvhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(gonglvhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(gonglvhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry4;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
				}

				// 热力学-能量换算
				if (leixingid == 7) {
					edittextcountry = Double.parseDouble(gongnengrehuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(gongnengrehuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(gongnengrehuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(gongnengrehuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry4;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
				}

				// 时间换算
				if (leixingid == 8) {
					edittextcountry = Double.parseDouble(shijianhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(shijianhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(shijianhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(shijianhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry4;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
				}

				// 速度换算
				if (leixingid == 9) {
					edittextcountry = Double.parseDouble(suduhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(suduhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(suduhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(suduhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry4;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
				}

				// 光照计量换算
				if (leixingid == 10) {
					edittextcountry = Double.parseDouble(guangzhaoduhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(guangzhaoduhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(guangzhaoduhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(guangzhaoduhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry4;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
				}

				// 力换算
				if (leixingid == 11) {
					edittextcountry = Double.parseDouble(lihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(lihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(lihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(lihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry4;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
				}

				// 角度换算
				if (leixingid == 12) {
					edittextcountry = Double.parseDouble(jiaoduhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(jiaoduhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(jiaoduhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(jiaoduhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry4;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
				}

				// 密度换算
				if (leixingid == 13) {
					edittextcountry = Double.parseDouble(miduhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(miduhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(miduhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(miduhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry4;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
				}

				// 存储容量换算
				if (leixingid == 14) {
					edittextcountry = Double.parseDouble(shujucuncuhuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(shujucuncuhuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(shujucuncuhuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(shujucuncuhuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					double huanshuannum = edittext*edittextcountry4;

					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
				}
			}
		} catch (NumberFormatException e) {
			// Text that passes the guards but that parseDouble rejects ends here, for example "-."
			// or "1-". In every branch the parse comes before any setText, so a failure leaves all
			// other fields untouched and the edited field keeps its text. The message is the same
			// as in the E case, but nothing is cleared. Only NumberFormatException is handled
			// here.
			e.printStackTrace();
			Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！", 0).show();
		}
	}
}

/**
 * This is left empty, since onTextChanged does all the work.
 */
@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {
}

/**
 * This is left empty, since onTextChanged does all the work.
 */
@Override
public void afterTextChanged(Editable s) {
}
}
}
