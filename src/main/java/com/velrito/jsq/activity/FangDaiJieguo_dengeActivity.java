/*
 * Shows the 等额 mortgage result as a list. Six summary values from the launching intent go into a
 * header view placed above a ListView. The rows come from a string ArrayList extra, which is
 * handed to FangDaiAdapter. The summary fields follow the same display rules as the plain result
 * screen: a non-positive sqjg is shown as "0", and an fkze of exactly "0.0" shows 略. All setup
 * happens in onCreate. onClick closes the screen when it receives the headback id.
 */
package com.velrito.jsq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.velrito.jsq.adapter.FangDaiAdapter;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.utils.ChangeNum;
import com.evbevan.calculator.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 房贷计算 等额计算结果
 */
public class FangDaiJieguo_dengeActivity extends BaseActivity implements View.OnClickListener {

    private TextView text1, text2, text3, text4, text5, text6, text7, tv_title;
    private ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fangdailist);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("房贷计算结果");

        ChangeNum numc = new ChangeNum();
        listview = (ListView) findViewById(R.id.listview);
        // The header is inflated with a null parent, so it gets no parent layout params. Its
        // TextViews are looked up on headerView rather than on the activity, because they belong
        // to fangdaijslisthead and not to fangdailist.
        View headerView = getLayoutInflater().inflate(R.layout.fangdaijslisthead, null);
        // The header is added before setAdapter below, because older Android versions throw when a
        // header is added after an adapter has been set.
        listview.addHeaderView(headerView);
        text1 = (TextView) headerView.findViewById(R.id.jieguofangkuanzonge);
        text2 = (TextView) headerView.findViewById(R.id.jieguofangdaizonge);
        text3 = (TextView) headerView.findViewById(R.id.jieguohuankuanzonge);
        text4 = (TextView) headerView.findViewById(R.id.jieguolixi);
        text5 = (TextView) headerView.findViewById(R.id.jieguoshouqifukuan);
        text6 = (TextView) headerView.findViewById(R.id.jieguodaikuanyueshu);

        Intent intentjg = getIntent();
        String fkze = intentjg.getStringExtra("fkze");
        String fdxe = intentjg.getStringExtra("fdxe");
        String hkze = intentjg.getStringExtra("hkze");
        String lx = intentjg.getStringExtra("lx");
        String sqjg = intentjg.getStringExtra("sqjg");
        String ys = intentjg.getStringExtra("ys");
        ArrayList<String> list = new ArrayList<>();
        // The rows come only from this extra. If the extra is absent, the value is null and
        // reaches the adapter unchanged.
        list = intentjg.getStringArrayListExtra("list");

        // A missing or non-numeric extra makes parseDouble throw. Zero or a negative value is
        // shown as "0   元" without formatting.
        if (Double.parseDouble(sqjg) <= 0) {
            sqjg = "0";
            text5.setText(sqjg + "   元");
        } else {
            text5.setText(numc.MyChangstr(sqjg) + "   元");
        }

        // The 略 placeholder is chosen by an exact match on "0.0" after trimming; any other
        // spelling of zero is formatted normally.
        if (fkze.trim().equals("0.0")) {
            text1.setText("略");
        } else {
            text1.setText(numc.MyChangstr(fkze) + "   元");
        }

        text2.setText(numc.MyChangstr(fdxe) + "   元");
        text3.setText(numc.MyChangstr(hkze) + "   元");
        text4.setText(numc.MyChangstr(lx) + "   元");
        text6.setText(numc.MyChangstr(ys) + "   月");

        // The adapter receives the application context rather than the activity, together with the
        // list taken from the intent.
        FangDaiAdapter adapter = new FangDaiAdapter(getApplicationContext(), list);
        listview.setAdapter(adapter);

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
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Only the headback id is handled, and it finishes this activity so the caller comes back;
        // any other id falls through to the empty default.
        switch (v.getId()) {
            case R.id.headback:
                finish();
                break;

            default:
                break;
        }

    }


}
