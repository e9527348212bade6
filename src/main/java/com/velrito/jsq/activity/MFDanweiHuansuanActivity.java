/*
 * Android screen that converts a number between units: the user picks one of fifteen categories
 * and chooses four units on four wheels, and typing into any of the four input fields fills the
 * other three with the same quantity in their units. Category buttons go through onClick, which
 * swaps the highlighted button image, reloads every wheel through WheelString and sets leixingid.
 * The shared scroll listener relabels the rows with name and symbol once a wheel settles. Each
 * input field has its own textchange watcher numbered 1 to 4, and only the watcher of the focused
 * field converts, reading leixingid and the wheels' current items to pick factors. Linear
 * categories multiply by the source factor and divide by each target factor, while temperature
 * goes through wenducount.
 */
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.wiget.WheelViewDw;
import com.velrito.jsq.wiget.ArrayWheelAdapterDw;
import com.velrito.jsq.wiget.OnWheelScrollListenerDw;
import com.evbevan.calculator.R;

/**
 * 单位换算
 */

public class MFDanweiHuansuanActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener  {

	/**
	 * The four number fields, one per wheel row. Whichever field holds focus is the input, and the
	 * other three receive the results written by textchange.
	 */
	private EditText danweneditone, danweneditthree, danwenedittwo, danweneditfour;
	/**
	 * AQuery handles for the fifteen category buttons, each bound with clicked(this) so taps reach
	 * onClick. changebuttonid is reassigned on every image swap and holds the last handle returned
	 * by that chain.
	 */
	private AQuery btnchangdu, btngonglv, btngongnengre, btnguangzhaodu,
			btnjiaodu, btnli, btnmianji, btnmidu, btnshijian, btnsudu,
			btntiji, btnzhiliang, btnwendu, btnyali, changebuttonid,shujucunchu;
	/**
	 * The four unit wheels. The current item of each is an index shared by the name, symbol and
	 * factor arrays of the active category, so those arrays must keep the same order and length.
	 */
	private WheelViewDw country, country2, country3, country4;
	/**
	 * Title label plus the four unit labels beside the wheels. After a category switch the unit
	 * labels show the bare name; at start and after a scroll they show the name with its symbol.
	 */
	private TextView tv_title, text, danwentextone, danwentexttwo,
			danwentextthree, danwentextfour;
	/**
	 * Header button that brings back the category chooser.
	 */
	private ImageButton imgbtntype;
	private View textlintiele;
	/**
	 * xuanzheleixingliner is the category chooser panel and xuanzeqi the converter panel; the
	 * click handlers keep one visible and the other gone.
	 */
	private LinearLayout xuanzheleixingliner, xuanzeqi;
	private String leixingwheel;
	/**
	 * changeid remembers the resource id of the highlighted category button so changehuifu can
	 * restore its normal image; it starts at 0, which matches no button. leixingid selects the
	 * category branch in the scroll listener and in the watcher, and it starts at 0 to match the
	 * length arrays loaded in initView.
	 */
	private int changeid, leixingid = 0, height = 0, width = 0;
	private PopupWindow mPopupWindow;
	private boolean shuruhuansuanfalge = true;

	/**
	 * Category captions; the leixingid values assigned in onClick equal the positions in this
	 * list, e.g. 数据存储 at position 14 gets leixingid 14.
	 */
	String[] leixingxuanze = { "长度", "面积", "体积", "质量", "温度", "压力", "功率",
			"功/能/热", "时间", "速度", "光照度", "力", "角度", "密度", "数据存储" };
	/**
	 * Length unit names; index i here pairs with index i of jukihuansuan and julifuhao.
	 */
	String[] juli = { "光年", "天文单位", "千米/公里", "米", "分米", "厘米", "毫米", "微米",
			"纳米", "里", "丈", "尺", "寸", "分", "厘", "毫", "埃", "海里", "英里", "弗隆",
			"英寻", "码", "英尺", "英寸" };
	/**
	 * Length factors kept as decimal strings and parsed with Double.parseDouble at conversion
	 * time. Each one says how many 米 (the entry whose factor is "1") make one of the unit at the
	 * same index, so 千米/公里 is 1000 and 厘米 is 0.01.
	 */
	String[] jukihuansuan = { "9.4605284E+15", "1.4959800E+11", "1000", "1",
			"0.1", "0.01", "0.001", "0.000001", "1E-9", "500",
			"3.3333333333333", "0.33333333333333", "0.033333333333333",
			"0.0033333333333333", "0.00033333333333333", "3.33333e-05",
			"1E-10", "1852", "1609.344", "201.168", "1.8288", "0.9144",
			"0.3048", "0.0254" };
	/**
	 * Length symbols shown in parentheses after the name, giving labels such as "千米/公里  (km)".
	 */
	final String[] julifuhao = { "ly", "AU", "km", "m", "dm", "cm", "mm", "\u00b5m",
			"nm", "lǐ", "zhang", "chi", "cun", "fen", "lí", "hao", "a", "nmi",
			"mi", "fur", "fm", "yd", "ft", "in" };                                         //符号

	/**
	 * Area factors relative to 平方米 (factor 1), index-aligned with mianji and mianjifuhao; 公顷 is
	 * 10000, so 1 公顷 becomes 10000.0 平方米.
	 */
	String[] mianjihuansuan = { "1000000", "10000", "100", "1", "0.01",
			"0.0001", "1e-6", "2589988.110337", "4046.8564224",
			"25.29285264", "0.83612736", "0.09290304", "0.00064516",
			"66666.66666667", "666.6666666667", "0.111111111111",
			"0.001111111111" };

	String[] mianji = { "平方千米", "公顷", "公亩", "平方米", "平方分米", "平方厘米", "平方毫米",
			"平方英里", "英亩", "平方竿", "平方码", "平方英尺", "平方英寸", "顷", "亩", "平方尺", "平方寸" };
	final String[] mianjifuhao = { "km²", "ha", "are", "m²", "dm²", "cm²",
			"mm²", "mi²", "acre", "rod²", "yd²", "ft²", "in²", "qing", "mu",
			"chi²", "cun²" };
	/**
	 * Volume factors relative to 立方米 (factor 1), aligned with tiji and tijifuhao; 升 and 立方分米 share
	 * 0.001, so converting between them returns the typed value.
	 */
	String[] tijihuansuan = { "1", "0.1", "0.001", "0.001", "0.0001",
			"0.00001", "1e-6", "0.000001", "1e-9", "0.7645536",
			"0.0283168", "0.000016387038", "0.00454609188", "0.003785411783",
			"1233.48184", "0.15898729", "0.16365931", "0.0002365882",
			"0.0000295735", "0.00000492892" };

	String[] tiji = { "立方米", "公石/百升", "升", "立方分米", "分升", "厘升", "毫升", "立方厘米",
			"立方毫米", "立方码", "立方英尺", "立方英寸", "英加仑", "美加仑", "亩英尺", "美桶", "英桶",
			"杯", "液盎司", "茶匙" };

	final String[] tijifuhao = { "m³", "hL", "L", "dm³", "dL", "cL", "mL", "cm³",
			"mm³", "yd³", "ft³", "in³", "UK gal", "US gal", " ", "US bbl",
			"UK bbl", "c", "fl oz", "tsp" };
	/**
	 * Mass factors relative to 千克 (factor 1), aligned with zhiliang and zhiliangfuhao; 吨 at 1000
	 * turns 3 吨 into 3000.0 千克.
	 */
	String[] zhilianghuansuan = { "1000", "100", "1", "0.001", "0.000001",
			"1e-9", "0.45359237", "0.02834952", "0.0002",
			"6.47988999e-5", "1016.04691", "907.18474", "50.8023454",
			"45.359237", "6.35029318", "0.00177185", "50", "0.5", "0.05",
			"0.005" };

	String[] zhiliang = { "吨", "公担", "千克", "克", "毫克", "微克", "磅", "盎司", "克拉", "格令",
			"长吨", "短吨", "英担", "美担", "英石", "打兰", "担", "斤", "两", "钱" };
	String[] zhiliangfuhao = { "t", "q", "kg", "g", "mg", "ug", "lb", "oz",
			"ct", "gr", "lt", "st", "lh", "sh", "stone", "dr", "dan", "jin",
			"liang", "qian" };
	/**
	 * Temperature names in the index order 0 to 4 that wenducount branches on, so reordering them
	 * changes which formula each wheel row gets.
	 */
	String[]wendu = {"摄氏度","华氏度","开尔文","兰氏度","列氏度"};
	String[]wenduhuansuan ={"274.15","255.927778","1","0.55555556","274.4"};  //此处为预换算
	String[]wendufuhao ={"°C","°F","K","°Ra","°Re"};
	String[] yali = { "千帕", "帕", "巴", "毫巴", "托","标准大气压","毫米汞柱", "英寸汞柱",
			"毫米水柱", "英寸水柱", "磅/英寸²", "磅/英尺²", "千克力/厘米²", "千克力/米²" };
	/**
	 * Pressure factors relative to 帕 (factor 1), aligned with yali and yalifuhao; 千帕 is 1000 and 巴
	 * is 100000.
	 */
	String[] yalihuansuan = { "1000", "1", "100000", "100", "133.322368","101325",
			"133.322368", "3386.38816", "9.80661358", "249.087985",
			"6894.75729", "47.880259", "98066.5", "9.80665" };

	String[] yalifuhao = { "kPa", "Pa", "B", "mB", "torr","ATM", "mmHg", "inHg",
			"mmH2O", "inH2O", "psi", "psf", "kgf/cm²", "kgf/m²" };
	/**
	 * Power factors relative to 瓦 (factor 1), aligned with gonglv and gonglvfuhao.
	 */
	String[] gonglvhuansuan = { "1000000", "1000", "1", "0.001", "745.699872",
			"735.49875", "9.80665", "4184.1004", "1055.05585", "1.35581795" };

	String[] gonglv = { "兆瓦", "千瓦", "瓦", "毫瓦", "英制马力", "公制马力", "公斤•米/秒", "千卡/秒",
			"英热单位/秒", "英尺•磅/秒" };
	String[] gonglvfuhao = { "MW", "kW", "W", "mW", "BHP", "MHP", "kg·m/s",
			"kcal/s", "Btu/s", "ft·lb/s" };

	/**
	 * Energy factors relative to 焦 (factor 1); 千卡 at 4185.851820 is exactly 1000 times 卡 at
	 * 4.185851820.
	 */
	String[] gongnengrehuansuan = { "4185.851820", "4.185851820", "1",
			"1055.05585", "1e-7", "1.05506e+8", "3600000", "1.35574837",
			"9.80392157", "2647795.5", "2684519.5392" };

	String[] gongnengre = { "千卡", "卡", "焦", "英热单位", "尔格", "克卡", "千瓦•时",
			"英尺•磅", "公斤•米", "米制马力•时", "英制马力•时" };
	String[] gongnengrefuhao ={"kcal","cal","J","Btn","erg","therm","kw·h","ft·lbf","kg.m","","MHP·h"};
	/**
	 * Time factors in seconds (秒 is 1); 天 is 86400 = 24 × 3600, where 3600 is the value of 时.
	 */
	String[] shijianhuansuan = { "31536000", "604800", "86400", "3600", "60",
			"1", "0.001", "0.000001", "1E-9","1E-12","1E-15" };
	String[] shijian = { "年", "周", "天", "时", "分", "秒", "毫秒", "微秒", "纳秒","皮秒","飞秒" };
	String[] shijianfuhao = { "yr", "week", "day", "h", "min", "s", "ms", "us",
			"ns", "ps", "fs" };
	/**
	 * Speed factors relative to 米/秒 (factor 1); 千米/时 at 0.2777777778 is 1000 / 3600 rounded.
	 */
	String[] suduhuansuan = { "299792460", "1000", "340.3", "1", "0.5144444444",
			"0.44704", "0.3048", "0.2777777778", "0.0254" };

	String[] sudu = { "光速", "千米/秒", "马赫", "米/秒", "海里/时", "英里/时", "英尺/秒", "千米/时",
			"英寸/秒" };
	String[] sudufuhao = { "c", "km/s", "mach", "m/s", "kn", "mi/h", "ft/s",
			"km/h", "in/s" };
	/**
	 * Illuminance factors; 流明/米² and 勒 both have factor 1, so typing a value in one shows the same
	 * value in the other.
	 */
	String[] guangzhaoduhuansuan = { "6830000", "10000", "10000",
			"1550.0031", "10.763910417", "10.763910417", "1", "1" };
	String[] guangzhaodu = { "瓦/厘米²", "厘米烛光", "流明/厘米²", "流明/英寸²", "流明/英尺²",
			"英尺烛光", "流明/米²", "勒" };
	String[] guangzhaodufuhao = { "W/cm²", "ph", "lm/cm²", "lm/in²", "lm/ft²",
			"fc", "lm/m²", "lx" };
	/**
	 * Force factors relative to 牛 (factor 1); 千牛 is 1000 and 达因 is 0.00001.
	 */
	String[] lihuansuan = { "9964.0164182", "9806.65", "8896.4432305",
			"4448.2216153", "1000", "9.80665", "4.4482216153", "1",
			"0.1382549544", "0.00980665", "0.00001" };

	String[] li = { "英制吨力", "米制吨力", "美制吨力", "千磅力", "千牛", "千克力", "磅力", "牛",
			"磅达", "克力", "达因" };
	String[] lifuhao = { "UK tf", " ", "US tf", "kip", "kN", "kgf", "lbf",
			"N", "pdl", "gf", "dyn" };
	/**
	 * Angle factors in degrees (度 is 1); 圆周 is 360 and 直角 is 90, so one 圆周 shows as 4.0 直角.
	 */
	String[] jiaoduhuansuan = { "360", "90", "0.9", "1", "0.01666667",
			"0.00027778", "57.2957805", "0.05729578" };

	String[] jiaodu = { "圆周", "直角", "百分比", "度", "分", "秒", "弧度", "毫弧度" };
	String[] jiaodufuhao = { "circle", "ra", "gon", "°", "′", "″", "rad",
			"mrad" };
	/**
	 * Density factors relative to 千克/米³ (factor 1); 克/厘米³ at 1000 turns 1 克/厘米³ into 1000.0 千克/米³.
	 */
	String[] miduhuansuan = { "1000000", "1000", "1", "0.001", "16.02",
			"99.776", "27679.9", "119.826", "2.853" };

	String[] midu = { "千克/厘米³", "克/厘米³", "千克/米³", "克/米³", "磅/英尺³", "磅/英加仑",
			"磅/英寸³", "磅/美加仑", "磅/桶" };
	String[] midufuhao = { "kg/cm³", "g/cm³", "kg/m³", "g/m³", "lb/ft³", "lb/UK gal",
			"lb/in³", "lb/US gal", "lb/bbl" };
	String[] shujucuncu = { "艾字节", "拍字节", "太字节", "千兆字节", "兆字节", "千字节", "字节",
			"比特" };
	/**
	 * Storage factors in bytes (字节 is 1). From 艾字节 down to 字节 each entry is 1024 times the next,
	 * and 比特 is 0.125, so 1 千字节 becomes 1024.0 字节 or 8192.0 比特.
	 */
	String[] shujucuncuhuansuan = { "1152921504606846976", "1125899906842624",
			"1099511627776","1073741824","1048576","1024",
			"1" , "0.125" };
	/**
	 * Storage symbols, aligned with shujucuncu.
	 */
	String[] shujifuhao = { "EB", "PB", "TB", "GB", "MB", "KB", "B", "b" };

    // When a wheel stops, relabel the four rows for the current unit category and clear the inputs.
    OnWheelScrollListenerDw scrollinglistener = new OnWheelScrollListenerDw() {
        // Nothing happens while a wheel is moving; labels and fields change only once it stops.
        @Override
        public void onScrollingStarted(WheelViewDw wheel) {

        }

        // All four labels are rebuilt rather than only the one for the moved wheel, because this
        // single listener serves all four wheels and the body does not use the wheel argument.
        // Each label is the name and symbol at that wheel's current index, e.g. "米  (m)" for
        // length index 3.
        @Override
        public void onScrollingFinished(WheelViewDw wheel) {
            // There is one branch for each leixingid from 0 to 14, all the same shape but with
            // different name and symbol arrays. A leixingid outside that range leaves the labels
            // as they were, and only the clearing below runs.
            if (leixingid == 0) {
                String countrytext = juli[country.getCurrentItem()];
                String countrytext2 = juli[country2.getCurrentItem()];
                String countrytext3 = juli[country3.getCurrentItem()];
                String countrytext4 = juli[country4.getCurrentItem()];
                String countryfuhao = julifuhao[country.getCurrentItem()];
                String countryfuhao2 = julifuhao[country2.getCurrentItem()];
                String countryfuhao3 = julifuhao[country3.getCurrentItem()];
                String countryfuhao4 = julifuhao[country4.getCurrentItem()];
                danwentextone.setText(countrytext + "  (" + countryfuhao + ")");
                danwentexttwo.setText(countrytext2 + "  (" + countryfuhao2 + ")");
                danwentextthree.setText(countrytext3 + "  (" + countryfuhao3
                        + ")");
                danwentextfour.setText(countrytext4 + "  (" + countryfuhao4 + ")");
            }
            if (leixingid == 1) {
                String countrytext = mianji[country.getCurrentItem()];
                String countrytext2 = mianji[country2.getCurrentItem()];
                String countrytext3 = mianji[country3.getCurrentItem()];
                String countrytext4 = mianji[country4.getCurrentItem()];
                String countryfuhao = mianjifuhao[country.getCurrentItem()];
                String countryfuhao2 = mianjifuhao[country2.getCurrentItem()];
                String countryfuhao3 = mianjifuhao[country3.getCurrentItem()];
                String countryfuhao4 = mianjifuhao[country4.getCurrentItem()];
                danwentextone.setText(countrytext + "  (" + countryfuhao + ")");
                danwentexttwo.setText(countrytext2 + "  (" + countryfuhao2 + ")");
                danwentextthree.setText(countrytext3 + "  (" + countryfuhao3
                        + ")");
                danwentextfour.setText(countrytext4 + "  (" + countryfuhao4 + ")");
            }
            if (leixingid == 2) {
                String countrytext = tiji[country.getCurrentItem()];
                String countrytext2 = tiji[country2.getCurrentItem()];
                String countrytext3 = tiji[country3.getCurrentItem()];
                String countrytext4 = tiji[country4.getCurrentItem()];
                String countryfuhao = tijifuhao[country.getCurrentItem()];
                String countryfuhao2 = tijifuhao[country2.getCurrentItem()];
                String countryfuhao3 = tijifuhao[country3.getCurrentItem()];
                String countryfuhao4 = tijifuhao[country4.getCurrentItem()];
                danwentextone.setText(countrytext + "  (" + countryfuhao + ")");
                danwentexttwo.setText(countrytext2 + "  (" + countryfuhao2 + ")");
                danwentextthree.setText(countrytext3 + "  (" + countryfuhao3
                        + ")");
                danwentextfour.setText(countrytext4 + "  (" + countryfuhao4 + ")");
            }
            if (leixingid == 3) {
                String countrytext = zhiliang[country.getCurrentItem()];
                String countrytext2 = zhiliang[country2.getCurrentItem()];
                String countrytext3 = zhiliang[country3.getCurrentItem()];
                String countrytext4 = zhiliang[country4.getCurrentItem()];
                String countryfuhao = zhiliangfuhao[country.getCurrentItem()];
                String countryfuhao2 = zhiliangfuhao[country2.getCurrentItem()];
                String countryfuhao3 = zhiliangfuhao[country3.getCurrentItem()];
                String countryfuhao4 = zhiliangfuhao[country4.getCurrentItem()];
                danwentextone.setText(countrytext + "  (" + countryfuhao + ")");
                danwentexttwo.setText(countrytext2 + "  (" + countryfuhao2 + ")");
                danwentextthree.setText(countrytext3 + "  (" + countryfuhao3
                        + ")");
                danwentextfour.setText(countrytext4 + "  (" + countryfuhao4 + ")");
            }
            // Temperature labels come from name and symbol arrays like every other category; only
            // the arithmetic differs, in wenducount.
            if (leixingid == 4) {
                String countrytext = wendu[country.getCurrentItem()];
                String countrytext2 = wendu[country2.getCurrentItem()];
                String countrytext3 = wendu[country3.getCurrentItem()];
                String countrytext4 = wendu[country4.getCurrentItem()];
                String countryfuhao = wendufuhao[country.getCurrentItem()];
                String countryfuhao2 = wendufuhao[country2.getCurrentItem()];
                String countryfuhao3 = wendufuhao[country3.getCurrentItem()];
                String countryfuhao4 = wendufuhao[country4.getCurrentItem()];
                danwentextone.setText(countrytext + "  (" + countryfuhao + ")");
                danwentexttwo.setText(countrytext2 + "  (" + countryfuhao2 + ")");
                danwentextthree.setText(countrytext3 + "  (" + countryfuhao3
                        + ")");
                danwentextfour.setText(countrytext4 + "  (" + countryfuhao4 + ")");
            }
            if (leixingid == 5) {
                String countrytext = yali[country.getCurrentItem()];
                String countrytext2 = yali[country2.getCurrentItem()];
                String countrytext3 = yali[country3.getCurrentItem()];
                String countrytext4 = yali[country4.getCurrentItem()];
                String countryfuhao = yalifuhao[country.getCurrentItem()];
                String countryfuhao2 = yalifuhao[country2.getCurrentItem()];
                String countryfuhao3 = yalifuhao[country3.getCurrentItem()];
                String countryfuhao4 = yalifuhao[country4.getCurrentItem()];
                danwentextone.setText(countrytext + "  (" + countryfuhao + ")");
                danwentexttwo.setText(countrytext2 + "  (" + countryfuhao2 + ")");
                danwentextthree.setText(countrytext3 + "  (" + countryfuhao3
                        + ")");
                danwentextfour.setText(countrytext4 + "  (" + countryfuhao4 + ")");
            }
            if (leixingid == 6) {
                String countrytext = gonglv[country.getCurrentItem()];
                String countrytext2 = gonglv[country2.getCurrentItem()];
                String countrytext3 = gonglv[country3.getCurrentItem()];
                String countrytext4 = gonglv[country4.getCurrentItem()];
                String countryfuhao = gonglvfuhao[country.getCurrentItem()];
                String countryfuhao2 = gonglvfuhao[country2.getCurrentItem()];
                String countryfuhao3 = gonglvfuhao[country3.getCurrentItem()];
                String countryfuhao4 = gonglvfuhao[country4.getCurrentItem()];
                danwentextone.setText(countrytext + "  (" + countryfuhao + ")");
                danwentexttwo.setText(countrytext2 + "  (" + countryfuhao2 + ")");
                danwentextthree.setText(countrytext3 + "  (" + countryfuhao3
                        + ")");
                danwentextfour.setText(countrytext4 + "  (" + countryfuhao4 + ")");
            }
            if (leixingid == 7) {
                String countrytext = gongnengre[country.getCurrentItem()];
                String countrytext2 = gongnengre[country2.getCurrentItem()];
                String countrytext3 = gongnengre[country3.getCurrentItem()];
                String countrytext4 = gongnengre[country4.getCurrentItem()];
                String countryfuhao = gongnengrefuhao[country.getCurrentItem()];
                String countryfuhao2 = gongnengrefuhao[country2.getCurrentItem()];
                String countryfuhao3 = gongnengrefuhao[country3.getCurrentItem()];
                String countryfuhao4 = gongnengrefuhao[country4.getCurrentItem()];
                danwentextone.setText(countrytext + "  (" + countryfuhao + ")");
                danwentexttwo.setText(countrytext2 + "  (" + countryfuhao2 + ")");
                danwentextthree.setText(countrytext3 + "  (" + countryfuhao3
                        + ")");
                danwentextfour.setText(countrytext4 + "  (" + countryfuhao4 + ")");
            }
            if (leixingid == 8) {
                String countrytext = shijian[country.getCurrentItem()];
                String countrytext2 = shijian[country2.getCurrentItem()];
                String countrytext3 = shijian[country3.getCurrentItem()];
                String countrytext4 = shijian[country4.getCurrentItem()];
                String countryfuhao = shijianfuhao[country.getCurrentItem()];
                String countryfuhao2 = shijianfuhao[country2.getCurrentItem()];
                String countryfuhao3 = shijianfuhao[country3.getCurrentItem()];
                String countryfuhao4 = shijianfuhao[country4.getCurrentItem()];
                danwentextone.setText(countrytext + "  (" + countryfuhao + ")");
                danwentexttwo.setText(countrytext2 + "  (" + countryfuhao2 + ")");
                danwentextthree.setText(countrytext3 + "  (" + countryfuhao3
                        + ")");
                danwentextfour.setText(countrytext4 + "  (" + countryfuhao4 + ")");
            }
            if (leixingid == 9) {
                String countrytext = sudu[country.getCurrentItem()];
                String countrytext2 = sudu[country2.getCurrentItem()];
                String countrytext3 = sudu[country3.getCurrentItem()];
                String countrytext4 = sudu[country4.getCurrentItem()];
                String countryfuhao = sudufuhao[country.getCurrentItem()];
                String countryfuhao2 = sudufuhao[country2.getCurrentItem()];
                String countryfuhao3 = sudufuhao[country3.getCurrentItem()];
                String countryfuhao4 = sudufuhao[country4.getCurrentItem()];
                danwentextone.setText(countrytext + "  (" + countryfuhao + ")");
                danwentexttwo.setText(countrytext2 + "  (" + countryfuhao2 + ")");
                danwentextthree.setText(countrytext3 + "  (" + countryfuhao3
                        + ")");
                danwentextfour.setText(countrytext4 + "  (" + countryfuhao4 + ")");
            }
            if (leixingid == 10) {
                String countrytext = guangzhaodu[country.getCurrentItem()];
                String countrytext2 = guangzhaodu[country2.getCurrentItem()];
                String countrytext3 = guangzhaodu[country3.getCurrentItem()];
                String countrytext4 = guangzhaodu[country4.getCurrentItem()];
                String countryfuhao = guangzhaodufuhao[country.getCurrentItem()];
                String countryfuhao2 = guangzhaodufuhao[country2.getCurrentItem()];
                String countryfuhao3 = guangzhaodufuhao[country3.getCurrentItem()];
                String countryfuhao4 = guangzhaodufuhao[country4.getCurrentItem()];
                danwentextone.setText(countrytext + "  (" + countryfuhao + ")");
                danwentexttwo.setText(countrytext2 + "  (" + countryfuhao2 + ")");
                danwentextthree.setText(countrytext3 + "  (" + countryfuhao3
                        + ")");
                danwentextfour.setText(countrytext4 + "  (" + countryfuhao4 + ")");
            }
            if (leixingid == 11) {
                String countrytext = li[country.getCurrentItem()];
                String countrytext2 = li[country2.getCurrentItem()];
                String countrytext3 = li[country3.getCurrentItem()];
                String countrytext4 = li[country4.getCurrentItem()];
                String countryfuhao = lifuhao[country.getCurrentItem()];
                String countryfuhao2 = lifuhao[country2.getCurrentItem()];
                String countryfuhao3 = lifuhao[country3.getCurrentItem()];
                String countryfuhao4 = lifuhao[country4.getCurrentItem()];
                danwentextone.setText(countrytext + "  (" + countryfuhao + ")");
                danwentexttwo.setText(countrytext2 + "  (" + countryfuhao2 + ")");
                danwentextthree.setText(countrytext3 + "  (" + countryfuhao3
                        + ")");
                danwentextfour.setText(countrytext4 + "  (" + countryfuhao4 + ")");
            }
            if (leixingid == 12) {
                String countrytext = jiaodu[country.getCurrentItem()];
                String countrytext2 = jiaodu[country2.getCurrentItem()];
                String countrytext3 = jiaodu[country3.getCurrentItem()];
                String countrytext4 = jiaodu[country4.getCurrentItem()];
                String countryfuhao = jiaodufuhao[country.getCurrentItem()];
                String countryfuhao2 = jiaodufuhao[country2.getCurrentItem()];
                String countryfuhao3 = jiaodufuhao[country3.getCurrentItem()];
                String countryfuhao4 = jiaodufuhao[country4.getCurrentItem()];
                danwentextone.setText(countrytext + "  (" + countryfuhao + ")");
                danwentexttwo.setText(countrytext2 + "  (" + countryfuhao2 + ")");
                danwentextthree.setText(countrytext3 + "  (" + countryfuhao3
                        + ")");
                danwentextfour.setText(countrytext4 + "  (" + countryfuhao4 + ")");
            }
            if (leixingid == 13) {
                String countrytext = midu[country.getCurrentItem()];
                String countrytext2 = midu[country2.getCurrentItem()];
                String countrytext3 = midu[country3.getCurrentItem()];
                String countrytext4 = midu[country4.getCurrentItem()];
                String countryfuhao = midufuhao[country.getCurrentItem()];
                String countryfuhao2 = midufuhao[country2.getCurrentItem()];
                String countryfuhao3 = midufuhao[country3.getCurrentItem()];
                String countryfuhao4 = midufuhao[country4.getCurrentItem()];
                danwentextone.setText(countrytext + "  (" + countryfuhao + ")");
                danwentexttwo.setText(countrytext2 + "  (" + countryfuhao2 + ")");
                danwentextthree.setText(countrytext3 + "  (" + countryfuhao3
                        + ")");
                danwentextfour.setText(countrytext4 + "  (" + countryfuhao4 + ")");
            }
            // Storage takes its symbols from shujifuhao; it and shujucuncu both have eight
            // entries, so any index the wheel reports fits both.
            if (leixingid == 14) {
                String countrytext = shujucuncu[country.getCurrentItem()];
                String countrytext2 = shujucuncu[country2.getCurrentItem()];
                String countrytext3 = shujucuncu[country3.getCurrentItem()];
                String countrytext4 = shujucuncu[country4.getCurrentItem()];
                String countryfuhao = shujifuhao[country.getCurrentItem()];
                String countryfuhao2 = shujifuhao[country2.getCurrentItem()];
                String countryfuhao3 = shujifuhao[country3.getCurrentItem()];
                String countryfuhao4 = shujifuhao[country4.getCurrentItem()];
                danwentextone.setText(countrytext + "  (" + countryfuhao + ")");
                danwentexttwo.setText(countrytext2 + "  (" + countryfuhao2 + ")");
                danwentextthree.setText(countrytext3 + "  (" + countryfuhao3
                        + ")");
                danwentextfour.setText(countrytext4 + "  (" + countryfuhao4 + ")");
            }
            // The values in the fields were computed for the old units, so they are cleared. Each
            // setText("") also reaches that field's watcher, which ignores empty text, so nothing
            // is recomputed.
            danweneditone.setText("");
            danwenedittwo.setText("");
            danweneditthree.setText("");
            danweneditfour.setText("");
            // Hints reappear in the emptied fields to prompt for a new number.
            danweneditone.setHint("按此输入数字");
            danwenedittwo.setHint("按此输入数字");
            danweneditthree.setHint("按此输入数字");
            danweneditfour.setHint("按此输入数字");
        }
    };

	/**
	 * Only the layout is set here. The findViewById calls in initView search this content view, so
	 * the layout must be in place before they run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_mfdanwei_huansuan);
	}

	/**
	 * The four fields register this listener, but a focus change does nothing here; textchange
	 * decides which field is the input by calling hasFocus when the text changes.
	 */
	@Override
	public void onFocusChange(View arg0, boolean arg1) {
	}

	/**
	 * Finds and wires every view: the category buttons, the panels, the four fields with their
	 * numbered watchers, the labels, the header button and the wheels. It finishes by showing
	 * length units with symbols as the starting state.
	 */
	@Override
	protected void initView() {
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("单位换算");
		// Each AQuery chain finds the button by id and registers this activity as its click
		// listener, so every category tap lands in onClick.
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
		// Used only for its window token when the header button hides the soft keyboard.
		textlintiele=(LinearLayout) findViewById(R.id.textlintiele);
		xuanzheleixingliner=(LinearLayout) findViewById(R.id.xuanzheleixingliner);
		xuanzeqi=(LinearLayout) findViewById(R.id.xuanzeqi);
		danweneditone=(EditText) findViewById(R.id.danweneditone);
		danwenedittwo=(EditText) findViewById(R.id.danwenedittwo);
		danweneditthree=(EditText) findViewById(R.id.danweneditthree);
		danweneditfour=(EditText) findViewById(R.id.danweneditfour);
		// The second argument tells each watcher which row it belongs to; textchange uses it to
		// pick the source factor and the three fields that receive results.
		danweneditone.addTextChangedListener(new textchange(danweneditone,1));
		danwenedittwo.addTextChangedListener(new textchange(danwenedittwo,2));
		danweneditthree.addTextChangedListener(new textchange(danweneditthree,3));
		danweneditfour.addTextChangedListener(new textchange(danweneditfour,4));
		danweneditone.setOnFocusChangeListener(this);
		danwenedittwo.setOnFocusChangeListener(this);
		danweneditthree.setOnFocusChangeListener(this);
		danweneditfour.setOnFocusChangeListener(this);
		
		// The labels must be found here, before the wheel setup below, because the end of this
		// method writes into them.
		danwentextone=(TextView) findViewById(R.id.danwentextone);
		danwentexttwo=(TextView) findViewById(R.id.danwentexttwo);
		danwentextthree=(TextView) findViewById(R.id.danwentextthree);
		danwentextfour=(TextView) findViewById(R.id.danwentextfour);
		
		imgbtntype=(ImageButton) findViewById(R.id.headtype);
		imgbtntype.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard using the window token of textlintiele, then shows the
				// category chooser and removes the converter panel; onClick reverses this swap
				// after a category is picked.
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
		// Every wheel starts on length units at indices 0 to 3 (光年, 天文单位, 千米/公里, 米), so the four
		// rows begin on different units, matching leixingid 0.
		country.setAdapter(new ArrayWheelAdapterDw<String>(juli));
		country.setCurrentItem(0);
		country2.setAdapter(new ArrayWheelAdapterDw<String>(juli));
		country2.setCurrentItem(1);
		country3.setAdapter(new ArrayWheelAdapterDw<String>(juli));
		country3.setCurrentItem(2);
		country4.setAdapter(new ArrayWheelAdapterDw<String>(juli));
		country4.setCurrentItem(3);
		// One shared listener serves all wheels; it relabels every row and clears the fields when
		// any wheel stops.
		country.addScrollingListener(scrollinglistener);
		country2.addScrollingListener(scrollinglistener);
		country3.addScrollingListener(scrollinglistener);
		country4.addScrollingListener(scrollinglistener);
		
		// Initial labels with symbols, e.g. "光年  (ly)" for the first row, built the same way as
		// the leixingid 0 branch of the scroll listener.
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

	/**
	 * Overrides a BaseActivity hook with an empty body; all listeners are attached in initView.
	 */
	@Override
	protected void initListener() {
		
	}

	/**
	 * Empty: the unit tables are field initializers, so there is nothing more to load here.
	 */
	@Override
	protected void initData() {
		
	}

	@Override
	protected void clearMemory() {
		
	}

	/**
	 * Restores the normal selector image on the button whose id is in changeid, so only one
	 * category shows its pressed image. It is called before changeid is overwritten. On the first
	 * tap changeid is still 0, no branch matches, and nothing is restored.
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
	/**
	 * Each category case restores the old highlight, records and highlights the new button,
	 * reloads the wheels with that category's names and sets leixingid for the conversion
	 * branches. Every path, including back and unknown ids, then clears the fields and shows the
	 * converter panel.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Example: tapping 长度 after 面积 first resets the 面积 button to danwei_mianji_selector, then
		// gives 长度 its pressed image and reloads the wheels with juli.
		case R.id.changdu:
			changehuifu();
			changeid=R.id.changdu;
			changebuttonid = new AQuery(getActivity()).id(changeid).image(R.drawable.dwchangdudown);
			WheelString(juli);
			// The scroll listener and the watcher both read leixingid, so it must agree with the
			// array passed to WheelString; 0 pairs with juli.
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
		// Data storage appears early in this switch but still gets 14, the value the conversion
		// branches use for the storage tables.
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
		// The back id ends the activity; the clearing after the switch still runs on the way out.
		case R.id.headback:
			finish();
			break;
		default:
			break;
		}
		// The fields are cleared because the old values no longer match the new units; the
		// watchers ignore the empty text.
		danweneditone.setText("");
		danwenedittwo.setText("");
		danweneditthree.setText("");
		danweneditfour.setText("");
		
		// Swaps back from the category chooser to the converter panel.
		xuanzheleixingliner.setVisibility(View.GONE);
		xuanzeqi.setVisibility(View.VISIBLE);
	}

	/**
	 * Key listener that clears a field holding scientific notation and shows the capacity toast,
	 * the same check textchange makes. onKey returns true for every key, which under the
	 * View.OnKeyListener contract marks each key event as consumed.
	 */
	private class onkeyedit implements View.OnKeyListener{

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
		    // Each branch tests its own field by id. The letter E is what String.valueOf puts into
		    // a double whose magnitude is 10^7 or more, or is below 10^-3.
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
	 * Loads one category's name array into all four wheels, moves them to indices 0 to 3 and
	 * labels the rows with the bare names. The array needs at least four entries, or the wheel
	 * positions and labels would run past its end; the shortest one passed, wendu, has five.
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
		
			// Labels set here carry no symbol, e.g. "米" rather than "米  (m)"; the symbols appear
			// once a wheel scroll finishes.
			String countrytext=wstr[0];
			String countrytext2=wstr[1];
			String countrytext3=wstr[2];
			String countrytext4=wstr[3];
			danwentextone.setText(countrytext);
			danwentexttwo.setText(countrytext2);
			danwentextthree.setText(countrytext3);
			danwentextfour.setText(countrytext4);
	}
	// Converts a temperature from unit "count" to unit "mycount"
	// (0 Celsius, 1 Fahrenheit, 2 Kelvin, 3 Rankine, 4 Reaumur) via Celsius.
	public double wenducount(int count,int mycount,double nowwendu){
		// Each source branch first brings the value to Celsius and then applies the target
		// formula. Example: count 1, mycount 2 and nowwendu 212 give (212 − 32) × 5 / 9 = 100,
		// then 100 + 273.15 = 373.15.
		double wenduresult=nowwendu;
		// A Celsius source needs no first step; mycount 0 returns the input as it is.
		if (count==0) {
			if (mycount==0) {
				wenduresult=nowwendu;
				return wenduresult;
			}else if(mycount==1){
				// Celsius to Fahrenheit: 100 gives 100 × 9 / 5 + 32 = 212.
				wenduresult=(nowwendu*9)/5+32;
			}else if(mycount==2){
				wenduresult=nowwendu+273.15;
			}else if(mycount==3){
				// Rankine is Kelvin times 1.8, so 0 °C gives 273.15 × 1.8 = 491.67.
				wenduresult=(nowwendu+273.15)*1.8;
			}else if(mycount==4){
				// Reaumur is 0.8 of Celsius, so 100 gives 80.
				wenduresult=nowwendu*0.8;
			}
		}
		// Fahrenheit source followed by the same target formulas, so converting 1 to 1 round-trips
		// through Celsius: 212 → 100 → 212, within double rounding.
		if (count==1) {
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
		// Kelvin source: 300 becomes 26.85 °C before the target step.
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
		// Rankine source: 491.67 / 1.8 − 273.15 gives about 0 °C.
		if (count==3) {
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
		// Reaumur source: multiplying by 1.25 undoes the 0.8 factor, so 80 becomes 100 °C.
		if (count==4) {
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
		// A count outside 0 to 4 skips every branch and returns nowwendu unchanged; a valid count
		// with mycount outside 0 to 4 returns the Celsius value.
		return wenduresult;
	}

/**
 * Watcher attached to one input field. When that field has focus, it tidies the typed text and
 * writes the converted values into the other three fields. numcount 1 to 4 decides which row is
 * the source, and the four row blocks differ only in which factor multiplies and which fields
 * receive the results.
 */
private class textchange implements TextWatcher{

/**
 * Row number 1 to 4 given in initView; any other value would match none of the row blocks and do
 * nothing.
 */
private int numcount = 0;
/**
 * The field this watcher is attached to, used only for the focus test.
 */
private EditText edt;
		public textchange(EditText edt,int num){
			this.edt=edt;
			this.numcount=num;
		}

/**
 * Runs on every change to the field, including changes made by this class's own setText calls.
 */
@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {
	// Prints each text the watcher sees to standard output.
	System.out.println("s>>>>>"+s.toString());
	// 如果输入编辑框有焦点状态，并且字符长度不是零，那么就执行换算方法
	if (edt.hasFocus() && s.toString().length() != 0 && s.toString() != ""&&!s.toString().equals("-")) {
		// A NumberFormatException from Double.parseDouble, e.g. for "1-" or "--", is caught below
		// and turned into the capacity toast instead of ending the app.
		try {
			// 当前操作如果是第一个文本框同步换算内容到第2，第3，第4三个文本框
			if (numcount == 1) {
				// 判断当前文本框是否有E数值记录
				int indexnum = danweneditone.getText().toString().trim().indexOf("E");
				// The field's own text is checked for the letter E. It appears when an earlier
				// result was large or small enough for String.valueOf to use scientific notation;
				// for example, 1 光年 in 米 is written as 9.4605284E15. Editing such a field clears
				// it and shows the toast instead of converting.
				if (indexnum!=-1) {
					danweneditone.setText("");
					Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！", Toast.LENGTH_SHORT).show();
					return;
				}

				//判断当前数据是否含有多个小数点
				if (s.toString().indexOf(".")!=s.toString().lastIndexOf(".")) {
					// Keeps only the part before the first dot plus one dot, so "1.2." becomes
					// "1.". The setText re-enters this watcher with the shorter text while the
					// field still has focus, and that inner call performs the conversion, so this
					// call returns.
					s = s.toString().substring(0,s.toString().indexOf("."))+".";
					danweneditone.setText(s);
					danweneditone.setSelection(s.length());
					return;
				}

				// A leading dot gets a zero: ".5" becomes "0.5" and a lone "." becomes "0.". The
				// setText re-enters the watcher with the new text, and this call then carries on
				// with it as well.
				if (s.toString().indexOf(".")==0) {
					s = "0"+s;
					danweneditone.setText(s);
					danweneditone.setSelection(s.length());
				}

				// 删除多余的零
				if (s.toString().indexOf("0")==0&&s.toString().length()>=2&&s.toString().indexOf(".")!=1) {
					// Drops one leading zero when the decimal point does not follow it, so "05"
					// becomes "5" and "00" becomes "0". "0.5" is left alone because its dot is at
					// index 1.
					s = s.toString().substring(1);
					danweneditone.setText(s);
					danweneditone.setSelection(s.length());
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
					// The wheel's current item picks each row's factor from the active table, so
					// all four factors are read fresh on every change and follow any wheel
					// position.
					edittextcountry = Double.parseDouble(jukihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(jukihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(jukihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(jukihuansuan[country4.getCurrentItem()]);

					// s is parsed after the tidying above, so a text like "0." parses to 0.0.
					edittext = Double.parseDouble(s.toString());
					// The typed value is first expressed in the table's base unit by multiplying
					// by the source row's factor; if row 1 is scrolled to 千米/公里, typing 2 gives 2
					// × 1000 = 2000 in 米 terms.
					double huanshuannum = edittext*edittextcountry;

					// Each other row gets the base value divided by its own factor: a row on 米
					// shows 2000 / 1 = 2000.0, and a row on 厘米 shows 2000 / 0.01, about 200000.
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					// Writing into the other fields triggers their watchers too, but those fields
					// lack focus, so the guard at the top stops them from converting back into
					// this row.
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 面积换算
				if (leixingid == 1) {
					// Area follows the same base-unit pattern with mianjihuansuan: 1 in a 平方千米 row
					// gives 1000000, shown as 1000000.0 in a 平方米 row and 100.0 in a 公顷 row.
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
					// Volume with tijihuansuan: 1 立方米 gives base 1, shown as about 1000 升 and
					// about 10 公石/百升.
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
					// Mass with zhilianghuansuan: 1 吨 in row 1 gives base 1000, so a 公担 row shows
					// 10.0 and a 千克 row 1000.0.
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
					// Temperature cannot use a single multiplier because its scales have offsets,
					// so the wheel indices themselves go to wenducount, with row 1's index as the
					// source.
					int numc1 = country.getCurrentItem();
					int numc2 = country2.getCurrentItem();
					int numc3 = country3.getCurrentItem();
					int numc4 = country4.getCurrentItem();

					edittext = Double.parseDouble(s.toString());

					// Each target gets its own call. With the rows on 摄氏度, 华氏度, 开尔文 and 兰氏度 and
					// 100 typed in row 1, the other rows show 212.0, 373.15 and about 671.67.
					danwenedittwo.setText(String.valueOf(wenducount(numc1, numc2, edittext)));
					danweneditthree.setText(String.valueOf(wenducount(numc1, numc3, edittext)));
					danweneditfour.setText(String.valueOf(wenducount(numc1, numc4, edittext)));
				}

				//压力/大气压换算
				if (leixingid == 5) {
					// Pressure with yalihuansuan: 1 in a 巴 row gives base 100000, shown as 100.0
					// in 千帕, 100000.0 in 帕 and 1000.0 in 毫巴.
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
					// Power with gonglvhuansuan: 2 in a 兆瓦 row gives base 2000000, shown as 2000.0
					// in a 千瓦 row and as about 2.0E9 in a 毫瓦 row. That E form is what the check
					// above rejects if the 毫瓦 field is later edited.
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
					// Energy with gongnengrehuansuan: 1 千卡 gives base 4185.85182, so a 卡 row shows
					// about 1000 and a 焦 row 4185.85182.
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
					// Time with shijianhuansuan, in seconds: 1 年 gives 31536000, shown as about
					// 52.14 周, 365.0 天 and 8760.0 时.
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
					// Speed with suduhuansuan: 1 光速 gives base 299792460, shown in 千米/秒 as
					// 299792.46 and in 米/秒 in the E form 2.9979246E8.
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
					// Illuminance with guangzhaoduhuansuan: 厘米烛光 and 流明/厘米² share 10000, so 1 in
					// either one shows 1.0 in the other.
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
					// Force with lihuansuan: 1 英制吨力 gives base 9964.0164182, which is about 1.016
					// 米制吨力.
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
					// Angle with jiaoduhuansuan: 1 圆周 gives 360, shown as 4.0 直角, about 400 百分比
					// (360 / 0.9) and 360.0 度.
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
					// Density with miduhuansuan: 1 千克/厘米³ gives base 1000000, shown as 1000.0
					// 克/厘米³ and 1000000.0 千克/米³.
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
					// Storage with shujucuncuhuansuan: 1 艾字节 parses to 2^60 exactly as a double,
					// so a 拍字节 row shows 1024.0, a 太字节 row 1048576.0 and a 千兆字节 row 1.073741824E9.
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
				// The same E check runs for row 2: a field showing a result such as about 1.337E-8
				// (2 千米/公里 in 天文单位) is cleared when edited rather than converted.
				if (indexnum!=-1) {
					danwenedittwo.setText("");
					Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！", Toast.LENGTH_SHORT).show();
					return;
				}

				//判断当前数据是否含有多个小数点
				if (s.toString().indexOf(".")!=s.toString().lastIndexOf(".")) {
					// The same dot tidying as row 1, applied to row 2's field: "3.1.4" becomes
					// "3.".
					s = s.toString().substring(0,s.toString().indexOf("."))+".";
					danwenedittwo.setText(s);
					danwenedittwo.setSelection(s.length());
					return;
				}

				// Row 2 also puts a zero in front of text that starts with a dot.
				if (s.toString().indexOf(".")==0) {
					s = "0"+s;
					danwenedittwo.setText(s);
					danwenedittwo.setSelection(s.length());
				}

				// 删除多余的零
				if (s.toString().indexOf("0")==0&&s.toString().length()>=2&&s.toString().indexOf(".")!=1) {
					// Leading zeros are removed one per call: "007" becomes "07", the re-entered
					// watcher call strips it again to "7", and that innermost call converts.
					s = s.toString().substring(1);
					danwenedittwo.setText(s);
					danwenedittwo.setSelection(s.length());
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
					// From row 2 the multiplier is edittextcountry2, and the results go to rows 1,
					// 3 and 4; with the starting length wheels, 1 天文单位 becomes base 1.49598E11 米.
					edittextcountry = Double.parseDouble(jukihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(jukihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(jukihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(jukihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					// The multiplier has to be row 2's factor because the typed value is in row
					// 2's unit.
					double huanshuannum = edittext*edittextcountry2;

					// With the starting length wheels, 1 天文单位 in row 2 shows about 1.581E-5 in row
					// 1 (光年), 1.49598E8 in row 3 (千米/公里) and 1.49598E11 in row 4 (米), all in E
					// form because of their size.
					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 面积换算
				if (leixingid == 1) {
					// Area from row 2 (公顷 at the start): 1 gives base 10000, about 0.01 平方千米,
					// 100.0 公亩 and 10000.0 平方米.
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
					// Volume from row 2 (公石/百升 at the start): 1 gives base 0.1, about 100 升 and
					// about 100 立方分米.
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
					// Mass from row 2 (公担 at the start): 1 gives base 100, so 0.1 吨, 100.0 千克 and
					// about 100000 克.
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

					// With the starting wheels, 212 typed in row 2 (华氏度) shows 100.0 in 摄氏度, about
					// 373.15 in 开尔文 and about 671.67 in 兰氏度.
					danweneditone.setText(String.valueOf(wenducount(numc2, numc1, edittext)));
					danweneditthree.setText(String.valueOf(wenducount(numc2, numc3, edittext)));
					danweneditfour.setText(String.valueOf(wenducount(numc2, numc4, edittext)));
				}

				//压力/大气压换算
				if (leixingid == 5) {
					// Pressure from row 2 (帕 at the start): 101325 gives 101.325 千帕, about 1.01325
					// 巴 and 1013.25 毫巴.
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
					// Power from row 2 (千瓦 at the start): 1 gives 0.001 兆瓦, 1000.0 瓦 and about
					// 1000000 毫瓦.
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
					// Energy from row 2 (卡 at the start): 1000 gives about 1 千卡, about 4185.85 焦
					// and about 3.97 英热单位.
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
					// Time from row 2 (周 at the start): 1 gives 604800 seconds, shown as about
					// 0.0192 年, 7.0 天 and 168.0 时.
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
					// Speed from row 2 (千米/秒 at the start): 1 gives 1000, about 3.3356E-6 光速,
					// about 2.94 马赫 and 1000.0 米/秒.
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
					// Illuminance from row 2 (厘米烛光 at the start): 1 gives 10000, shown as about
					// 0.001464 瓦/厘米², 1.0 流明/厘米² and about 6.45 流明/英寸².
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
					// Force from row 2 (米制吨力 at the start): 1 gives 9806.65, about 0.984 英制吨力,
					// 1.102 美制吨力 and 2.205 千磅力.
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
					// Angle from row 2 (直角 at the start): 1 gives 90, so 0.25 圆周, about 100 百分比
					// and 90.0 度.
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
					// Density from row 2 (克/厘米³ at the start): 1 gives 1000, shown as 0.001
					// 千克/厘米³, 1000.0 千克/米³ and about 1000000 克/米³.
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
					// Storage from row 2 (拍字节 at the start): 1 gives 2^50, so 艾字节 shows
					// 9.765625E-4, 太字节 1024.0 and 千兆字节 1048576.0.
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
				// Row 3 repeats the E check on its own field. The return leaves the other fields
				// unchanged, so they keep showing the previous results.
				if (indexnum!=-1) {
					danweneditthree.setText("");
					Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！", Toast.LENGTH_SHORT).show();
					return;
				}

				//判断当前数据是否含有多个小数点
				if (s.toString().indexOf(".")!=s.toString().lastIndexOf(".")) {
					// Dot tidying for row 3; the text after the first dot is dropped too, so
					// "12.34." becomes "12.".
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
					danweneditthree.setSelection(s.length());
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
					// From row 3 the typed value is multiplied by edittextcountry3, which with the
					// starting length wheels is the 千米/公里 factor.
					edittextcountry = Double.parseDouble(jukihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(jukihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(jukihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(jukihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					// Example: 5 in row 3 (千米/公里) gives base 5000 米.
					double huanshuannum = edittext*edittextcountry3;

					// Rows 1, 2 and 4 get 5000 divided by 9.4605284E15, 1.49598E11 and 1, which is
					// about 5.285E-13, about 3.342E-8 and 5000.0.
					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo4 = huanshuannum/edittextcountry4;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditfour.setText(String.valueOf(edittextjieguo4));
				}

				// 面积换算
				if (leixingid == 1) {
					// Area from row 3 (公亩 at the start): 1 gives 100, so 1.0E-4 平方千米, 0.01 公顷 and
					// 100.0 平方米.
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
					// Volume from row 3 (升 at the start): 1 gives 0.001, so 0.001 立方米, about 0.01
					// 公石/百升 and about 1 立方分米.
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
					// Mass from row 3 (千克 at the start): 1 gives 1, shown as 0.001 吨, 0.01 公担 and
					// about 1000 克.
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

					// Row 3's index is the source: 273.15 typed in row 3 (开尔文) shows about 0 in
					// 摄氏度, about 32 in 华氏度 and about 491.67 in 兰氏度.
					danweneditone.setText(String.valueOf(wenducount(numc3, numc1, edittext)));
					danwenedittwo.setText(String.valueOf(wenducount(numc3, numc2, edittext)));
					danweneditfour.setText(String.valueOf(wenducount(numc3, numc4, edittext)));
				}

				//压力/大气压换算
				if (leixingid == 5) {
					// Pressure from row 3 (巴 at the start): 2 gives 200000, shown as 200.0 千帕,
					// 200000.0 帕 and 2000.0 毫巴.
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
					// Power from row 3 (瓦 at the start): 1 gives 1, so 1.0E-6 兆瓦, 0.001 千瓦 and
					// about 1000 毫瓦.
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
					// Energy from row 3 (焦 at the start): 4185.85182 gives about 1 千卡, about 1000
					// 卡 and about 3.97 英热单位.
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
					// Time from row 3 (天 at the start): 365 gives 31536000 seconds, shown as 1.0
					// 年, about 52.14 周 and 8760.0 时.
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
					// Speed from row 3 (马赫 at the start): 1 gives 340.3, so about 1.135E-6 光速,
					// 0.3403 千米/秒 and 340.3 米/秒.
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
					// Illuminance from row 3 (流明/厘米² at the start): 1 gives 10000, the same base
					// as 1 厘米烛光, because both entries are 10000.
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
					// Force from row 3 (美制吨力 at the start): 1 gives 8896.4432305, which is about
					// 2.0 千磅力.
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
					// Angle from row 3 (百分比 at the start): 100 gives 90, so 0.25 圆周, 1.0 直角 and 90
					// 度, up to double rounding.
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
					// Density from row 3 (千克/米³ at the start): 1000 gives 1000, so 0.001 千克/厘米³,
					// 1.0 克/厘米³ and about 1000000 克/米³.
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
					// Storage from row 3 (太字节 at the start): 1 gives 2^40, written as
					// 9.5367431640625E-7 艾字节, 9.765625E-4 拍字节 and 1024.0 千兆字节.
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
				// Row 4 starts on 米, so typing 1 in the 天文单位 row writes 1.49598E11 here; editing
				// that text afterwards clears it and shows the toast.
				if (indexnum!=-1) {
					danweneditfour.setText("");
					Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！", Toast.LENGTH_SHORT).show();
					return;
				}

				//判断当前数据是否含有多个小数点
				if (s.toString().indexOf(".")!=s.toString().lastIndexOf(".")) {
					// Dot tidying for row 4: ".." becomes "." here, and the re-entered call turns
					// that into "0." by the next step before converting.
					s = s.toString().substring(0,s.toString().indexOf("."))+".";
					danweneditfour.setText(s);
					danweneditfour.setSelection(s.length());
					return;
				}

				// A lone "." becomes "0.", which parses to 0.0, so the other rows are set to zero
				// values.
				if (s.toString().indexOf(".")==0) {
					s = "0"+s;
					danweneditfour.setText(s);
					danweneditfour.setSelection(s.length());
				}

				// 删除多余的零
				if (s.toString().indexOf("0")==0&&s.toString().length()>=2&&s.toString().indexOf(".")!=1) {
					s = s.toString().substring(1);
					danweneditfour.setText(s);
					danweneditfour.setSelection(s.length());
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
					// From row 4 the source factor is edittextcountry4; with the starting length
					// wheels that is 米 at 1, so the base equals the typed number.
					edittextcountry = Double.parseDouble(jukihuansuan[country.getCurrentItem()]);
					edittextcountry2 = Double.parseDouble(jukihuansuan[country2.getCurrentItem()]);
					edittextcountry3 = Double.parseDouble(jukihuansuan[country3.getCurrentItem()]);
					edittextcountry4 = Double.parseDouble(jukihuansuan[country4.getCurrentItem()]);

					edittext = Double.parseDouble(s.toString());
					// Example: 1852 typed in row 4 (米) gives base 1852, the factor stored for 海里.
					double huanshuannum = edittext*edittextcountry4;

					// Results: 1852 / 9.4605284E15 is about 1.958E-13 光年, 1852 / 1.49598E11 is
					// about 1.238E-8 天文单位, and the 千米/公里 row shows 1.852.
					double edittextjieguo = huanshuannum/edittextcountry;
					double edittextjieguo2 = huanshuannum/edittextcountry2;
					double edittextjieguo3 = huanshuannum/edittextcountry3;
					danweneditone.setText(String.valueOf(edittextjieguo));
					danwenedittwo.setText(String.valueOf(edittextjieguo2));
					danweneditthree.setText(String.valueOf(edittextjieguo3));
				}

				// 面积换算
				if (leixingid == 1) {
					// Area from row 4 (平方米 at the start): 10000 gives 0.01 平方千米, 1.0 公顷 and 100.0
					// 公亩.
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
					// Volume from row 4 (立方分米 at the start): 1 gives 0.001, the same factor as 升,
					// so the 升 row shows 1.0.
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
					// Mass from row 4 (克 at the start): 500 gives about 0.5, so about 5.0E-4 吨,
					// 0.005 公担 and 0.5 千克.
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

					// Row 4's index is the source: 491.67 typed in row 4 (兰氏度) gives about 0 摄氏度,
					// about 32 华氏度 and about 273.15 开尔文.
					danweneditone.setText(String.valueOf(wenducount(numc4, numc1, edittext)));
					danwenedittwo.setText(String.valueOf(wenducount(numc4, numc2, edittext)));
					danweneditthree.setText(String.valueOf(wenducount(numc4, numc3, edittext)));
				}

				//压力/大气压换算
				if (leixingid == 5) {
					// Pressure from row 4 (毫巴 at the start): 1013.25 gives 101325, shown as
					// 101.325 千帕, 101325.0 帕 and about 1.01325 巴.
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
					// Power from row 4 (毫瓦 at the start): 1000 gives about 1, shown as about
					// 1.0E-6 兆瓦, 0.001 千瓦 and 1.0 瓦.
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
					// Energy from row 4 (英热单位 at the start): 1 gives 1055.05585, about 0.252 千卡,
					// about 252 卡 and 1055.05585 焦.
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
					// Time from row 4 (时 at the start): 24 gives 86400, about 0.00274 年, about
					// 0.143 周 and 1.0 天.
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
					// Speed from row 4 (米/秒 at the start): 340.3 gives 340.3, shown as 1.0 马赫 and
					// 0.3403 千米/秒.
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
					// Illuminance from row 4 (流明/英寸² at the start): 1550.0031 gives about 2.27E-4
					// 瓦/厘米² in E form and about 0.155 in each row whose factor is 10000.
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
					// Force from row 4 (千磅力 at the start): 2 gives 8896.4432306, about 1.0 美制吨力.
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
					// Angle from row 4 (度 at the start): 45 gives 45, so 0.125 圆周, 0.5 直角 and
					// about 50 百分比.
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
					// Density from row 4 (克/米³ at the start): 1000 gives about 1, so about 1.0E-6
					// 千克/厘米³, 0.001 克/厘米³ and 1.0 千克/米³.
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
					// Storage from row 4 (千兆字节 at the start): 1024 gives 2^40, the same base as 1
					// 太字节 in row 3.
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
			// The stack trace is printed and the toast shown, but the field keeps the text that
			// failed to parse, and the other rows are not updated for it.
			e.printStackTrace();
			Toast.makeText(getActivity(), "当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！", Toast.LENGTH_SHORT).show();
		}
	}
}

/**
 * Nothing happens before a change; all the work is done in onTextChanged.
 */
@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {
}

/**
 * Left empty; onTextChanged already handles the new text, including its own setText calls on this
 * same field.
 */
@Override
public void afterTextChanged(Editable s) {
}
}
}
