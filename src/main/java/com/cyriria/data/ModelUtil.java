/*
 * Copies a server User's profile fields onto an existing LocalUser in place, leaving its token
 * unchanged.
 */
package com.cyriria.data;

import com.cyriria.data.model.result.User;
import com.cyriria.data.sql.LocalUser;

public class ModelUtil {

    public static void mergeUserWithTimeAndToken(User user, LocalUser localUser){
        if (user == null || localUser == null){
            return;
        }
        localUser.setId(user.id);
        localUser.setAvatar(user.avatar);
        localUser.setGender(user.gender);
        localUser.setImei(user.imei);
        localUser.setNickName(user.nickName);
        localUser.setQqUid(user.qqUid);
        localUser.setType(user.type);
        localUser.setWechatUid(user.wechatUid);
        // The deal end time becomes the update time as a millisecond string; an absent one is
        // stored as empty, which CurrentUser.isVip treats as not VIP.
        if (user.getDealEndTime() != null){
            localUser.setUpdateTime(String.valueOf(user.getDealEndTime().getTime()));
        }else{
            localUser.setUpdateTime("");
        }

    }

}
