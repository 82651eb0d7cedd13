// Stand-in for the social library's QQ share builders (com.cyriria.social.entities.QQShareEntity).
// Keys are the QQ SDK's (QQShare.SHARE_TO_QQ_*).
package com.cyriria.social.entities;

public final class QQShareEntity extends ShareEntity {
    static final String KEY_TYPE = "req_type";
    static final int TYPE_DEFAULT = 1;

    private QQShareEntity(int type) {
        super(type);
    }

    /**
     * An image-and-text share to QQ: title (30 chars at most), link, image (local path or url),
     * summary (40 chars at most) and the app name QQ shows on its back button.
     */
    public static ShareEntity createImageTextInfo(String title, String targetUrl, String imgUrl,
                                                  String summary, String appName) {
        ShareEntity entity = new ShareEntity(TYPE_QQ);
        entity.params.putInt(KEY_TYPE, TYPE_DEFAULT);
        entity.params.putString("title", title);
        entity.params.putString("targetUrl", targetUrl);
        entity.params.putString("imageUrl", imgUrl);
        entity.params.putString("summary", summary);
        entity.params.putString("appName", appName);
        return entity;
    }
}
