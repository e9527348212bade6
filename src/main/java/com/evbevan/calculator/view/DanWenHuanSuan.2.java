/*
 * Keeps the four unit labels of a unit-conversion fragment in step with four wheel pickers. A
 * shared category index, leixingid, picks one of fifteen pairs of parallel arrays: a display-name
 * array and a symbol array. When a wheel stops, the scroll listener reads every wheel's current
 * item, looks up that position in both arrays of the chosen category, and writes "name  (symbol)"
 * into the matching label. It then empties all four input boxes and restores their prompt hint, so
 * no stale number stays beside a unit that has changed. The wheels, labels and boxes must all be
 * assigned before the first scroll finishes, because the listener dereferences each of them.
 */
package com.evbevan.calculator.view;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.evbevan.calculator.widget.OnWheelScrollListener;
import com.evbevan.calculator.widget.WheelView;

/*
 * Unit-conversion screen. When a unit wheel stops scrolling, the four unit
 * labels are refreshed for the selected category and the input boxes are
 * cleared.
 */
public class DanWenHuanSuan extends Fragment implements View.OnClickListener,View.OnFocusChangeListener {
    /**
     * Four wheel pickers, one per row. Each wheel's current item is an index into both arrays of
     * the active category, and the first to fourth wheels drive the first to fourth labels.
     */
    private WheelView country,country2,country3,country4;
    /**
     * Selects which category branch the scroll listener runs, 0 through 14. It starts at 0, the
     * length category. A value outside that range leaves the labels unchanged, but the input boxes
     * are still cleared.
     */
    private int leixingid=0;
    /**
     * Unit labels, each written by the listener as the unit name, two spaces, then the symbol in
     * parentheses.
     */
    private TextView danwentextone,danwentexttwo,danwentextthree,danwentextfour;
    /**
     * Number-entry boxes; every finished scroll empties all four and resets their hint.
     */
    private EditText danweneditone,danwenedittwo,danweneditthree,danweneditfour;
    
    /**
     * Each symbol array lines up by index with its category's name array. An entry added, removed
     * or moved in one must be mirrored in the other and in the items the wheels offer. Otherwise a
     * label pairs a name with the wrong symbol, or the lookup throws
     * ArrayIndexOutOfBoundsException. The length symbols hold 24 entries, so in category 0 no
     * wheel may report an item above 23.
     */
    final String[] julifuhao={"ly","AU","km","m","dm","cm","mm","µm","nm","lǐ","zhang","chi","cun","fen","lí","hao","a","nmi","mi","fur","fm","yd","ft","in"};
    final String[] mianjifuhao = {"km²", "ha", "are", "m²", "dm²", "cm²", "mm²", "mi²", "acre", "rod²","yd²","ft²", "in²","qing","mu","chi²","cun²"};
    final String[] tijifuhao={"m³","hL","L","dm³","dL","cL","mL","cm³","mm³","yd³","ft³","in³","UK gal","US gal"," ","US bbl","UK bbl","c","fl oz","tsp"};
    String[] zhiliangfuhao = {"t","q","kg","g","mg","ug","lb","oz","ct","gr","lt","st","lh","sh","stone","dr","dan","jin","liang","qian"};
    /**
     * Temperature names shown in Chinese, paired index for index with wendufuhao. Both hold five
     * entries; for example, index 2 pairs 开尔文 with K.
     */
    String[] wendu={"摄氏度","华氏度","开尔文","兰氏度","列氏度"};
    String[] wendufuhao={"°C","°F","K","°Ra","°Re"};
    String[] yalifuhao={"kPa","Pa","B","mB","torr","ATM","mmHg","inHg","mmH2O","inH2O","psi","psf","kgf/cm²","kgf/m²"};
    String[] gonglvfuhao={"MW","kW","W","mW","BHP","MHP","kg·m/s","kcal/s","Btu/s","ft·lb/s"};
    String[] gongnengrefuhao={"kcal","cal","J","Btn","erg","therm","kw·h","ft·lbf","kg.m","","MHP·h"};
    /**
     * Time names paired with shijianfuhao, eleven entries each, running from years at index 0 down
     * to femtoseconds at index 10.
     */
    String[] shijian={"年","周","天","时","分","秒","毫秒","微秒","纳秒","皮秒","飞秒"};
    String[] shijianfuhao={"yr","week","day","h","min","s","ms","us","ns","ps","fs"};
    String[] sudufuhao={"c","km/s","mach","m/s","kn","mi/h","ft/s","km/h","in/s"};
    String[] guangzhaodufuhao={"W/cm²","ph","lm/cm²","lm/in²","lm/ft²","fc","lm/m²","lx"};
    String[] lifuhao={"UK tf"," ","US tf","kip","kN","kgf","lbf","N","pdl","gf","dyn"};
    /**
     * Angle names paired with jiaodufuhao, eight entries each, from a full circle at index 0 to
     * milliradians at index 7.
     */
    String[] jiaodu={"圆周","直角","百分比","度","分","秒","弧度","毫弧度"};
    String[] jiaodufuhao={"circle","ra","gon","°","′","″","rad","mrad"};
    String[] midufuhao={"kg/cm³","g/cm³","kg/m³","g/m³","lb/ft³","lb/UK gal","lb/in³","lb/US gal","lb/bbl"};
    /**
     * Data-size names paired with shujifuhao, eight entries each, from exabytes at index 0 down to
     * bits at index 7.
     */
    String[] shujucuncu={"艾字节","拍字节","太字节","千兆字节","兆字节","千字节","字节","比特"};       
    String[] shujifuhao={"EB","PB","TB","GB","MB","KB","B","b"};
    
    /**
     * Shared listener for the wheels. Only the finish callback acts, so labels change once per
     * completed scroll rather than at every position the wheel passes through.
     */
    OnWheelScrollListener scrollinglistener=new OnWheelScrollListener()  
    {

		// Nothing happens while a wheel is still moving; the refresh waits for the finish
		// callback.
		@Override
		public void onScrollingStarted(WheelView wheel) {
			
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// The branches are separate ifs rather than else-if, but their values are distinct, so
			// at most one runs. Category 0 is length: a wheel resting on item 3 shows the length
			// name at index 3 with the symbol m.
			if(leixingid==0){
            	// All four wheels are read even when only one moved, so every label is rebuilt
            	// from the current positions.
            	String countrytext = juli[country.getCurrentItem()];
            	String countrytext2 = juli[country2.getCurrentItem()];
            	String countrytext3 = juli[country3.getCurrentItem()];
            	String countrytext4 = juli[country4.getCurrentItem()];
            	String countryfuhao = julifuhao[country.getCurrentItem()];
            	String countryfuhao2 = julifuhao[country2.getCurrentItem()];
            	String countryfuhao3 = julifuhao[country3.getCurrentItem()];
            	String countryfuhao4 = julifuhao[country4.getCurrentItem()];
            	danwentextone.setText(countrytext+"  ("+countryfuhao+")");
            	danwentexttwo.setText(countrytext2+"  ("+countryfuhao2+")");
            	danwentextthree.setText(countrytext3+"  ("+countryfuhao3+")");
            	danwentextfour.setText(countrytext4+"  ("+countryfuhao4+")");	
            }
			// Area category, with 17 symbols. A wheel on item 14 gets the symbol mu, so every
			// wheel must stay within items 0 to 16.
			if(leixingid==1){
            	String countrytext = mianji[country.getCurrentItem()];
            	String countrytext2 = mianji[country2.getCurrentItem()];
            	String countrytext3 = mianji[country3.getCurrentItem()];
            	String countrytext4 = mianji[country4.getCurrentItem()];
            	String countryfuhao = mianjifuhao[country.getCurrentItem()];
            	String countryfuhao2 = mianjifuhao[country2.getCurrentItem()];
            	String countryfuhao3 = mianjifuhao[country3.getCurrentItem()];
            	String countryfuhao4 = mianjifuhao[country4.getCurrentItem()];
            	danwentextone.setText(countrytext+"  ("+countryfuhao+")");
            	danwentexttwo.setText(countrytext2+"  ("+countryfuhao2+")");
            	danwentextthree.setText(countrytext3+"  ("+countryfuhao3+")");
            	danwentextfour.setText(countrytext4+"  ("+countryfuhao4+")");	
            }
			// Volume category, with 20 symbols. A wheel on item 2 gets L.
			if(leixingid==2){
            	String countrytext = tiji[country.getCurrentItem()];
            	String countrytext2 = tiji[country2.getCurrentItem()];
            	String countrytext3 = tiji[country3.getCurrentItem()];
            	String countrytext4 = tiji[country4.getCurrentItem()];
            	String countryfuhao = tijifuhao[country.getCurrentItem()];
            	String countryfuhao2 = tijifuhao[country2.getCurrentItem()];
            	String countryfuhao3 = tijifuhao[country3.getCurrentItem()];
            	String countryfuhao4 = tijifuhao[country4.getCurrentItem()];
            	danwentextone.setText(countrytext+"  ("+countryfuhao+")");
            	danwentexttwo.setText(countrytext2+"  ("+countryfuhao2+")");
            	danwentextthree.setText(countrytext3+"  ("+countryfuhao3+")");
            	danwentextfour.setText(countrytext4+"  ("+countryfuhao4+")");	
            }
			// Mass category; a wheel on item 2 gets kg, and item 19, the last, gets qian.
			if(leixingid==3){
            	String countrytext = zhiliang[country.getCurrentItem()];
            	String countrytext2 = zhiliang[country2.getCurrentItem()];
            	String countrytext3 = zhiliang[country3.getCurrentItem()];
            	String countrytext4 = zhiliang[country4.getCurrentItem()];
            	String countryfuhao = zhiliangfuhao[country.getCurrentItem()];
            	String countryfuhao2 = zhiliangfuhao[country2.getCurrentItem()];
            	String countryfuhao3 = zhiliangfuhao[country3.getCurrentItem()];
            	String countryfuhao4 = zhiliangfuhao[country4.getCurrentItem()];
            	danwentextone.setText(countrytext+"  ("+countryfuhao+")");
            	danwentexttwo.setText(countrytext2+"  ("+countryfuhao2+")");
            	danwentextthree.setText(countrytext3+"  ("+countryfuhao3+")");
            	danwentextfour.setText(countrytext4+"  ("+countryfuhao4+")");	
            }
			// Temperature category. A wheel on item 1 makes its label read "华氏度  (°F)". With only
			// five entries, each wheel must stay within items 0 to 4 here.
			if(leixingid==4){
            	String countrytext = wendu[country.getCurrentItem()];
            	String countrytext2 = wendu[country2.getCurrentItem()];
            	String countrytext3 = wendu[country3.getCurrentItem()];
            	String countrytext4 = wendu[country4.getCurrentItem()];
            	String countryfuhao = wendufuhao[country.getCurrentItem()];
            	String countryfuhao2 = wendufuhao[country2.getCurrentItem()];
            	String countryfuhao3 = wendufuhao[country3.getCurrentItem()];
            	String countryfuhao4 = wendufuhao[country4.getCurrentItem()];
            	danwentextone.setText(countrytext+"  ("+countryfuhao+")");
            	danwentexttwo.setText(countrytext2+"  ("+countryfuhao2+")");
            	danwentextthree.setText(countrytext3+"  ("+countryfuhao3+")");
            	danwentextfour.setText(countrytext4+"  ("+countryfuhao4+")");	
            }
			// Pressure category; a wheel on item 1 gets Pa, and item 13, the last, gets kgf/m².
			if(leixingid==5){
            	String countrytext = yali[country.getCurrentItem()];
            	String countrytext2 = yali[country2.getCurrentItem()];
            	String countrytext3 = yali[country3.getCurrentItem()];
            	String countrytext4 = yali[country4.getCurrentItem()];
            	String countryfuhao = yalifuhao[country.getCurrentItem()];
            	String countryfuhao2 = yalifuhao[country2.getCurrentItem()];
            	String countryfuhao3 = yalifuhao[country3.getCurrentItem()];
            	String countryfuhao4 = yalifuhao[country4.getCurrentItem()];
            	danwentextone.setText(countrytext+"  ("+countryfuhao+")");
            	danwentexttwo.setText(countrytext2+"  ("+countryfuhao2+")");
            	danwentextthree.setText(countrytext3+"  ("+countryfuhao3+")");
            	danwentextfour.setText(countrytext4+"  ("+countryfuhao4+")");	
            }
			// Power category; a wheel on item 2 gets W.
			if(leixingid==6){
            	String countrytext = gonglv[country.getCurrentItem()];
            	String countrytext2 = gonglv[country2.getCurrentItem()];
            	String countrytext3 = gonglv[country3.getCurrentItem()];
            	String countrytext4 = gonglv[country4.getCurrentItem()];
            	String countryfuhao = gonglvfuhao[country.getCurrentItem()];
            	String countryfuhao2 = gonglvfuhao[country2.getCurrentItem()];
            	String countryfuhao3 = gonglvfuhao[country3.getCurrentItem()];
            	String countryfuhao4 = gonglvfuhao[country4.getCurrentItem()];
            	danwentextone.setText(countrytext+"  ("+countryfuhao+")");
            	danwentexttwo.setText(countrytext2+"  ("+countryfuhao2+")");
            	danwentextthree.setText(countrytext3+"  ("+countryfuhao3+")");
            	danwentextfour.setText(countrytext4+"  ("+countryfuhao4+")");	
            }
			// Energy, work and heat category; a wheel on item 2 gets J.
			if(leixingid==7){
            	String countrytext = gongnengre[country.getCurrentItem()];
            	String countrytext2 = gongnengre[country2.getCurrentItem()];
            	String countrytext3 = gongnengre[country3.getCurrentItem()];
            	String countrytext4 = gongnengre[country4.getCurrentItem()];
            	String countryfuhao = gongnengrefuhao[country.getCurrentItem()];
            	String countryfuhao2 = gongnengrefuhao[country2.getCurrentItem()];
            	String countryfuhao3 = gongnengrefuhao[country3.getCurrentItem()];
            	String countryfuhao4 = gongnengrefuhao[country4.getCurrentItem()];
            	danwentextone.setText(countrytext+"  ("+countryfuhao+")");
            	danwentexttwo.setText(countrytext2+"  ("+countryfuhao2+")");
            	danwentextthree.setText(countrytext3+"  ("+countryfuhao3+")");
            	danwentextfour.setText(countrytext4+"  ("+countryfuhao4+")");	
            }
			// Time category. A wheel on item 3 makes its label read "时  (h)".
			if(leixingid==8){
            	String countrytext = shijian[country.getCurrentItem()];
            	String countrytext2 = shijian[country2.getCurrentItem()];
            	String countrytext3 = shijian[country3.getCurrentItem()];
            	String countrytext4 = shijian[country4.getCurrentItem()];
            	String countryfuhao = shijianfuhao[country.getCurrentItem()];
            	String countryfuhao2 = shijianfuhao[country2.getCurrentItem()];
            	String countryfuhao3 = shijianfuhao[country3.getCurrentItem()];
            	String countryfuhao4 = shijianfuhao[country4.getCurrentItem()];
            	danwentextone.setText(countrytext+"  ("+countryfuhao+")");
            	danwentexttwo.setText(countrytext2+"  ("+countryfuhao2+")");
            	danwentextthree.setText(countrytext3+"  ("+countryfuhao3+")");
            	danwentextfour.setText(countrytext4+"  ("+countryfuhao4+")");	
            }
			// Speed category; a wheel on item 3 gets m/s.
			if(leixingid==9){
            	String countrytext = sudu[country.getCurrentItem()];
            	String countrytext2 = sudu[country2.getCurrentItem()];
            	String countrytext3 = sudu[country3.getCurrentItem()];
            	String countrytext4 = sudu[country4.getCurrentItem()];
            	String countryfuhao = sudufuhao[country.getCurrentItem()];
            	String countryfuhao2 = sudufuhao[country2.getCurrentItem()];
            	String countryfuhao3 = sudufuhao[country3.getCurrentItem()];
            	String countryfuhao4 = sudufuhao[country4.getCurrentItem()];
            	danwentextone.setText(countrytext+"  ("+countryfuhao+")");
            	danwentexttwo.setText(countrytext2+"  ("+countryfuhao2+")");
            	danwentextthree.setText(countrytext3+"  ("+countryfuhao3+")");
            	danwentextfour.setText(countrytext4+"  ("+countryfuhao4+")");	
            }
			// Illuminance category; a wheel on item 7, the last entry, gets lx.
			if(leixingid==10){
            	String countrytext = guangzhaodu[country.getCurrentItem()];
            	String countrytext2 = guangzhaodu[country2.getCurrentItem()];
            	String countrytext3 = guangzhaodu[country3.getCurrentItem()];
            	String countrytext4 = guangzhaodu[country4.getCurrentItem()];
            	String countryfuhao = guangzhaodufuhao[country.getCurrentItem()];
            	String countryfuhao2 = guangzhaodufuhao[country2.getCurrentItem()];
            	String countryfuhao3 = guangzhaodufuhao[country3.getCurrentItem()];
            	String countryfuhao4 = guangzhaodufuhao[country4.getCurrentItem()];
            	danwentextone.setText(countrytext+"  ("+countryfuhao+")");
            	danwentexttwo.setText(countrytext2+"  ("+countryfuhao2+")");
            	danwentextthree.setText(countrytext3+"  ("+countryfuhao3+")");
            	danwentextfour.setText(countrytext4+"  ("+countryfuhao4+")");	
            }
			// Force category; a wheel on item 7 gets N.
			if(leixingid==11){
            	String countrytext = li[country.getCurrentItem()];
            	String countrytext2 = li[country2.getCurrentItem()];
            	String countrytext3 = li[country3.getCurrentItem()];
            	String countrytext4 = li[country4.getCurrentItem()];
            	String countryfuhao = lifuhao[country.getCurrentItem()];
            	String countryfuhao2 = lifuhao[country2.getCurrentItem()];
            	String countryfuhao3 = lifuhao[country3.getCurrentItem()];
            	String countryfuhao4 = lifuhao[country4.getCurrentItem()];
            	danwentextone.setText(countrytext+"  ("+countryfuhao+")");
            	danwentexttwo.setText(countrytext2+"  ("+countryfuhao2+")");
            	danwentextthree.setText(countrytext3+"  ("+countryfuhao3+")");
            	danwentextfour.setText(countrytext4+"  ("+countryfuhao4+")");	
            }

			// Angle category. A wheel on item 6 makes its label read "弧度  (rad)".
			if(leixingid==12){
            	String countrytext = jiaodu[country.getCurrentItem()];
            	String countrytext2 = jiaodu[country2.getCurrentItem()];
            	String countrytext3 = jiaodu[country3.getCurrentItem()];
            	String countrytext4 = jiaodu[country4.getCurrentItem()];
            	String countryfuhao = jiaodufuhao[country.getCurrentItem()];
            	String countryfuhao2 = jiaodufuhao[country2.getCurrentItem()];
            	String countryfuhao3 = jiaodufuhao[country3.getCurrentItem()];
            	String countryfuhao4 = jiaodufuhao[country4.getCurrentItem()];
            	danwentextone.setText(countrytext+"  ("+countryfuhao+")");
            	danwentexttwo.setText(countrytext2+"  ("+countryfuhao2+")");
            	danwentextthree.setText(countrytext3+"  ("+countryfuhao3+")");
            	danwentextfour.setText(countrytext4+"  ("+countryfuhao4+")");	
            }
			// Density category; a wheel on item 2 gets kg/m³.
			if(leixingid==13){
            	String countrytext = midu[country.getCurrentItem()];
            	String countrytext2 = midu[country2.getCurrentItem()];
            	String countrytext3 = midu[country3.getCurrentItem()];
            	String countrytext4 = midu[country4.getCurrentItem()];
            	String countryfuhao = midufuhao[country.getCurrentItem()];
            	String countryfuhao2 = midufuhao[country2.getCurrentItem()];
            	String countryfuhao3 = midufuhao[country3.getCurrentItem()];
            	String countryfuhao4 = midufuhao[country4.getCurrentItem()];
            	danwentextone.setText(countrytext+"  ("+countryfuhao+")");
            	danwentexttwo.setText(countrytext2+"  ("+countryfuhao2+")");
            	danwentextthree.setText(countrytext3+"  ("+countryfuhao3+")");
            	danwentextfour.setText(countrytext4+"  ("+countryfuhao4+")");	
            }
			// Data-size category, with names from shujucuncu and symbols from shujifuhao. A wheel
			// on item 4 makes its label read "兆字节  (MB)".
			if(leixingid==14){
            	String countrytext = shujucuncu[country.getCurrentItem()];
            	String countrytext2 = shujucuncu[country2.getCurrentItem()];
            	String countrytext3 = shujucuncu[country3.getCurrentItem()];
            	String countrytext4 = shujucuncu[country4.getCurrentItem()];
            	String countryfuhao = shujifuhao[country.getCurrentItem()];
            	String countryfuhao2 = shujifuhao[country2.getCurrentItem()];
            	String countryfuhao3 = shujifuhao[country3.getCurrentItem()];
            	String countryfuhao4 = shujifuhao[country4.getCurrentItem()];
            	danwentextone.setText(countrytext+"  ("+countryfuhao+")");
            	danwentexttwo.setText(countrytext2+"  ("+countryfuhao2+")");
            	danwentextthree.setText(countrytext3+"  ("+countryfuhao3+")");
            	danwentextfour.setText(countrytext4+"  ("+countryfuhao4+")");	
            }

            // Runs after the category branch whatever leixingid holds, so a finished scroll always
            // discards typed values. Without it, a number entered under the old unit would sit
            // beside the new label.
            danweneditone.setText("");danwenedittwo.setText("");danweneditthree.setText("");danweneditfour.setText("");
            // Emptying the text lets the hint show again. The same prompt, asking the user to tap
            // and enter a number, goes into all four boxes.
            danweneditone.setHint("按此输入数字");danwenedittwo.setHint("按此输入数字");danweneditthree.setHint("按此输入数字");danweneditfour.setHint("按此输入数字");
		}
    };

}
