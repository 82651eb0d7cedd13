package com.cyriria.ui.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.cyriria.LockStatus;
import com.cyriria.data.CurrentUser;
import com.cyriria.mutil.R;
import com.cyriria.rx.RxSchedulers;
import com.cyriria.tool.MJLog;
import com.cyriria.tool.ToastUtils;
import com.cyriria.ui.base.HeaderActivity;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Asks for the stored pattern. Success returns RESULT_OK. Failure offers a logout that clears the
 * user.
 */
public class UnlockActivity extends HeaderActivity {

    /**
     * Callers match this code in onActivityResult to recognise the unlock result.
     */
    public static final int REQUEST_CODE = 41763;

    @BindView(R.id.patter_lock_view)
    PatternLockView mLockView;

    @BindView(R.id.tv_lock_setting)
    TextView mTextView;

    /**
     * Read once in onCreate. If the stored pattern is null, equals never matches and every attempt
     * fails.
     */
    private String pwd = null;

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
            if (currentPwd.equals(pwd)) {
                //验证成功
                ToastUtils.toastShort(R.string.unlock_success);
                // The result is set before finish() so the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                LockStatus.getInstance().unLock();
                finish();

            } else {
                //验证失败
                mTextView.setText(R.string.unlock_fail);
                delayClear(true);
                // A dialog appears after every failed draw. Only the positive button clears the
                // user, and it finishes without RESULT_OK.
                new MaterialDialog.Builder(UnlockActivity.this)
                        .content(R.string.unlock_failed_content)
                        .title(R.string.unlock_failed_title)
                        .positiveText(R.string.unlock_login_out)
                        .negativeText(R.string.cancel)
                        .onPositive((dialog,which) -> resetUser())
                        .onNegative((dialog,which)-> dialog.dismiss())
                        .show();

            }
        }

        @Override
        public void onCleared() {
            MJLog.e("Pattern has been cleared");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pwd = CurrentUser.getInstance().getPwd();
    }

    @Override
    protected void initView() {
        super.initView();
        setHeaderTitle(R.string.unlock_title);
        // The header back button is hidden, so the screen offers no back control in the header.
        hideBackButton();
        mLockView.addPatternLockListener(mPatternLockViewListener);
    }

    private void resetUser() {
        CurrentUser.resetUser();
        finish();
    }

    /**
     * Shows the result mode and blocks input for one second, then clears the pattern and
     * re-enables input. It never finishes the activity.
     */
    private void delayClear(boolean isError) {
        if (isError) {
            mLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
        } else {
            mLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        }
        mLockView.setInputEnabled(false);

        addDisposable(Observable.just(1).delay(1, TimeUnit.SECONDS)
                .compose(RxSchedulers.applyObservableAsync())
                .subscribe(integer -> {
                    mLockView.setInputEnabled(true);
                    mLockView.clearPattern();
                }, e -> {
                    e.printStackTrace();
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unlock;
    }
}
