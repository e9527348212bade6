/*
 * Builds a dialog where the user picks a security question from GlobalConsts.QUESTIONS in a
 * spinner and types an answer. On submit, the question is checked first and then the trimmed
 * answer. Both must be non-empty before they go to OnSubmitListener.OnSubmit and the dialog
 * closes. Cancelling the dialog, for example with the back key, calls OnCancel instead. The dialog
 * is built once in the constructor and shown with showDialog. Both callbacks use the listener
 * directly, so it must be set first.
 */
package com.velrito.jsq.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.velrito.jsq.utils.GlobalConsts;
import com.velrito.jsq.wiget.DialogFactory;
import com.evbevan.calculator.R;

public class SafeQuestionView {
	private Context mContext;
	/**
	 * Stays null until the spinner reports a selection, and the submit check depends on that.
	 */
	private String mQuestion;
	private String mAnswer;
	private Spinner mSpinner;
	private EditText mEditText;
	private Button mSubmit;
	private Dialog mDialog;
	private OnSubmitListener listener;
	private InputMethodManager imm;

	public void setOnSubmitListener(OnSubmitListener listener) {
		this.listener = listener;
	}

	public SafeQuestionView(Context context) {
		mContext = context;
		buildDialog();
	}

	@SuppressLint("InflateParams")
	private void buildDialog() {
		mDialog = DialogFactory.createDialog(mContext);
		imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.window_safequestion, null);
		mSpinner = (Spinner) v.findViewById(R.id.sp_safequestion);
		mEditText = (EditText) v.findViewById(R.id.et_safequestion);
		mSubmit = (Button) v.findViewById(R.id.bt_submit);
		// The spinner positions match the indices of this array, so a selected position maps
		// straight to its question text.
		final String[] question = GlobalConsts.QUESTIONS;
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_dropdown_item, question);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				mQuestion = question[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		mSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The soft keyboard is hidden on every tap, even when the check below fails.
				imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
				mAnswer = mEditText.getText().toString().trim();
				// The checks run in order: a missing question is reported first. An answer of only
				// spaces trims to "" and produces the second toast.
				if (TextUtils.isEmpty(mQuestion)) {
					Toast.makeText(mContext, "请选择密保问题", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(mAnswer)) {
					Toast.makeText(mContext, "请填写密保答案", Toast.LENGTH_SHORT).show();
				} else {
					listener.OnSubmit(mQuestion, mAnswer);
					// dismiss() does not fire the cancel listener, so OnCancel is not called after
					// a successful submit.
					mDialog.dismiss();
				}
			}
		});
		Window w = mDialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		mDialog.onWindowAttributesChanged(lp);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				listener.OnCancel();
			}
		});
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setContentView(v);
	}

	public void showDialog() {
		mDialog.show();
	}

	public interface OnSubmitListener {
		void OnSubmit(String question, String answer);

		void OnCancel();
	}

}
