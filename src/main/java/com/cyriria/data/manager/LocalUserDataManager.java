/*
 * Static helpers over the greenDAO LocalUser table: look up a user by id, and insert-or-replace
 * either at once or deferred inside an Observable.
 */
package com.cyriria.data.manager;

import com.cyriria.data.sql.DaoManager;
import com.cyriria.data.sql.LocalUser;
import com.cyriria.data.sql.LocalUserDao;

import io.reactivex.Observable;

import java.util.List;

public class LocalUserDataManager {

    public static Observable<LocalUser> addOrReplaceUserAsync(LocalUser user){
        // The write happens in doOnNext, so only on subscription, on the subscriber's thread, and
        // again for each subscription.
        return Observable.just(user).doOnNext( s ->{
            DaoManager.getSession().getLocalUserDao().insertOrReplace(user);
        });
    }


    public static LocalUser getUser(String userId){
        List<LocalUser> users = DaoManager.getSession().getLocalUserDao().queryBuilder()
                .where(LocalUserDao.Properties.Id.eq(userId)).build().list();
        // Returns the first row for the id, or null when none exists.
        if (users == null || users.isEmpty()){
            return null;
        }

        return users.get(0);
    }

    public static void addOrReplaceUserSync(LocalUser user){
        DaoManager.getSession().getLocalUserDao().insertOrReplace(user);
    }

}
