/*
 * Shows an about screen that reads the installed version name from the package manager and
 * displays it with a label prefix. On every resume it recolors the top bar from the app-wide theme
 * code. Both the back key and returnBack close the screen with a slide-out-to-the-right
 * transition.
 */
package com.velrito.jsq.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

/**
 * 关于我们
 */
public class SettingAboutUsActivity extends BaseActivity implements View.OnClickListener {

    private View panel_top_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the app start to the push agent before the layout is inflated.
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        setContentView(R.layout.activity_setting_about_us);

        panel_top_bar = findViewById(R.id.panel_top_bar);
        TextView tv_app_version = (TextView) findViewById(R.id.tv_app_version);
        PackageManager pkmng = getPackageManager();
        // If the package lookup throws, the exception is swallowed and the version label keeps its
        // layout text.
        try {
            PackageInfo pkinfo = pkmng.getPackageInfo(this.getPackageName(), 0);
            String versionName = "版本号：" + pkinfo.versionName;
            tv_app_version.setText(versionName);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is reapplied on every resume, so a theme chosen on another screen shows when
        // the user comes back here.
        switchTheme(APP.getInstance().getAppTheme());
    }

    /**
     * Theme codes 0, 1 and 2 map to red, blue and apple-green bar colors; any other code leaves
     * the bar's color unchanged.
     */
    private void switchTheme(int themeMode) {
        switch (themeMode) {
            case 0:
                panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_red));
                break;
            case 1:
                panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_blue));
                break;
            case 2:
                panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_applegreen));
                break;
        }
    }

    @Override
    public void onClick(View v) {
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
    public void returnBack(View view) {
        super.returnBack(view);
        overridePendingTransition(R.anim.tran_none, R.anim.tran_out_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling, so only this finish with its custom exit
        // transition runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.tran_none, R.anim.tran_out_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
