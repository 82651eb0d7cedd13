/*
 * Builds a reusable Rx transformer that turns a login response into the stored current user. A
 * result whose code is not 200 becomes an error carrying its message. Otherwise the same result
 * passes through after a side effect merges the server user into its local record, then saves it
 * and makes it current.
 */
package com.cyriria.rx;

import com.cyriria.data.CurrentUser;
import com.cyriria.data.ModelUtil;
import com.cyriria.data.manager.LocalUserDataManager;
import com.cyriria.data.model.result.User;
import com.cyriria.data.model.result.UserResult;
import com.cyriria.data.sql.LocalUser;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public class RxLoginOperator {


  public static ObservableTransformer<UserResult, UserResult> loginOperator() {
    return upstream -> upstream.flatMap(result -> {
      if (result.code != 200) {
        return Observable.error(new RuntimeException(result.message));
      }
      return Observable.just(result)
              .doOnNext(userResult -> {
                User user = userResult.user;
                LocalUser localUser = LocalUserDataManager.getUser(user.id);
                // A user not yet stored locally gets a fresh record, so a first login still saves.
                if (localUser == null) {
                  localUser = new LocalUser();
                }

                ModelUtil.mergeUserWithTimeAndToken(user,localUser);
                localUser.setToken(userResult.token);
                // Every login clears the lock flag and lock password, whatever the stored record
                // held.
                localUser.setLockOpen(false);
                localUser.setLockPwd("");

                LocalUserDataManager.addOrReplaceUserSync(localUser);
                CurrentUser.setCurrentUser(localUser);
              });
    });
  }

}
