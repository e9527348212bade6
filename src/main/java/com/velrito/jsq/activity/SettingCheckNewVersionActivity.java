/*
 * Checks for a newer app version through the Umeng update agent and lets the user download and
 * install it. onCreate starts a forced check while a progress dialog shows. The listener set in
 * initListener passes update found, no update and no Wi-Fi on to the handler as message codes 1 to
 * 3, which changes the screen. A found update is kept in response and used when the update icon is
 * tapped. initView must run before initListener and initData, and initData before onCreate shows
 * the dialog, since each uses fields an earlier step sets.
 */
package com.velrito.jsq.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.io.File;

public class SettingCheckNewVersionActivity extends BaseActivity implements View.OnClickListener {

    private View panel_top_bar;
    private TextView tvversion;
    private TextView tvmessage;
    private ImageView ivToUpdate;
    /**
     * Set only when a check reports an available update; the icon's click handler reads it, so
     * null there means no update has been found yet.
     */
    private UpdateResponse response;
    /**
     * Created in initData, shown while a check runs and dismissed by each of the four handled
     * check results.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        setContentView(R.layout.activity_setting_check_new_version);
        // 强制更新
        UmengUpdateAgent.forceUpdate(this);
        // dialog must already exist from initData at this point, or show() throws a
        // NullPointerException.
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destroy keeps a dialog window from staying attached to a finished
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the static listener and any pending handler messages keeps late check results
        // from touching this destroyed activity's views.
        UmengUpdateAgent.setUpdateListener(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initView() {

        panel_top_bar = findViewById(R.id.panel_top_bar);

        // Picks the top bar color from the app theme index: 0 red, 1 blue, 2 apple green; any
        // other value keeps the layout's own background.
        switch (APP.getInstance().getAppTheme()) {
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


        tvversion = (TextView) findViewById(R.id.tv_update_version);
        tvmessage = (TextView) findViewById(R.id.tv_update_message);
        ivToUpdate = (ImageView) findViewById(R.id.iv_update_toUpdate);

    }

    @Override
    protected void initListener() {
        // With the automatic popup off, check results are handled only by the listener below.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // Statuses 0 to 2 go through the handler as codes 1 to 3, so their view changes
                // run in handleMessage; status 3 is handled right here, and any other status is
                // ignored and leaves the dialog open.
                switch (updateStatus) {
                    // 有更新
                    case 0: {
                        // Stored before the message is sent, so the icon that message 1 makes
                        // visible finds a response to download.
                        response = updateInfo;
                        handler.sendEmptyMessage(1);
                    }

                    break;
                    // 无更新
                    case 1:
                        handler.sendEmptyMessage(2);

                        break;
                    // 无wifi
                    case 2:
                        handler.sendEmptyMessage(3);
                        break;
                    // 超时
                    case 3:
                        // Guarded so a dialog that is already closed is not dismissed again.
                        if (dialog.isShowing())
                            dialog.dismiss();
                        Toast.makeText(SettingCheckNewVersionActivity.this, "检测更新超时，请检查网络设置", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        // 显示更新
        ivToUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // response stays null until a status 0 result arrives; a tap before then shows the
                // error toast instead of downloading.
                if (response != null) {
                    // The download listener is set before startDownload so the start and end
                    // callbacks reach this screen.
                    UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {

                        @Override
                        public void OnDownloadStart() {
                            Toast.makeText(SettingCheckNewVersionActivity.this, "开始下载", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void OnDownloadUpdate(int progress) {

                        }

                        @Override
                        public void OnDownloadEnd(int result, String file) {
                            // Install starts only when the download reports success and gives a
                            // file path; any other result shows the error toast.
                            if (result == UpdateStatus.DOWNLOAD_COMPLETE_SUCCESS && file != null) {
                                Toast.makeText(SettingCheckNewVersionActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
                                UmengUpdateAgent.startInstall(SettingCheckNewVersionActivity.this, new File(file));
                            } else {
                                Toast.makeText(SettingCheckNewVersionActivity.this, "更新出错！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    UmengUpdateAgent.startDownload(SettingCheckNewVersionActivity.this, response);
                } else {
                    Toast.makeText(SettingCheckNewVersionActivity.this, "更新出错！", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Checks default to Wi-Fi only, so without Wi-Fi the agent reports status 2 and the
        // handler asks whether to go on anyway.
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        dialog = new ProgressDialog(this);
        dialog.setMessage("检测更新");
        PackageManager manager = this.getPackageManager();
        PackageInfo info;
        try {
            // Reads this app's own package info for its versionName; if the lookup fails, the
            // version text stays as the layout sets it.
            info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            tvversion.setText("当前版本： " + version);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    protected void clearMemory() {

    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may change views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //有更新
                case 1:
                    if (dialog.isShowing())
                        dialog.dismiss();

                    // For a found update the message text is hidden and the update icon shown;
                    // tapping it downloads using response.
                    tvmessage.setVisibility(View.GONE);
                    ivToUpdate.setVisibility(View.VISIBLE);
                    break;
                //最新版
                case 2:
                    if (dialog.isShowing())
                        dialog.dismiss();

                    tvmessage.setText("当前版本已经是最新版！");
                    break;
                //非wifi
                case 3:
                    dialog.dismiss();
                    //非wifi补充提示代码
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(SettingCheckNewVersionActivity.this);
                    mBuilder.setIcon(getResources().getDrawable(R.drawable.logo));
                    mBuilder.setTitle("未连接Wifi");
                    mBuilder.setMessage("您当前未连接wifi，仍然更新吗？");
                    // Accepting lifts the Wi-Fi-only rule and runs the check again with the
                    // progress dialog; the rule stays off until initData sets it back to true.
                    mBuilder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            UmengUpdateAgent.setUpdateOnlyWifi(false);
                            UmengUpdateAgent.forceUpdate(SettingCheckNewVersionActivity.this);
                            // The qualified this reaches the activity's progress dialog, because
                            // dialog here names the click callback's own parameter.
                            SettingCheckNewVersionActivity.this.dialog.show();
                        }
                    });
                    // Cancelling only closes the prompt; no further check runs.
                    mBuilder.setNegativeButton("算了", null);
                    mBuilder.create().show();

                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void returnBack(View v){
        super.returnBack(v);
        // Uses the same exit animation as the back key, with this screen sliding out to the right.
        overridePendingTransition(R.anim.tran_none,R.anim.tran_out_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue=false;
        switch (keyCode){
            // The back key is consumed here so closing uses the exit animation; other keys go to
            // the superclass.
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                overridePendingTransition(R.anim.tran_none,R.anim.tran_out_to_right);
                returnValue=true;
                break;
            default:
                returnValue=super.onKeyDown(keyCode,event);
                break;
        }
        return returnValue;
    }



}
