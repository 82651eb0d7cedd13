/*
 * Request body for user details; all five values are strings, gender included, unlike the int
 * gender in the User result.
 */
package com.cyriria.data.model.body;

public class UserBody {

    public UserBody(String uid, String nickname, String gender, String avatar, String imei) {
        this.uid = uid;
        this.nickname = nickname;
        this.gender = gender;
        this.avatar = avatar;
        this.imei = imei;
    }

    public String uid;
    public String nickname;
    public String gender;
    public String avatar;
    public String imei;
}
