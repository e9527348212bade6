/*
 * Collects a feedback message and optional contact details, then posts them as form parameters
 * together with app and device details. Before the request is sent, the message, the contact and a
 * false sync flag are saved to preferences. Only a successful reply flips the flag to true. The
 * screen closes right after sending without waiting for the reply, and its top bar follows the app
 * theme on each resume.
 */
package com.velrito.jsq.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.utils.PreferenceUtils;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 意见反馈
 */
@SuppressWarnings("deprecation")
public class SettingAdviseActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "Advise";
    private EditText et_message;
    private EditText et_contactInformation;

    /**
     * Assigned in initView; switchTheme reads it in onResume, so initView has to run before the
     * first resume.
     */
    private View panel_top_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        setContentView(R.layout.activity_setting_advice);

    }

    @Override
    protected void onResume() {
        super.onResume();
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
            case R.id.ib_back:
                finish();
                overridePendingTransition(R.anim.tran_none, R.anim.tran_out_to_right);
                break;
        }
    }

    public void onClickSend(View view) {
        String message = et_message.getText().toString();
        // An empty message only shows a toast; nothing is stored or sent.
        if (message.length() == 0) {
            Toast.makeText(mContext, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String contactInformation = et_contactInformation.getText().toString();
            // This fallback version is sent when the package lookup fails, since that exception is
            // swallowed.
            String appVersion = "1.0.0";
            PackageManager pkmng = getPackageManager();
            try {
                PackageInfo pkinfo = pkmng.getPackageInfo(this.getPackageName(), 0);
                appVersion = pkinfo.versionName;
            } catch (Exception e) {
            }
            String appName = getResources().getString(R.string.app_name);

            // The device description joins the model, SDK level and release with commas.
            String osVerion = "Product Model: " + android.os.Build.MODEL + "," + android.os.Build.VERSION.SDK
                    + ","
                    + android.os.Build.VERSION.RELEASE;

            // Platform code 0 is sent as the string "0".
            int platform = 0;

            Log.v(TAG, "osVerion:" + osVerion);

            FinalHttp aFinalHttp = new FinalHttp();

            String url = "http://app.example/app/feedback/add-feedback.do";
            AjaxParams params = new AjaxParams();
            params.put("message", message);
            params.put("contactInformation", contactInformation);
            params.put("appVersion", appVersion);
            params.put("appName", appName);
            params.put("osVerion", osVerion);
            params.put("platform", platform + "");

            // Message and contact are stored and advise_isSync is set to false before the request,
            // so the stored flag stays false unless onSuccess runs.
            PreferenceUtils.getInstance(mContext)
                    .saveString("advise_message", message);
            PreferenceUtils
                    .getInstance(mContext)
                    .saveString("advise_contactInformation", contactInformation);
            PreferenceUtils.getInstance(mContext)
                    .saveBoolean("advise_isSync", false);

            AjaxCallBack<String> callBack = new AjaxCallBack<String>() {

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    Log.v(TAG, strMsg);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    Log.v(TAG, "onSuccess:" + t);
                    // Marks the last stored feedback as delivered.
                    PreferenceUtils.getInstance(mContext)
                            .saveBoolean("advise_isSync", true);
                }
            };
            // post returns without waiting for the reply: the toast and finish run at once, and
            // the callback can still write the flag after the screen is gone.
            aFinalHttp.post(url, params, callBack);
            Toast.makeText(getApplicationContext(), "已发送", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void initView() {
        View back_holder = findViewById(R.id.back_holder);
        back_holder.setOnClickListener(this);
        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        panel_top_bar = findViewById(R.id.panel_top_bar);
        et_message = (EditText) findViewById(R.id.et_message);
        et_contactInformation = (EditText) findViewById(R.id.et_contactInformation);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key itself and returns true, so the default back handling does not also
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.tran_none, R.anim.tran_out_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
