/*
 * Shows one question and its answer, chosen by the int extra "RQC" as an index into both
 * Const.issues and Const.answers. onCreate reports app start to the push agent, sets the layout
 * and fills the texts. onResume tints the top bar by the app theme each time the screen returns to
 * the foreground.
 */
package com.velrito.jsq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.entity.Const;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

public class IssueAnswerActivity extends BaseActivity implements
		View.OnClickListener {
	private View panel_top_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
		mPushAgent.onAppStart();
		setContentView(R.layout.activity_answer_issue);

		panel_top_bar = findViewById(R.id.panel_top_bar);
		TextView tv_issue = (TextView) findViewById(R.id.tv_issue);
		TextView tv_answer = (TextView) findViewById(R.id.tv_answer);
		// The -1 default means a missing extra leaves both texts as the layout sets them; RQC 2
		// shows issues[2] with answers[2], so the shared index keeps each question paired with its
		// answer.
		int rqc = getIntent().getIntExtra("RQC", -1);
		if (rqc>-1) {
			tv_issue.setText(Const.issues[rqc]);
			tv_answer.setText(Const.answers[rqc]);
		}
	}

	@Override
	protected void onResume() {
		// The theme is applied here rather than in onCreate, so a theme changed on another screen
		// shows on return; panel_top_bar is already set because onCreate runs first.
		super.onResume();
		// 切换主题
		switchTheme(APP.getInstance().getAppTheme());
	}

	private void switchTheme(int themeMode) {

		// 0 gives red, 1 blue and 2 apple green; other values keep the bar's current color.
		switch (themeMode) {
		case 0:

			panel_top_bar
					.setBackgroundColor(getResources().getColor(
							R.color.bg_color_topbar_theme_red));

			break;
		case 1:

			panel_top_bar
					.setBackgroundColor(getResources().getColor(
							R.color.bg_color_topbar_theme_blue));

			break;
		case 2:

			panel_top_bar
					.setBackgroundColor(getResources().getColor(
							R.color.bg_color_topbar_theme_applegreen));

			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {


		}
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
}
