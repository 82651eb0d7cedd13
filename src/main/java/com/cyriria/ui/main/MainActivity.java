/*
 * Runs the home screen that shows the apps held by VirtualCore in a three-column grid and lets the
 * user launch, rename, shortcut or delete each one. onCreate builds the grid, asks the presenter
 * for the app list and fills the adapter through loadFinish. It then starts a chain of startup
 * dialogs: a WX data check, then a backup prompt, then an update check, then a user refresh. An
 * update download goes through a bound DownloadService, shows the shared mProgressDialog and ends
 * in the system installer. onDestroy undoes the listener, service binding, banner and screen-off
 * receiver that onCreate and updateApp set up.
 */
package com.cyriria.ui.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.Utils;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;
import com.lody.virtual.oem.OemPermissionHelper;
import com.cyriria.LockStatus;
import com.cyriria.MJApp;
import com.cyriria.abs.nestedadapter.SmartRecyclerAdapter;
import com.cyriria.abs.ui.BaseActivity;
import com.cyriria.ad.BannerViewProxy;
import com.cyriria.ad.CSJInteraction;
import com.cyriria.data.CurrentUser;
import com.cyriria.data.manager.AddAppInfoDataManager;
import com.cyriria.data.model.result.AdNineCellResult;
import com.cyriria.data.model.result.AppResult;
import com.cyriria.data.model.result.FetchAdResult;
import com.cyriria.mutil.R;
import com.cyriria.rx.RxSchedulers;
import com.cyriria.service.DownloadInThread;
import com.cyriria.service.DownloadService;
import com.cyriria.service.WXPackageManager2;
import com.cyriria.service.WXPackageManager2Listener;
import com.cyriria.storage.AdSwitcherStorage;
import com.cyriria.storage.AppPreferenceStorage;
import com.cyriria.storage.HttpTimeStorage;
import com.cyriria.tool.AppTool;
import com.cyriria.tool.InstallEngineUtils;
import com.cyriria.tool.LauncherEngineUtils;
import com.cyriria.tool.MJLog;
import com.cyriria.tool.ToastUtils;
import com.cyriria.tool.ViewHelper;
import com.cyriria.ui.auth.AuthActivity;
import com.cyriria.ui.login.LoginActivity;
import com.cyriria.ui.main.adapters.LaunchpadAdapter;
import com.cyriria.ui.main.adapters.decorations.ItemOffsetDecoration;
import com.cyriria.ui.main.models.AppData;
import com.cyriria.ui.personcenter.BackupActivity;
import com.cyriria.ui.personcenter.PersonCenterActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides the screen itself, it receives presenter callbacks that add, remove or refresh grid
 * items, adapter callbacks for shortcut and long-click, and WX restore events.
 */
public class MainActivity extends BaseActivity implements MainContract.HomeView,
        LaunchpadAdapter.OnIsCreateShortcut, LaunchpadAdapter.OnAppLongClickListener, WXPackageManager2Listener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Created on the first updateApp call and reused after that, so its download callback keeps
     * the URL and dialog flag of that first call. A non-null value means bindService was called,
     * which is why onDestroy unbinds only when it is set.
     */
    private ServiceConnection mConn;
    /**
     * Built lazily by initProgressDialog and set back to null when a download completes or fails.
     * While it is non-null and showing, the back key is swallowed both here and in the dialog's
     * own key listener.
     */
    private MaterialDialog mProgressDialog;
    @BindView(R.id.select_app_progress_bar)
    ProgressBar mLoadingView;

    @BindView(R.id.btn_speed)
    TextView mSpeedTV;

    @BindView(R.id.btn_share)
    ImageView share;

    @BindView(R.id.iv_side_cell)
    ImageView sideCell;

    @BindView(R.id.textView)
    TextView mTitle;

    @BindView(R.id.ad_container)
    FrameLayout adContainer;


    @BindView(R.id.home_launcher)
    RecyclerView mLauncherView;

    private LaunchpadAdapter mLaunchpadAdapter;

    private MainContract.HomePresenter mPresenter;

    /**
     * Created in onCreate and refreshed whenever the user changes, all permissions are granted or
     * ad settings are stored.
     */
    BannerViewProxy mBannerProxy;

    /**
     * Stays null unless the interaction-ad switch is on at creation, so onDestroy must null-check
     * it.
     */
    private CSJInteraction mInteraction;

    @OnClick(R.id.btn_share)
    void share() {
        // VIP users and users with an account both go to the auth screen, and everyone else is
        // sent to login with the VIP requirement.
        if (CurrentUser.getInstance().isVip() || CurrentUser.getInstance().hasAccount()) {
            AuthActivity.toAuthActivity(MainActivity.this);
        } else {
            LoginActivity.toLoginNeedVip(MainActivity.this);
        }
    }

    @OnClick(R.id.btn_person_center)
    void toPersonCenter() {
        startActivity(new Intent(this, PersonCenterActivity.class));
    }

    @OnClick(R.id.btn_download_app)
    void toSelectApp() {
        // Opened for a result, so onActivityResult reloads the grid when this screen returns
        // RESULT_OK.
        SelectAppActivity.toSelectAppActivityForResult(MainActivity.this);
    }

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to checkAndRequestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1024;

    /**
     * Locks the app through LockStatus each time the screen turns off. It is registered in
     * onCreate and unregistered in onDestroy, so those two calls must stay paired.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                MJLog.e("screen off lock");
                LockStatus.getInstance().lock();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one, and
     * NEW_TASK lets a non-activity context start it.
     */
    public static void goHome(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Zero enter and exit animations make the home screen appear without a transition.
        overridePendingTransition(0, 0);
        super.onCreate(bundle);
        registerBroadcast();
        changeVipIcon();
        initLaunchpad();

        // Starts the 64-bit engine without a permission prompt when it is already installed. The
        // prompting variant runs only after an install returns in onActivityResult.
        if (VirtualCore.get().is64BitEngineInstalled()) {
            LauncherEngineUtils.launch64EngineSilence();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        }
        mBannerProxy = new BannerViewProxy(MainActivity.this, adContainer);
        mBannerProxy.refreshBanner();
        // Must be created before anything uses mPresenter. initData's list fills the grid, and an
        // error only hides the spinner.
        mPresenter = new MainPresenterImpl(this);
        addDisposable(mPresenter.initData()
                .subscribe(this::loadFinish,
                        this::loadError));

        // Each emission of the user stream swaps the VIP icon and reloads the banner, since both
        // depend on account state.
        addDisposable(CurrentUser.getInstance().userUpdate()
                .compose(RxSchedulers.applyObservableAsync())
                .subscribe(integer -> {
                            changeVipIcon();
                            mBannerProxy.refreshBanner();
                        },
                        e -> e.printStackTrace()));

        // Starts the startup dialog chain, which ends with the update and user checks.
        updateInfo();
        toLockActivity();
        // Registers for WX package events, which arrive in wxAppRestore. It is removed in
        // onDestroy.
        WXPackageManager2.getInstance().addWxPkgMListener(this);

        if (AdSwitcherStorage.getInstance().isShowInteraction()) {
            mInteraction = new CSJInteraction(MainActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(receiver, intentFilter);
    }

    private void unRegisterBroadcast() {
        unregisterReceiver(receiver);
    }

    /**
     * Only forwards to adEnable, which only forwards to checkWXDataExceptionDialog.
     */
    private void updateInfo() {
        adEnable();
    }

    private void adEnable() {
        checkWXDataExceptionDialog();
    }

    /**
     * Decides off the main thread whether stored WX data has lost its package. The answer is true
     * only when the WX package is not installed in VirtualCore and the stored count is above zero.
     * For example, a count of 2 with no install gives true and the fix dialog; a count of 2 with
     * the package installed, or a count of 0, gives false and the backup prompt. An error also
     * falls back to the backup prompt, so the chain continues. The fix-dialog path does not go on
     * to planEnable.
     */
    private void checkWXDataExceptionDialog() {
        addDisposable(Observable.just(1)
                .map(integer -> {
                    long wxCount = AddAppInfoDataManager.getInstance().getWXCount();
                    MJLog.e("WX current count is: " + wxCount);
                    if (VirtualCore.get().isAppInstalled(WXPackageManager2.WX_PKG_NAME)) {
                        return false;
                    } else if (wxCount > 0) {
                        return true;
                    } else {
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(need -> {
                    if (need) {
                        showNeedFixWXDialog();
                    } else {
                        backupDialog();
                    }
                }, error -> {
                    error.printStackTrace();
                    backupDialog();
                }));
    }

    /**
     * Has only a positive button and ignores outside touches, so the user can leave it only by
     * going to the backup screen or by using back.
     */
    private void showNeedFixWXDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.you_need_fix_wx_title)
                .content(R.string.you_need_fix_wx_content)
                .positiveText(R.string.restore_now)
                .canceledOnTouchOutside(false)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    BackupActivity.toBackup(this);
                })
                .show();
    }

    /**
     * Shows the backup prompt only when both preference checks pass. Either button dismisses it,
     * and dismissListener then runs planEnable, so the update check follows in both cases. When
     * the prompt is skipped, planEnable runs directly.
     */
    private void backupDialog() {
        if (AppPreferenceStorage.getInstance().isNeedBackupDialog() &&
                AppPreferenceStorage.getInstance().isOverBackupDialogTime()) {
            new MaterialDialog.Builder(this)
                    .title("备份提示！")
                    .content("近期微信可能发生更新，建议您进行数据备份以防重要信息丢失！")
                    .positiveText(R.string.backup_now)
                    .negativeText(R.string.cancel)
                    .onPositive((dialog, which) -> {
                        dialog.dismiss();
                        BackupActivity.toBackup(this);
                    })
                    .onNegative((dialog, which) -> dialog.dismiss())
                    .dismissListener(dialog -> planEnable())
                    .show();
        } else {
            planEnable();
        }
    }

    private void planEnable() {
        // Contacts the server only when the stored update interval has passed. A null result skips
        // the update dialog but still refreshes the user. An error only prints and skips the user
        // refresh.
        if (HttpTimeStorage.getInstance().isAppUpdateTimeOver()) {
            addDisposable(mPresenter.planEnable(this)
                    .subscribe(result -> {
                        if (result != null) {
                            update(result.app);
                        }
                        userUpdate();
                    }, Throwable::printStackTrace, () -> {
                    }));
        }
    }

    private void userUpdate() {
        addDisposable(mPresenter.userUpdate()
                .subscribe(result -> Log.e("", "Update user success"), e -> e.printStackTrace()));
    }

    /**
     * Does nothing for a null or disabled result.
     */
    private void update(AppResult result) {
        if (result == null) {
            return;
        }

        if (!result.enable) {
            return;
        }

        // The update is forced when the remote version is at least two ahead or the server sets
        // forceUpdate. For example, installed 10 and remote 12 gives 2 and forces it. Remote 11
        // gives 1 and shows the cancellable dialog unless forceUpdate is set.
        boolean newVersionForce = (result.version - AppTool.getVersionCode(this)) >= 2;
        if (newVersionForce || result.forceUpdate) {
            MaterialDialog updateDialog = new MaterialDialog.Builder(this)
                    .title(R.string.download_service_find_version)
                    .positiveText(R.string.download_service_update)
                    .content(result.content)
                    .canceledOnTouchOutside(false)
                    .onPositive((dialog, which) -> {
                        updateApp(result.downloadUrl, true);
                        dialog.dismiss();
                    })
                    .build();

            // Consumes back while the forced dialog is showing, so together with the outside-touch
            // setting only the update button can close it.
            updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && updateDialog != null && updateDialog.isShowing();
                }
            });

            updateDialog.show();
        } else {
            new MaterialDialog.Builder(this)
                    .title(R.string.download_service_find_version)
                    .positiveText(R.string.download_service_update)
                    .negativeText(R.string.cancel)
                    .content(result.content)
                    .canceledOnTouchOutside(false)
                    .onPositive((dialog, which) -> {
                        updateApp(result.downloadUrl, true);
                        dialog.dismiss();
                    })
                    .onNegative((dialog, which) -> dialog.dismiss())
                    .build()
                    .show();
        }
    }

    /**
     * Stores the fetched ad settings before refreshing, so the banner reads the new values.
     */
    private void ad(FetchAdResult result) {
        AdSwitcherStorage.getInstance().setAdValue(result);
        mBannerProxy.refreshBanner();
    }

    private void initLaunchpad() {
        // The speed button kills every app running inside VirtualCore and then confirms with a
        // toast.
        mSpeedTV.setOnClickListener(view -> {
            VActivityManager.get().killAllApps();
            Toast.makeText(MainActivity.this, "加速完成！！！", Toast.LENGTH_SHORT).show();
        });
        mLauncherView.setHasFixedSize(true);
        // Three vertical columns, and the fixed-size hint tells RecyclerView that content changes
        // do not resize the view.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mLauncherView.setLayoutManager(layoutManager);

        mLaunchpadAdapter = new LaunchpadAdapter(this);
        // The adapter is wrapped so that a blank 60dp footer can sit after the last row of apps.
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(mLaunchpadAdapter);

        View footerView = new View(this);
        footerView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewHelper.dip2px(60.0f)));
        smartRecyclerAdapter.setFooterView(footerView);

        mLauncherView.setAdapter(smartRecyclerAdapter);
        mLauncherView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.desktop_divider));


        mLaunchpadAdapter.setAppClickListener((position, data) -> {
            // An ad cell starts a download instead of launching. A true return from download picks
            // the "download started" toast, and false picks the "already downloading" one.
            if (data.getType() == AppData.TYPE_AD) {
                AdNineCellResult appInfo = data.getAdAppInfo();
                if (appInfo != null) {
                    if (DownloadInThread.getInstance(MainActivity.this).download(appInfo.name, appInfo.url)) {
                        ToastUtils.toastShort(appInfo.name + "开始下载");
                    } else {
                        ToastUtils.toastShort(appInfo.name + "已开始下载");
                    }
                }
            } else {
                launchApp(data);
            }
        });
        mLaunchpadAdapter.setOnAppLongClickListener(MainActivity.this);
    }

    /**
     * Confirms before deleting. On success, the presenter's emitted item is removed from the grid
     * through removeAppToLauncher; a failure shows a toast and leaves the grid unchanged.
     */
    private void deleteApp(AppData data) {
        new MaterialDialog.Builder(this)
                .title(getString(R.string.delete_app_title) + data.getShowName())
                .content(getString(R.string.delete_app_tint) + data.getShowName() + "？")
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> addDisposable(mPresenter.deleteApp(data)
                        .subscribe(this::removeAppToLauncher,
                                e -> ToastUtils.toastShort(R.string.home_del_app_failed),
                                () -> {
                                })))
                .onNegative((dialog, which) -> dialog.dismiss())
                .canceledOnTouchOutside(true)
                .show();
    }

    private void launchApp(AppData data) {
        // Taps on an item that is still loading are ignored. Otherwise the item is marked opened
        // and the whole grid is redrawn at once to show that state, without waiting for the launch
        // to emit.
        if (!data.isLoading()) {
            data.appOpened();
            addDisposable(mPresenter.launchApp(data).subscribe(load -> {
            }, throwable -> throwable.printStackTrace()));
            mLaunchpadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passing null as the location clears the stored one. The adapter is updated with the same
     * null only after the presenter succeeds, so the grid and storage stay in step.
     */
    private void removeLocation(AppData data) {
        addDisposable(mPresenter.addLocationInfo(null, data.getPackageName(), data.getId())
                .subscribe(
                        integer -> {
                            mLaunchpadAdapter.changeLocation(null, data.getPackageName(), data.getId());
                            ToastUtils.toastShort("虚拟定位已删除");
                        },
                        throwable -> throwable.printStackTrace()
                ));

    }

    private void createShortcut(AppData data, String name) {
        // Shortcut failures are only printed, and the user gets no message.
        try {
            mPresenter.createShortcut(data, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }


    /**
     * Replaces the whole grid with the loaded list, so a reload never duplicates items.
     */
    private void loadFinish(List<AppData> result) {
        mLaunchpadAdapter.setList(result);
        hideLoading();
        Log.e("MainActivity", "Home Activity add: " + result.size());
    }

    private void loadError(Throwable throwable) {
        throwable.printStackTrace();
        hideLoading();
    }

    @Override
    public void addAppToLauncher(AppData appInfo) {
        Log.e("addAppToLauncher", "addAppToLauncher");
        mLaunchpadAdapter.add(appInfo);
    }

    @Override
    public void removeAppToLauncher(AppData appInfo) {
        mLaunchpadAdapter.remove(appInfo);
    }

    @Override
    public void refreshLauncherItem(AppData info) {
        mLaunchpadAdapter.refresh(info);
    }

    @Override
    public void showPermissionDialog() {
        Intent intent = OemPermissionHelper.getPermissionActivityIntent(this);
        new MaterialDialog.Builder(this)
                .title("注意")
                .content("需要获取权限，来启动64位App。")
                .negativeText("立即获取")
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                    try {
                        startActivity(intent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                })
                .show();
    }

    @Override
    public void onCreateShortcut(AppData data) {
        new MaterialDialog.Builder(this)
                .title(R.string.home_dialog_created_shorcut)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> createShortcut(data, data.getShowName()))
                .onNegative((dialog, which) -> dialog.dismiss())
                .canceledOnTouchOutside(true)
                .show();

    }

    @Override
    public void onAppLongClick(AppData model) {
        // 0:更改APP名称、1:快捷方式、2:删除
        if (!model.isLocationClose()) {
            new MaterialDialog.Builder(this)
                    .items(R.array.app_operate_items)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            dialog.dismiss();
                            if (which == 0) {
                                changeAppName(model);
                            } else if (which == 1) {
                                onCreateShortcut(model);
                            } else if (which == 2) {
                                deleteApp(model);
                            }
                        }
                    })
                    .show();
        } else {
            new MaterialDialog.Builder(this)
                    .items(R.array.app_operate_items_no_location)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            dialog.dismiss();
                            if (which == 0) {
                                changeAppName(model);
                            } else if (which == 1) {
                                onCreateShortcut(model);
                            } else if (which == 2) {
                                deleteApp(model);
                            }
                        }
                    })
                    .show();
        }

    }

    private void changeAppName(AppData data) {
        // Prefills the input with the current name and keeps the OK button usable only for 2 to 8
        // characters. The input callback is empty, and the text is read when the positive button
        // is pressed.
        new MaterialDialog.Builder(this)
                .title(R.string.home_dialog_change_app_name)
                .input(data.getShowName(), data.getShowName(), (dialog, input) -> {

                })
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .inputRange(2, 8)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    String newName = dialog.getInputEditText().getText().toString();
                    // On success the whole grid is redrawn, because the adapter has no per-item
                    // refresh for a renamed app here.
                    addDisposable(mPresenter.addCustomAppName(data, newName)
                            .subscribe(appData -> {
                                        mLaunchpadAdapter.notifyDataSetChanged();
                                        Toast.makeText(getContext(), R.string.home_app_change_name_success, Toast.LENGTH_SHORT).show();
                                    },
                                    error -> {
                                        error.printStackTrace();
                                        ToastUtils.toastShort(R.string.home_app_change_name_failed);
                                    }));
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .canceledOnTouchOutside(true)
                .show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //64位操作
        if (requestCode == InstallEngineUtils.INSTALL_APP_REQUEST_CODE) {
            if (VirtualCore.get().is64BitEngineInstalled()) {
                LauncherEngineUtils.launch64EngineNeedPermission();
            }
        } else {
            // Any other request reloads the grid only on RESULT_OK, for example after apps were
            // chosen in SelectAppActivity.
            if (resultCode == RESULT_OK) {
                addDisposable(mPresenter.initData()
                        .subscribe(this::loadFinish,
                                this::loadError));
            }
        }
    }

    /**
     * Picks the VIP or non-VIP drawable for the share button from the current user state.
     */
    private void changeVipIcon() {
        if (CurrentUser.getInstance().isVip()) {
            share.setImageResource(R.drawable.new_ic_main_vip_1);
        } else {
            share.setImageResource(R.drawable.new_ic_main_vip);
        }
    }

    /**
     * MIME type for an APK, which the installer intent needs in order to be matched.
     */
    private static final String PACKAGE_FILE_TYPE = "application/vnd.android.package-archive";

    /**
     * Binding with BIND_AUTO_CREATE creates DownloadService if needed. Once connected, the
     * binder's service downloads the APK and reports back through the callback below.
     */
    private void updateApp(final String downloadUrl, final boolean isNeedDialog) {
        if (mConn == null) {
            mConn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    ((DownloadService.DownloadBinder) iBinder).getService().downApk(downloadUrl, new DownloadService.DownloadCallback() {

                        @Override
                        public void onPrepare() {
                            // initProgressDialog is called in both onPrepare and onProgress, so
                            // progress still shows if onPrepare was skipped or the dialog was
                            // cleared. Progress is on a 0 to 100 scale.
                            if (isNeedDialog) {
                                initProgressDialog();
                                mProgressDialog.show();
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                            if (isNeedDialog) {
                                initProgressDialog();
                                mProgressDialog.setProgress(progress);
                            }
                        }

                        @Override
                        public void onComplete(File path) {
                            // Clears the dialog reference so the back key works again and a later
                            // download builds a fresh dialog.
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                                mProgressDialog = null;
                            }
                            try {
                                MJLog.e("Security: path: " + path.getAbsolutePath());
                                // Started from the application context, so getInstallAppIntent is
                                // asked for NEW_TASK. Failures, such as no installer to handle the
                                // intent, are only printed.
                                MJApp.getApp().startActivity(getInstallAppIntent(path, true));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String errorInfo) {
                            // Shows the service's error text and drops the progress dialog so the
                            // screen can be used again.
                            ToastUtils.toastShort(errorInfo);
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                                mProgressDialog = null;
                            }
                        }
                    });
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {

                }
            };
        }
        bindService(new Intent(this, DownloadService.class), mConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Below Android N a plain file Uri is used. From N on the file goes through FileProvider with
     * the authority "<package>.fileprovider", which must match the provider declared for this app;
     * for example, package a.b gives a.b.fileprovider. The read flag lets the installer open it.
     */
    private static Intent getInstallAppIntent(File file, boolean isNewTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            String authority = Utils.getApp().getPackageName() + ".fileprovider";
            uri = FileProvider.getUriForFile(Utils.getApp(), authority, file);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Utils.getApp().grantUriPermission(Utils.getApp().getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, PACKAGE_FILE_TYPE);

        return isNewTask ? intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : intent;
    }

    private void initProgressDialog() {
        if (mProgressDialog == null) {
            // Determinate progress with a maximum of 100, matching the values from onProgress. Its
            // key listener consumes back while the dialog shows, so a download cannot be dismissed
            // halfway.
            mProgressDialog = new MaterialDialog.Builder(this)
                    .title(R.string.download_service_downloading)
                    .progress(false, 100, false)
                    .progressIndeterminateStyle(true)
                    .canceledOnTouchOutside(false)
                    .keyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            return keyCode == KeyEvent.KEYCODE_BACK && mProgressDialog != null && mProgressDialog.isShowing();
                        }
                    })
                    .build();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases everything onCreate and updateApp set up. The receiver is unregistered
        // unconditionally because onCreate always registers it.
        super.onDestroy();
        WXPackageManager2.getInstance().removeWxPkgMListener(this);
        if (mConn != null) {
            unbindService(mConn);
        }
        if (mBannerProxy != null) {
            mBannerProxy.destoryBanner();
        }

        if (mInteraction != null) {
            mInteraction.destroy();
        }
        unRegisterBroadcast();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a download dialog is showing, back only shows a toast.
        if (keyCode == KeyEvent.KEYCODE_BACK && mProgressDialog != null && mProgressDialog.isShowing()) {
            ToastUtils.toastShort(R.string.download_service_downloading_no_exit);
            return true;
        }
        // Otherwise back goes to the device home screen instead of finishing, so this activity and
        // its state stay alive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent backHelp = new Intent(Intent.ACTION_MAIN);
            backHelp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            backHelp.addCategory(Intent.CATEGORY_HOME);
            startActivity(backHelp);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Collects only the missing permissions and asks for them in one request. When nothing is
     * missing, no request is made and onRequestPermissionsResult is not called.
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // Request for missing permissions
        if (lackedPermission.size() != 0) {
            String[] permissions = new String[lackedPermission.size()];
            lackedPermission.toArray(permissions);
            requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Returns true for an empty array, for example when the request was interrupted, because no
     * entry is DENIED.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial, or any other request code, lands in the else branch. It shows a toast, opens
        // this app's settings page and finishes the activity. For example, denying only location
        // still closes the screen.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            if (mBannerProxy != null) {
                mBannerProxy.refreshBanner();
            }
        } else {
            Toast.makeText(this,
                    "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG).show();

            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);

            finish();
        }
    }

    @Override
    public void wxAppRestore() {
        // A WX restore event reloads the full app list so the grid reflects the restored data.
        addDisposable(mPresenter.initData()
                .subscribe(this::loadFinish,
                        this::loadError));
    }
}
