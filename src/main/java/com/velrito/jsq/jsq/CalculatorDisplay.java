package com.velrito.jsq.jsq;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ViewSwitcher;

/**
 * The calculator's display: a ViewSwitcher holding the two EditTexts distext1 and distext2 of the
 * layout. Input is edited in the child that is shown (distext1 from the start).
 */
public class CalculatorDisplay extends ViewSwitcher {

	public CalculatorDisplay(Context context) {
		super(context);
	}

	public CalculatorDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The keys on screen type into the display, so the soft keyboard stays down.
		if (Build.VERSION.SDK_INT < 21) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof EditText) {
				((EditText) getChildAt(i)).setShowSoftInputOnFocus(false);
			}
		}
	}

	/** The EditText that is shown. */
	public EditText getEditText() {
		return (EditText) getCurrentView();
	}

	public String getText() {
		return getEditText().getText().toString();
	}

	/** Replaces the whole text and puts the cursor at its end. */
	public void setText(CharSequence text) {
		EditText editText = getEditText();
		editText.setText(text);
		editText.setSelection(editText.length());
	}

	/** The cursor position; the end of the text when there is no cursor yet. */
	public int getSelectionStart() {
		EditText editText = getEditText();
		int start = editText.getSelectionStart();
		return start < 0 ? editText.length() : start;
	}

	/** Inserts at the cursor, replacing a selection, and leaves the cursor after the insertion. */
	public void insert(String delta) {
		EditText editText = getEditText();
		Editable text = editText.getText();
		int start = getSelectionStart();
		int end = editText.getSelectionEnd();
		if (end < start) {
			end = start;
		}
		text.replace(start, end, delta);
		editText.setSelection(start + delta.length());
	}

	/** Deletes the selection, or the character before the cursor. */
	public void deleteBack() {
		EditText editText = getEditText();
		Editable text = editText.getText();
		int start = getSelectionStart();
		int end = editText.getSelectionEnd();
		if (end > start) {
			text.delete(start, end);
		} else if (start > 0) {
			text.delete(start - 1, start);
		}
	}

	public float getTextSizePx() {
		return getEditText().getTextSize();
	}

	/** Sets the text size of both children, in pixels. */
	public void setTextSizePx(float size) {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof EditText) {
				((EditText) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			}
		}
	}
}
