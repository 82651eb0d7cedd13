package com.cyriria.mutil.ui.accountsetting;

import androidx.annotation.Nullable;

/**
 * Display state for one account setting row. Only rightText and checked can change after
 * construction.
 */
public final class AccountSettingState {
    @Nullable
    private final Integer titleRes;
    @Nullable
    private final String title;
    @Nullable
    private final Integer iconRes;
    @Nullable
    private String rightText;
    @Nullable
    private final String imageUrl;
    /**
     * The switch's state. Not a constructor argument, so every state starts unchecked until
     * setChecked is called.
     */
    private boolean checked;
    /**
     * arrowVisible, dividerVisible and switchVisible are fixed at construction. Build a new state
     * to change them.
     */
    private final boolean arrowVisible;
    private final boolean dividerVisible;
    private final boolean switchVisible;

    /**
     * imageUrl comes before rightText in the argument list. Swapping them compiles silently because
     * both are Strings.
     */
    public AccountSettingState(@Nullable Integer titleRes,
                               @Nullable String title,
                               @Nullable Integer iconRes,
                               @Nullable String imageUrl,
                               @Nullable String rightText,
                               boolean arrowVisible,
                               boolean dividerVisible,
                               boolean switchVisible) {
        this.titleRes = titleRes;
        this.title = title;
        this.iconRes = iconRes;
        this.rightText = rightText;
        this.imageUrl = imageUrl;
        this.arrowVisible = arrowVisible;
        this.dividerVisible = dividerVisible;
        this.switchVisible = switchVisible;
    }

    @Nullable
    public final String getTitle() {
        return title;
    }

    @Nullable
    public final Integer getTitleRes() {
        return titleRes;
    }

    @Nullable
    public final Integer getIconRes() {
        return iconRes;
    }

    @Nullable
    public final String getRightText() {
        return rightText;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setRightText(@Nullable String rightText) {
        this.rightText = rightText;
    }

    public final boolean isSwitchVisible() {
        return switchVisible;
    }

    public final boolean isDividerVisible() {
        return dividerVisible;
    }

    public final boolean isArrowVisible() {
        return arrowVisible;
    }

    @Nullable
    public final String getImageUrl() {
        return imageUrl;
    }


    public final boolean isChecked() {
        return checked;
    }

}
