/*
 * Translates calculator taps and hardware keys into calls on a Logic handler, and slides an
 * overlay panel in and out. setHandler must run before any event arrives, because every handler
 * dereferences mHandler and mHisEdit. The panel methods need mApp1, mApp2 and mAppBody assigned
 * first. Most clicks that change the input also blank mHisEdit, while equals leaves it for the
 * handler to fill.
 */
package com.velrito.jsq.jsq;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evbevan.calculator.R;

import org.javia.arity.Symbols;
import org.javia.arity.SyntaxException;

public class EventListener implements View.OnKeyListener, View.OnClickListener,
		View.OnLongClickListener {
	private static final int ANIM_DURATION = 300;
	private TranslateAnimation inTop, outTop;
	/**
	 * Screen height in pixels, re-read on each show or close; being static, the last value is
	 * shared by every instance of this class.
	 */
	private static float dHeight;
	Logic mHandler;
	EditText mHisEdit;
	Context mContext;
	LinearLayout panel_jsq;
	TextView jz_sum;
	LinearLayout panel_jz_select,panel_jz_jsq,panel_jz_his,panel_jz_line;
	FrameLayout mApp1, mApp2;
	LinearLayout mAppBody;
	LinearLayout mMidBody;
	boolean isOpend = true;
	boolean isOpend_jz = false;
	boolean isOpend_jsq = true;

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
			mHandler.onEnter();
			break;
		case R.id.dot:
			mHandler.insert(".");
			mHisEdit.setText("");
			break;
		// Toggles between an opening and a closing bracket by scanning backwards for the nearest
		// bracket: "2*(3+4" meets '(' first and gets ")", while "(1)+2" meets ')' first and gets
		// "(", as does empty input.
		case R.id.parent:
			if (view instanceof Button) {
				boolean isParent = false;
				String text = mHandler.getTextInput();
				int len = text.length();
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
				// Multi-character labels are treated as function names, so "sin" is inserted as
				// "sin(" while a single digit such as "7" goes in unchanged.
				if (text.length() >= 2) {
					text += '(';
				}
				mHandler.insert(text);
				mHisEdit.setText("");
			}
			break;
		}
	}

	/**
	 * Builds a fresh Symbols on every call. A syntax error returns NaN.
	 */
	double evaluate(String input) {
		Symbols mSymbols = new Symbols();
		double res = Double.NaN;
		try {
			res = mSymbols.eval(input);
		}
		catch (SyntaxException e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public boolean onLongClick(View view) {
		boolean handled = true;
		int id = view.getId();
		if (id == R.id.del) {
			mHandler.onClear();
		}
		else if (id == R.id.sin) {
			mHandler.insert("asin(");
		}
		else if (id == R.id.cos) {
			mHandler.insert("acos(");
		}
		else if (id == R.id.tan) {
			mHandler.insert("atan(");
		}
		else {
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
			handled = mHandler.eatHorizontalMove(keyCode == KeyEvent.KEYCODE_DPAD_LEFT);
			return handled;
		}
		// multiple-character events carry no usable key code; consume them
		if (action == KeyEvent.ACTION_MULTIPLE && keyCode == KeyEvent.KEYCODE_UNKNOWN) {
			return handled;
		}
		// getMatch yields '=' when this key, with the current modifiers, types '='. Both press and
		// release are consumed but only the release evaluates, so one keystroke runs onEnter once.
		if (keyEvent.getMatch(EQUAL, keyEvent.getMetaState()) == '=') {
			if (action == KeyEvent.ACTION_UP) {
				mHandler.onEnter();
			}
			return handled;
		}
		// Enter and the up/down keys follow the same rule: the release acts, the press is
		// swallowed. Unlisted keys return false so the view can handle them.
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

	public void setHandler(Logic handler, EditText HisEdit, Context context,
			LinearLayout panel_jsq) {
		mHandler = handler;
		mHisEdit = HisEdit;
		mContext = context;
		this.panel_jsq = panel_jsq;
	}

	public void onAppsShow(View v) {
		dHeight = mApp1.getResources().getDisplayMetrics().heightPixels;
		// Starts one screen height below its resting place and slides up into it over
		// ANIM_DURATION milliseconds.
		inTop = new TranslateAnimation(0.0F, 0.0F, dHeight, 0.0F);
		inTop.setDuration(ANIM_DURATION);
		mApp2.setVisibility(View.GONE);
		mApp1.setVisibility(View.VISIBLE);
		// Only one view is shown in the body at a time; the previous content is dropped before v
		// is added.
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
		// mApp1 is hidden at once while the slide-down still plays; mApp2 becomes visible again
		// only when the animation ends.
		mApp1.setVisibility(View.GONE);
	}

	private void OnEvGc() {

	}

}
