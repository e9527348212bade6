/*
 * Shows an account screen built on a plain Activity, so it wires its views directly in onCreate.
 * On each resume it recolors the top bar from the app theme code. Either back control closes it
 * with a slide-out-to-the-right transition.
 */
package com.velrito.jsq.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.velrito.jsq.base.APP;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

/**
 * 账户管理
 */
@SuppressWarnings("deprecation")
public class SettingAccountActivity extends Activity implements View.OnClickListener {

    private View panel_top_bar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        setContentView(R.layout.activity_account);

        // Both back views register this activity as their click listener and share one case in
        // onClick.
        View back_holder = findViewById(R.id.back_holder);
        back_holder.setOnClickListener(this);
        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        panel_top_bar = findViewById(R.id.panel_top_bar);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume so a theme changed elsewhere appears on return; codes other
        // than 0, 1 and 2 leave the color unchanged.
        switchTheme(APP.getInstance().getAppTheme());
    }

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
        switch (v.getId()) {
            case R.id.back_holder:
            // Falls through, so a tap on either back view runs the same finish and transition.
            case R.id.ib_back:
                finish();
                overridePendingTransition(R.anim.tran_none, R.anim.tran_out_to_right);
                break;
        }
    }
}
