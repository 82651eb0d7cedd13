/*
 * Holds the signed-in user as one process-wide instance: initCurrentUser restores it from the id
 * kept in CurrentUserStorage, and setCurrentUser and resetUser write that id back. Membership is
 * read from the user's update time, parsed as epoch milliseconds, and counts as VIP only while
 * that time is in the future. Lock flag and lock password can be changed only for a VIP and are
 * written straight to the local database. Every change of user or lock setting pushes a value on a
 * PublishSubject, which replays nothing, so observers see only changes made after they subscribe.
 */
package com.cyriria.data;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.cyriria.data.manager.LocalUserDataManager;
import com.cyriria.data.sql.LocalUser;
import com.cyriria.storage.CurrentUserStorage;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class CurrentUser {

    private static CurrentUser currentUser = new CurrentUser();

    private LocalUser mUser;

    /**
     * The emitted 1 is only a change signal; subscribers re-read the getters.
     */
    private Subject<Integer> userUpdate = PublishSubject.create();

    public static CurrentUser getInstance(){
        return currentUser;
    }

    /**
     * If no id is stored, the instance is left alone; if the id has no database row, getUser
     * returns null and the instance becomes "no account".
     */
    public static void initCurrentUser(){
        String userId = CurrentUserStorage.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)){
            return;
        }
        LocalUser user = LocalUserDataManager.getUser(userId);
        getInstance().setUser(user);
    }

    public static void resetUser() {
        CurrentUserStorage.getInstance().setUserId("");
        getInstance().setUser(null);
    }

    public static void setCurrentUser(LocalUser user) {
        // A null user stores an empty id, so the next initCurrentUser restores nothing.
        CurrentUserStorage.getInstance().setUserId(user != null ? user.getId():"");
        getInstance().setUser(user);
    }

    private void setUser(LocalUser user){
        mUser = user;
        userUpdate.onNext(1);
    }

    public boolean hasAccount(){
        return mUser != null;
    }

    public boolean isVip(){
        if (mUser == null || TextUtils.isEmpty(mUser.getUpdateTime())){
            return false;
        }

        try {
            // A non-numeric update time throws here and is caught, so isVip returns false rather
            // than failing.
            long longTime = Long.parseLong(mUser.getUpdateTime());
            long currentTime = System.currentTimeMillis();
            if (longTime > currentTime){
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * mUser is not checked; a null user throws inside the try and yields 0. Days are rounded down
     * but floored at 1 while time remains: 36 hours left gives 1, 12 hours left gives 1, an
     * expired time gives 0.
     */
    public int getRemindTime(){
        try {
            long longTime = Long.parseLong(mUser.getUpdateTime());
            long currentTime = System.currentTimeMillis();
            long remind = longTime - currentTime;
            if (remind <= 0){
                return 0;
            }
            long days = remind / DateUtils.DAY_IN_MILLIS;
            if (days < 1){
                days = 1;
            }

            return (int) days;
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public String getName(){
        if (mUser == null){
            return null;
        }

        return mUser.getNickName();
    }

    public String getUserId(){
        if (mUser == null){
            return null;
        }

        return mUser.getId();
    }

    public Observable<Integer> userUpdate(){
        return userUpdate;
    }

    public boolean isLockOpen(){
        // isVip runs first and is false for a null user, so mUser is never dereferenced while
        // null.
        return isVip() && mUser.isLockOpen() && !TextUtils.isEmpty(mUser.getLockPwd());
    }

    public void setLockOpen(boolean isOpen) {
        if (mUser != null && isVip()){
            mUser.setLockOpen(isOpen);
            LocalUserDataManager.addOrReplaceUserSync(mUser);
            userUpdate.onNext(1);
        }
    }

    public void setLockPwd(String lockPwd){
        if (mUser != null && isVip()){
            mUser.setLockPwd(lockPwd);
            LocalUserDataManager.addOrReplaceUserSync(mUser);
            userUpdate.onNext(1);
        }
    }

    public String getPwd(){
        // A stored password is hidden from non-VIP users, who get null.
        if (isVip()){
            return mUser.getLockPwd();
        }

        return null;
    }

    public String getToken(){
        if (mUser == null){
            return null;
        }

        return mUser.getToken();
    }

    public boolean isQQ(){
        if (mUser == null){
            // With no user this reports true, unlike the other getters, which return null or
            // empty.
            return true;
        }

        return "qq".equals(mUser.getType());
    }

    public String getAvatar(){
        if (mUser == null){
            // Returns an empty string for no user, where getName returns null.
            return "";
        }

        return mUser.getAvatar();
    }

}
