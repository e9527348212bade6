package com.velrito.jsq.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.wiget.OnWheelScrollListenerDw;
import com.velrito.jsq.wiget.WheelViewDw;

public class MFDanweiHuansuanActivity extends BaseActivity implements
        View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Row labels, one per wheel, each showing the selected unit's name and symbol.
     */
    private TextView danwentextone;
    private TextView danwentexttwo;
    private TextView danwentextthree;
    private TextView danwentextfour;
    /**
     * Row inputs, one per wheel. They are emptied and given their hint again whenever a wheel
     * stops.
     */
    private EditText danweneditone;
    private EditText danwenedittwo;
    private EditText danweneditthree;
    private EditText danweneditfour;


    /**
     * Distance symbols, used when leixingid is 0. There are 24 entries, so wheel positions 0 to 23
     * are valid. Entry i must be the same unit as entry i of the distance name array.
     */
    final String[] julifuhao = {"ly", "AU", "km", "m", "dm", "cm", "mm", "µm",
            "nm", "lǐ", "zhang", "chi", "cun", "fen", "lí", "hao", "a", "nmi",
            "mi", "fur", "fm", "yd", "ft", "in",};
    /**
     * Area symbols for leixingid 1. There are 17 entries, so positions 0 to 16 are valid, and they
     * are matched to the area names by position.
     */
    final String[] mianjifuhao = {"km²", "ha", "are", "m²", "dm²", "cm²", "mm²",
            "mi²", "acre", "rod²", "yd²", "ft²", "in²", "qing", "mu", "ft²",
            "in²",};
    /**
     * Volume symbols for leixingid 2. There are 20 entries, matched to the volume names by
     * position.
     */
    final String[] tijifuhao = {"m³", "hL", "L", "dm³", "dL", "cL", "mL", "cm³",
            "mm³", "yd³", "ft³", "in³", "UK gal", "US gal", " ", "US bbl",
            "UK bbl", "c", "fl oz", "tsp",};
    /**
     * Mass symbols for leixingid 3. There are 20 entries, matched to the mass names by position.
     */
    String[] zhiliangfuhao = {"t", "q", "kg", "g", "mg", "ug", "lb", "oz", "ct", "gr", "lt", "st", "lh",
            "sh", "stone", "dr", "dan", "jin", "liang", "qian",};
    /**
     * Temperature names for leixingid 4, paired by position with wendufuhao. Both have 5 entries,
     * so only positions 0 to 4 are valid. Position 0 gives the label "摄氏度  (°C)".
     */
    String[] wendu = {"摄氏度", "华氏度", "开尔文", "兰氏度", "列氏度",};
    String[] wendufuhao = {"°C", "°F", "K", "°Ra", "°Re",};
    /**
     * Pressure symbols for leixingid 5. There are 14 entries, matched to the pressure names by
     * position.
     */
    String[] yalifuhao = {"kPa", "Pa", "B", "mB", "torr", "ATM", "mmHg", "inHg",
            "mmH2O", "inH2O", "psi", "psf", "kgf/cm²", "kgf/m²",};
    /**
     * Power symbols for leixingid 6. There are 10 entries, matched to the power names by position.
     */
    String[] gonglvfuhao = {"MW", "kW", "W", "m", "BHP", "MHP", "kg·m/s", "kcal/s",
            "Btu/s", "ft·lb/s",};
    /**
     * Energy symbols for leixingid 7. There are 11 entries, matched to the energy names by
     * position.
     */
    String[] gongnengrefuhao = {"kJ", "cal", "J", "Btn", "erg", "therm", "kw·h", "ft·lbf", "kg.m",
            "", "MHP·h",};
    /**
     * Time names for leixingid 8, paired by position with shijianfuhao. Both have 11 entries.
     * Position 3 gives the label "时  (h)".
     */
    String[] shijian = {"年", "周", "天", "时", "分", "秒", "毫秒", "微秒", "纳秒", "皮秒", "飞秒",};
    String[] shijianfuhao = {"yr", "week", "day", "h", "min", "s", "ms", "us", "ns", "ps", "fs",};
    /**
     * Speed symbols for leixingid 9. There are 9 entries, matched to the speed names by position.
     */
    String[] sudufuhao = {"c", "km/s", "mach", "m/s", "kn", "mi/h", "ft/s", "km/h", "in/s",};
    /**
     * Illuminance symbols for leixingid 10. There are 8 entries, matched to the illuminance names
     * by position.
     */
    String[] guangzhaodufuhao = {"W/cm²", "ph", "lm/cm²", "lm/in²", "lm/ft²", "fc", "lm/m²", "lx",};
    /**
     * Force symbols for leixingid 11. There are 11 entries, matched to the force names by
     * position.
     */
    String[] lifuhao = {"UK tf", " ", "US tf", "kip", "kN", "kgf", "lbf", "N", "pdl", "gf", "dyn",};
    /**
     * Angle names for leixingid 12, paired by position with jiaodufuhao. Both have 8 entries, so
     * positions 0 to 7 are valid.
     */
    String[] jiaodu = {"圆周", "直角", "百分比", "度", "分", "秒", "弧度", "毫弧度",};
    String[] jiaodufuhao = {"circle", "ra", "gon", "°", "′", "″", "rad", "mrad",};
    /**
     * Density symbols for leixingid 13. There are 9 entries, matched to the density names by
     * position.
     */
    String[] midufuhao = {"kg/cm³", "g/cm³", "kg/m³", "g/m³", "lb/ft³", "lb/UK gal", "lb/in³", "lb/US gal",
            "lb/bbl",};
    /**
     * Data storage names for leixingid 14, paired by position with shujifuhao. Both have 8
     * entries. Position 6 gives the label "字节  (B)".
     */
    String[] shujucuncu = {"艾字节", "拍字节", "太字节", "千兆字节", "兆字节", "千字节", "字节", "比特",};
    String[] shujifuhao = {"EB", "PB", "TB", "GB", "MB", "KB", "B", "b",};


    /**
     * The wheels map to the rows in order: country sets the first label and clears the first
     * input, country2 the second row, and so on. All four share the one category held in
     * leixingid.
     */
    private WheelViewDw country;
    private WheelViewDw country2;
    private WheelViewDw country3;
    private WheelViewDw country4;
    /**
     * Category read when a wheel stops. Judging by the symbol arrays: 0 distance, 1 area, 2
     * volume, 3 mass, 4 temperature, 5 pressure, 6 power, 7 energy, 8 time, 9 speed, 10
     * illuminance, 11 force, 12 angle, 13 density, 14 data storage. Because it starts at 0, the
     * distance arrays are used until it is changed.
     */
    private int leixingid = 0;

    // When a wheel stops, relabel the four rows for the current unit category and clear the inputs.
    OnWheelScrollListenerDw scrollinglistener = new OnWheelScrollListenerDw() {
        // Nothing happens when a scroll begins. Labels and inputs change only once a wheel has
        // settled, so intermediate positions are never shown.
        @Override
        public void onScrollingStarted(WheelViewDw wheel) {

        }

        // This runs after any single wheel stops, yet it relabels all four rows from every wheel's
        // current position. So all four positions must be in range for the current category, not
        // only the one on the wheel that moved.
        @Override
        public void onScrollingFinished(WheelViewDw wheel) {
            // Each category block reads a name array and its symbol array at the same wheel
            // position. The two arrays of a category must therefore have equal length and the same
            // unit order, and a position past the end of either one throws
            // ArrayIndexOutOfBoundsException. The blocks are separate ifs, but only the one equal
            // to leixingid runs. Any other value leaves the labels as they were, while the inputs
            // below are still cleared.
            if (leixingid == 0) {
                String countrytext = juli[country.getCurrentItem()];
                String countrytext2 = juli[country2.getCurrentItem()];
                String countrytext3 = juli[country3.getCurrentItem()];
                String countrytext4 = juli[country4.getCurrentItem()];
                String countryfuhao = julifuhao[country.getCurrentItem()];
                String countryfuhao2 = julifuhao[country2.getCurrentItem()];
                String countryfuhao3 = julifuhao[country3.getCurrentItem()];
                String countryfuhao4 = julifuhao[country4.getCurrentItem()];
                // Every label has the same form: unit name, two spaces, then the symbol in
                // parentheses.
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
            // The inputs are emptied after every stop, even when the wheel settles on the unit it
            // already showed. A number typed under the old units never stays next to the new
            // labels.
            danweneditone.setText("");
            danwenedittwo.setText("");
            danweneditthree.setText("");
            danweneditfour.setText("");
            danweneditone.setHint("按此输入数字");
            danwenedittwo.setHint("按此输入数字");
            danweneditthree.setHint("按此输入数字");
            danweneditfour.setHint("按此输入数字");
        }
    };


}
