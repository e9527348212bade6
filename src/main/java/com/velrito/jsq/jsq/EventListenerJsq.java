/*
 * Main keypad listener: forwards taps and keys to the Logic handler, saves each evaluated
 * expression to the history database, and decides when a new digit starts a fresh calculation
 * instead of extending a finished result. That decision compares the handler's text with operator
 * strings from the app resources, so setHandler must supply mContext, and build the database,
 * before the first click. changeSize runs after every click. getResult evaluates through the
 * shared handler and changes its text, and reloadData restores a saved process and result pair.
 */
package com.velrito.jsq.jsq;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrito.jsq.db.CalHistoryDBHelper;
import com.evbevan.calculator.R;

import org.javia.arity.Symbols;
import org.javia.arity.SyntaxException;

public class EventListenerJsq implements View.OnKeyListener, View.OnClickListener,
		View.OnLongClickListener {
	private static final int ANIM_DURATION = 300;
	private TranslateAnimation inTop, outTop;
	/**
	 * Shared across instances because it is static; rewritten on each show or close.
	 */
	private static float dHeight;
	Logic mHandler;
	EditText mHisEdit;
	Context mContext;
	TextView jz_sum;
	LinearLayout panel_jz_select, panel_jz_jsq, panel_jz_his, panel_jz_line;
	FrameLayout mApp1, mApp2;
	LinearLayout mAppBody;
	LinearLayout mMidBody;
	boolean isOpend = true;
	boolean isOpend_jz = false;
	boolean isOpend_jsq = true;
	/**
	 * Built in setHandler; equals fails if clicked before that call.
	 */
	private CalHistoryDBHelper db;
	private static final String TAG = "EventListenerJsq";

	@Override
	public void onClick(View view) {
		int id = view.getId();
		System.out.println("onClick" + id);
		switch (id) {
		case R.id.clear:
			mHandler.onClear();
			mHisEdit.setText("");
			break;
		case R.id.del:
			mHandler.onDelete();
			mHisEdit.setText("");
			break;
		case R.id.equal:
			// The handler and history texts are logged both before and after onEnter so the two
			// states can be compared.
			Log.v(TAG, "0-mHandler.getText():" + mHandler.getText());
			Log.v(TAG, "0-mHisEdit.getText():" + mHisEdit.getText().toString());
			mHandler.onEnter();
			Log.v(TAG, "1-mHandler.getText():" + mHandler.getText());
			Log.v(TAG, "1-mHisEdit.getText():" + mHisEdit.getText().toString());
			// A history row needs both a non-empty result and non-empty text in mHisEdit, so
			// equals on empty input stores nothing.
			if (mHandler.getText() != null && mHandler.getText().length() != 0
					&& mHisEdit.getText().toString().length() != 0) {
				db.insertACalculator(mHisEdit.getText().toString(),
						mHandler.getText());
			}
			break;
		case R.id.dot:
			// a finished result without operators is replaced by the new input
			if (mHandler.getText().contains("=")
					&& !mHandler.getText().contains(
							mContext.getResources().getString(R.string.mul))
					&& !mHandler.getText().contains(
							mContext.getResources().getString(R.string.minus))
					&& !mHandler.getText().contains(
							mContext.getResources().getString(R.string.div))
					&& !mHandler.getText().contains(
							mContext.getResources().getString(R.string.plus))) {
				mHandler.onClear();
			}
			mHandler.insert(".");
			mHisEdit.setText("");
			break;
		case R.id.parent:
			if (view instanceof Button) {
				boolean isParent = false;
				String text = mHandler.getTextInput();
				int len = text.length();
				// Closes the nearest open bracket unless a ')' follows it, otherwise opens one:
				// "4*(1+2" gets ")", "(1)" gets "(".
				for (int i = len - 1; i >= 0; i--) {
					if (text.charAt(i) == '(') {
						mHandler.insert(")");
						isParent = true;
						break;
					} else if (text.charAt(i) == ')') {
						break;
					}
				}
				if (!isParent) {
					mHandler.insert("(");
				}
				mHisEdit.setText("");
			}
			break;
		default:
			if (view instanceof Button) {
				String text = ((Button) view).getText().toString();
				// If any operator is present the key simply extends the input. With no operator, a
				// finished result (text containing "=") is cleared first when the key is a digit
				// or the dot.
				if (mHandler.getText().contains(
						mContext.getResources().getString(R.string.mul))
						|| mHandler
								.getText()
								.contains(
										mContext.getResources().getString(
												R.string.minus))
						|| mHandler
								.getText()
								.contains(
										mContext.getResources().getString(
												R.string.div))
						|| mHandler.getText().contains(
								mContext.getResources().getString(
										R.string.plus))) {

				} else if (mHandler.getText().contains("=")
						&& "0.123456789".contains("" + text)) {
					mHandler.onClear();
				}
				// Multi-character labels get "(" appended, turning "tan" into "tan(".
				if (text.length() >= 2) {
					text += '(';
				}
				mHandler.insert(text);
			}
			break;
		}

		// Called after every branch, including clear and equals.
		mHandler.changeSize();
	}

	double evaluate(String input) {
		Symbols mSymbols = new Symbols();
		double res = Double.NaN;
		try {
			res = mSymbols.eval(input);
		} catch (SyntaxException e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public boolean onLongClick(View view) {
		boolean handled = true;
		int id = view.getId();
		// Delete clears on long press and trig keys insert their inverses; any other view returns
		// false so the press is left unconsumed.
		if (id == R.id.del) {
			mHandler.onClear();
		} else if (id == R.id.sin) {
			mHandler.insert("asin(");
		} else if (id == R.id.cos) {
			mHandler.insert("acos(");
		} else if (id == R.id.tan) {
			mHandler.insert("atan(");
		} else {
			handled = false;
		}
		return handled;
	}

	private static final char[] EQUAL = { '=' };

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		int action = keyEvent.getAction();
		boolean handled = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			handled = mHandler
					.eatHorizontalMove(keyCode == KeyEvent.KEYCODE_DPAD_LEFT);
			return handled;
		}
		// multiple-character events carry no usable key code; consume them
		if (action == KeyEvent.ACTION_MULTIPLE && keyCode == KeyEvent.KEYCODE_UNKNOWN) {
			return handled;
		}
		// Keys that type '=' under the current modifiers evaluate on release only, so a single
		// keystroke triggers onEnter once.
		if (keyEvent.getMatch(EQUAL, keyEvent.getMetaState()) == '=') {
			if (action == KeyEvent.ACTION_UP) {
				mHandler.onEnter();
			}
			return handled;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (action == KeyEvent.ACTION_UP) {
				mHandler.onEnter();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			if (action == KeyEvent.ACTION_UP) {
				mHandler.onUp();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (action == KeyEvent.ACTION_UP) {
				mHandler.onDown();
			}
			break;
		default:
			handled = false;
		}

		return handled;
	}

	public void setHandler(Logic handler, EditText HisEdit, Context context) {
		mHandler = handler;
		mHisEdit = HisEdit;
		mContext = context;
		// Each call creates a new database helper, replacing any earlier one.
		db = new CalHistoryDBHelper(context);
	}

	public void onAppsShow(View v) {
		dHeight = mApp1.getResources().getDisplayMetrics().heightPixels;
		// Enters from one screen height below and slides up into place.
		inTop = new TranslateAnimation(0.0F, 0.0F, dHeight, 0.0F);
		inTop.setDuration(ANIM_DURATION);
		mApp2.setVisibility(View.GONE);
		mApp1.setVisibility(View.VISIBLE);
		mAppBody.removeAllViews();
		mAppBody.addView(v);
		mApp1.setAnimation(inTop);
	}

	public void onAppsClose() {
		dHeight = mApp1.getResources().getDisplayMetrics().heightPixels;
		outTop = new TranslateAnimation(0.0F, 0.0F, 0.0F, dHeight);
		outTop.setDuration(ANIM_DURATION);
		outTop.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mApp2.setVisibility(View.VISIBLE);
			}
		});
		mApp1.setAnimation(outTop);
		// Hidden immediately while the animation plays; mApp2 shows again only in onAnimationEnd.
		mApp1.setVisibility(View.GONE);
	}

	private void OnEvGc() {

	}

	/**
	 * Clears first so the stored result replaces the current input, then shows the stored process
	 * text in mHisEdit.
	 */
	public void reloadData(String process, String result) {
		mHandler.onClear();
		mHandler.insert(result);
		mHisEdit.setText(process);
	}
	
	/**
	 * Calls onEnter before reading, so asking for the result also evaluates the pending input and
	 * updates the handler's state; nothing is written to history here.
	 */
	public String getResult()
	{
		mHandler.onEnter();
		return mHandler.getText();
	}
}
