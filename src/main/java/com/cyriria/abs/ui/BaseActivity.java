/*
 * Base for the app's activities. onCreate applies the stored night or day mode, inflates the
 * subclass layout, binds ButterKnife views, then calls initView and initEvent in that order. On
 * each restart it opens the unlock screen when the lock setting is on and the lock status is set,
 * unless a subclass overrides cancelLock to return true. Rx subscriptions added through
 * addDisposable are disposed in onDestroy, and Umeng page statistics are recorded in onResume and
 * onPause.
 */
package com.cyriria.abs.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.cyriria.LockStatus;
import com.cyriria.data.CurrentUser;
import com.cyriria.storage.ThemeStorage;
import com.cyriria.tool.MJLog;
import com.cyriria.ui.lock.UnlockActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends AppCompatActivity {

    private CompositeDisposable mDisposables = new CompositeDisposable();

    protected int getMinActivityShowTime(){
        return 3;
    }

    public Fragment findFragmentById(int resId) {
        return getSupportFragmentManager().findFragmentById(resId);
    }

    public void replaceFragment(int resId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(resId, fragment)
                .commit();
    }

    /**
     * 记录 Activity 的销毁标志
     */
    private boolean destoryed = false;
    // 启动的时间
    protected long activityCreatedTime = 0L;

    public void addDisposable(Disposable disposable){
        mDisposables.add(disposable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityCreatedTime = System.currentTimeMillis();

        // 设置夜间模式
        if (ThemeStorage.getInstance().isNightTheme()){
            // The mode is set before super.onCreate, so the first layout already uses the chosen
            // theme.
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);


        setContentView(getLayoutId());

        // Binding must follow setContentView, because ButterKnife looks views up in the inflated
        // layout. initView and initEvent run afterwards, so they can use the bound fields.
        ButterKnife.bind(this);

        initView();
        initEvent();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when a stopped activity comes back, so the lock check happens on
        // return from the background, not on first launch.
        if (!cancelLock()){
            toLockActivity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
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
        super.onDestroy();
        destoryed = true;
        // disposable 销毁订阅
        mDisposables.dispose();
    }

    protected void toLockActivity(){
        boolean lockOpen = CurrentUser.getInstance().isLockOpen();
        boolean lock = LockStatus.getInstance().isLock();
        // Both conditions are needed: the user's lock setting from CurrentUser and the runtime
        // LockStatus flag.
        if (lockOpen && lock){
            MJLog.e("to unlock activity");
            UnlockActivity.toUnlockSettingForResult(this);
        }
    }

    /**
     * 判断当前 Activity是否被销毁了
     */
    protected final boolean destoryed() {
        return destoryed;
    }

    /**
     * 返回false，则在当前这个Activity如果在恢复到前台时，会被拦截进入解锁界面
     */
    protected boolean cancelLock(){
        return false;
    }

    protected abstract int getLayoutId();

    protected void initEvent(){

    }

    protected void initView() {

    }


    /**
     * getActivity and getContext both return this, matching BaseView's methods, so subclasses
     * implementing that interface need not add them.
     */
    public Activity getActivity() {
        return this;
    }


    public Context getContext() {
        return this;
    }
}
