/*
 * Keeps per-app customizations (display name, open count) in the greenDAO AddAppInfo table, keyed
 * by package name plus app user id. loadAll merges stored rows into a caller's AppData list; the
 * add, update and delete calls wrap DAO work in Observables that touch the database only when
 * subscribed, on whatever scheduler the caller chooses. compatOldData moves names and sort order
 * out of the older preference storage into the table a single time. The DAO comes from DaoManager
 * when the class is initialized, so its session must be ready before first use.
 */
package com.cyriria.data.manager;

import android.text.TextUtils;

import com.cyriria.data.sql.AddAppInfo;
import com.cyriria.data.sql.AddAppInfoDao;
import com.cyriria.data.sql.DaoManager;
import com.cyriria.service.WXPackageManager2;
import com.cyriria.storage.AppNameStorage;
import com.cyriria.storage.AppSortStorage;
import com.cyriria.tool.MJLog;
import com.cyriria.ui.main.models.AppData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jonathanfinerty.once.Once;

/**
 * 添加App信息
 */

public class AddAppInfoDataManager {

    /**
     * Created eagerly on class initialization, which immediately asks DaoManager for its session.
     */
    private static AddAppInfoDataManager mManager = new AddAppInfoDataManager();

    public static AddAppInfoDataManager getInstance(){
        return mManager;
    }

    private AddAppInfoDao mDao;

    private AddAppInfoDataManager(){
        mDao = DaoManager.getSession().getAddAppInfoDao();
    }

    /**
     * 兼容老版本名字或者排序之类的数据
     */
    public void compatOldData(List<AppData> appDataList){
        // Guarded by the Once flag; the flag is marked after the try block, so an exception during
        // the insert is logged and the migration is still not repeated.
        if (!Once.beenDone("FIRST_VERSION_COMPAT")){
            Map<String, String> names = AppNameStorage.getInstance().getAllData();
            Map<String, Integer> sorts = AppSortStorage.getInstance().getAllData();
            for (AppData appData : appDataList) {
                // Old keys join package and id, with id 0 written as -1: package "a.b" with id 0
                // gives "a.b-1", with id 2 gives "a.b2".
                String key = appData.getPackageName()
                        + (appData.getId() == 0 ? "-1" : appData.getId() + "");
                if (names != null && names.containsKey(key)) {
                    String name = names.get(key);
                    // Any app found in the old name or sort maps gets an open number of 1.
                    appData.setOpenNumber(1);
                    if (!TextUtils.isEmpty(name)){
                        appData.setShowName(name);
                    }
                }
                if (sorts != null && sorts.containsKey(key)){
                    appData.setOpenNumber(1);
                    appData.setSort(sorts.get(key));
                }
            }
            try{
                // Old storage is cleared only after the insert succeeds; an exception skips both
                // removals.
                addAppInfos(appDataList);
                AppNameStorage.getInstance().removeAppCustomName();
                AppSortStorage.getInstance().removeAppSort();
            }catch (Exception e){
                e.printStackTrace();
            }

            Once.markDone("FIRST_VERSION_COMPAT");
        }
    }

    /**
     * 加载数据
     */
    public Observable<List<AppData>> loadAll(List<AppData> appDataList){
        return Observable.create(emitter -> {
            try {
                // Each AppData takes the first row with the same package and user id; that row is
                // removed from the working list so it cannot match a later AppData. AppData
                // without a row keep their values, and the same list object is emitted, mutated.
                List<AddAppInfo> dbListData = mDao.loadAll();
                for (AppData appData : appDataList) {
                    int tagIndex = -1;
                    for (int i = 0; i < dbListData.size(); i++){
                        AddAppInfo info = dbListData.get(i);
                        if (appData.getPackageName().equals(info.getPackageName())
                                &&appData.getId() == info.getAppUserId()) {
                            mergeInfo(appData,info);
                            tagIndex = i;
                            break;
                        }
                    }
                    if (tagIndex >= 0){
                        dbListData.remove(tagIndex);
                    }
                    MJLog.e("AppData: " + appData.toString());
                }

                emitter.onNext(appDataList);
                emitter.onComplete();
            }catch (Exception e){
                e.printStackTrace();
                emitter.onError(e);
            }
        });
    }

    /**
     * 添加 App 信息
     */
    public Observable<AppData> addAppInfo(AppData appData){
        return Observable.create(emitter -> {
            try {
                // The row is reloaded by its returned row id so mergeInfo sees the id the database
                // assigned.
                long rowId = mDao.insertOrReplace(toAddAppInfo(appData));
                AddAppInfo info = mDao.load(rowId);
                mergeInfo(appData,info);

                emitter.onNext(appData);
                emitter.onComplete();
            }catch (Exception e){
                e.printStackTrace();
                emitter.onError(e);
            }
        });
    }

    /**
     * 添加 App 信息
     */
    public Observable<List<AppData>> addAppInfo(List<AppData> appDataList){
        return Observable.create(emitter -> {
            try {
                // Unlike the single-item version, rows are not reloaded, so the emitted AppData
                // keep their own sort values.
                mDao.insertOrReplaceInTx(toAddAppInfo(appDataList));
                emitter.onNext(appDataList);
                emitter.onComplete();
            }catch (Exception e){
                e.printStackTrace();
                emitter.onError(e);
            }
        });
    }

    /**
     * 兼容老版本，批量添加应用
     */
    private void addAppInfos(List<AppData> appDataList){
        mDao.insertOrReplaceInTx(toAddAppInfo(appDataList));
    }

    /**
     * 移除 App 信息
     */
    public Observable<AppData> deleteAppInfo(AppData appData){
        return Observable.create(emitter -> {
            try {
                // Removes every row matching package and user id; entities already cached in the
                // session are not detached.
                mDao.queryBuilder()
                        .where(
                                AddAppInfoDao.Properties.PackageName.eq(appData.getPackageName()),
                                AddAppInfoDao.Properties.AppUserId.eq(appData.getId())
                                )
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                emitter.onNext(appData);
                emitter.onComplete();
            }catch (Exception e){
                e.printStackTrace();
                emitter.onError(e);
            }
        });
    }


    /**
     * update 信息
     */
    public Observable<AppData> updateAppInfo(AppData appData){
        return Observable.create(emitter -> {
            try {
                List<AddAppInfo> list = mDao.queryBuilder()
                        .where(
                                AddAppInfoDao.Properties.PackageName.eq(appData.getPackageName()),
                                AddAppInfoDao.Properties.AppUserId.eq(appData.getId())
                        )
                        .list();

                // Only the first matching row is updated; with no match the stream completes
                // without emitting an item.
                if (list != null && !list.isEmpty()){
                    updateInfo(appData, list.get(0));
                    mDao.update(list.get(0));
                    emitter.onNext(appData);
                    emitter.onComplete();
                }else{
                    emitter.onComplete();
                }

            }catch (Exception e){
                e.printStackTrace();
                emitter.onError(e);
            }
        });
    }


    /**
     * 获取已经添加微信的个数
     */
    public long getWXCount(){
        // Counts WeChat rows across all app user ids.
        return mDao.queryBuilder()
                .where(AddAppInfoDao.Properties.PackageName.eq(WXPackageManager2.WX_PKG_NAME))
                .count();
    }

    private AddAppInfo toAddAppInfo(AppData appData){
        AddAppInfo info = new AddAppInfo();
        info.setAppUserId(appData.getId());
        info.setPackageName(appData.getPackageName());
        info.setOpenNumber(appData.getOpenNumber());
        info.setCustomAppName(appData.getShowName());
        return info;
    }

    private List<AddAppInfo> toAddAppInfo(List<AppData> appDataList){
        List<AddAppInfo> list = new ArrayList<>();
        for (AppData appData : appDataList) {
            list.add(toAddAppInfo(appData));
        }

        return list;
    }

    private void mergeInfo(AppData appData,AddAppInfo info){
        appData.setShowName(info.getCustomAppName());
        appData.setOpenNumber(info.getOpenNumber());
        // Sort is taken from the row id, so apps order by when their row was written.
        appData.setSort(info.getId());
    }

    /**
     * Copies name and open count only; the row's id, and so the sort, stays as it was.
     */
    private void updateInfo(AppData appData,AddAppInfo info){
        info.setCustomAppName(appData.getShowName());
        info.setOpenNumber(appData.getOpenNumber());
    }

}
