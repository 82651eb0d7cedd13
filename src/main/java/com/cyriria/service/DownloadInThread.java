/*
 * Downloads an APK over HTTP on a background thread and then asks the system to install it.
 * download keys each job by type plus URL and refuses a duplicate while one is pending. It runs
 * realDownload through an async scheduler, and success and failure both drop the key and dispose
 * the subscription. realDownload streams the body into a per-type file under app-specific external
 * storage, then passes it to installApp. installApp opens the package installer through a
 * FileProvider URI. One lazily created instance holds the job map and the application context.
 */
package com.cyriria.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.cyriria.data.manager.RetrofitProxy;
import com.cyriria.rx.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadInThread {

    private static DownloadInThread mStorage;
    /**
     * Pending jobs keyed by wechatType followed by url; an entry stays until its stream completes
     * or errors.
     */
    private Map<String,Disposable> downloads = new HashMap<>();
    private Context context;

    private DownloadInThread(Context context) {
        // Stores the application context rather than the caller's, so the long-lived instance
        // holds no activity.
        this.context = context.getApplicationContext();
    }

    public static DownloadInThread getInstance(Context context) {
        // Later calls ignore their context argument and return the first instance.
        if (mStorage == null) {
            mStorage = new DownloadInThread(context);
        }
        return mStorage;
    }

    /**
     * 启动一个下载任务
     * @param url
     */
    public synchronized boolean download(String wechatType, String url) {
        // Returns false without starting anything while the same type and URL are downloading;
        // true means a new job was started.
        if (downloads.containsKey(wechatType + url)) {
            return false;
        } else {
            // The single dummy emission wraps the blocking realDownload so the scheduler from
            // applyObservableAsync picks its thread; an exception thrown there reaches the error
            // callback.
            Disposable disposable = Observable.just(1)
                    .map(integer -> {
                        realDownload(wechatType, url);
                        return integer;
                    })
                    .compose(RxSchedulers.<Integer>applyObservableAsync())
                    .subscribe(integer -> {
                        Log.e("downloadservice", "download " + wechatType + " has success");
                    }, throwable -> {
                        throwable.printStackTrace();
                        removeDownload(wechatType,url);
                    }, () -> removeDownload(wechatType, url));
            downloads.put(wechatType + url, disposable);
            return true;
        }
    }

    private void removeDownload(String wechatType, String url) {
        Disposable disposable = downloads.remove(wechatType + url);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 真正下载文件
     */
    private void realDownload(String wechatType, String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // execute blocks the calling thread, which is why this method runs only inside the async
        // stream.
        Response response = RetrofitProxy.getInstance().getClient().newCall(request).execute();
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // A non-2xx status fails the job before any file is created.
            if (!response.isSuccessful()) {
                throw new IOException("download failed with HTTP " + response.code());
            }
            File file = createFile(wechatType);
            fos = new FileOutputStream(file);
            // Copies in 2048-byte chunks until read returns -1 at end of stream.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // 下载完成
            installApp(file);
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing after logging lets download's error callback remove the job from the map.
            throw e;
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private File createFile(String wechatType) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            // Returns null when external storage is unavailable.
            return null;
        }
        // Each type maps to one fixed name, e.g. a type of arm64 writes arm64.apk, replacing any
        // earlier download of that type.
        File file = new File(dir, wechatType + ".apk");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 安装APK文件
     */
    private void installApp(File file) {
        try {

            // The authority has to match a FileProvider declared under this package's name plus
            // .fileprovider.
            String AUTHORITY = context.getPackageName() + ".fileprovider";
            Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);

            Intent intent_install = new Intent(Intent.ACTION_VIEW);
            intent_install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//直接启动
            // From Android 7.0 file URIs cannot be shared with other apps, so a content URI with a
            // read grant is used; older versions get the plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //必须开启对目录文件的读权限
                intent_install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent_install.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent_install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }

            context.startActivity(intent_install);
        } catch (Exception e){//权限问题，防止普遍情况下安装错误导致崩溃
            e.printStackTrace();
        }
    }
}
