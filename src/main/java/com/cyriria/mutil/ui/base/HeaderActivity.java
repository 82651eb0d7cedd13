package com.cyriria.mutil.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.cyriria.mutil.R;

/**
 * Base for screens with a header bar: a back button, the title and an optional action icon. The
 * screen's layout is put under the bar, so screen layouts hold only their own views. The title
 * follows the activity title, so setTitle(...) shows in the bar too.
 */
public abstract class HeaderActivity extends BaseActivity {

    @Override
    protected void setContentLayout(@LayoutRes int layoutId) {
        setContentView(R.layout.base_header);
        ViewGroup content = findViewById(R.id.base_content);
        getLayoutInflater().inflate(layoutId, content, true);
        View back = findViewById(R.id.base_header_back);
        back.setOnClickListener(v -> backActivity());
        if (!isBackEnabled()) {
            back.setVisibility(View.INVISIBLE);
        }
        setToolbarTitle();
        initHeader();
    }

    /** The header's back button; it leaves the screen as the back key does. */
    protected void backActivity() {
        onBackPressed();
    }

    /** false hides the back button. */
    protected boolean isBackEnabled() {
        return true;
    }

    /** Sets the bar's title when the layout is set: the activity's label unless overridden. */
    protected void setToolbarTitle() {
        setTitleText(getTitle());
    }

    protected void initHeader() {
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        setTitleText(title);
    }

    public void setToolbarTitle(@StringRes int res) {
        setTitle(res);
    }

    public void setTitleText(@StringRes int res) {
        setTitle(res);
    }

    public void setTitleRes(@StringRes int res) {
        setTitle(res);
    }

    public void setPageTitle(@StringRes int res) {
        setTitle(res);
    }

    public void setHeaderTitle(@StringRes int res) {
        setTitle(res);
    }

    public void setHeaderTitle(String title) {
        setTitle(title);
    }

    private void setTitleText(CharSequence title) {
        TextView titleView = findViewById(R.id.base_header_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** Replaces the back button's icon. */
    public void setNavigationIcon(@DrawableRes int res) {
        ImageView back = findViewById(R.id.base_header_back);
        back.setImageResource(res);
    }

    /** Shows the action icon at the bar's right end. */
    public void setActionIcon(@DrawableRes int res) {
        ImageView action = findViewById(R.id.base_header_action);
        action.setImageResource(res);
        action.setVisibility(View.VISIBLE);
    }

    public void setActionClickListener(View.OnClickListener listener) {
        findViewById(R.id.base_header_action).setOnClickListener(listener);
    }

    /** Shows the menu icon, left of the action icon (the personal centre's messages). */
    public void setMenuIcon(@DrawableRes int res) {
        ImageView icon = findViewById(R.id.base_header_menu_icon);
        icon.setImageResource(res);
        findViewById(R.id.base_header_menu).setVisibility(View.VISIBLE);
    }

    public void setMenuClickListener(View.OnClickListener listener) {
        findViewById(R.id.base_header_menu).setOnClickListener(listener);
    }

    /** The count shown on the menu icon; 0 or less hides it. */
    public void setBadgeCount(int count) {
        TextView badge = findViewById(R.id.base_header_badge);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    protected void hideBackButton() {
        // INVISIBLE keeps the button's space in the bar, so the title does not shift.
        findViewById(R.id.base_header_back).setVisibility(View.INVISIBLE);
    }
}
