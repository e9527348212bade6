/*
 * Lets the user enter or change a handler name, prefilled from the "Obligor" extra, and returns it
 * with result code 6 under the same key. Two save controls (the iv_save image and right_holder)
 * run the same logic, and two back controls (ib_back and back_holder) only finish. Saving with an
 * empty field finishes without setting any result, so the caller gets no new name. The top bar
 * colour follows app theme values 0, 1 and 2.
 */
package com.velrito.jsq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

/**
 * 添加经手人页面
 * 
 */
public class AddObligorActivity extends BaseActivity {

	/** The et. */
	private EditText et;

	@Override
	protected void clearMemory() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this.getApplicationContext()).onAppStart();
		isBillActivity = true;
		setContentView(R.layout.activity_add_obligor);

		// 获取经手人
		String obligor = getIntent().getStringExtra("Obligor");

		et = (EditText) findViewById(R.id.et_jd_obligor_v);
		et.setText(obligor);

		View panel_top_bar = findViewById(R.id.panel_top_bar);

		// Theme values outside 0 to 2 keep the layout's default top bar colour.
		if (APP.getInstance().getAppTheme() == 1) {
			panel_top_bar.setBackgroundColor(getResources().getColor(
					R.color.bg_color_topbar_theme_blue));
		} else if (APP.getInstance().getAppTheme() == 0) {
			panel_top_bar.setBackgroundColor(getResources().getColor(
					R.color.bg_color_topbar_theme_red));
		} else if (APP.getInstance().getAppTheme() == 2) {
			panel_top_bar.setBackgroundColor(getResources().getColor(
					R.color.bg_color_topbar_theme_applegreen));
		}

		ImageView iv_save = (ImageView) findViewById(R.id.iv_save);// 保存按钮
		iv_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty field is treated as cancel: the activity closes without calling
				// setResult.
				if (et.getText().toString().length() == 0) {
					finish();
				} else {
					Intent i = new Intent();
					i.putExtra("Obligor", et.getText().toString());
					// The caller has to match result code 6 to read the "Obligor" extra.
					setResult(6, i); // 要返回的值
					finish();
				}

			}
		});

		View right_holder = findViewById(R.id.right_holder);// 保存按钮
		right_holder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Looks the EditText up again by the same id used for the field, shadowing the
				// field inside this listener.
				EditText et = (EditText) findViewById(R.id.et_jd_obligor_v);

				if (et.getText().toString().length() == 0) {
					finish();
				} else {
					Intent i = new Intent();
					i.putExtra("Obligor", et.getText().toString());
					setResult(6, i); // 要返回的值
					finish();
				}

			}
		});

		ImageButton iv_back = (ImageButton) findViewById(R.id.ib_back);// 返回按钮
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		View back_holder = findViewById(R.id.back_holder); // 回退按钮
		back_holder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

}
