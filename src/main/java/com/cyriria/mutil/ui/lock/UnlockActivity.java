/*
 * Asks for the saved pattern before the user may continue, and is started for a result with
 * REQUEST_CODE. Each completed drawing is compared with pwd, which onCreate loads from
 * currentUser. A match sets RESULT_OK, calls lockStatus.unLock() and finishes. A mismatch shows an
 * error text, a second of WRONG feedback and a dialog that offers to log out through resetUser or
 * to cancel and try again.
 */
package com.cyriria.mutil.ui.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.cyriria.mutil.R;
import com.blankj.utilcode.util.ToastUtils;
import com.cyriria.mutil.AppLog;
import com.cyriria.mutil.ui.base.HeaderActivity;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;

import java.util.List;

@AndroidEntryPoint(HeaderActivity.class)
public class UnlockActivity extends Hilt_UnlockActivity {

    /**
     * Passed to startActivityForResult so the caller can pick this result out in onActivityResult.
     */
    public static final int REQUEST_CODE = 41763;

    PatternLockView mLockView;

    TextView mTextView;

    private String pwd = null;

    /**
     * Overrides the base hook to return true for this screen.
     */
    @Override
    protected boolean cancelLock() {
        return true;
    }

    public static void toUnlockSettingForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UnlockActivity.class), REQUEST_CODE);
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
            String currentPwd = PatternLockUtils.patternToString(mLockView, pattern);
            // If the stored password is null, equals returns false, so every drawing counts as a
            // failure.
            if (currentPwd.equals(pwd)) {
                //验证成功
                ToastUtils.showShort(R.string.unlock_success);
                // Set before finish so the caller gets RESULT_OK; leaving any other way keeps the
                // default RESULT_CANCELED.
                setResult(Activity.RESULT_OK);
                lockStatus.unLock();
                finish();

            } else {
                //验证失败
                mTextView.setText(R.string.unlock_fail);
                delayClear(true);
                // A new dialog opens on each failed drawing; cancel only dismisses it, and the
                // view is ready again after the delay.
                new MaterialDialog(UnlockActivity.this, MaterialDialog.Companion.getDEFAULT_BEHAVIOR())
                        .message(R.string.unlock_failed_content, null, null)
                        .title(R.string.unlock_failed_title, null)
                        .positiveButton(R.string.unlock_login_out, null, dialog -> { resetUser(); return Unit.INSTANCE; })
                        .negativeButton(R.string.cancel, null, dialog -> { dialog.dismiss(); return Unit.INSTANCE; })
                        .show();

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
        pwd = currentUser.getPwd();
    }

    @Override
    protected void initView() {
        super.initView();
        mLockView = findViewById(R.id.patter_lock_view);
        mTextView = findViewById(R.id.tv_lock_setting);
        setHeaderTitle(R.string.unlock_title);
        // With no back button the header offers no way out except unlocking or logging out.
        hideBackButton();
        mLockView.addPatternLockListener(mPatternLockViewListener);
    }

    /**
     * Logs out and closes the screen without setting RESULT_OK.
     */
    private void resetUser() {
        currentUser.logout();
        finish();
    }

    /**
     * Colours the pattern, blocks input for 1000 ms on the main looper, then re-enables input and
     * clears the drawing.
     */
    private void delayClear(boolean isError) {
        if (isError) {
            mLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
        } else {
            mLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        }
        mLockView.setInputEnabled(false);

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    mLockView.setInputEnabled(true);
                    mLockView.clearPattern();
                }, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unlock;
    }
}
