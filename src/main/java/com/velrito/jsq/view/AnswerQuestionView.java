/*
 * Shows a centered dialog with no title bar that displays the stored security question and
 * compares a typed answer with the stored answer. The constructor builds the whole dialog once,
 * and showDialog only displays it. On a match, the OnCorrectListener is called and the dialog
 * closes. Otherwise a short toast appears and the dialog stays open. The click handler calls the
 * listener directly, so setOnCorrectListener must run before the user can submit.
 */
package com.velrito.jsq.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.jsq.utils.LockerPreference;
import com.evbevan.calculator.R;

public class AnswerQuestionView {
	private Context mContext;
	private TextView mtvQuestion;
	private EditText mEditText;
	private Button mSubmit;
	private Dialog mDialog;
	private String mAnswer;
	private OnCorrectListener listener;

	public void setOnCorrectListener(OnCorrectListener listener) {
		this.listener = listener;
	}

	public AnswerQuestionView(Context context) {
		mContext = context;
		buildDialog();
	}

	@SuppressLint("InflateParams")
	private void buildDialog() {
		mDialog = new Dialog(mContext);
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.window_answerquestion, null);
		mtvQuestion = (TextView) v
				.findViewById(R.id.tv_answerquestion_question);
		// The question is read once, when the dialog is built, so an instance keeps showing the
		// question that was stored at construction time.
		mtvQuestion.setText(LockerPreference.getInstance(mContext)
				.getQuestion());
		mEditText = (EditText) v.findViewById(R.id.et_safequestion);
		mSubmit = (Button) v.findViewById(R.id.bt_submit);

		mSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Surrounding spaces are trimmed, so " abc " matches a stored "abc". The
				// comparison with equals is exact and case-sensitive.
				mAnswer = mEditText.getText().toString().trim();
				if (LockerPreference.getInstance(mContext).getAnswer()
						.equals(mAnswer)) {
					listener.OnCorrect();
					mDialog.dismiss();
				} else {
					Toast.makeText(mContext, "答案不正确", Toast.LENGTH_SHORT).show();
				}

			}
		});
		Window w = mDialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		mDialog.onWindowAttributesChanged(lp);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Taps outside the dialog do not close it, but the Dialog default still lets the back key
		// cancel it.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setContentView(v);
	}

	public void showDialog() {
		mDialog.show();
	}

	public interface OnCorrectListener {
		void OnCorrect();
	}

}
