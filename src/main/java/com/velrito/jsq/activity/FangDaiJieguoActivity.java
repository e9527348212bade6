/*
 * Shows a mortgage calculation result. Seven string extras are read from the launching intent,
 * each is formatted through ChangeNum.MyChangstr, and each is written with a unit suffix into a
 * TextView of the fangdaijisuanjieguo layout. All of the work happens in onCreate. The
 * BaseActivity hooks are left empty, and onResume and onPause only forward the lifecycle to the
 * analytics agent.
 */
package com.velrito.jsq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.utils.ChangeNum;
import com.evbevan.calculator.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 房贷计算结果
 *
 */
public class FangDaiJieguoActivity extends BaseActivity {

    /**
     * Each field is filled once in onCreate and never changed afterwards; text7 carries the
     * per-month figure with the 元/月 suffix.
     */
    private TextView text1, text2, text3, text4, text5, text6, text7, tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate and setContentView, because Android rejects a window
        // feature requested after the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fangdaijisuanjieguo);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("房贷计算结果");

        ChangeNum numc = new ChangeNum();
        text1 = (TextView) findViewById(R.id.jieguofangkuanzonge);
        text2 = (TextView) findViewById(R.id.jieguofangdaizonge);
        text3 = (TextView) findViewById(R.id.jieguohuankuanzonge);
        text4 = (TextView) findViewById(R.id.jieguolixi);
        text5 = (TextView) findViewById(R.id.jieguoshouqifukuan);
        text6 = (TextView) findViewById(R.id.jieguodaikuanyueshu);
        text7 = (TextView) findViewById(R.id.jieguoyuejunhuankuan);

        Intent intentjg = getIntent();
        String fkze = intentjg.getStringExtra("fkze");
        String fdxe = intentjg.getStringExtra("fdxe");
        String hkze = intentjg.getStringExtra("hkze");
        String lx = intentjg.getStringExtra("lx");
        String sqjg = intentjg.getStringExtra("sqjg");
        String ys = intentjg.getStringExtra("ys");
        String pjmy = intentjg.getStringExtra("pjmy");

        // The extra must be present and numeric, or parseDouble throws. Zero or a negative value
        // such as "-500" is shown as the plain text "0   元" and skips MyChangstr.
        if (Double.parseDouble(sqjg) <= 0) {
            sqjg = "0";
            text5.setText(sqjg + "   元");
        } else {
            text5.setText(numc.MyChangstr(sqjg) + "   元");
        }
        // Only the exact string "0.0", after trimming, shows the 略 placeholder, so "0" or "0.00"
        // would still be formatted. A missing extra makes trim() throw.
        if (fkze.trim().equals("0.0")) {
            text1.setText("略");
        } else {
            text1.setText(numc.MyChangstr(fkze) + "   元");
        }
        text2.setText(numc.MyChangstr(fdxe) + "   元");
        text3.setText(numc.MyChangstr(hkze) + "   元");
        text4.setText(numc.MyChangstr(lx) + "   元");
        text6.setText(numc.MyChangstr(ys) + "   月");
        text7.setText(numc.MyChangstr(pjmy) + "   元/月");

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This is paired with the call in onPause, so the analytics agent sees each period in
        // which this screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
