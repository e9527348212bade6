/*
 * Sets the gesture password in two stages. First the user draws the same pattern twice; then the
 * pattern view is disabled and a SafeQuestionView dialog asks for a security question and answer.
 * The question, the answer and the pattern are saved only on submit, after which the activity
 * finishes with result code 15, while cancelling goes back to the first drawing through restart.
 * mFirstPattern holds the first drawing until submit. initListener and initData use the views and
 * dialog created in initView, so initView must run first.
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
import com.velrito.jsq.utils.LockerPreference;
import com.velrito.jsq.view.LockPatternView;
import com.velrito.jsq.view.SafeQuestionView;
import com.evbevan.calculator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置手势密码：绘制两次相同的图案，再选择密保问题并填写答案，完成后以结果码 15 返回。
 */
public class InitGesturePasswordActivity extends BaseActivity {
    private LockPatternView mLockPatternView;
    private TextView mTitleTextView;
    private TextView mHeadTextView;
    private Animation mShakeAnim;
    private SafeQuestionView mSafeQuestionView;
    /** 第一次绘制的图案，尚未绘制时为 null */
    private List<LockPatternView.Cell> mFirstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_init);
    }

    private LockPatternView.OnPatternListener mPatternListener = new LockPatternView.OnPatternListener() {

        // Cancels a clear still pending from showError, so it cannot wipe a drawing in progress.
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
                // A copy, so later changes to the list passed in do not alter the pattern saved on
                // submit.
                mFirstPattern = new ArrayList<LockPatternView.Cell>(pattern);
                mLockPatternView.clearPattern();
                mHeadTextView.setTextColor(Color.WHITE);
                mHeadTextView.setText("请再次绘制手势密码");
            } else if (mFirstPattern.equals(pattern)) {
                // Drawing is disabled while the dialog is shown; mFirstPattern keeps the confirmed
                // pattern for OnSubmit, and restart enables drawing again.
                mLockPatternView.setEnabled(false);
                mTitleTextView.setText("设置密保问题");
                mSafeQuestionView.showDialog();
            } else {
                // A mismatch drops the first drawing, so the next valid drawing starts the pair
                // over.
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
        mLockPatternView.postDelayed(mClearPatternRunnable, 1300);
    }

    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    /** 回到第一步 */
    private void restart() {
        // Clearing mFirstPattern makes the next valid drawing count as the first one.
        mFirstPattern = null;
        mLockPatternView.clearPattern();
        mLockPatternView.setEnabled(true);
        mTitleTextView.setText("设置手势密码");
        mHeadTextView.setTextColor(Color.WHITE);
        mHeadTextView.setText("请绘制手势密码");
    }

    @Override
    protected void initView() {
        mTitleTextView = (TextView) findViewById(R.id.gesturepwd_init_title);
        mHeadTextView = (TextView) findViewById(R.id.gesturepwd_init_text);
        mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_init_lockview);
        mLockPatternView.setOnPatternListener(mPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(false);
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        mSafeQuestionView = new SafeQuestionView(this);
    }

    @Override
    protected void initListener() {
        mSafeQuestionView.setOnSubmitListener(new SafeQuestionView.OnSubmitListener() {

            @Override
            public void OnSubmit(String question, String answer) {
                LockerPreference locker = LockerPreference.getInstance(InitGesturePasswordActivity.this);
                locker.setQuestion(question);
                locker.setAnswer(answer);
                // mFirstPattern equals the confirmed drawing here, since the dialog is only shown
                // after the second drawing matched it.
                new LockPatternUtils(InitGesturePasswordActivity.this).saveLockPattern(mFirstPattern);
                Toast.makeText(InitGesturePasswordActivity.this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
                // Result code 15 is set only here, after the question, answer and pattern are all
                // saved.
                setResult(15);
                finish();
            }

            @Override
            public void OnCancel() {
                // 没有密保问题就不保存图案，从头再设
                restart();
            }
        });
    }

    @Override
    protected void initData() {
        // Starts at the first drawing, using the views that initView looked up.
        restart();
    }

    @Override
    protected void clearMemory() {
    }
}
