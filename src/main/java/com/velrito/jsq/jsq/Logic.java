package com.velrito.jsq.jsq;

import android.content.Context;
import android.widget.EditText;

import com.evbevan.calculator.R;

import org.javia.arity.Symbols;
import org.javia.arity.SyntaxException;
import org.javia.arity.Util;

/**
 * The calculator's input and evaluation. Keys are inserted into the display; on enter the
 * expression (its open brackets closed) goes to the history edit, the result to the display and
 * both into the History. A syntax error shows the error text until the next key.
 */
public class Logic {
	/** Keys that go on from a result; any other key starts a new input. */
	private static final String OPERATORS = "+−×÷-*/^!%";
	/** At most this many characters in a result, as the app's other callers format them. */
	private static final int RESULT_LENGTH = 17;

	private final History mHistory;
	private final CalculatorDisplay mDisplay;
	private final EditText mHisEdit;
	private final Symbols mSymbols = new Symbols();
	private final String mErrorText;
	private final float mBaseTextSize;

	/** The result on the display, "" once the input is edited. */
	private String mResult = "";
	private boolean mIsError;

	public Logic(Context context, History history, CalculatorDisplay display, EditText hisEdit) {
		mHistory = history;
		mDisplay = display;
		mHisEdit = hisEdit;
		mErrorText = context.getResources().getString(R.string.error);
		mBaseTextSize = display.getTextSizePx();
	}

	/** The text on the display: the input, or after onEnter the result (or the error text). */
	public String getText() {
		return mDisplay.getText();
	}

	/** The input before the cursor. */
	public String getTextInput() {
		return getText().substring(0, mDisplay.getSelectionStart());
	}

	/**
	 * Inserts a key's text at the cursor. After an error the input starts over; after a result an
	 * operator goes on from the result, while a number, function or bracket starts over.
	 */
	public void insert(String delta) {
		if (mIsError || (isShowingResult() && !isOperator(delta))) {
			clear();
		}
		mResult = "";
		mDisplay.insert(delta);
	}

	public void onClear() {
		clear();
	}

	public void onDelete() {
		if (mIsError) {
			clear();
			return;
		}
		mResult = "";
		mDisplay.deleteBack();
	}

	public void onEnter() {
		String text = getText();
		if (isShowingResult()) {
			// Done already: with the expression line empty the listeners save nothing again.
			mHisEdit.setText("");
			return;
		}
		if (mIsError || text.length() == 0) {
			return;
		}
		String expression = closeBrackets(text);
		String result = evaluate(expression);
		if (result == null) {
			mIsError = true;
			mResult = "";
			mHisEdit.setText("");
			mDisplay.setText(mErrorText);
			return;
		}
		mHisEdit.setText(expression);
		mDisplay.setText(result);
		mResult = result;
		mHistory.enter(expression, result);
	}

	/** Shows the previous calculation's expression. */
	public void onUp() {
		if (mHistory.moveToPrevious(getText())) {
			showBrowsed();
		}
	}

	/** Shows the next calculation's expression, after the last one the input typed before. */
	public void onDown() {
		if (mHistory.moveToNext()) {
			showBrowsed();
		}
	}

	/**
	 * A left or right key at the edge of the text is consumed, so the display keeps the focus;
	 * elsewhere the EditText moves its cursor itself.
	 */
	public boolean eatHorizontalMove(boolean left) {
		int cursor = mDisplay.getSelectionStart();
		return left ? cursor == 0 : cursor >= getText().length();
	}

	/** Smaller text for longer input, so that it fits the display. */
	public void changeSize() {
		int length = getText().length();
		float size = mBaseTextSize;
		if (length > 16) {
			size = mBaseTextSize * 0.5f;
		} else if (length > 12) {
			size = mBaseTextSize * 0.6f;
		} else if (length > 9) {
			size = mBaseTextSize * 0.75f;
		}
		mDisplay.setTextSizePx(size);
	}

	private void clear() {
		mIsError = false;
		mResult = "";
		mDisplay.setText("");
	}

	private void showBrowsed() {
		mIsError = false;
		mResult = "";
		mDisplay.setText(mHistory.getText());
	}

	private boolean isShowingResult() {
		return mResult.length() != 0 && mResult.equals(getText())
				&& mDisplay.getSelectionStart() == mResult.length();
	}

	private static boolean isOperator(String delta) {
		return delta.length() == 1 && OPERATORS.indexOf(delta.charAt(0)) >= 0;
	}

	private static String closeBrackets(String text) {
		int open = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '(') {
				open++;
			} else if (text.charAt(i) == ')' && open > 0) {
				open--;
			}
		}
		StringBuilder sb = new StringBuilder(text);
		for (int i = 0; i < open; i++) {
			sb.append(')');
		}
		return sb.toString();
	}

	/** The result as the display shows it (− for minus, ∞), or null for an error. */
	private String evaluate(String expression) {
		double value;
		try {
			value = mSymbols.eval(expression.replace("%", "/100"));
		} catch (SyntaxException e) {
			return null;
		}
		if (Double.isNaN(value)) {
			return null;
		}
		return Util.doubleToString(value, RESULT_LENGTH, 1).replace('-', '−')
				.replace("Infinity", "∞");
	}
}
