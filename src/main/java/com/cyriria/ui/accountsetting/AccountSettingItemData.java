/*
 * Plain data for one row of an account-settings list: the text, an image resource id, a right-side
 * URL and name, and a type code. The TYPE_ constants are the codes that type can take, but nothing
 * in this class checks that it holds one of them. The public fields are written and read directly
 * by callers.
 */
package com.cyriria.ui.accountsetting;

public class AccountSettingItemData  {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ACCOUNT_BIND = 2;
    public static final int TYPE_MODULE = 3;
    public static final int TYPE_NORMAL_NO_DIVIDER = 4;
    public static final int TYPE_NORMAL_WITH_RIGHT_TV = 5;
    public static final int TYPE_NORMAL_NO_IMAGE = 6;
    public static final int TYPE_NORMAL_UPDATE = 7;
    public static final int TYPE_ACCOUNT_BIND_NO_DIVIDER = 8;
    public static final int TYPE_NORMAL_NO_IMAGE_NO_DIVIDER = 9;
    public static final int TYPE_ACCOUNT_BIND_NO_IMAGE = 10;
    public static final int TYPE_ACCOUNT_BIND_TEXT_NO_INDICATOR = 11;
    public static final int TYPE_ACCOUNT_BIND_IMAGE_NO_INDICATOR_NO_DIVIDOR = 12;
    public static final int TYPE_NORMAL_NO_IMAGE_WITH_RIGHT_TV = 13;

    public int type;
    public String content;
    public int resId;
    public boolean canUpdate = false;
    public String rightUrl;
    public boolean isCheck = false;
    public String rightName;

    /**
     * Sets only five fields. canUpdate and isCheck start false, and callers set them after
     * construction.
     */
    public AccountSettingItemData(String content, int resId, String rightUrl, int type, String rightName) {
        this.content = content;
        this.resId = resId;
        this.rightUrl = rightUrl;
        this.type = type;
        this.rightName = rightName;
    }

}
