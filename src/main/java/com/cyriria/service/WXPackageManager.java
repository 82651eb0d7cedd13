/*
 * Manages the copy of the WX_PKG_NAME APK that the VirtualCore environment installs from, through
 * a process-wide singleton that init creates and getInstance returns. fixPreInstallWX checks the
 * virtual install. If the package is installed with appMode 1, it copies the host device's APK
 * into the virtual APK directory under a 32-bit or 64-bit name, chosen by the bitness VirtualCore
 * reports, and force-reinstalls from that copy. If the package is not installed virtually, it only
 * copies a host APK that has a 32-bit ABI. A private download path looks up a URL under the key
 * "wx_32_pkg" and writes the body to the same 32-bit file.
 */
package com.cyriria.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.helper.compat.NativeLibraryHelperCompat;
import com.lody.virtual.remote.InstallOptions;
import com.cyriria.data.manager.HttpDataManager;
import com.cyriria.data.manager.RetrofitProxy;
import com.cyriria.data.model.result.KeyResult;
import com.cyriria.rx.RxSchedulers;
import com.cyriria.tool.MJLog;
import com.cyriria.tool.PathUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WXPackageManager {
    public static final String WX_PKG_NAME = "com.tencent.mm";
    private static final String WXNAME_LOCAL_32 = "wx_virtual_package_apk_data_32";
    private static final String WXNAME_LOCAL_64 = "wx_virtual_package_apk_data_64";

    private static final String OLD_USER_HAS_FIX_INSTALLED_METHOD = "old_user_has_fix_installed_method";

    private Context mContext;
    /**
     * Set by the first init call and kept for the life of the process; nothing here resets it.
     */
    private static WXPackageManager wxPackageManager =null;

    final ConditionVariable lock = new ConditionVariable();

    private WXPackageManager(Context context) {
        this.mContext = context;
    }


    /**
     * Only the first call has any effect, so a later call with another Context is ignored and the
     * first Context stays in mContext.
     */
    public static void init(Context context){
        if (wxPackageManager == null){
            wxPackageManager = new WXPackageManager(context);
        }
    }

    /**
     * Throws RuntimeException until init has run, so init must be called before any use of the
     * instance.
     */
    public static WXPackageManager getInstance(){
        if (wxPackageManager == null){
            throw new RuntimeException("You need init WXPackageManager");
        }
        return wxPackageManager;
    }


    /**
     *
     * @return 本地微信包的获取地址
     */
    public String getWx32PathSync( ) {
        // Returns the path whether or not a file exists there; no copy or download is started
        // here.
        File virtualApkDirectory = PathUtils.getVirtualApkDirectory();
        return new File(virtualApkDirectory,WXNAME_LOCAL_32).getAbsolutePath();
    }


    public void fixPreInstallWX(){
        if (VirtualCore.get().isAppInstalled(WX_PKG_NAME)){
            // Only appMode 1 leads to a copy and reinstall; any other mode just logs that the
            // install was already handled.
            if (VirtualCore.get().getInstalledAppInfo(WX_PKG_NAME, 0).appMode == 1){
                MJLog.e("Installed weixin is old, need fix" );
                // The bitness picks the target name, so a 64-bit process copies to
                // wx_virtual_package_apk_data_64 and a 32-bit one to
                // wx_virtual_package_apk_data_32.
                final boolean run64BitProcess = VirtualCore.get().isRun64BitProcess(WX_PKG_NAME);
                File systemWeixinFile = copyWXPackageFromSystemO(run64BitProcess);/*这一步的处理，也需要根据微信是32 还是64*/
                if (systemWeixinFile != null){
                    MJLog.e("copy weixin success" );
                    try {
                        // FORCE_UPDATE installs the copied file over the existing virtual install;
                        // any Throwable is caught and printed, so installation errors never leave
                        // this method.
                        VirtualCore.get().installPackageSync(systemWeixinFile.getAbsolutePath(),
                                InstallOptions.makeOptions(false, false, InstallOptions.UpdateStrategy.FORCE_UPDATE));
                        MJLog.e("fix weixin success" );
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    MJLog.e("fix weixin failed" );
                } else {
                    MJLog.e("copy weixin failed" );
                }
            } else {
                MJLog.e("You have fixed old weixin" );
            }
        } else {
            // Not installed virtually: only the 32-bit copy is made and nothing is installed, and
            // the returned File is discarded.
            copy32WXPackageFromSystem();
        }
    }


    /**
     * 从系统复制微信
     */
    private File copyWXPackageFromSystemO(boolean is64bit) {
        // AppUtils looks the package up on the host device, and a null result means the host has
        // no install to copy from.
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(WX_PKG_NAME);
        if (appInfo == null) {
            MJLog.e("copyWXPackageFromSystem get weixin info failed, can not copy weixin package from system" );
            return null;
        }
        String packagePath = appInfo.getPackagePath();
        if (TextUtils.isEmpty(packagePath)) {
            MJLog.e("copyWXPackageFromSystem get weixin package path failed, can not copy weixin package from system" );
            return null;
        }
        // Unlike copy32WXPackageFromSystem, no ABI check is made here, so the host APK is copied
        // whatever native libraries it carries.
        String targetName = is64bit?WXNAME_LOCAL_64:WXNAME_LOCAL_32;
        File file = new File(PathUtils.getVirtualApkDirectory(), targetName);
        if (FileUtils.copy(packagePath,file.getAbsolutePath())){
            return file;
        }else {
            return null;
        }
    }

    /**
     * 拷贝32位微信，都是从系统中拷贝
     */
    private File copy32WXPackageFromSystem() {
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(WX_PKG_NAME);
        if (appInfo == null) {
            MJLog.e("get weixin info failed, can not copy weixin package from system" );
            return null;
        }
        String packagePath = appInfo.getPackagePath();
        if (TextUtils.isEmpty(packagePath)) {
            MJLog.e("get weixin package path failed, can not copy weixin package from system" );
            return null;
        }
        // The ABIs come from the native libraries inside the host APK; the copy goes ahead only if
        // one of them is 32-bit, so an APK that ships only 64-bit libraries is refused and null is
        // returned.
        String[] supportAbiList = NativeLibraryHelperCompat.getSupportAbiList(packagePath);
        boolean contain32bitAbi = NativeLibraryHelperCompat.contain32bitAbi(supportAbiList);
        if (contain32bitAbi){
            File file = new File(PathUtils.getVirtualApkDirectory(), WXNAME_LOCAL_32);
            boolean success = FileUtils.copy(packagePath,file.getAbsolutePath());
            if (success){
                MJLog.e("copy weixin file success, path: "+file.getAbsolutePath() );
                return file;
            }
            MJLog.e("copy weixin file failed" );
            return null;
        } else {
            MJLog.e("copy weixin interrupt, system weixin can not support 32" );
        }
        return null;
    }


    @SuppressLint("CheckResult")
    private void downloadWeixinApk() {
        // just(1) only seeds the chain so the key lookup runs inside it on the schedulers that
        // compose applies; both subscribe handlers are empty, so results and errors, such as a
        // failed request, are dropped.
        Observable.just(1)
                .flatMap((Function<Integer, ObservableSource<? extends KeyResult>>) integer ->
                        HttpDataManager.getInstance().a2z("wx_32_pkg"))
                .doOnNext(keyResult -> {
                    // The download URL is the value returned for the key; execute() blocks until
                    // the response arrives, and the body is streamed straight into the file that
                    // getWx32PathSync points to.
                    Request request = new Request.Builder().url(keyResult.data.value).build();
                    OkHttpClient client = RetrofitProxy.getInstance().getClient();
                    Response response = client.newCall(request).execute();
                    FileIOUtils.writeFileFromIS(getWX32File(), response.body().byteStream());
                })
                .compose(RxSchedulers.applyObservableAsync())
                .subscribe(keyResult -> {

                }, throwable -> {

                });
    }

    /**
     * Same path as getWx32PathSync, rebuilt on each call.
     */
    private File getWX32File() {
        return new File(PathUtils.getVirtualApkDirectory(), WXNAME_LOCAL_32);
    }

}
