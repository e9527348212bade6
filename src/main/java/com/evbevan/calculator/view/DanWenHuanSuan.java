/*
 * Keeps the unit-conversion tables for the calculator screen: fifteen category names in
 * leixingxuanze and, for each category, three index-aligned string arrays giving the unit names,
 * each unit's factor to one base unit of that category, and display symbols. The factors are
 * decimal strings, some in exponent form such as "1E-9", so they must be parsed before any
 * arithmetic. A value moves between two units of one category as value × factor[from] /
 * factor[to]. Beside the tables sit the widget references for the entry fields, labels, wheels and
 * category buttons, plus a few int and boolean state fields.
 */
package com.evbevan.calculator.view;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.evbevan.calculator.widget.WheelView;

// 单位换算：各类单位的名称、符号及换算到基准单位的系数
public class DanWenHuanSuan extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {


	/**
	 * One AQuery handle per category button; the suffixes follow the pinyin of the categories in
	 * leixingxuanze.
	 */
	@SuppressWarnings("deprecation")
	private AQuery btnchangdu, btnsudu, btnmianji, btntiji, btnzhiliang, btnwendu, btnmidu, btnyali, btngonglv, btnjiaodu, btngongnengre, btnshijian, btnguangzhaodu, btnli;
	private EditText danweneditone, danwenedittwo ,danweneditthree,danweneditfour;
	private TextView  danwentextone, danwentexttwo,danwentextthree,danwentextfour;
	private ImageButton imgbtntype ;
	/**
	 * Four WheelView pickers, one per EditText/TextView pair declared just above.
	 */
	private WheelView country, country2, country3,country4;
	private LinearLayout xuanzheleixingliner;
	private LinearLayout xuanzeqi;
	/**
	 * All four ints start at 0; changeid has no initializer and so also defaults to 0.
	 */
	private int leixingid = 0,height = 0,width = 0, changeid;
	@SuppressWarnings("unused")
	private AQuery shujucunchu ,headback;
	private AQuery changebuttonid;
	private boolean shuruhuansuanfalge = true;
	// 换算类型
	String[] leixingxuanze = new String[] { "长度", "面积", "体积", "质量", "温度", "压力",
			"功率", "功/能/热", "时间", "速度", "光照度", "力", "角度", "密度", "数据存储" };
	// 长度
	String[] juli = new String[] { "光年", "天文单位", "千米/公里", "米", "分米", "厘米", "毫米",
			"微米", "纳米", "里", "丈", "尺", "寸", "分", "厘", "毫", "埃", "海里", "英里", "弗隆",
			"英寻", "码", "英尺", "英寸", };
	/**
	 * Base unit is the metre, so 米 is "1". Index i matches juli[i] and julifuhao[i]: 里 is 500 m,
	 * so 3 里 = 3 × 500 / 1 = 1500 m, and 1 mile to km is 1609.344 / 1000 = 1.609344.
	 */
	String[] jukihuansuan = new String[] { "9.4605284E+15", "1.4959800E+11",
			"1000", "1", "0.1", "0.01", "0.001", "0.000001", "1E-9",
			"500", "3.3333333333333", "0.33333333333333",
			"0.033333333333333", "0.0033333333333333", "0.00033333333333333",
			"3.33333e-05", "1E-10", "1852", "1609.344", "201.168", "1.8288",
			"0.9144", "0.3048", "0.0254", };
	final  String[] julifuhao = new String[] {"ly","AU","km","m","dm","cm","mm","\u00b5m","nm","lǐ","zhang","chi","cun","fen","lí","hao","a","nmi","mi","fur","fm","yd","ft","in",};

	// 面积
	String[] mianjihuansuan = new String[] { "1000000", "10000", "100", "1",
			"0.01", "0.0001", "1e-6", "2589988.110337", "4046.8564224",
			"25.29285264", "0.83612736", "0.09290304", "0.00064516",
			"66666.66666667", "666.6666666667", "0.111111111111",
			"0.001111111111", };

	/**
	 * Base unit is the square metre: 平方千米 is 1000000 and 亩 is 666.6666666667. The factor array is
	 * declared above its names but uses the same order.
	 */
	String[] mianji = new String[] { "平方千米", "公顷", "公亩", "平方米", "平方分米", "平方厘米", "平方毫米",
			"平方英里", "英亩", "平方竿", "平方码", "平方英尺", "平方英寸", "顷", "亩", "平方尺", "平方寸" };	
	final  String[] mianjifuhao = new String[] {"km²","ha","are","m²","dm²","cm²","mm²","mi²","acre","rod²","yd²","ft²","in²","qing","mu","chi²","cun²"};
	// 体积
	String[] tijihuansuan = new String[] { "1", "0.1", "0.001", "0.001", "0.0001", "0.00001",
			"1e-6", "0.000001", "1e-9", "0.7645536", "0.0283168", "0.000016387038",
			"0.00454609188", "0.003785411783", "1233.48184", "0.15898729",
			"0.16365931", "0.0002365882", "0.0000295735", "0.00000492892", };

	/**
	 * Base unit is the cubic metre; 升 and 立方分米 share 0.001, and 毫升 and 立方厘米 share 1e-6.
	 */
	String[] tiji = new String[] { "立方米", "公石/百升", "升", "立方分米", "分升",
			"厘升", "毫升", "立方厘米", "立方毫米", "立方码", "立方英尺", "立方英寸", "英加仑",
			"美加仑", "亩英尺", "美桶", "英桶", "杯", "液盎司", "茶匙" };
	
	final  String[] tijifuhao = new String[] {"m³","hL","L","dm³","dL","cL","mL","cm³","mm³","yd³","ft³","in³","UK gal","US gal"," ","US bbl","UK bbl","c","fl oz","tsp"};	

	// 质量
	String[] zhilianghuansuan = new String[] { "1000", "100", "1", "0.001", "0.000001", "1e-9",
			"0.45359237", "0.02834952", "0.0002", "6.47988999e-5", "1016.04691",
			"907.18474", "50.8023454", "45.359237", "6.35029318", "0.00177185",
			"50", "0.5", "0.05", "0.005" };
					
	/**
	 * Base unit is the kilogram (千克 = "1"); 斤 is 0.5 and 担 is 50, so 1 担 = 50 / 0.5 = 100 斤.
	 */
	String[] zhiliang = new String[] { "吨", "公担", "千克", "克", "毫克", "微克", "磅",
			"盎司", "克拉", "格令", "长吨", "短吨", "英担", "美担", "英石", "打兰", "担", "斤",
			"两", "钱" };
	
	String[] zhiliangfuhao = new String[] {"t","q","kg","g","mg","ug","lb","oz","ct","gr","lt","st","lh","sh","stone","dr","dan","jin","liang","qian"};	


	// 温度
	String[] wendu = new String[] { "摄氏度", "华氏度", "开尔文", "兰氏度", "列氏度" };
	/**
	 * Each entry is the kelvin reading equal to one unit of that scale: 1 °C = 274.15 K, 1 °F = (1
	 * − 32) × 5/9 + 273.15 ≈ 255.927778 K, 1 °Re = 274.4 K. Because these scales have offsets, the
	 * numbers describe the point 1, not a slope.
	 */
	String[] wenduhuansuan = new String[] { "274.15", "255.927778", "1",
			"0.55555556", "274.4" };
	
	String[] wendufuhao = new String[] {"°C","°F","K","°Ra","°Re"};

	
	// 压强
	String[] yalihuansuan = new String[] { "1000", "1", "100000", "100",
			"133.322368", "101325", "133.322368", "3386.38816", "9.80661358",
			"249.087985", "6894.75729", "47.880259", "98066.5", "9.80665" };
	/**
	 * Base unit is the pascal; 托 and 毫米汞柱 share 133.322368, and 标准大气压 is 101325.
	 */
	String[] yali = new String[] { "千帕", "帕", "巴", "毫巴", "托", "标准大气压", "毫米汞柱",
			"英寸汞柱", "毫米水柱", "英寸水柱", "磅/英寸²", "磅/英尺²", "千克力/厘米²", "千克力/米²" };
	
	String[] yalifuhao = new String[] {"kPa","Pa","B","mB","torr","ATM","mmHg","inHg","mmH2O","inH2O","psi","psf","kgf/cm²","kgf/m²"};	

	// 功率
	String[] gonglvhuansuan = new String[] { "1000000", "1000", "1", "0.001",
			"745.699872", "735.49875", "9.80665", "4184.1004", "1055.05585",
			"1.35581795", };
	/**
	 * Base unit is the watt; 英制马力 is 745.699872 W.
	 */
	String[] gonglv = new String[] { "兆瓦", "千瓦", "瓦", "毫瓦", "英制马力", "公制马力",
			"公斤\u2022米/秒", "千卡/秒", "英热单位/秒", "英尺\u2022磅/秒" };

	String[] gonglvfuhao = new String[] {"MW","kW","W","mW","BHP","MHP","kg\u00b7m/s","kcal/s","Btu/s","ft\u00b7lb/s"};

	// 功/能
	String[] gongnengrehuansuan = new String[] { "4184", "4.184", "1", "1055.05585",
			"1e-7", "1.05506e+8", "3600000", "1.35574837", "9.80392157",
			"2647795.5", "2684519.5392" };

	/**
	 * Base unit is the joule; 千瓦时 is 3600000 = 1000 W × 3600 s.
	 */
	String[] gongnengre = new String[] { "千卡", "卡", "焦", "英热单位", "尔格", "克卡",
			"千瓦\u2022时", "英尺\u2022磅", "公斤\u2022米", "米制马力\u2022时", "英制马力\u2022时" };
	
	
	String[] gongnengrefuhao = new String[] {"kcal","cal","J","Btn","erg","therm","kw\u00b7h","ft\u00b7lbf","kg.m","","MHP\u00b7h"};

	// 时间
	String[] shijianhuansuan = new String[] { "31536000", "604800", "86400",
			"3600", "60", "1", "0.001", "0.000001", "1E-9", "1E-12", "1E-15" };
	/**
	 * Base unit is the second; 年 is 31536000 = 365 × 86400, so leap days are not counted.
	 */
	String[] shijian = new String[] { "年", "周", "天", "时", "分", "秒", "毫秒", "微秒",
			"纳秒", "皮秒", "飞秒" };
	
	String[] shijianfuhao = new String[] {"yr","week","day","h","min","s","ms","us","ns","ps","fs"};
	
	// 速度
	String[] suduhuansuan = new String[] { "299792460", "1000", "340.3", "1",
			"0.5144444444", "0.44704", "0.3048", "0.2777777778", "0.0254" };
	/**
	 * Base unit is metres per second; 千米/时 is 1000 / 3600 ≈ 0.2777777778.
	 */
	String[] sudu = new String[] { "光速", "千米/秒", "马赫", "米/秒", "海里/时", "英里/时",
			"英尺/秒", "千米/时", "英寸/秒" };
	
	String[] sudufuhao = new String[] {"c","km/s","mach","m/s","kn","mi/h","ft/s","km/h","in/s"};
	
	// 光照度
	String[] guangzhaoduhuansuan = new String[] { "6830000", "10000", "10000",
			"1550.0031", "10.763910417", "10.763910417", "1", "1" };
	/**
	 * Base unit is the lux, so 流明/米² and 勒 are both "1"; 英尺烛光 is 10.763910417.
	 */
	String[] guangzhaodu = new String[] { "瓦/厘米²", "厘米烛光", "流明/厘米²", "流明/英寸²",
			"流明/英尺²", "英尺烛光", "流明/米²", "勒" };
	
	String[] guangzhaodufuhao = new String[] {"W/cm²","ph","lm/cm²","lm/in²","lm/ft²","fc","lm/m²","lx"};
	
	// 力
	String[] lihuansuan = new String[] { "9964.0164182", "9806.65",
			"8896.4432305", "4448.2216153", "1000", "9.80665", "4.4482216153",
			"1", "0.1382549544", "0.00980665", "0.00001" };
	/**
	 * Base unit is the newton; 千克力 is 9.80665 N and 达因 is 0.00001 N.
	 */
	String[] li = new String[] { "英制吨力", "米制吨力", "美制吨力", "千磅力", "千牛", "千克力",
			"磅力", "牛", "磅达", "克力", "达因" };
	
	
	String[] lifuhao = new String[] {"UK tf"," ","US tf","kip","kN","kgf","lbf","N","pdl","gf","dyn"};
	// 角度
	String[] jiaoduhuansuan = new String[] { "360", "90", "0.9", "1",
			"0.01666667", "0.00027778", "57.2957805", "0.05729578" };
	/**
	 * Base unit is the degree: 圆周 is 360, 弧度 is 57.2957805, and 百分比 is 0.9, since 400 of that unit
	 * fill 360°.
	 */
	String[] jiaodu = new String[] { "圆周", "直角", "百分比", "度", "分", "秒", "弧度",
			"毫弧度" };
	
	String[] jiaodufuhao = new String[] {"circle","ra","gon","°","\u2032","\u2033","rad","mrad"};
	
	// 密度
	String[] miduhuansuan = new String[] { "1000000", "1000", "1", "0.001", "16.02",
			"99.776", "27679.9", "119.826", "2.853" };
	/**
	 * Base unit is kilograms per cubic metre; 克/厘米³ is 1000.
	 */
	String[] midu = new String[] { "千克/厘米³", "克/厘米³", "千克/米³", "克/米³",
			"磅/英尺³", "磅/英加仑", "磅/英寸³", "磅/美加仑", "磅/桶" };

	
	String[] midufuhao = new String[] { "kg/cm³", "g/cm³", "kg/m³", "g/m³",
			"lb/ft³", "lb/UK gal", "lb/in³", "lb/US gal", "lb/bbl" };
	// 计算机数据
	String[] shujucuncu = new String[] { "艾字节", "拍字节", "太字节", "千兆字节", "兆字节",
			"千字节", "字节", "比特" };
	/**
	 * Base unit is the byte, with steps of 1024: 千字节 is 1024, 兆字节 is 1048576 = 1024², and 比特 is
	 * 0.125 = 1/8.
	 */
	String[] shujucuncuhuansuan = new String[] { "1.1529215e+18", "1.1258999e+15",
			"1.09951162e+12", "1.07374182e+9", "1048576", "1024", "1", "0.125",
			};
	String[] shujifuhao = new String[] {"EB","PB","TB","GB","MB","KB","B","b"};
	
}
