package com.cyriria.mutil.ui.accountsetting;

import androidx.annotation.Nullable;

/**
 * Display state for one account setting row. Only hint and locked can change after construction.
 */
public final class AccountSettingState {
    @Nullable
    private final Integer iconRes;
    @Nullable
    private final String title;
    @Nullable
    private final Integer iconTint;
    @Nullable
    private String hint;
    @Nullable
    private final String summary;
    /**
     * Not a constructor argument, so every state starts unlocked until setLocked is called.
     */
    private boolean locked;
    /**
     * enabled, selectable and visible are fixed at construction. Build a new state to change them.
     */
    private final boolean enabled;
    private final boolean selectable;
    private final boolean visible;

    /**
     * summary comes before hint in the argument list. Swapping them compiles silently because both
     * are Strings.
     */
    public AccountSettingState(@Nullable Integer iconRes,
                               @Nullable String title,
                               @Nullable Integer iconTint,
                               @Nullable String summary,
                               @Nullable String hint,
                               boolean enabled,
                               boolean selectable,
                               boolean visible) {
        this.iconRes = iconRes;
        this.title = title;
        this.iconTint = iconTint;
        this.hint = hint;
        this.summary = summary;
        this.enabled = enabled;
        this.selectable = selectable;
        this.visible = visible;
    }

    @Nullable
    public final String getTitle() {
        return title;
    }

    @Nullable
    public final Integer getIconRes() {
        return iconRes;
    }

    @Nullable
    public final Integer getIconTint() {
        return iconTint;
    }

    @Nullable
    public final String getSummary() {
        return hint;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final void setSummary(@Nullable String hint) {
        this.hint = hint;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean isSelectable() {
        return selectable;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    @Nullable
    public final String getHint() {
        return summary;
    }


    public final boolean isLocked() {
        return locked;
    }

}
