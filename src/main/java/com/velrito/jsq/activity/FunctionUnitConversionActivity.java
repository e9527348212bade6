/*
 * Shows a unit-conversion screen built on a WheelUnitConversion picker, and holds unit tables for
 * fifteen categories as groups of parallel string arrays: names, symbols and conversion factors,
 * matched by index. initView tints the top bar by the app theme, builds the wheel on the picker
 * view and loads it with the length names. It also keeps a cover view at one fifth of the picker's
 * height. initData creates a BillDBHelper and an empty JSONArray.
 */
package com.velrito.jsq.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.datepicker.WheelUnitConversion;
import com.velrito.jsq.db.BillDBHelper;
import com.velrito.jsq.utils.PxdpExchange;
import com.velrito.jsq.utils.ScreenInfo;
import com.evbevan.calculator.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class FunctionUnitConversionActivity extends BaseActivity {
	/**
	 * Container handed to WheelUnitConversion; its measured height also sets the cover's height.
	 */
	private View mViewUnitPicker;
	private WheelUnitConversion mWheelUnitConversion;
	/**
	 * Overlay whose height the layout listener in initView holds at one fifth of the picker
	 * height.
	 */
	private View v_value_cover;
	private BillDBHelper billDBHelper;
	private JSONArray ja;
	/**
	 * Category names, in the same order as the table groups below: length, area, volume, mass,
	 * temperature, pressure, power, energy, time, speed, illuminance, force, angle, density, data
	 * storage.
	 */
	String leixingxuanze[]={"长度","面积","体积","质量","温度","压力","功率","功/能/热","时间","速度","光照度","力","角度","密度","数据存储"};
	//长度
	String juli[]={"光年","天文单位","千米/公里","米","分米","厘米","毫米","微米","纳米","里","丈","尺","寸","分","厘","毫","埃","海里","英里","弗隆","英寻","码","英尺","英寸"};
	final String julifuhao[]={"ly","AU","km","m","dm","cm","mm","\u00b5m","nm","lǐ","zhang","chi","cun","fen","lí","hao","a","nmi","mi","fur","fm","yd","ft","in"};
	/**
	 * Length factors relative to 米, whose entry is "1": 千米 is 1000 and 英寸 is 0.0254, so one inch
	 * is 0.0254 m.
	 */
	String jukihuansuan[] = {"9.4605284E+15", "1.4959800E+11", "1000" , "1", "0.1","0.01", "0.001", "0.000001", "1E-9", "500","3.3333333333333", "0.33333333333333", "0.033333333333333",
            "0.0033333333333333","0.00033333333333333", "3.33333e-05", "1E-10", "1852", "1609.344", "201.168", "1.8288", "0.9144","0.3048", "0.0254",};
	//面积/
	String mianji[]={"平方千米","公顷","公亩","平方米","平方分米","平方厘米","平方毫米","平方英里","英亩","平方竿","平方码","平方英尺","平方英寸","顷","亩","平方尺","平方寸"};
	final String mianjifuhao[] ={"km\u00B2","ha",  "are",  "m\u00B2",   "dm\u00B2",  "cm\u00B2", "mm\u00B2", "mi\u00B2",   "acre",  "rod\u00B2", "yd\u00B2",  "ft\u00B2",  "in\u00B2", "qing", "mu", "chi\u00B2",  "cun\u00B2"};
    /**
     * Factors relative to 平方米 ("1"): 公顷 is 10000, so 1 ha equals 10000 m², and 亩 is 666.67 m².
     */
    String  mianjihuansuan[] ={"1000000", "10000",  "100",  "1", "0.01",  "0.0001", "1e-6", "2589988.110337", "4046.8564224", "25.29285264", "0.83612736","0.09290304", "0.00064516", "66666.66666667", "666.6666666667", "0.111111111111", "0.001111111111"};
	//体积/
	String tiji[]={"立方米","公石/百升","升","立方分米","分升","厘升","毫升","立方厘米","立方毫米","立方码","立方英尺","立方英寸","英加仑","美加仑","亩英尺","美桶","英桶","杯","液盎司","茶匙"};
	final String tijifuhao[] ={"m³", "hL",   "L", "dm³",  "dL",  "cL","mL", "cm³", "mm³",  "yd³",  "ft³",    "in³",  "UK gal",  "US gal",  " ", "US bbl",  "UK bbl", "c", "fl oz",  "tsp"};
    /**
     * Factors relative to 立方米; 升 and 立方分米 share 0.001 because 1 L equals 1 dm³.
     */
    String  tijihuansuan[] ={"1", "0.1",  "0.001", "0.001",   "0.0001", "0.00001", "1e-6", "0.000001", "1e-9", "0.7645536", "0.0283168", "0.000016387038","0.00454609188", "0.003785411783", "1233.48184", "0.15898729", "0.16365931", "0.0002365882",  "0.0000295735","0.00000492892",};
    //质量/
	String zhiliang[]={"吨","公担","千克","克","毫克","微克","磅","盎司","克拉","格令","长吨","短吨","英担","美担","英石","打兰","担","斤","两","钱"};
	String zhiliangfuhao[]={"t","q","kg","g","mg","ug","lb","oz", "ct", "gr", "lt", "st", "lh","sh", "stone", "dr", "dan", "jin", "liang", "qian"};
	/**
	 * Factors relative to 千克 ("1"): 吨 is 1000, 斤 0.5 and 两 0.05.
	 */
	String zhilianghuansuan[]={"1000","100","1","0.001","0.000001","1e-9","0.45359237","0.02834952", "0.0002", "6.47988999e-5", "1016.04691", "907.18474", "50.8023454", "45.359237", "6.35029318", "0.00177185","50","0.5", "0.05", "0.005",};
	//温度/
	String wendu[]={"摄氏度","华氏度","开尔文","兰氏度","列氏度"};
	String wendufuhao[]={"°C", "°F", "K", "°Ra", "°Re"};
	String wenduhuansuan[]={"274.15","255.927778","1","0.55555556","274.4"};
	//压力/
	String yali[]={"千帕","帕","巴","毫巴","托","标准大气压","毫米汞柱","英寸汞柱","毫米水柱","英寸水柱","磅/英寸²","磅/英尺²","千克力/厘米²","千克力/米²"};
	String yalifuhao[]={"kPa", "Pa", "B", "mB","torr", "ATM", "mmHg", "inHg", "mmH2O", "inH2O",    "psi",   "psf",    "kgf/cm²",  "kgf/m²"};
	/**
	 * Factors relative to 帕 ("1"); 千帕 is 1000 and 标准大气压 is 101325.
	 */
	String yalihuansuan[]={"1000", "1", "100000", "100", "133.322368","101325","133.322368","3386.38816","9.80661358", "249.087985", "6894.75729", "47.8802589", "98066.5", "9.80665"};
	//功率/
	String gonglv[]={"兆瓦","千瓦","瓦","毫瓦","英制马力","公制马力","公斤•米/秒","千卡/秒","英热单位/秒","英尺•磅/秒"};
	String gonglvfuhao[]={"MW", "kW", "W", "mW","BHP", "MHP", "kg·m/s", "kcal/s", "Btu/s", "ft·lb/s"};
	/**
	 * Factors relative to 瓦; 千瓦 is 1000 and 兆瓦 1000000.
	 */
	String gonglvhuansuan[]={"1000000", "1000", "1", "0.001","745.699872", "735.49875", "9.80665", "4184.1004", "1055.05585","1.35581795"};
	//功/能/热/
	String gongnengrehuansuan[]={"4185.851820","4.185851820","1","1055.05585","1e-7","1.05506e+8","3600000","1.35574837","9.80392157","2647795.5","2684519.5392"};
	String gongnengre[]={"千卡","卡","焦","英热单位","尔格","克卡","千瓦•时","英尺•磅","公斤•米","米制马力•时","英制马力•时"};
	String gongnengrefuhao[]={"kcal", "cal","J",  "Btn",  "erg",  "therm",  "kw·h", "ft·lbf", "kg.m", "", "MHP·h"};
	//时间//
	String shijianhuansuan[]={"31536000","604800","86400","3600", "60","1","0.001","0.000001","1E-9","1E-12","1E-15"};
	String shijian[]={"年","周","天","时","分","秒","毫秒","微秒","纳秒","皮秒","飞秒"};
	String shijianfuhao[]={"yr", "week", "day", "h", "min", "s", "ms", "us", "ns", "ps", "fs"};
	//速度//
	String suduhuansuan[] ={"299792460",  "1000",  "340.3",  "1",  "0.5144444444",  "0.44704",  "0.3048",  "0.2777777778",  "0.0254",  };
	String sudu[] ={"光速",  "千米/秒",  "马赫",  "米/秒",  "海里/时",  "英里/时",  "英尺/秒",  "千米/时",  "英寸/秒",};
	String sudufuhao[] ={"c",  "km/s",  "mach",  "m/s",  "kn",  "mi/h",  "ft/s",  "km/h",  "in/s",};
	//光照度//
	String guangzhaoduhuansuan[] ={ "6830000",  "10000",  "10000",  "1550.0031",  "10.763910417",  "10.763910417",  "1",  "1"};
	String guangzhaodu[] ={"瓦/厘米²", "厘米烛光", "流明/厘米²","流明/英寸²", "流明/英尺²", "英尺烛光", "流明/米²","勒"};
	String guangzhaodufuhao[] ={"W/cm²","ph", "lm/cm²", "lm/in²", "lm/ft²", "fc", "lm/m²","lx"};
	//力//
	String lihuansuan[] ={"9964.0164182",  "9806.65",  "8896.4432305",  "4448.2216153",  "1000",  "9.80665",  "4.4482216153",  "1",  "0.1382549544",  "0.00980665",  "0.00001"};
	String li[] ={"英制吨力",  "米制吨力",  "美制吨力",  "千磅力",  "千牛",  "千克力",  "磅力",  "牛",  "磅达",  "克力",  "达因"};
	String lifuhao[] ={"UK tf",  " ",  "US tf",  "kip",  "kN",  "kgf",  "lbf",  "N",  "pdl",  "gf",  "dyn",};
	//角度//
	String jiaoduhuansuan[] ={  "360",  "90",  "0.9",  "1", "0.01666667", "0.00027778",   "57.2957805",   "0.05729578"};
	String jiaodu[] ={"圆周",  "直角",  "百分比",  "度","分",  "秒",  "弧度",  "毫弧度"};
	String jiaodufuhao[] ={"circle",  "ra",  "gon",  "°",  "′",  "″",  "rad",  "mrad"};
	//密度//
	String miduhuansuan[] ={"1000000",  "1000",  "1",  "0.001",  "16.02","99.776","27679.9","119.826","2.853"};
	String midu[] ={"千克/厘米³",  "克/厘米³",  "千克/米³",  "克/米³",  "磅/英尺³",  "磅/英加仑",  "磅/英寸³",  "磅/美加仑","磅/桶"};
	String midufuhao[] ={"kg/cm³",  "g/cm³",  "kg/m³",  "g/m³",  "lb/ft³",  "lb/UK gal",  "lb/in³",  "lb/US gal","lb/bbl"};
	//数据存储//
	String shujucuncu[] ={"艾字节",  "拍字节",  "太字节",  "千兆字节",  "兆字节",  "千字节",  "字节",  "比特"};
	/**
	 * Factors relative to 字节 in steps of 1024: KB is 1024, MB is 1048576 (1024²), and 比特 is 0.125,
	 * an eighth of a byte.
	 */
	String shujucuncuhuansuan[] ={"1.1529215e+18", "1.1258999e+15",  "1.09951162e+12",  "1.07374182e+9",  "1048576",  "1024",  "1",  "0.125",};
	String shujifuhao[] ={"EB",  "PB",  "TB",  "GB",  "MB",  "KB",  "B",  "b"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_function_unit_exchange);
	}

	@Override
	protected void initView() {
		  // 切换主题
		View panel_top_bar = findViewById(R.id.rl_top_bar);
		// Theme 1 gives blue, 0 red and 2 apple green; any other value keeps the color the layout
		// gives the bar.
		if (APP.getInstance().getAppTheme() == 1) {
			panel_top_bar
					.setBackgroundColor(getResources().getColor(
							R.color.bg_color_topbar_theme_blue));

		} else if (APP.getInstance().getAppTheme() == 0) {
			panel_top_bar
					.setBackgroundColor(getResources().getColor(
							R.color.bg_color_topbar_theme_red));

		} else if (APP.getInstance().getAppTheme() == 2) {
			panel_top_bar
					.setBackgroundColor(getResources().getColor(
							R.color.bg_color_topbar_theme_applegreen));

		}
		
		((TextView) findViewById(R.id.tv_title)).setText("单位换算");
		mViewUnitPicker = findViewById(R.id.UnitPicker);
		v_value_cover = findViewById(R.id.v_value_cover);
		mWheelUnitConversion=new WheelUnitConversion(mViewUnitPicker);
		ScreenInfo screenInfo = new ScreenInfo(this);
		mWheelUnitConversion.screenheight= screenInfo.getHeight();
		// Converts 18 dp to pixels for this device's density.
		mWheelUnitConversion.textSize = PxdpExchange.dip2px(mContext, 18);
		// All four arrays are the length names, so the picker opens on the length category.
		mWheelUnitConversion.initPicker(juli,juli,juli,juli);
		// 遮罩高度为滚轮高度的五分之一
		v_value_cover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				ViewGroup.LayoutParams lp = v_value_cover.getLayoutParams();
				// set only on a change: setting it asks for another layout pass
				if (lp.height != mViewUnitPicker.getHeight()/5) {
					// Integer division truncates: a picker 503 px high gives a 100 px cover.
					lp.height = mViewUnitPicker.getHeight()/5;
					v_value_cover.setLayoutParams(lp);
				}
			}
		});
	
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() { 
		 // The helper is built from mContext, which comes from BaseActivity.
		 billDBHelper = new BillDBHelper(mContext);
		 ja = new JSONArray();
	    for (int i = 0; i <leixingxuanze.length ; i++) {
	            JSONObject jso = new JSONObject();
	            String name = leixingxuanze[i];
	    }
		
	}

	@Override
	protected void clearMemory() {
		
	}
	
	
}
