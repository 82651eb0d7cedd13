/*
 * Supplies SelectAppActivity with its list data and installs the selected apps into the virtual
 * environment. initData filters and sorts the installed apps, then inserts header and letter rows
 * for the adapter. addApps expands each selection into one item per requested copy. It installs
 * each copy as a new package or for another virtual user, waits out a minimum loading time, and
 * passes the whole batch to AddAppInfoDataManager. Both returned streams are composed with
 * RxSchedulers' async transformers.
 */
package com.cyriria.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.os.VUserInfo;
import com.lody.virtual.os.VUserManager;
import com.lody.virtual.remote.InstallResult;
import com.lody.virtual.remote.InstalledAppInfo;
import com.lody.virtual.server.bit64.V64BitHelper;
import com.cyriria.UMEvent;
import com.cyriria.data.manager.AddAppInfoDataManager;
import com.cyriria.error.Install64Exception;
import com.cyriria.mutil.R;
import com.cyriria.rx.RxSchedulers;
import com.cyriria.tool.LauncherEngineUtils;
import com.cyriria.tool.MJTextUtils;
import com.cyriria.ui.main.models.AppData;
import com.cyriria.ui.main.models.AppInfo;
import com.cyriria.ui.main.models.AppInfoLite;
import com.cyriria.ui.main.models.MultiplePackageAppData;
import com.cyriria.ui.main.models.PackageAppData;
import com.cyriria.ui.main.repo.AppRepository;
import com.cyriria.ui.main.repo.AppSort;
import com.cyriria.ui.main.repo.PackageAppDataStorage;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SelectAppPresent {

  private Context mContext;
  private AppRepository mRepository;

  public SelectAppPresent(Context context) {
    mContext = context;
    mRepository = new AppRepository(context);
  }

  /**
   * @param showHide true - showALL, false - hide the desire packages
   */
  public Observable<List<AppInfo>> initData(boolean showHide, List<String> packages) {
    // Any package named in packages is dropped unless showHide is true; a null or empty packages
    // list skips the filter.
    return mRepository.getInstalledApps(mContext)
        .map(installedApps -> {
          if (showHide || packages == null || packages.isEmpty()) {
            return installedApps;
          }
          List<AppInfo> list = new ArrayList<>();
          for (AppInfo info : installedApps) {
            boolean hide = false;
            for (String pkg : packages) {
              if (info.packageName.equals(pkg)) {
                hide = true;
                break;
              }
            }
            if (!hide) {
              list.add(info);
            }
          }
          return list;
        })
        .doOnNext(appInfos -> Collections.sort(appInfos, new AppSort()))
        .doOnNext(data -> {
          if (data.isEmpty()) {
            return;
          }
          // With fewer than four apps, one header showing the full count is added and no letter
          // rows.
          if (data.size() < 4) {
            // count < 4, dont show sub item
            data.add(0, AppInfo.createTotalInfo(mContext.getResources()
                .getString(R.string.select_total_item_title_1, data.size())));
            return;
          }

          // Example with 10 apps: the header at 0 counts 3 and the list grows to 11, so the header
          // inserted at 4 counts 11 - 4 = 7, the apps after the first three.
          data.add(0, AppInfo.createTotalInfo(mContext.getResources()
              .getString(R.string.select_total_item_title_1, 3)));
          data.add(4, AppInfo.createTotalInfo(mContext.getResources()
              .getString(R.string.select_total_item_title_2, data.size() - 4)));

          List<String> letters = new ArrayList<>();
          List<Integer> indexs = new ArrayList<>();

          // Index 5 now holds the first app of the second section, so it gets a letter row before
          // it. The loop then compares neighbouring apps from index 6 and records each place where
          // the letter changes.
          data.add(5, AppInfo.createSubInfo(getFirstCase(data.get(5).name.toString())));
          for (int i = 6; i < data.size() - 1; i++) {
            String front = getFirstCase(data.get(i).name.toString());
            String back = getFirstCase(data.get(i + 1).name.toString());
            if (!front.equals(back)) {
              letters.add(back);
              indexs.add(i + 1);
            }
          }
          // Each earlier insertion shifts later positions by one, so the i-th recorded index is
          // offset by i; for example, changes recorded at 9 and 12 become inserts at 9 and 13.
          for (int i = 0; i < letters.size(); i++) {
            String letter = getFirstCase(letters.get(i));
            int index = indexs.get(i);
            data.add(index + i, AppInfo.createSubInfo(letter));
          }
        })
        .compose(RxSchedulers.applyObservableAsync());
  }

  /**
   * Empty names, and first characters that fail both MJTextUtils.isCase and Pinyin.isChinese, are
   * grouped under #. Any other name is keyed by the first character of Pinyin.toPinyin,
   * upper-cased.
   */
  private String getFirstCase(String name) {
    if (TextUtils.isEmpty(name)) {
      return "#";
    } else {
      Character first = name.toLowerCase().charAt(0);
      if (!MJTextUtils.isCase(first) &&  !Pinyin.isChinese(first)) {
        return "#";
      } else {
        return String.valueOf(Pinyin.toPinyin(first).charAt(0)).toUpperCase();
      }
    }
  }

  /**
   * Null or empty input gives an empty Flowable, so the subscriber gets completion with no list.
   */
  public Flowable<List<AppData>> addApps(List<AppInfo> apps) {
    if (apps == null || apps.isEmpty()) {
      return Flowable.empty();
    }

    // Sum of all requested copies; buffer(totalCount) below waits for exactly this many items
    // before saving.
    int totalCount = 0;
    for (AppInfo appInfo : apps) {
      totalCount += appInfo.number;
    }

    class AddResult {
      private PackageAppData appData;
      private boolean justEnableHidden;
      private int userId;
    }

    return Flowable.fromIterable(apps)
        .flatMap(appInfo -> Flowable.range(0, appInfo.number)
            .map(integer -> new AppInfoLite(appInfo.packageName, appInfo.path,
                appInfo.fastOpen, appInfo.name.toString())))
        .map(info -> {
          // When the 64-bit engine is installed but lacks start permission, the engine is launched
          // silently up to 3 times, 300 ms apart, stopping early once the permission appears.
          if (VirtualCore.get().is64BitEngineInstalled()
              && !V64BitHelper.has64BitEngineStartPermission()) {
            int retryStartCount = 3;
            while (retryStartCount > 0 && !V64BitHelper.has64BitEngineStartPermission()) {
              LauncherEngineUtils.launch64EngineSilence();
              try {
                Thread.sleep(300);
              } catch (Exception e) {
                e.printStackTrace();
              }
              retryStartCount--;
            }
          }
          // Already installed: install it again for the first free user id
          InstalledAppInfo installedAppInfo = VirtualCore.get()
              .getInstalledAppInfo(info.packageName, 0);
          AddResult result = new AddResult();
          result.justEnableHidden = (installedAppInfo != null);
          if (result.justEnableHidden) {
            int userId = 0;
            // Picks the first gap in the installed user ids, assuming they are listed in order:
            // users [0, 1, 3] give 2, and [0, 1] also give 2. When an earlier copy in the same
            // batch has installed the package, the next copy lands here.
            for (; userId < installedAppInfo.getInstalledUsers().length; ++userId) {
              if (installedAppInfo.getInstalledUsers()[userId] != userId) {
                break;
              }
            }
            result.userId = userId;
          }
          if (result.justEnableHidden) {
            // Creates the virtual user if it does not exist yet, named by its one-based number, so
            // user 2 becomes MJ 3.
            if (VUserManager.get().getUserInfo(result.userId) == null) {
              String name = "MJ " + (result.userId + 1);
              if (VUserManager.get().createUser(name, VUserInfo.FLAG_ADMIN)==null) {
                throw new IllegalStateException();
              }
            }
            if (!VirtualCore.get().installPackageAsUser(result.userId, info.packageName)){
              throw new IllegalStateException();
            }
          } else {
            // A failure whose message mentions 64-bit becomes Install64Exception, so the activity
            // can offer the engine install. Any other failure is a plain IllegalStateException,
            // which ends the stream.
            InstallResult res = mRepository.addVirtualApp(info);
            if (!res.isSuccess) {
              String error = res.error;
              if (!TextUtils.isEmpty(error) && (error.contains("64bit") || error.contains
                  ("64位"))) {
                throw new Install64Exception(info.name);
              }
              throw new IllegalStateException(res.error);
            }
          }
          result.appData = PackageAppDataStorage.get().acquire(info.packageName);
          return result;
        }).map(addResult -> {
          AppData data;
          // Copies for user 0 keep the plain package data; copies for other users are wrapped with
          // their user id.
          if (addResult.justEnableHidden && addResult.userId != 0) {
            data = new MultiplePackageAppData(addResult.appData, addResult.userId);
          } else {
            data = addResult.appData;
          }

          data.setLoading(true);
          sendUMData(data.getName(), data.getId());

          return data;
        }).flatMap(appData -> {
          // preOpt runs only for base installs. Each item is then delayed so that at least 1500 ms
          // pass per item; for example, a 400 ms preOpt gets a 1100 ms delay.
          long start = System.currentTimeMillis();
          if (!(appData instanceof MultiplePackageAppData)) {
            try {
              VirtualCore.get().preOpt(appData.getPackageName());
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          long end = System.currentTimeMillis();
          long waitTime = end - start;
          // 展示 Loading 效果
          if (waitTime < 1500) {
            return Flowable.just(appData).delay(1500 - waitTime, TimeUnit.MILLISECONDS);
          } else {
            return Flowable.just(appData);
          }
        }).buffer(totalCount).flatMap(
            datas -> AddAppInfoDataManager.getInstance().addAppInfo(datas).toFlowable(
                BackpressureStrategy.BUFFER)).compose(RxSchedulers.applyFlowableAsync());
  }

  /**
   * Sends the added app's name and id as an analytics event through MobclickAgent.
   */
  private void sendUMData(String name, int id) {
    Map<String, String> map = new HashMap<>();
    map.put(UMEvent.KEY_APP_NAME, name);
    map.put(UMEvent.KEY_USER_ID, "" + id);
    MobclickAgent.onEvent(mContext, UMEvent.EVENT_APP_APP, map);
  }
}
