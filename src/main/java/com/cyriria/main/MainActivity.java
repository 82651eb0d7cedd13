/*
 * Home screen that shows the user's added apps in a three-column grid, with a slide-up panel
 * hosting a LauncherFragment for choosing more. It acts as the view for an AppListPresenter: user
 * actions such as tile taps, adding, renaming, deleting and creating shortcuts go to the
 * presenter, which calls back through showApps, addAppToLauncher, removeAppFromLauncher and
 * updateAppInLauncher to change the grid adapter. Apps also arrive through the launch intent on
 * first run or through onActivityResult. It also runs the IFlytekUpdate check and, as that
 * library's listener, shows the new-version dialog, download progress and install.
 */
package com.cyriria.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.iflytek.autoupdate.IFlytekDownloadListener;
import com.iflytek.autoupdate.IFlytekUpdate;
import com.iflytek.autoupdate.IFlytekUpdateListener;
import com.iflytek.autoupdate.UpdateInfo;
import com.cyriria.R;
import com.cyriria.VCommends;
import com.cyriria.abs.adapter.HeaderViewWrapperAdapter;
import com.cyriria.abs.ui.BaseActivity;
import com.cyriria.abs.ui.DensityUtils;
import com.cyriria.main.adapter.DesktopAdapter;
import com.cyriria.main.adapter.decoration.DesktopDividerDecoration;
import com.cyriria.main.models.AppInfoLite;
import com.cyriria.main.models.ShortcutAppItem;
import com.cyriria.main.models.ShortcutDesktopItem;
import com.cyriria.main.models.ShortcutModel;
import com.cyriria.manager.SettingsStore;
import com.cyriria.manager.ShortcutManager;
import com.cyriria.personcenter.PersonCenterActivity;
import com.cyriria.splash.SplashActivity;

import java.io.File;
import java.util.List;

import jonathanfinerty.once.Once;

public class MainActivity extends BaseActivity implements IFlytekDownloadListener, IFlytekUpdateListener, DesktopAdapter.DesktopAdapterListener, LauncherFragment.LauncherFragmentListener, AppListContract.AppListView {
    
    private static final String TAG = MainActivity.class.getSimpleName();
    
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 点击切换选择应用面板
     */
    private ImageView fabAdd;
    /**
     * 选择应用面板
     */
    private LinearLayout desktopLayout;
    /**
     * 进度条
     */
    private ProgressBar progressBar;
    /**
     * 主屏幕
     */
    private RecyclerView desktopRecycler;
    
    /**
     * 更新接口
     */
    private IFlytekUpdate iFlytekUpdate;
    /**
     * 下载的对话框
     */
    private MaterialDialog downloadDialog;
    /**
     * 主屏幕适配器
     */
    private DesktopAdapter desktopAdapter;
    
    /**
     * Created in onCreate before any app is loaded or added; setPresenter can replace it.
     */
    private AppListContract.AppListPresenter presenter;
    
    /**
     * Created lazily by showLauncherFragment and null until then, which showDeleteDialog checks
     * before removing a shortcut from it.
     */
    private LauncherFragment launcherFragment;
    
    /**
     * Holds the launch intent's app list only while onCreate feeds it to the presenter, then is
     * cleared.
     */
    private List<AppInfoLite> pendingApps;
    
    /**
     * 动画时间
     */
    private int animDuration = 400;
    
    /**
     * 启动Activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // REORDER_TO_FRONT brings an existing instance of this activity forward instead of
        // stacking a new one, and NEW_TASK lets callers start it from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing 0, 0 removes the transition animation for this activity's appearance.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // First run means the key has not been marked done since this install; the result is
        // captured before markDone, so the rest of onCreate still sees true on that first launch.
        boolean isFirst = !Once.beenDone(Once.THIS_APP_INSTALL, SplashActivity.appFirstKey);
        if (isFirst) {
            Once.markDone(SplashActivity.appFirstKey);
        }
        setContentView(R.layout.activity_home);
        // Views must be bound before setupDesktop, which configures desktopRecycler and fabAdd.
        bindViews();
        //设置桌面
        setupDesktop();
        // The presenter must exist before the intent's apps are added below.
        presenter = new AppListPresenterImpl(this);
        presenter.loadApps();
        //检查更新
        checkUpdate();
        Intent intent = getIntent();
        // With the app-list extra, apps are added only on first run and the launcher fragment is
        // not created here, being left to toggleDesktopPanel; without the extra the fragment is
        // shown at once.
        if (intent != null && intent.hasExtra(VCommends.EXTRA_APP_INFO_LIST)) {
            if (isFirst) {
                pendingApps = intent.getParcelableArrayListExtra(VCommends.EXTRA_APP_INFO_LIST);
                if (pendingApps != null) {
                    for (AppInfoLite info : pendingApps) {
                        presenter.addApp(info);
                    }
                    pendingApps = null;
                }
            }
        } else {
            showLauncherFragment();
        }
    }
    
    /**
     * 显示LauncherFragment
     */
    private void showLauncherFragment() {
        // The guard turns every call after the first into a no-op, including the one made on each
        // panel toggle.
        if (launcherFragment == null) {
            launcherFragment = LauncherFragment.newInstance((File) null);
            // Assigned before the commit so choices made in the fragment reach onAppChosen.
            launcherFragment.listener = this;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_fragment, launcherFragment)
                    .commit();
        }
    }
    
    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The check runs on each onCreate; autoUpdate reports to onResult, and this activity is
        // also the download listener used later.
        iFlytekUpdate = IFlytekUpdate.getInstance(getApplicationContext());
        iFlytekUpdate.setDebugMode(true);
        iFlytekUpdate.setParameter("update_wifi", "true");
        iFlytekUpdate.setParameter("update_icon", "false");
        iFlytekUpdate.setParameter("update_style", "dialog");
        iFlytekUpdate.autoUpdate(this, this);
    }
    
    /**
     * 绑定视图
     */
    private void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.select_app_progress_bar);
        desktopRecycler = (RecyclerView) findViewById(R.id.home_launcher);
        fabAdd = (ImageView) findViewById(R.id.fab_added_app);
        desktopLayout = (LinearLayout) findViewById(R.id.fragment_bg);
        titleView = (TextView) findViewById(R.id.textView);
        findViewById(R.id.btn_personcenter).setOnClickListener(v -> {
            startActivity(new Intent(MainActivity.this, PersonCenterActivity.class));
        });
        findViewById(R.id.btn_share).setOnClickListener(v -> {
            // The share button opens a confirmation dialog that switches between the day and night
            // themes.
            new MaterialDialog.Builder(this)
                    .title(R.string.home_app_change_theme)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .titleColor(ContextCompat.getColor(MainActivity.this, R.color.color_theme_txt_dark_2))
                    .contentColor(ContextCompat.getColor(MainActivity.this, R.color.color_theme_txt_dark_2))
                    .onPositive((dialog, which) -> toggleNightMode())
                    .onNegative((dialog, which) -> dialog.dismiss())
                    .canceledOnTouchOutside(true)
                    .show();
        });
    }
    
    /**
     * Reads the stored flag, applies the opposite mode to this activity's delegate and saves the
     * new value, so the stored setting and the displayed mode flip together.
     */
    private void toggleNightMode() {
        SettingsStore settingsStore = SettingsStore.getInstance(getApplicationContext());
        if (settingsStore.isNightMode()) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            settingsStore.setNightMode(false);
        } else {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            settingsStore.setNightMode(true);
        }
    }
    
    /**
     * 设置桌面
     */
    private void setupDesktop() {
        desktopRecycler.setHasFixedSize(true);
        // Three columns, scrolling vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        desktopRecycler.setLayoutManager(staggeredGridLayoutManager);
        desktopAdapter = new DesktopAdapter(this);
        // The adapter is wrapped so that an empty, full-width header 60dp tall sits above the
        // first row of tiles.
        HeaderViewWrapperAdapter wrapperAdapter = new HeaderViewWrapperAdapter(desktopAdapter);
        View header = new View(this);
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, 60.0F));
        header.setLayoutParams(layoutParams);
        wrapperAdapter.addHeaderView(header);
        
        desktopRecycler.setAdapter(wrapperAdapter);
        desktopRecycler.addItemDecoration(new DesktopDividerDecoration(this, R.dimen.desktop_divider));
        
        // Taps on a tile that is still loading are ignored; otherwise the tile is redrawn and its
        // model is handed to the presenter.
        desktopAdapter.setOnDesktopItemClickListener((position, model) -> {
            if (!model.isLoading()) {
                desktopAdapter.notifyItemChanged(position);
                presenter.selectItem(model);
            }
        });
        desktopAdapter.setDesktopAdapterListener(this);
        
        
        fabAdd.setOnClickListener(v -> {
            toggleDesktopPanel();
        });
    }
    
    /**
     * 切换选择应用面板状态
     */
    private void toggleDesktopPanel() {
        // Ensures the fragment inside the panel exists before the panel is shown, for launches
        // that skipped it in onCreate.
        showLauncherFragment();
        // Panel state is read from visibility: showing sets VISIBLE when its animation starts and
        // hiding sets INVISIBLE when its animation ends, so a second tap during either animation
        // leads to hiding.
        if (desktopLayout.getVisibility() == View.INVISIBLE) {
            showDesktopPanel();
        } else {
            hideDesktopPanel();
        }
        
    }
    
    /**
     * 显示选择应用面板
     */
    private void showDesktopPanel() {
        int height = desktopLayout.getHeight();
        // Starts one panel height below its resting place, so the panel slides up into view.
        desktopLayout.setTranslationY(height);
        ObjectAnimator animator = ObjectAnimator.ofFloat(desktopLayout, "translationY", height, 0.0F);
        animator.setDuration(animDuration);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Made visible only once the slide begins, after the offset is already applied.
                desktopLayout.setVisibility(View.VISIBLE);
            }
        });
        
        // The title fades out over 200 ms (half of 400), swaps its text at the repeat point while
        // invisible, then fades back in over 200 ms, so the whole swap matches the panel's 400 ms
        // slide.
        ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(titleView, "alpha", 1.0F, 0.0F);
        titleAnimator.setDuration(animDuration / 2);
        titleAnimator.setRepeatCount(1);
        titleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        titleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                titleView.setText(R.string.home_choosed_app);
            }
        });
        
        // The add icon turns 135 degrees while the panel opens, and hideDesktopPanel turns it back
        // from 135 to 0.
        ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(fabAdd, "rotation", 0f, 135f);
        iconAnimator.setDuration(animDuration);
        iconAnimator.start();
        
        animator.start();
        titleAnimator.start();
    }
    
    /**
     * 隐藏选择应用面板
     */
    private void hideDesktopPanel() {
        int height = desktopLayout.getHeight();
        desktopLayout.setTranslationY(height);
        // Slides from the resting place down by the panel's own height; visibility is cleared only
        // in onAnimationEnd, so the panel stays drawn while it moves.
        ObjectAnimator animator = ObjectAnimator.ofFloat(desktopLayout, "translationY", 0.0F, height);
        animator.setDuration(animDuration);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                desktopLayout.setVisibility(View.INVISIBLE);
            }
        });
        
        ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(titleView, "alpha", 1.0F, 0.0F);
        titleAnimator.setDuration(animDuration / 2);
        titleAnimator.setRepeatCount(1);
        titleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        titleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Restores the app name as the title at the midpoint of the same fade used when
                // showing.
                titleView.setText(R.string.app_name);
            }
        });
        
        ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(fabAdd, "rotation", 135f, 0f);
        iconAnimator.setDuration(animDuration);
        iconAnimator.start();
        
        animator.start();
        titleAnimator.start();
    }
    
    /**
     * 删除应用
     */
    private void showDeleteDialog(int position) {
        // The position indexes the adapter's own data list, and the element is cast to
        // ShortcutModel.
        ShortcutModel model = (ShortcutModel) desktopAdapter.getData().get(position);
        String name = ShortcutManager.getInstance(getContext()).getShortcutName(model);
        new MaterialDialog.Builder(this)
                .title(R.string.home_dialog_created_shorcut)
                .title(getString(R.string.delete_app_title) + name)
                .content(getString(R.string.delete_app_tint) + name + "？")
                .titleColor(ContextCompat.getColor(this, R.color.color_theme_txt_dark_2))
                .contentColor(ContextCompat.getColor(this, R.color.color_theme_txt_dark_2))
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive((dialog, action) -> {
                    // Removal is handed to the presenter; the shortcut is deleted only when the
                    // launcher fragment exists, and the returned uri tells the fragment which
                    // entry to drop.
                    presenter.removeApp(model);
                    if (launcherFragment != null) {
                        String uri = ShortcutManager.getInstance(getContext()).deleteShortcut(model);
                        launcherFragment.removeShortcut(uri);
                    }
                })
                .onNegative((dialog, action) -> dialog.dismiss())
                .canceledOnTouchOutside(true)
                .show();
    }
    
    
    /**
     * 创建快捷方式
     */
    private void createShortcut(ShortcutModel model, String name) {
        // Models of any other type are ignored without a message.
        if (model instanceof ShortcutAppItem || model instanceof ShortcutDesktopItem) {
            Log.e("createshorcut", "will create");
            presenter.createShortcut(model, name);
        }
    }
    
    /**
     * Replaces the presenter made in onCreate.
     */
    @Override
    public void setPresenter(AppListContract.AppListPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }
    
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }
    
    @Override
    public void showApps(List<ShortcutModel> apps) {
        // Replaces the grid's whole data set, then hides the progress bar that showLoading made
        // visible.
        desktopAdapter.setData(apps);
        hideLoading();
        Log.e("MainActivity", "Home Activity add");
    }
    
    @Override
    public void onRetry() {
    }
    
    @Override
    public void showError(Throwable throwable) {
        throwable.printStackTrace();
        // The progress bar is hidden on error too, so it never stays visible after a failed load.
        hideLoading();
    }
    
    @Override
    public void onEmpty() {
    }
    
    @Override
    public void addAppToLauncher(ShortcutModel model) {
        Log.e("addAppToLauncher", "addAppToLauncher");
        // Single-item changes from the presenter act on the grid adapter only, without reloading
        // the list.
        desktopAdapter.addItem(model);
    }
    
    @Override
    public void removeAppFromLauncher(ShortcutModel model) {
        desktopAdapter.removeItem(model);
    }
    
    @Override
    public void updateAppInLauncher(ShortcutModel model) {
        desktopAdapter.updateItem(model);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted, and each returned app goes to the presenter just as in the
        // first-run intent path.
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<AppInfoLite> appList = data.getParcelableArrayListExtra(VCommends.EXTRA_APP_INFO_LIST);
            if (appList != null) {
                for (AppInfoLite info : appList) {
                    presenter.addApp(info);
                }
            }
        }
    }
    
    @Override
    public void onAppChosen(AppInfoLite app) {
        // The panel closes before the chosen app is passed to the presenter.
        hideDesktopPanel();
        presenter.addApp(app);
    }
    
    /**
     * 创建快捷方式对话框
     */
    public void showCreateShortcutDialog(final ShortcutModel model) {
        // The current shortcut name is the input hint, with no text filled in.
        new MaterialDialog.Builder(this)
                .title(R.string.home_dialog_created_shorcut)
                .input(ShortcutManager.getInstance(this).getShortcutName(model), null, (dialog, input) -> {
                })
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .titleColor(ContextCompat.getColor(this, R.color.color_theme_txt_dark_2))
                .contentColor(ContextCompat.getColor(this, R.color.color_theme_txt_dark_2))
                .onPositive((dialog, which) -> {
                    String name = dialog.getInputEditText().getText().toString();
                    // Empty input keeps the existing name; otherwise the new name is saved through
                    // renameShortcut before the shortcut is created, and the grid is redrawn to
                    // show it.
                    if (TextUtils.isEmpty(name)) {
                        createShortcut(model, ShortcutManager.getInstance(getContext()).getShortcutName(model));
                    } else {
                        ShortcutManager.getInstance(getContext()).renameShortcut(model, name);
                        createShortcut(model, name);
                        desktopAdapter.notifyDataSetChanged();
                    }
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .canceledOnTouchOutside(true)
                .show();
    }
    
    @Override
    public void showAppOperateDialog(int position, ShortcutModel model) {
        new MaterialDialog.Builder(this)
                .items(R.array.app_operate_items)
                .titleColor(ContextCompat.getColor(this, R.color.color_theme_txt_dark_2))
                .itemsColor(ContextCompat.getColor(this, R.color.color_theme_txt_dark_2))
                .itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                dialog.dismiss();
                // The item index chooses the action: 0 renames, 1 creates a shortcut, and any
                // other index deletes the app at this position.
                if (which == 0) {
                    showRenameDialog(model);
                } else if (which == 1) {
                    showCreateShortcutDialog(model);
                } else {
                    showDeleteDialog(position);
                }
            }
        }).show();
    }
    
    /**
     * 重命名对话框
     */
    private void showRenameDialog(ShortcutModel model) {
        // The current name is both the hint and the filled-in text, and the input is limited to 2
        // to 8 characters.
        String name = ShortcutManager.getInstance(getContext()).getShortcutName(model);
        new MaterialDialog.Builder(this)
                .title(R.string.home_dialog_change_app_name)
                .titleColor(ContextCompat.getColor(this, R.color.color_theme_txt_dark_2))
                .contentColor(ContextCompat.getColor(this, R.color.color_theme_txt_dark_2))
                .input(name, name, (dialog, input) -> {
                })
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .inputRange(2, 8)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    String rename = dialog.getInputEditText().getText().toString();
                    // A false result from renameShortcut shows the not-changed toast; on success
                    // the whole grid is redrawn with the new name.
                    if (!ShortcutManager.getInstance(getContext()).renameShortcut(model, rename)) {
                        Toast.makeText(getContext(), R.string.home_app_not_change_name, Toast.LENGTH_SHORT).show();
                    } else {
                        desktopAdapter.notifyDataSetChanged();
                        Toast.makeText(getContext(), R.string.home_app_change_name_success, Toast.LENGTH_SHORT).show();
                    }
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .canceledOnTouchOutside(true)
                .show();
    }
    
    @Override
    public void onResult(int resultCode, UpdateInfo info) {
        // Null info means nothing to report, and info with both an empty description and an empty
        // download url counts as no update; otherwise the dialog is built inside runOnUiThread, so
        // it is shown on the main thread whatever thread delivers the result.
        if (info == null) {
            return;
        } else if (TextUtils.isEmpty(info.getUpdateInfo()) && TextUtils.isEmpty(info.getDownloadUrl())) {
            //skip
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new MaterialDialog.Builder(MainActivity.this)
                            .title(R.string.title_new_version)
                            .content(info.getUpdateInfo())
                            .titleColor(ContextCompat.getColor(MainActivity.this, R.color.color_theme_txt_dark_2))
                            .contentColor(ContextCompat.getColor(MainActivity.this, R.color.color_theme_txt_dark_2))
                            .positiveText(R.string.update_now)
                            .onPositive((dialog, which) -> {
                                dialog.dismiss();
                                // The dialog cannot be dismissed by touching outside, and
                                // confirming starts the download with this activity receiving its
                                // progress.
                                iFlytekUpdate.startDownload(MainActivity.this.getContext(), info, MainActivity.this);
                            })
                            .canceledOnTouchOutside(false)
                            .show();
                }
            });
            
        }
    }
    
    @Override
    public void onDownloadStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A determinate progress dialog with a maximum of 100, filled in by
                // onDownloadUpdate.
                downloadDialog = new MaterialDialog.Builder(MainActivity.this)
                        .title(R.string.app_downloading)
                        .progress(false, 100)
                        .show();
            }
        });
    }
    
    @Override
    public void onDownloadUpdate(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Updates that run before the start dialog exists are dropped rather than failing.
                if (downloadDialog != null) {
                    downloadDialog.setProgress(progress);
                }
            }
        });
    }
    
    @Override
    public void onDownloadEnd(final int code, final String filePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                // Install starts even if no download dialog was ever created. filePath is passed to
                // startInstall unchanged, and code is not used.
                iFlytekUpdate.startInstall(MainActivity.this.getContext(), filePath);
            }
        });
    }
}
