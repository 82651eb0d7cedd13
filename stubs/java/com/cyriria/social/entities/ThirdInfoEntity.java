// Stand-in for the social library's login result (com.cyriria.social.entities.ThirdInfoEntity):
// the common profile of a QQ or WeChat user. (No login succeeds here, so none is ever made.)
package com.cyriria.social.entities;

public final class ThirdInfoEntity {
    private final String openId;
    private final String nickname;
    private final String avatar;
    private final QQInfoEntity qqInfo;

    public ThirdInfoEntity(String openId, String nickname, String avatar, QQInfoEntity qqInfo) {
        this.openId = openId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.qqInfo = qqInfo;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /** The QQ profile for a QQ login, null for WeChat. */
    public QQInfoEntity getQqInfo() {
        return qqInfo;
    }
}
