// Stand-in for the social library's QQ profile (com.cyriria.social.entities.QQInfoEntity).
package com.cyriria.social.entities;

public final class QQInfoEntity {
    private final String gender;

    public QQInfoEntity(String gender) {
        this.gender = gender;
    }

    /** "男" or "女", as QQ gives it. */
    public String getGender() {
        return gender;
    }
}
