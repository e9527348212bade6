/*
 * Edits a free-text note passed in under the "Desc" extra and returns it to the caller. onCreate
 * fills the EditText with the note, tints the top bar by app theme and wires two controls: back
 * finishes without a result, and save returns the text with result code 21 under the same "Desc"
 * key. The activity registers itself as TextWatcher, so afterTextChanged cuts anything beyond 30
 * characters and shows a centred toast, cancelling any earlier toast first.
 */
package com.velrito.jsq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.evbevan.calculator.R;
import com.umeng.message.PushAgent;

public class AddDescActivity extends BaseActivity implements TextWatcher {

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
		setContentView(R.layout.activity_add_desc);
		// 备注
		String desc = getIntent().getStringExtra("Desc");
		View panel_top_bar = findViewById(R.id.panel_top_bar);

		// Theme values 0, 1 and 2 pick red, blue and apple green; any other value leaves the
		// layout's own top bar colour.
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

		et = (EditText) findViewById(R.id.et_jd_desc_v);
		et.setText(desc);

		// Puts the cursor after the prefilled text so typing appends to the existing note.
		et.setSelection(et.length());
		et.addTextChangedListener(this);

		View back_holder = findViewById(R.id.back_holder); // 回退按钮
		back_holder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		View right_holder = findViewById(R.id.right_holder);// 保存按钮
		right_holder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks the 30-character limit again before returning; longer text stays on
				// screen with a toast and no result is set.
				if (et.getText().toString().length() > 30) {
					Toast.makeText(mContext, "最多只能输入30个字", Toast.LENGTH_SHORT).show();
				} else {
					Intent i = new Intent();
					i.putExtra("Desc", et.getText().toString());
					// The caller has to match result code 21 to read "Desc"; the back control
					// finishes without calling setResult.
					setResult(21, i); // 要返回的值
					finish();
				}

			}
		});

	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Length is counted in Java chars, so pasting 35 characters keeps the first 30. setText
		// here fires afterTextChanged again, but the length is then exactly 30, so this branch is
		// not re-entered.
		if (et.getText().toString().length() > 30) {
			String tmpString = et.getText().toString();
			et.setText(tmpString.subSequence(0, 30));
			et.setSelection(et.length());

			// Cancelling the previous toast stops repeated over-limit edits from queueing a chain
			// of toasts.
			if (!(mToast == null)) {
				mToast.cancel();
			}
			mToast = Toast.makeText(mContext, "你输入的文字已经超过了限制！",
					Toast.LENGTH_SHORT);

			mToast.setGravity(Gravity.CENTER, 0, 0); // 设置toast 的位置
			mToast.show();
		}

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

}
