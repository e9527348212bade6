/*
 * A settings screen whose only behaviour is closing: the back area, the back button and the back
 * key each finish it with a slide-out animation. onResume recolors the top bar from the app theme
 * index on every return, so a theme changed elsewhere shows up.
 */
package com.velrito.jsq.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.velrito.jsq.base.APP;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

public class SettingJsqActivity extends Activity implements View.OnClickListener {


    private View panel_top_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        setContentView(R.layout.activity_setting_jsq);

        View back_holder= findViewById(R.id.back_holder);
        back_holder.setOnClickListener(this);
        ImageButton ib_back= (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        panel_top_bar=findViewById(R.id.panel_top_bar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        switchTheme(APP.getInstance().getAppTheme());
    }

    private void switchTheme(int themeMode){
        // Index 0, 1 and 2 select red, blue and apple green; other values keep the layout's color.
        switch (themeMode){
            case 0:
                panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_red));
                break;
            case 1:
                panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_blue));
                break;
            case 2:
                panel_top_bar.setBackgroundColor(getResources().getColor(R.color.bg_color_topbar_theme_applegreen));
                break;
            default:
                break;
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.back_holder://返回
            case R.id.ib_back://返回
                // Same exit path as the back key below, with this screen sliding out to the right.
                finish();
                overridePendingTransition(R.anim.tran_none,R.anim.tran_out_to_right);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue=false;
        // Back is consumed and finishes the screen; every other key returns false without reaching
        // the superclass.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.tran_none,R.anim.tran_out_to_right);
                returnValue=true;
                break;
            default:
                break;
        }
        return returnValue;
    }
}
