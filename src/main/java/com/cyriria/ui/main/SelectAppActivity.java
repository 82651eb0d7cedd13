/*
 * Lets the user pick installed apps from a list and add them to the virtual environment, sometimes
 * going through a download step first. onCreate builds the list and loads it through
 * SelectAppPresent, and the adapter's selection count drives the add button. A tap on the button
 * runs fromMainAddApp or firstAddApp, chosen by the launch extra. Either path can pass through a
 * choice dialog, a permission request and a package download before addApp runs the install. Each
 * Rx subscription goes to addDisposable, and mProgressDialog is shared between onCreate and the
 * load callbacks.
 */
package com.cyriria.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lody.virtual.client.core.VirtualCore;
import com.cyriria.error.Install64Exception;
import com.cyriria.mutil.R;
import com.cyriria.service.WXPackageManager2;
import com.cyriria.storage.AppPreferenceStorage;
import com.cyriria.tool.InstallEngineUtils;
import com.cyriria.tool.LauncherEngineUtils;
import com.cyriria.tool.MJLog;
import com.cyriria.tool.ToastUtils;
import com.cyriria.ui.base.HeaderActivity;
import com.cyriria.ui.main.adapters.SelectAppAdapter;
import com.cyriria.ui.main.adapters.decorations.ItemOffsetDecoration;
import com.cyriria.ui.main.models.AppInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class SelectAppActivity extends HeaderActivity {

  /**
   * Boolean extra naming which launcher started the screen; onCreate reads it into fromMain.
   */
  private static final String FROM_WHERE = "from_where";
  public static final int TO_SELECT_APP_REQUEST_CODE = 1;

  @BindView(R.id.rv_app_list)
  RecyclerView recyclerView;
  @BindView(R.id.btn_add_app)
  Button mButton;

  private SelectAppAdapter mAdapter;
  private SelectAppPresent mPresent;
  private MaterialDialog mProgressDialog;
  /**
   * True when started through toSelectAppActivityForResult: addApp then only sets a result and
   * finishes, and backActivity just finishes. When false, MainActivity.goHome runs on success or
   * on back. The field keeps its default of true only when getIntent returns null, because a
   * missing extra reads as false.
   */
  private boolean fromMain = true;

  /**
   * Plain start with the extra set to false, so no result is returned and the screen later goes
   * home through MainActivity.
   */
  public static void toSelectAppActivity(Activity activity) {
    Intent intent = new Intent(activity, SelectAppActivity.class);
    intent.putExtra(FROM_WHERE, false);
    activity.startActivity(intent);
  }

  /**
   * Starts with the extra set to true and request code TO_SELECT_APP_REQUEST_CODE. addApp answers
   * with RESULT_OK when the saved list is non-empty, and RESULT_CANCELED when it is empty.
   */
  public static void toSelectAppActivityForResult(Activity activity) {
    Intent intent = new Intent(activity, SelectAppActivity.class);
    intent.putExtra(FROM_WHERE, true);
    activity.startActivityForResult(intent, TO_SELECT_APP_REQUEST_CODE);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_select_app;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHeaderTitle(R.string.select_title);

    Intent intent = getIntent();
    if (intent != null) {
      fromMain = intent.getBooleanExtra(FROM_WHERE, false);
    }

    // Hidden until the adapter reports at least one selected app through the listener below.
    mButton.setVisibility(View.INVISIBLE);
    mPresent = new SelectAppPresent(this);
    mAdapter = new SelectAppAdapter(this);
    mAdapter.setSelectListener(number -> {
      if (number < 1) {
        mButton.setVisibility(View.INVISIBLE);
      } else {
        mButton.setVisibility(View.VISIBLE);
        // The count is put into the select_app_number format string, so three selected apps show
        // that text with 3 filled in.
        mButton.setText(String.format(getResources().getString(R.string.select_app_number), number));
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    recyclerView.addItemDecoration(new ItemOffsetDecoration(10));
    recyclerView.setAdapter(mAdapter);

    // Indeterminate loading dialog that stays up until the list load completes or fails;
    // dismissDialog closes it from either callback.
    mProgressDialog = new MaterialDialog.Builder(this)
        .progress(true, 0)
        .canceledOnTouchOutside(false)
        .content(R.string.select_app_loading)
        .show();

    getHideData();
  }

  private void dismissDialog() {
    if (mProgressDialog != null) {
      mProgressDialog.dismiss();
    }
  }

  /**
   * Loads the list with no package filter, so SelectAppPresent returns every installed app.
   */
  private void getHideData() {
    initData(false, null);
  }

  /**
   * Each emitted list replaces the adapter's data. The dialog closes on completion or on error,
   * not on the first emission.
   */
  private void initData(boolean showHide, List<String> packages) {
    addDisposable(mPresent.initData(showHide, packages)
        .subscribe(appInfos -> mAdapter.setData(appInfos),
            throwable -> {
              throwable.printStackTrace();
              dismissDialog();
              ToastUtils.toastShort("加载应用列表失败");
            },
            () -> {
              dismissDialog();
            }));
  }

  @OnClick(R.id.btn_add_app)
  void btnAddApp() {
    List<AppInfo> apps = mAdapter.getWillAddApp();
    if (apps == null || apps.isEmpty()) {
      ToastUtils.toastShort(R.string.select_app_no);
      return;
    }

    // Becomes true when any selected app has the WX_PKG_NAME package, even if other apps are
    // selected with it.
    boolean onlyHaveWxApp = false;
    for (AppInfo info: apps) {
      if (WXPackageManager2.WX_PKG_NAME.equals(info.packageName)) {
        onlyHaveWxApp = true;
        break;
      }
    }

    if (fromMain) {
      fromMainAddApp(onlyHaveWxApp);
    } else {
      firstAddApp();
    }
  }

  /**
   * Goes to the permission and download path only when the stored preference asks for in-app
   * installation and the selection contains WX_PKG_NAME. Every other case installs at once with no
   * file.
   */
  void fromMainAddApp(boolean onlyHaveWxApp) {
    boolean installWeChatInApp = AppPreferenceStorage.getInstance().isInstallWxAppInApp();
    if (installWeChatInApp) {
      if (onlyHaveWxApp) {
        checkStoragePermission();
      } else {
        // 添加了其他APP
        addApp(null);
      }
    } else {
      addApp(null);
    }
  }

  /**
   * On API 28 and above the user is asked whether to install in-app. Below that, fromMainAddApp
   * runs with false, so the install starts without a download whatever the preference says.
   */
  void firstAddApp() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      showInstallInAppDialog();
    } else {
      fromMainAddApp(false);
    }
  }

  /**
   * The negative choice stores false in the preference and installs without a file. The positive
   * choice goes on to the permission request and then the download.
   */
  void showInstallInAppDialog() {
    new MaterialDialog.Builder(this)
        .content(R.string.select_app_install_wxapp_content)
        .negativeText(R.string.select_app_install_wxapp_no)
        .positiveText(R.string.select_app_install_wxapp_yes)
        .onNegative(((dialog, which) -> {
          AppPreferenceStorage.getInstance().setInstallWxAppInApp(false);
          dialog.dismiss();
          addApp(null);
        }))
        .onPositive((dialog, which) -> {
          dialog.dismiss();
          checkStoragePermission();
        }).show();
  }

  /**
   * RxPermissions emits one combined result, true only when every requested permission is granted.
   * A denial or an error only shows a toast, and nothing is installed.
   */
  void checkStoragePermission() {
    addDisposable(new RxPermissions(SelectAppActivity.this)
        .request(Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        .subscribe(granted -> {
          if (granted) {
            downloadWxApp();
          } else {
            ToastUtils.toastShort("获取权限失败，无法进行稳定安装！");
          }
        }, throwable -> {
          ToastUtils.toastShort("获取权限失败，无法进行稳定安装！");
        }));
  }

  /**
   * The determinate dialog (0 to 100) is built here but shown only on the first progress event, so
   * a download that finishes at once never displays it.
   */
  void downloadWxApp() {
    final MaterialDialog dialog = new MaterialDialog.Builder(this)
        .progress(false, 100, true)
        .content(R.string.select_app_downlaod_wxapp_hint)
        .canceledOnTouchOutside(false)
        .build();
    // Consumes Back while the dialog is visible, so the user can't close it during the download;
    // other keys pass through.
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          if (dialog != null && dialog.isShowing()) {
            return true;
          } else {
            return false;
          }
        } else {
          return false;
        }
      }
    });

    // The download runs on the io scheduler and delivers results on the main thread. A done result
    // stores true in the preference and passes the file to addApp. An error stores false and
    // reopens the choice dialog, so the user can retry or install without a file.
    addDisposable(WXPackageManager2.getInstance().getWeixinApkFile()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
          if (result.done) {
            dialog.dismiss();
            AppPreferenceStorage.getInstance().setInstallWxAppInApp(true);
            addApp(result.wxFile);
          } else {
            if (!dialog.isShowing()) {
              dialog.show();
            }
            MJLog.e("Progress: " + result.progress);
            dialog.setProgress(result.progress);
          }
        }, e -> {
          e.printStackTrace();
          dialog.dismiss();
          AppPreferenceStorage.getInstance().setInstallWxAppInApp(false);
          ToastUtils.toastShort(R.string.select_app_downlaod_wxapp_failed);
          showInstallInAppDialog();
        }));
  }

  /**
   * A non-null file means the download path: each selected WX_PKG_NAME entry is pointed at that
   * file, with fastOpen turned off, before the install.
   */
  void addApp(File file) {
    List<AppInfo> apps = mAdapter.getWillAddApp();
    if (apps == null || apps.isEmpty()) {
      ToastUtils.toastShort(R.string.select_app_no);
      return;
    }

    if (file != null) {
      for (AppInfo appInfo : apps) {
        if (WXPackageManager2.WX_PKG_NAME.equals(appInfo.packageName)) {
          appInfo.fastOpen = false;
          appInfo.path = file.getAbsolutePath();
        }
      }
    }

    // Both branches show the same indeterminate progress; only the title and message differ.
    final MaterialDialog dialog;
    if (file != null) {
      dialog = new MaterialDialog.Builder(this)
          .title("分身制作中")
          .canceledOnTouchOutside(false)
          .content("第一次需要较长时间，请耐心等待")
          .progress(true, 0)
          .show();
    } else {
      dialog = new MaterialDialog.Builder(this)
          .title("添加App")
          .canceledOnTouchOutside(false)
          .content("请耐心等待，第一次需要较长时间")
          .progress(true, 0)
          .show();
    }

    // Same Back handling as in downloadWxApp, which keeps the dialog up until the install flow
    // ends.
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          if (dialog != null && dialog.isShowing()) {
            return true;
          } else {
            return false;
          }
        } else {
          return false;
        }
      }
    });

    // addApps emits the saved list once, and an empty list sets RESULT_CANCELED. Completion
    // finishes the activity. An error only dismisses the dialog, so the screen stays open for
    // another attempt.
    addDisposable(mPresent.addApps(mAdapter.getWillAddApp())
        .subscribe(datas -> {
              dialog.dismiss();
              if (datas.size() == 0) {
                setResult(RESULT_CANCELED);
              } else {
                setResult(RESULT_OK);
              }
              if (!fromMain) {
                MainActivity.goHome(SelectAppActivity.this);
              }
            }, throwable -> {
              dialog.dismiss();
              // An Install64Exception offers the engine install only when the 64-bit engine is
              // missing; if the engine is already installed, nothing is shown.
              if (throwable instanceof Install64Exception) {
                Install64Exception e = (Install64Exception) throwable;
                if (!VirtualCore.get().is64BitEngineInstalled()) {
                  new InstallEngineUtils(SelectAppActivity.this, e.mName).showInstallDialog();
                }
              } else {
                ToastUtils.toastShort("添加App失败，请重新添加！");
                throwable.printStackTrace();
              }
            },
            () -> {
              finish();
            }));
  }

  /**
   * When started for result the screen just closes; otherwise MainActivity.goHome runs before
   * finishing.
   */
  @Override
  protected void backActivity() {
    if (fromMain) {
      finish();
    } else {
      MainActivity.goHome(this);
      finish();
    }

  }

  /**
   * The result code and data are not checked; only the request code and the engine's install state
   * decide.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Relaunches the engine only after the engine install, once the engine reports installed.
    if (requestCode == InstallEngineUtils.INSTALL_APP_REQUEST_CODE && VirtualCore.get().is64BitEngineInstalled()) {
      LauncherEngineUtils.launch64EngineNeedPermission();
    }
  }
}
