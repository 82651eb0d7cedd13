/*
 * Sets a pattern lock in up to three steps, all driven by onComplete. If a password is already
 * stored, the old pattern must be drawn first. Next, a new pattern of at least three dots is drawn
 * and kept in pwd, and then it must be drawn again identically. On a match the lock is switched
 * on, the pattern is saved to currentUser, and the screen closes after the one-second feedback
 * from delayClear. needConfirm and pwd together record the current step.
 */
package com.cyriria.mutil.ui.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.cyriria.mutil.R;
import com.blankj.utilcode.util.ToastUtils;
import com.cyriria.mutil.AppLog;
import com.cyriria.mutil.ui.base.HeaderActivity;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;

@AndroidEntryPoint(HeaderActivity.class)
public class LockSettingActivity extends Hilt_LockSettingActivity {

    PatternLockView mLockView;

    TextView mTextView;

    /**
     * First drawing of the new pattern; null means the next drawing starts a new pattern instead
     * of confirming one.
     */
    private String pwd = null;
    /**
     * True while the existing pattern still has to be verified; set in initView and cleared after
     * a correct match.
     */
    private boolean needConfirm;

    public static void toLockSetting(Activity activity) {
        activity.startActivity(new Intent(activity, LockSettingActivity.class));
    }

    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // Encodes the drawn dots as a string, so two drawings are equal only if they cross the
            // same dots in the same order.
            String currentPwd = PatternLockUtils.patternToString(mLockView, pattern);
            //修改密码从这进行
            if (needConfirm) {
                if (currentPwd.equals(currentUser.getPwd())) {
                    //验证成功，开始修改密码
                    mTextView.setText(R.string.lock_setting_input_new);
                    delayClear(false, false);
                    needConfirm = false;
                } else {
                    mTextView.setText(R.string.lock_setting_error);
                    delayClear(true, false);
                }
                // Returning here keeps a verification drawing from also being taken as the new
                // pattern.
                return;
            }

            //已经不需要从这进行验证了
            if (pwd == null) {
                // A drawing under three dots gets WRONG feedback and is cleared; pwd stays null,
                // so the user starts again.
                if (pattern.size() < 3) {
                    mLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    ToastUtils.showShort(R.string.lock_setting_dot_3);
                    delayClear(true, false);
                } else {
                    pwd = currentPwd;
                    mTextView.setText(R.string.lock_setting_draw_confirm);
                    delayClear(false, false);
                }
            } else {
                if (currentPwd.equals(pwd)) {
                    delayClear(false, true);
                    ToastUtils.showShort(R.string.lock_setting_success);
                    // Saved at once; finish only runs later, inside the delayed task set up by the
                    // delayClear call above.
                    currentUser.setLockOpen(true);
                    currentUser.setLockPwd(pwd);
                } else {
                    // A mismatch keeps pwd, so the next drawing is again compared with the same
                    // first pattern.
                    delayClear(true, false);
                    ToastUtils.showShort(R.string.lock_setting_error);
                }
            }

        }

        @Override
        public void onCleared() {
            AppLog.INSTANCE.log("Pattern has been cleared");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        super.initView();
        mLockView = findViewById(R.id.patter_lock_view);
        mTextView = findViewById(R.id.tv_lock_setting);
        setHeaderTitle(R.string.lock_setting);
        mLockView.addPatternLockListener(mPatternLockViewListener);
        // A null or empty stored password skips verification and goes straight to drawing a new
        // pattern.
        if (TextUtils.isEmpty(currentUser.getPwd())) {
            needConfirm = false;
        } else {
            //需要先进行验证
            needConfirm = true;
            mTextView.setText(R.string.lock_setting_input_old);
        }
    }

    /**
     * Colours the pattern WRONG or CORRECT and blocks input for 1000 ms on the main looper, then
     * re-enables input, clears the drawing and, if needFinish, closes the screen.
     */
    private void delayClear(boolean isError, boolean needFinish) {
        if (isError) {
            mLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
        } else {
            mLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        }
        // Keeps the user from drawing over the feedback while it is shown.
        mLockView.setInputEnabled(false);

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    mLockView.setInputEnabled(true);
                    mLockView.clearPattern();
                    if (needFinish) {
                        finish();
                    }
                }, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_setting;
    }
}
