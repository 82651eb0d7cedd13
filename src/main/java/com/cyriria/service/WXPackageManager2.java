/*
 * Supplies the 32-bit APK for WX_PKG_NAME and backs up and restores that package's data inside the
 * VirtualCore environment, through a singleton that init creates. getWeixinApkFile tries three
 * sources in turn: an existing local copy, a copy from the host install, then a download whose
 * progress is emitted as WXDownloadResult percentages. backupWxData writes an index of the
 * package's user ids, backs up each user through the 32-bit or 64-bit helper, stores the new
 * backup id in preferences and deletes the previous backup. restoreWXBackupData reads that id,
 * reinstalls the package from the host APK, recreates the listed users and restores each one.
 * Bitness answers are cached per package, and registered listeners are called through
 * notifyWxRestoreSuccess.
 */
package com.cyriria.service;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.helper.compat.NativeLibraryHelperCompat;
import com.lody.virtual.remote.InstallOptions;
import com.lody.virtual.remote.InstallResult;
import com.lody.virtual.server.bit64.V64BitHelper;
import com.cyriria.backup.BackupAppUtils;
import com.cyriria.data.manager.HttpDataManager;
import com.cyriria.data.manager.RetrofitProxy;
import com.cyriria.data.model.backupdata.BackupItem;
import com.cyriria.data.model.backupdata.BackupList;
import com.cyriria.storage.AppPreferenceStorage;
import com.cyriria.tool.LauncherEngineUtils;
import com.cyriria.tool.MJLog;
import com.cyriria.tool.PathUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WXPackageManager2 {
    public static final String WX_PKG_NAME = "com.tencent.mm";
    private static final String WXNAME_LOCAL_32 = "wx_virtual_package_apk_data_32";
    private static final String WXNAME_LOCAL_32_TMP = "wx_virtual_package_apk_data_32.tmp";
    private static final String WXNAME_LOCAL_64 = "wx_virtual_package_apk_data_64";
    private Context mContext;
    private static WXPackageManager2 wxPackageManager =null;

    /**
     * Caches VirtualCore's bitness answer per package name; entries are never removed in this
     * class, so the first answer holds for the singleton's lifetime.
     */
    private Map<String,Boolean> launchApp64 = new HashMap<>();

    private WXPackageManager2(Context context) {
        this.mContext = context;
    }


    public static void init(Context context){
        if (wxPackageManager == null){
            wxPackageManager = new WXPackageManager2(context);
        }
    }

    public static WXPackageManager2 getInstance(){
        if (wxPackageManager == null){
            throw new RuntimeException("You need init WXPackageManager");
        }
        return wxPackageManager;
    }

    /**
     * Plain list: listeners are called in the order they were added, one added twice is called
     * twice, and removal drops the first match only.
     */
    private List<WXPackageManager2Listener> listeners = new ArrayList<>();

    public void addWxPkgMListener(WXPackageManager2Listener wxPkgMListener){
        listeners.add(wxPkgMListener);
    }

    public void removeWxPkgMListener(WXPackageManager2Listener wxPkgMListener){
        listeners.remove(wxPkgMListener);
    }

    /**
     * Each registered listener gets wxAppRestore in list order; restoreWXBackupData does not call
     * this itself.
     */
    public void notifyWxRestoreSuccess(){
        for (WXPackageManager2Listener listener : listeners) {
            listener.wxAppRestore();
        }
    }

    /**
     * The first call per package asks VirtualCore and stores the answer; later calls return the
     * stored value without asking again.
     */
    public boolean isRun64BitProcess(String packageName){
        if (launchApp64.containsKey(packageName)){
            return launchApp64.get(packageName);
        }else {
            boolean run64BitProcess = VirtualCore.get().isRun64BitProcess(packageName);
            launchApp64.put(packageName,run64BitProcess);
            return run64BitProcess;
        }
    }


    public Observable<WXDownloadResult> getWeixinApkFile() {
        // The file checks run inside flatMap, so they happen at subscription, not at call time;
        // the returned Observable sets no scheduler, so the copy and the blocking download run
        // wherever the caller subscribes.
        return Observable.just(1).flatMap(aLong -> {
            File localWeixinApk = getWeixinLocalApkFile();
            // Any existing file at the 32-bit path ends the search with one event at 100 percent
            // marked done, without checking its contents.
            if (localWeixinApk != null){
                return Observable.just(new WXDownloadResult(100,true,localWeixinApk));
            }
            File systemWeixin = copy32WXPackageFromSystem();
            if (systemWeixin != null){
                return Observable.just(new WXDownloadResult(100,true,systemWeixin));
            }
            // Reached only when there is no local file and the host copy failed; the URL is the
            // value stored under "wx_32_pkg".
            return HttpDataManager.getInstance().a2z("wx_32_pkg")
                    .flatMap(keyResult -> {
                        Request request = new Request.Builder().url(keyResult.data.value).build();
                        OkHttpClient client = RetrofitProxy.getInstance().getClient();
                        // execute() blocks until the headers arrive; the response is closed in the
                        // finally block once the body has been read.
                        Response response = client.newCall(request).execute();
                        return Observable.create(e -> {
                            File file = getWX32File();
                            double contentLength = response.body().contentLength();
                            InputStream inputStream = response.body().byteStream();
                            // The first event reports 0 percent before any bytes are read, so
                            // subscribers see the download start.
                            e.onNext(new WXDownloadResult(0,false,null));
                            // Reads in chunks of up to 512 KiB and emits one event per read, so
                            // consecutive events may carry the same whole percent.
                            byte[] buffer = new byte[1024*512];
                            File wx32FileTmp = getWX32FileTmp();
                            // getWX32FileTmp leaves a directory at the temp path; deleting it here
                            // is what lets FileOutputStream create a plain file under that name.
                            FileUtils.delete(wx32FileTmp);
                            FileOutputStream fileOutputStream = new FileOutputStream(wx32FileTmp);
                            OutputStream outputStream = new BufferedOutputStream(fileOutputStream);
                            int len;
                            double total = 0;
                            try {
                                while ((len=inputStream.read(buffer))!=-1) {
                                    outputStream.write(buffer,0,len);
                                    total+=len;
                                    double percent = contentLength > 0 ? total/contentLength*100 : 0;
                                    e.onNext(new WXDownloadResult((int)percent,false,null));
                                }
                            } finally {
                                // A failed close (e.g. the last flush on a full disk) reaches onError
                                // instead of copying a truncated file into place.
                                response.close();
                                outputStream.close();
                            }

                            // Bytes go to the temp file first, and the final file is replaced only
                            // after the stream has been read and closed. A download that throws
                            // part-way therefore never leaves a partial file under the name
                            // getWeixinLocalApkFile checks.
                            FileUtils.delete(file);
                            FileUtils.copy(wx32FileTmp,file);
                            FileUtils.delete(wx32FileTmp);
                            // The last event carries 100 percent, done set to true and the final
                            // file, followed by completion.
                            e.onNext(new WXDownloadResult(100,true,file));
                            e.onComplete();

                        });
                    });
        });
    }





    /**
     * Only existence is checked. The path is the same one WXPackageManager writes its 32-bit copy
     * to, so a copy made there is also returned here.
     */
    public File getWeixinLocalApkFile(){
        File wx32File = getWX32File();
        if (wx32File.exists()){
            return wx32File;
        }else {
            return null;
        }
    }


    /**
     * 从系统复制微信
     */
    private File copy32WXPackageFromSystem() {
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(WX_PKG_NAME);
        if (appInfo == null) {
            MJLog.e("get weixin info failed, can not copy weixin package from system");
            return null;
        }
        String packagePath = appInfo.getPackagePath();
        if (TextUtils.isEmpty(packagePath)) {
            MJLog.e("get weixin package path failed, can not copy weixin package from system");
            return null;
        }
        // The copy goes ahead only if the host APK's native libraries include a 32-bit ABI;
        // otherwise null is returned and the caller falls back to downloading.
        String[] supportAbiList = NativeLibraryHelperCompat.getSupportAbiList(packagePath);
        boolean contain32bitAbi = NativeLibraryHelperCompat.contain32bitAbi(supportAbiList);
        if (contain32bitAbi){
            File file = new File(PathUtils.getVirtualApkDirectory(), WXNAME_LOCAL_32);
            boolean success = FileUtils.copy(packagePath,file.getAbsolutePath());
            if (success){
                MJLog.e("copy weixin file success, path: "+file.getAbsolutePath());
                return file;
            }
            MJLog.e("copy weixin file failed");
            return null;
        } else {
            MJLog.e("copy weixin interrupt, system weixin can not support 32");
        }
        return null;
    }


    private File getWX32File() {
        return new File(PathUtils.getVirtualApkDirectory(), WXNAME_LOCAL_32);
    }

    /**
     * Removes any existing entry at the temp path, then createOrExistsDir leaves a directory with
     * that name, which getWeixinApkFile deletes before writing.
     */
    private File getWX32FileTmp() {
        File file = new File(PathUtils.getVirtualApkDirectory(), WXNAME_LOCAL_32_TMP);
        if (file.exists()){
            FileUtils.delete(file);
        }
        FileUtils.createOrExistsDir(file);
        return file;
    }


    public Observable<WXBackupResult> backupWxData(){
        final String pkgName = WX_PKG_NAME;
        // This check runs when the method is called, not at subscription, and a missing virtual
        // install yields a ready-made error result.
        if (!VirtualCore.get().isAppInstalled(pkgName)){
            return Observable.just(WXBackupResult.errorWXNoIntall());
        }
        return Observable.just(pkgName)
                .map(s -> {
                    final boolean is64Bit = isRun64BitProcess(pkgName);
                    // A package with appMode 0 is refused with errorInstallInApp; other modes are
                    // backed up.
                    if(VirtualCore.get().getInstalledAppInfo(s,0).appMode == 0){
                        return WXBackupResult.errorInstallInApp();
                    }
                    // Stops every virtual app process so that no virtual app is running while its
                    // data is copied.
                    VirtualCore.get().killAllApps();
                    // The current time in milliseconds becomes the backup id; it names the
                    // backup's files and is stored in preferences for restore.
                    long backupId = System.currentTimeMillis();
                    int[] installedUsers = VirtualCore.get().getPackageInstalledUsers(s);
                    // The index is written before any data and holds one BackupItem per user id,
                    // e.g. users {0, 10} give two items, which restore later uses to recreate
                    // those users.
                    initBackupData(backupId,s,installedUsers);
                    for (int user : installedUsers) {
                        BackupAppUtils.ResultCode resultCode;
                        if (is64Bit){
                            resultCode = V64BitHelper.backup64AppData(backupId,pkgName,user);
                        }else {
                            resultCode = BackupAppUtils.backupWX(backupId,pkgName,user,is64Bit);
                        }
                        // The first failing user deletes this whole backup, including users
                        // already copied, and returns errorBackup; the stored id and the previous
                        // backup are left unchanged.
                        if (resultCode != BackupAppUtils.ResultCode.SUCCESS){
                            BackupAppUtils.deleteBackup(backupId);
                            return WXBackupResult.errorBackup();
                        }
                    }
                    //备份成功,获取到旧数据,删除旧的备份文件
                    long oldBackupId = AppPreferenceStorage.getInstance().getBackupWxAppTime();
                    //把当前时间保存,用于下次获取
                    AppPreferenceStorage.getInstance().setBackupWxAppTime(backupId);
                    // A stored id of 0 or less means no earlier backup, so only a positive id is
                    // deleted, and only after the new id has been saved.
                    if (oldBackupId > 0){
                        BackupAppUtils.deleteBackup(oldBackupId);
                    }

                    // Runs only after every user has been backed up and the ids have been updated.
                    start64Engine();

                    return WXBackupResult.success();

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The JSON written here records only pkgName and userId for each user, which is all that
     * restore reads back.
     */
    private void initBackupData(long backupId, String pkgName,int[] installedUsers) {
        List<BackupItem> items = new ArrayList<>();
        for (int u : installedUsers) {
            BackupItem item = new BackupItem();
            item.pkgName = pkgName;
            item.userId = u;
            items.add(item);
        }
        BackupList backupList = new BackupList();
        backupList.items = items;
        String json = GsonUtils.toJson(backupList);
        MJLog.e("WXInitFile: "+json);
        File backupInitFile = BackupAppUtils.createBackupInitFile(backupId);
        FileIOUtils.writeFileFromString(backupInitFile,json);
    }

    /**
     * Acts only when the 64-bit engine is installed and lacks start permission. It then makes up
     * to 3 silent launches 300 ms apart and stops as soon as the permission appears, e.g. when it
     * is granted after the first launch, the second pass breaks out. The outcome is not reported,
     * and it blocks the calling thread for up to about 900 ms.
     */
    private void start64Engine() {
        boolean is64BitEngineInstalled = VirtualCore.get().is64BitEngineInstalled();
        if (is64BitEngineInstalled && !V64BitHelper.has64BitEngineStartPermission()){
            int launchCount = 3;
            while (launchCount > 0){
                if (!V64BitHelper.has64BitEngineStartPermission()){
                    LauncherEngineUtils.launch64EngineSilence();
                }else {
                    break;
                }
                launchCount--;
                try {
                    Thread.sleep(300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public Observable<WXBackupResult> restoreWXBackupData() {
        final String pkgName = WX_PKG_NAME;
        return Observable.just(pkgName)
                .map(s -> {
                    AppPreferenceStorage appPreferenceStorage = AppPreferenceStorage.getInstance();
                    // A stored preference marking the app as installed in-app refuses restore
                    // before anything is stopped or changed.
                    if (appPreferenceStorage.isInstallWxAppInApp()) {
                        return WXBackupResult.errorInstallInAppWithRestore();
                    }
                    VirtualCore.get().killAllApps();
                    long backupId = AppPreferenceStorage.getInstance().getBackupWxAppTime();
                    MJLog.e("backup init File time: " + backupId);
                    // The init file is found from the backup id in preferences; if no file exists
                    // for that id, nothing is uninstalled and errorRestoreNoFindInit is returned.
                    File backupInitFile = BackupAppUtils.getBackupInitFile(backupId);
                    if (!backupInitFile.exists()) {
                        return WXBackupResult.errorRestoreNoFindInit();
                    }
                    String readFile2String = FileIOUtils.readFile2String(backupInitFile);
                    MJLog.e("backup init File: " + readFile2String);
                    if (readFile2String == null) {
                        return WXBackupResult.errorRestoreNoFindInit();
                    }
                    BackupList backupList;
                    try {
                        // Unreadable JSON, a null list or an empty item list all give the same
                        // errorRestoreNoFindInit result.
                        backupList = GsonUtils.fromJson(readFile2String, BackupList.class);
                        MJLog.e("backup init File: " + backupList.toString());
                        if (backupList == null || backupList.items == null || backupList.items.isEmpty()) {
                            return WXBackupResult.errorRestoreNoFindInit();
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        return WXBackupResult.errorRestoreNoFindInit();
                    }

                    // The reinstall source is the host device's installed APK, not the local
                    // 32-bit copy, so a package missing on the host ends with errorWXNoIntall.
                    AppUtils.AppInfo appInfo = AppUtils.getAppInfo(pkgName);
                    if (appInfo == null) {
                        return WXBackupResult.errorWXNoIntall();
                    }
                    // Uninstalling first discards the current virtual install and its data, so the
                    // install below starts fresh and the backup supplies the data.
                    if (VirtualCore.get().isAppInstalled(pkgName)) {
                        VirtualCore.get().uninstallPackage(pkgName);
                    }

                    InstallResult installResult = VirtualCore.get().
                            installPackageSync(appInfo.getPackagePath(),
                                    InstallOptions.makeOptions(true, InstallOptions.UpdateStrategy.COMPARE_VERSION));
                    if (!installResult.isSuccess) {
                        // An error message containing "64bit" or "64位" maps to errorNeed64Engine;
                        // any other failure maps to errorInstallFailed.
                        if (!TextUtils.isEmpty(installResult.error) &&
                                (installResult.error.contains("64bit") || installResult.error.contains("64位"))) {
                            return WXBackupResult.errorNeed64Engine();
                        }
                        return WXBackupResult.errorInstallFailed();
                    }
                    for (BackupItem item : backupList.items) {
                        // User 0 already has the package from the install above; every other
                        // listed user is added separately, e.g. items for users 0 and 10 need only
                        // one installPackageAsUser call, for user 10.
                        if (item.userId != 0) {
                            boolean installed = VirtualCore.get().installPackageAsUser(item.userId, pkgName);
                            if (!installed) {
                                return WXBackupResult.errorInstallFailed();
                            }
                        }
                    }
                    BackupAppUtils.ResultCode resultCode = BackupAppUtils.ResultCode.SUCCESS;
                    // Asked after the reinstall, but a value cached earlier for this package is
                    // returned unchanged.
                    final boolean is64Bit = isRun64BitProcess(pkgName);
                    // Each item is restored using the package name stored in the index; the first
                    // failure returns errorRestoreFailed and leaves earlier users restored.
                    for (BackupItem item : backupList.items) {
                        if (is64Bit){
                            resultCode = V64BitHelper.restore64AppData(backupId,item.pkgName,item.userId);
                        }else {
                            resultCode = BackupAppUtils.restoreWX(backupId,item.pkgName,item.userId,is64Bit);
                        }
                        if (resultCode != BackupAppUtils.ResultCode.SUCCESS) {
                            return WXBackupResult.errorRestoreFailed();
                        }
                    }

                    start64Engine();

                    // Listeners are not notified here; callers must use notifyWxRestoreSuccess if
                    // they need it.
                    return WXBackupResult.success();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
