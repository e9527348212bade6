/*
 * Walks the user through changing the gesture password as a three-step state machine kept in
 * mStep. First the old pattern is checked with LockPatternUtils, then a new pattern is drawn and
 * copied, and then it is drawn again and saved only if both drawings are equal. Each finished
 * drawing reaches onPatternDetected, which either moves on with toStep or reports through
 * showError. initView must run before initData, because toStep uses the views that initView looks
 * up.
 */
package com.velrito.jsq.pattern;

import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.utils.LockPatternUtils;
import com.velrito.jsq.view.LockPatternView;
import com.evbevan.calculator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改手势密码：先绘制原密码，再绘制两次新密码。
 */
public class ChangeGesturePasswordActivity extends BaseActivity {
    /**
     * Values of mStep; toStep sends any value other than the first two to the confirm prompt.
     */
    private static final int STEP_OLD = 1;
    private static final int STEP_NEW = 2;
    private static final int STEP_CONFIRM = 3;

    private LockPatternView mLockPatternView;
    private TextView mHeadTextView;
    private ImageView mStepImageView;
    private Animation mShakeAnim;
    private LockPatternUtils mLockPatternUtils;
    private int mStep;
    /**
     * The first drawing of the new pattern, set in STEP_NEW and compared against in STEP_CONFIRM.
     */
    private List<LockPatternView.Cell> mNewPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_change);
    }

    private LockPatternView.OnPatternListener mPatternListener = new LockPatternView.OnPatternListener() {

        // Starting a new drawing cancels a clear still pending from showError, which would
        // otherwise wipe this drawing about 1.3 seconds after the error.
        public void onPatternStart() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }

        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // Fewer than 4 cells are rejected in every step without changing mStep, so the same
            // prompt applies again.
            if (pattern.size() < 4) {
                showError("必须连接4个点才有效");
            } else if (mStep == STEP_OLD) {
                if (mLockPatternUtils.checkPattern(pattern)) {
                    toStep(STEP_NEW);
                } else {
                    showError("原手势密码错误，请重试");
                }
            } else if (mStep == STEP_NEW) {
                // Keeps its own copy, so later changes to the list passed in do not alter the
                // stored pattern.
                mNewPattern = new ArrayList<LockPatternView.Cell>(pattern);
                toStep(STEP_CONFIRM);
            } else if (pattern.equals(mNewPattern)) {
                mLockPatternUtils.saveLockPattern(pattern);
                Toast.makeText(ChangeGesturePasswordActivity.this, "手势密码修改成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // toStep must come before showError, because it resets the text to white and its
                // own prompt, which would hide the error message.
                toStep(STEP_NEW);
                showError("两次绘制不一致，请重新绘制新手势密码");
            }
        }
    };

    private void toStep(int step) {
        mStep = step;
        mLockPatternView.clearPattern();
        mHeadTextView.setTextColor(Color.WHITE);
        switch (step) {
        case STEP_OLD:
            mStepImageView.setImageResource(R.drawable.locker_edit_pwd_step_1);
            mHeadTextView.setText("请绘制原手势密码");
            break;
        case STEP_NEW:
            mStepImageView.setImageResource(R.drawable.locker_edit_pwd_step_2);
            mHeadTextView.setText("请绘制新手势密码");
            break;
        default:
            mStepImageView.setImageResource(R.drawable.locker_edit_pwd_step_3);
            mHeadTextView.setText("请再次绘制新手势密码");
            break;
        }
    }

    private void showError(String message) {
        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        mHeadTextView.setText(message);
        mHeadTextView.setTextColor(Color.RED);
        mHeadTextView.startAnimation(mShakeAnim);
        // Leaves the wrong pattern visible for 1300 ms before mClearPatternRunnable clears it.
        mLockPatternView.postDelayed(mClearPatternRunnable, 1300);
    }

    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    @Override
    protected void initView() {
        mHeadTextView = (TextView) findViewById(R.id.gesturepwd_change_text);
        mStepImageView = (ImageView) findViewById(R.id.iv_step);
        mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_change_lockview);
        mLockPatternView.setOnPatternListener(mPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(false);
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        mLockPatternUtils = new LockPatternUtils(this);
        toStep(STEP_OLD);
    }

    @Override
    protected void clearMemory() {
    }
}
