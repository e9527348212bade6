/*
 * Sets a new gesture password by having the user draw the same pattern twice, then saving it with
 * LockPatternUtils and finishing. mFirstPattern is the only state: while it is null the next valid
 * drawing counts as the first, and otherwise the drawing is compared with it. A mismatch resets it
 * to null, so the user starts over from the first drawing. Drawings of fewer than 4 cells are
 * rejected without changing it.
 */
package com.velrito.jsq.pattern;

import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.utils.LockPatternUtils;
import com.velrito.jsq.view.LockPatternView;
import com.evbevan.calculator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 忘记密码并答对密保问题后，绘制两次新图案作为新的手势密码。
 */
public class CreateGesturePasswordActivity extends BaseActivity {
    private LockPatternView mLockPatternView;
    private TextView mHeadTextView;
    private Animation mShakeAnim;
    /** 第一次绘制的图案，尚未绘制时为 null */
    private List<LockPatternView.Cell> mFirstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_create);
    }

    private LockPatternView.OnPatternListener mPatternListener = new LockPatternView.OnPatternListener() {

        // Cancels a clear still pending from showError, so it cannot erase a drawing in progress.
        public void onPatternStart() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }

        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern.size() < 4) {
                showError("必须连接4个点才有效");
            } else if (mFirstPattern == null) {
                // Stored as a copy, so later changes to the list passed in leave it unchanged.
                mFirstPattern = new ArrayList<LockPatternView.Cell>(pattern);
                mLockPatternView.clearPattern();
                mHeadTextView.setTextColor(Color.WHITE);
                mHeadTextView.setText("请再次绘制新手势密码");
            } else if (mFirstPattern.equals(pattern)) {
                new LockPatternUtils(CreateGesturePasswordActivity.this).saveLockPattern(pattern);
                Toast.makeText(CreateGesturePasswordActivity.this, "新手势密码设置成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // Reset before the error is shown, so the next drawing is treated as a first one
                // again.
                mFirstPattern = null;
                showError("两次绘制不一致，请重新绘制");
            }
        }
    };

    private void showError(String message) {
        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        mHeadTextView.setText(message);
        mHeadTextView.setTextColor(Color.RED);
        mHeadTextView.startAnimation(mShakeAnim);
        // The wrong pattern stays visible for 1300 ms before it is cleared.
        mLockPatternView.postDelayed(mClearPatternRunnable, 1300);
    }

    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    @Override
    protected void initView() {
        mHeadTextView = (TextView) findViewById(R.id.gesturepwd_create_text);
        mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
        mLockPatternView.setOnPatternListener(mPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(false);
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Needs initView to have run first, since it uses the header view looked up there.
        mHeadTextView.setText("请绘制新手势密码");
    }

    @Override
    protected void clearMemory() {
    }
}
