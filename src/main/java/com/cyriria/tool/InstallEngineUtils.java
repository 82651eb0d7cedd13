/*
 * Installs a bundled 64-bit engine APK. The app asset engine-arm64 is copied to
 * cyriria/engine-arm64 under the app data directory, then handed to the system installer through
 * the owning Activity. showInstallDialog asks the user first, and install64App skips the prompt;
 * both run the same delete, copy, then install pipeline.
 */
package com.cyriria.tool;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.cyriria.rx.RxSchedulers;

import io.reactivex.Observable;

import java.io.File;
import java.io.InputStream;

public class InstallEngineUtils {
    private String appName;
    private Activity mActivity;
    /**
     * Passed as the request code to AppUtils.installApp so the Activity's result callback can
     * recognise the installer returning.
     */
    public static final int INSTALL_APP_REQUEST_CODE = 0;

    public InstallEngineUtils(Activity activity,String name) {
        mActivity = activity;
        appName = name;
    }

    public void showInstallDialog() {
        new MaterialDialog.Builder(mActivity)
                .content("此[" + appName + "]版本为64位应用程序，需要安装64位兼容引擎")
                .negativeText("取消")
                .positiveText("立即安装")
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                })
                .onPositive((dialog, which) -> {
                    installApp(getFile());
                    dialog.dismiss();
                }).show();

    }
    public void install64App(){
        installApp(getFile());
    }
    private void installApp(File file) {
        Observable.just(file)
                .doOnNext(f -> {
                    //删除存在的文件
                    FileUtils.delete(f);
                    // Deleting first means the asset is always written to a fresh file rather than
                    // on top of what an earlier copy left behind.
                    copyFile(f);
                })
                .compose(RxSchedulers.applyObservableAsync())
                .subscribe(f -> {
                    AppUtils.installApp(mActivity, f,INSTALL_APP_REQUEST_CODE);
                }, e -> {
                    // Reached when deleting or copying the asset throws, or when the installer
                    // call fails; the user only sees a short failure toast.
                    e.printStackTrace();
                    ToastUtils.toastShort("安装64位引擎失败");
                }, () -> {

                });
    }

    /**
     * Creates the cyriria folder on each call, but the returned file itself may not exist until
     * copyFile writes it.
     */
    private File getFile() {
        File folder=new File(ContextCompat.getDataDir(mActivity),"cyriria");
        FileUtils.createOrExistsDir(folder);
        return new File(folder,"engine-arm64");
    }

    private void copyFile(File file) throws Exception {
        InputStream inputStream = mActivity.getAssets().open("engine-arm64");
        FileIOUtils.writeFileFromIS(file,inputStream);
    }
}
