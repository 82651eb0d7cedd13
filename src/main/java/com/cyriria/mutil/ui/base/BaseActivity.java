package com.cyriria.mutil.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.cyriria.mutil.AppLog;
import com.cyriria.mutil.R;
import com.cyriria.mutil.storage.ThemePreferences;
import com.cyriria.mutil.storage.UserSessionManager;
import com.cyriria.mutil.ui.lock.AppLockController;
import com.cyriria.mutil.ui.lock.UnlockActivity;
import com.umeng.analytics.MobclickAgent;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base for the program's screens. It applies the day or night theme kept in ThemePreferences,
 * sets the layout the screen names, reports pause and resume to analytics, dismisses the dialogs
 * a screen registers when it is destroyed, shows a loading dialog, and offers the coroutine scope
 * and the user session under the names the screens call them by.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Reads the theme before the fields are injected (Hilt injects them inside onCreate). */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface ThemeEntryPoint {
        ThemePreferences themePreferences();
    }

    // Written by the injector, so these fields stay non-private.
    @Inject
    public ThemePreferences themeStorage;

    /** The app lock flag; checked in onRestart below. */
    @Inject
    public AppLockController lockStatus;

    @Inject
    public UserSessionManager currentUser;

    private final List<Dialog> registeredDialogs = new ArrayList<>();

    private AppCompatDialog loadingDialog;

    /** 启动的时间 */
    protected long activityCreatedTime = 0L;

    @Override
    protected void attachBaseContext(Context newBase) {
        // 设置夜间模式. Set before the delegate attaches the base context, so the first inflation
        // already uses the chosen theme and the screen is not recreated for it.
        ThemePreferences theme = EntryPointAccessors.fromApplication(
                newBase.getApplicationContext(), ThemeEntryPoint.class).themePreferences();
        getDelegate().setLocalNightMode(theme.isNightMode()
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityCreatedTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The layout is set before initView, so the hooks find their views.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentLayout(layoutId);
        }
        initView();
        initViews();
        initEvent();
    }

    /**
     * The views the screens look up are in their layouts, so the screens take the result as
     * non-null (a missing one fails where it is used, as the old Java screens did).
     */
    @NonNull
    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        return super.findViewById(id);
    }

    /** Sets the screen's layout; HeaderActivity puts it under the header bar. */
    protected void setContentLayout(@LayoutRes int layoutId) {
        setContentView(layoutId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart fires only when returning from stopped, not on first launch, so the initial
        // open skips the lock check.
        if (!cancelLock()) {
            toLockActivity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lockStatus.onScreenStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A screen recreated for a configuration change has not left the app.
        if (!isChangingConfigurations()) {
            lockStatus.onScreenStopped();
        }
    }

    protected void toLockActivity() {
        boolean lockOpen = currentUser.isLockEnabled();
        boolean lock = lockStatus.isLock();
        // The unlock screen opens only when the user enabled the lock and the lock flag is set.
        if (lockOpen && lock) {
            AppLog.INSTANCE.log("to unlock activity");
            UnlockActivity.toUnlockSettingForResult(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing would leak the window once the activity is gone.
        for (Dialog dialog : registeredDialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        registeredDialogs.clear();
        hideLoading();
        super.onDestroy();
    }

    /** The screen's layout; 0 sets none. Screens override this or getLayoutResId. */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    /** true hides the status bar (the splash). */
    public boolean isFullScreen() {
        return false;
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initEvent() {
    }

    /**
     * 返回false，则在当前这个Activity如果在恢复到前台时，会被拦截进入解锁界面
     */
    protected boolean cancelLock() {
        return false;
    }

    /** Finishes the screen; screens that report back to their caller override it. */
    public void finishWithResult() {
        finish();
    }

    /** The dialog is dismissed, if still showing, when this screen is destroyed. */
    public void registerDialog(Dialog dialog) {
        registeredDialogs.add(dialog);
    }

    /** Shows a loading dialog the user cannot cancel, with the given text. */
    public void showLoading(@StringRes int messageRes) {
        if (loadingDialog == null) {
            loadingDialog = new AppCompatDialog(this);
            loadingDialog.setContentView(R.layout.base_loading);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        TextView text = loadingDialog.findViewById(R.id.base_loading_text);
        if (text != null) {
            text.setText(messageRes);
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Runs the block, then hides the loading dialog shown before it. */
    public void runWithLoading(Function0<Unit> block) {
        try {
            block.invoke();
        } finally {
            hideLoading();
        }
    }

    /** Coroutines of this screen, cancelled when it is destroyed. */
    public LifecycleCoroutineScope getActivityScope() {
        return LifecycleOwnerKt.getLifecycleScope(this);
    }

    public LifecycleCoroutineScope activityScope() {
        return getActivityScope();
    }

    public LifecycleCoroutineScope getMainScope() {
        return getActivityScope();
    }

    /** The logged-in user, under the names the screens use. */
    public UserSessionManager getUserStorage() {
        return currentUser;
    }

    public UserSessionManager getUserSession() {
        return currentUser;
    }

    public UserSessionManager getCurrentUserState() {
        return currentUser;
    }

    public UserSessionManager accountManager() {
        return currentUser;
    }

    /** Read as storageManager().themeStorage(). */
    public BaseActivity storageManager() {
        return this;
    }

    public ThemePreferences themeStorage() {
        return themeStorage;
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }
}
