/*
 * Guards entry with a gesture pattern. The LockPatternView reports each finished pattern to
 * mChooseNewLockPatternListener, which checks it with LockPatternUtils and then either finishes
 * with a result or counts a failure. Failures are stored in PreferenceUtils together with a
 * lockout deadline. At each multiple of five failures the view is disabled and a CountDownTimer
 * shows the wait, and initData reads the stored values back to resume an unfinished lockout. The
 * RQC intent extra selects the result code, the cancel action and whether the forget-password link
 * is shown. initView must run before initData, because initData writes to mHeadTextView.
 */
package com.velrito.jsq.pattern;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.jsq.base.APP;
import com.velrito.jsq.base.BaseActivity;
import com.velrito.jsq.utils.LockPatternUtils;
import com.velrito.jsq.utils.LockerPreference;
import com.velrito.jsq.utils.PreferenceUtils;
import com.velrito.jsq.utils.Utils;
import com.velrito.jsq.view.AnswerQuestionView;
import com.velrito.jsq.view.LockPatternView;
import com.evbevan.calculator.R;

import java.util.List;

/**
 * 手势密码验证界面
 */
public class BlockGesturePasswordActivity extends BaseActivity {
    private LockPatternView mLockPatternView;

    /**
     * A single reused Toast, so a new message replaces the shown text instead of stacking another
     * toast.
     */
    private Toast mToast;
    private TextView mHeadTextView;
    private Animation mShakeAnim;
    /**
     * Shared by all three lockout runnables; only the latest timer is kept, and onDestroy cancels
     * it.
     */
    private CountDownTimer mCountdownTimer = null;
    /**
     * Runs the delayed lockout runnables; onDestroy removes everything posted here.
     */
    private Handler mHandler = new Handler();
    /**
     * Total wrong patterns of four or more cells, persisted after every change so the count
     * survives leaving the screen.
     */
    private int mAttemptsFailedCounter;
    /**
     * Milliseconds left until the stored deadline, computed once in initData and read by
     * attemptLockoutRemainTime; it is zero or negative when no lockout is pending.
     */
    private long mCountdownReaminTime;
    private LockerPreference mLockerPreference;
    private PreferenceUtils mPreference;
    private TextView mRight;
    private AnswerQuestionView mAnswerQuestionView;
    private TextView mTv_cancel;
    /**
     * Request code from the "RQC" extra, 0 when absent; the values 16, 19 and 20 change behaviour.
     */
    private int RQC_CODE = 0;

    private void showToast(CharSequence message) {
        if (null == mToast) {
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RQC_CODE = getIntent().getIntExtra("RQC", 0);
        setContentView(R.layout.activity_gesture_block);
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    protected void onDestroy() {
        super.onDestroy();
        // Drops pending lockout runnables and stops the countdown so neither touches views after
        // the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
        }
    }

    protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {

        public void onPatternStart() {
            // Cancels a pending clear so it does not wipe the pattern the user has just begun.
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
            patternInProgress();
        }

        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }

        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern == null)
                return;
            // A fresh LockPatternUtils is built for each attempt to compare the drawn cells with
            // the saved pattern.
            final boolean correct = new LockPatternUtils(
                    BlockGesturePasswordActivity.this).checkPattern(pattern);
            if (!correct) {
                mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // Patterns shorter than four cells only get a hint and a quicker clear; they never
                // reach switchToAttemptFailure, so they do not count as failures.
                if (pattern.size() < 4) {
                    showToast("必须连接4个点才有效");
                    mLockPatternView.postDelayed(mClearPatternRunnable, 1300);
                } else {
                    switchToAttemptFailure();
                }
            } else {

                // On success the counter is reset and the deadline is set to now, so initData
                // later finds no remaining lockout time.
                APP.getInstance().needCheckLock = false;
                mAttemptsFailedCounter = 0;
                mPreference.setLockFailedAttemptsCount(mAttemptsFailedCounter);
                mPreference.setLockFailedCountDownDeadline(System
                        .currentTimeMillis());
                // Callers that passed RQC 16 get result code 16; every other caller gets
                // RESULT_CANCELED even though the pattern was correct.
                if (RQC_CODE == 16) {
                    Intent intent = new Intent();
                    setResult(16, intent);
                } else {
                    setResult(RESULT_CANCELED);
                }
                BlockGesturePasswordActivity.this.finish();
            }

        }

        private void patternInProgress() {
        }
    };

    /**
     * 恢复提示语并清除已绘制的图案
     */
    private Runnable mClearPatternRunnable = new Runnable() {
        // Posted on the pattern view rather than on mHandler, so onPatternStart and
        // onPatternCleared can cancel it with removeCallbacks.
        public void run() {

            mHeadTextView.setText("请绘制手势密码");
            mHeadTextView.setTextColor(Color.WHITE);
            mLockPatternView.clearPattern();
        }
    };

    /**
     * 首次输错5次，锁定60秒的逻辑
     */
    Runnable attemptLockoutMin1 = new Runnable() {
        public void run() {
            // The view was already disabled in switchToAttemptFailure; this clears the wrong
            // pattern after the 2-second delay and keeps input off during the countdown.
            mLockPatternView.clearPattern();
            mLockPatternView.setEnabled(false);

            // One second is added to the total and one is subtracted on each tick. The first tick
            // sees about 61000 ms and shows 60. Once fewer than 2000 ms remain the value reaches 0
            // and the normal prompt returns, before onFinish re-enables the view.
            mCountdownTimer = new CountDownTimer(60 * 1000 + 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
                    if (secondsRemaining > 0) {
                        mHeadTextView.setText(Utils
                                .getTimeStr(secondsRemaining) + "后重试");

                    } else {
                        mHeadTextView.setText("请绘制手势密码");
                        mHeadTextView.setTextColor(Color.WHITE);
                    }
                }

                public void onFinish() {
                    mLockPatternView.setEnabled(true);
                }
            }.start();
        }

    };

    /**
     * 之后每输错5次，锁定5分钟的逻辑
     */
    Runnable attemptLockoutMin5 = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
            mLockPatternView.setEnabled(false);

            // Uses the same timing scheme as the one-minute lockout, but over 301 seconds, so the
            // display starts at 300.
            mCountdownTimer = new CountDownTimer(5 * 60 * 1000 + 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
                    if (secondsRemaining > 0) {
                        mHeadTextView.setText(Utils
                                .getTimeStr(secondsRemaining) + "后重试");

                    } else {
                        mHeadTextView.setText("请绘制手势密码");
                        mHeadTextView.setTextColor(Color.WHITE);
                    }
                }

                public void onFinish() {
                    mLockPatternView.setEnabled(true);
                }
            }.start();
        }
    };

    /**
     * 按剩余的锁定时间继续倒计时
     */
    Runnable attemptLockoutRemainTime = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
            mLockPatternView.setEnabled(false);

            // Continues a lockout that began before this activity instance; with 40000 ms left the
            // timer runs 41000 ms and first shows 40.
            mCountdownTimer = new CountDownTimer(mCountdownReaminTime + 1000,
                    1000) {
                public void onTick(long millisUntilFinished) {
                    int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
                    if (secondsRemaining > 0) {
                        mHeadTextView.setText(Utils
                                .getTimeStr(secondsRemaining) + "后重试");

                    } else {
                        mHeadTextView.setText("请绘制手势密码");
                        mHeadTextView.setTextColor(Color.WHITE);
                    }
                }

                public void onFinish() {
                    mLockPatternView.setEnabled(true);
                }
            }.start();
        }
    };

    /**
     * 解锁失败：记录失败次数并提示剩余次数。
     * 首次累计5次错误锁定1分钟，之后每累计5次错误锁定5分钟，
     * 其余情况2秒后清除图案。
     */
    private void switchToAttemptFailure() {
        mAttemptsFailedCounter++;
        mPreference.setLockFailedAttemptsCount(mAttemptsFailedCounter);
        // Gives the position inside the current block of five: counter 7 gives offset 2 and remain
        // 3, while counter 10 gives offset 5 and remain 0, which also shows the forget-password
        // toast.
        int offset = mAttemptsFailedCounter % 5;
        if (offset == 0) {
            offset = 5;
        }
        int remain = 5 - offset;
        if (remain >= 0 && remain < 5) {
            if (remain == 0) {
                showToast("全错啦，请选择忘记密码吧");
            }
            mHeadTextView.setText("绘制错啦，请重试（还有" + remain + "次机会）");
            mHeadTextView.setTextColor(Color.RED);
            mHeadTextView.startAnimation(mShakeAnim);
        }

        // The fifth failure locks for one minute, and each later multiple of five (10, 15, ...)
        // locks for five minutes. The deadline is saved first so a restarted screen can resume.
        // The view is disabled immediately, and the timer starts after the 2-second error display.
        if (mAttemptsFailedCounter == 5) {
            final long deadline = System.currentTimeMillis() + 60 * 1000;
            mPreference.setLockFailedCountDownDeadline(deadline);
            mLockPatternView.setEnabled(false);
            mHandler.postDelayed(attemptLockoutMin1, 2000);
        } else if (mAttemptsFailedCounter % 5 == 0) {
            final long deadline = System.currentTimeMillis() + 5 * 60 * 1000;
            mPreference.setLockFailedCountDownDeadline(deadline);
            mLockPatternView.setEnabled(false);
            mHandler.postDelayed(attemptLockoutMin5, 2000);
        } else {
            // When the count is not a multiple of five, the error text stays for 2 seconds before
            // the pattern and prompt are reset.
            mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
        }
    }

    protected void initView() {
        mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
        mLockPatternView
                .setOnPatternListener(mChooseNewLockPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(false);
        mHeadTextView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        mRight = (TextView) findViewById(R.id.tv_forget_pwd);
        // Created once here; its correct-answer listener is replaced on each click of the
        // forget-password link.
        mAnswerQuestionView = new AnswerQuestionView(this);
        // With RQC 16 the top bar is shown and the forget-password link
        // is hidden.
        if (16 == RQC_CODE) {
            View panel_top_bar = findViewById(R.id.panel_top_bar);
            panel_top_bar.setVisibility(View.VISIBLE);
            mRight.setVisibility(View.GONE);
        }
        mTv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initListener() {
        mRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAnswerQuestionView
                        .setOnCorrectListener(new AnswerQuestionView.OnCorrectListener() {

                            @Override
                            public void OnCorrect() {
                                // After a correct answer this opens CreateGesturePasswordActivity
                                // without finishing the unlock screen.
                                startActivity(new Intent(
                                        BlockGesturePasswordActivity.this,
                                        CreateGesturePasswordActivity.class));
                            }
                        });
                mAnswerQuestionView.showDialog();
            }
        });
        mTv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // RQC 19 returns result 1 and finishes, RQC 20 shows the home screen while this
                // activity stays, and any other code just finishes.
                if (RQC_CODE == 19) {
                    restartApplication();
                } else if (RQC_CODE == 20) {
                    comeToHome();
                } else {
                    finish();
                }
            }
        });

    }

    /**
     * 返回到主页
     */
    private void comeToHome() {
        // The home category with FLAG_ACTIVITY_NEW_TASK brings the launcher forward; this activity
        // is not finished.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * 返回结果码1并关闭界面
     */
    private void restartApplication() {
        // Only sets result code 1 and finishes; nothing here restarts anything.
        setResult(1);
        finish();
    }

    @Override
    protected void initData() {
        mLockerPreference = LockerPreference.getInstance(this);
        mPreference = PreferenceUtils.getInstance(getActivity());
        // Restores the persisted failure count so the remaining-chances text and the lockout
        // thresholds continue across launches.
        mAttemptsFailedCounter = mPreference.getLockFailedAttemptsCount();

        mCountdownReaminTime = mPreference.getLockFailedCountDownDeadline()
                - System.currentTimeMillis();

        // A lockout resumes only when the count sits on a multiple of five and the time left fits
        // that level's window: up to 60000 ms for the fifth failure, up to 300000 ms for later
        // multiples. An expired or zero deadline leaves the view enabled.
        if (mAttemptsFailedCounter > 0) {
            if (mAttemptsFailedCounter == 5) {
                if (mCountdownReaminTime > 0
                        && mCountdownReaminTime <= 1 * 60 * 1000) {
                    mHeadTextView.setTextColor(Color.RED);
                    // Posted with no delay so the timer starts after the current setup step
                    // returns.
                    mHandler.postDelayed(attemptLockoutRemainTime, 0);
                }
            } else {
                if (mAttemptsFailedCounter % 5 == 0) {
                    if (mCountdownReaminTime > 0
                            && mCountdownReaminTime <= 5 * 60 * 1000) {
                        mHeadTextView.setTextColor(Color.RED);
                        mHandler.postDelayed(attemptLockoutRemainTime, 0);
                    }
                }
            }

        }
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onBackPressed() {
        // Calls the shared stack-clearing helper and then finishes, in place of the default back
        // behaviour.
        Utils.clearActivityStack(this);
        finish();
    }

}
