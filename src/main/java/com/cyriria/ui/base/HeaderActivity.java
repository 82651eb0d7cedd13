/*
 * Base activity for screens with a shared header bar. onCreate calls initHeader after the base
 * setup, and subclasses override initHeader to fill in the header. The helpers look up the title,
 * right image, right text and back button by id and set their text, color, image or visibility.
 * Back and right-button clicks arrive through ButterKnife @OnClick bindings. Back finishes the
 * activity, while the right click does nothing unless a subclass overrides it.
 */
package com.cyriria.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.cyriria.abs.ui.BaseActivity;
import com.cyriria.mutil.R;

public abstract class HeaderActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after the base onCreate has finished, so header setup placed in initHeader
        // comes after the base class's own setup.
        initHeader();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @OnClick(R.id.btn_back)
    protected void backActivity() {
        finish();
    }

    protected void initHeader() {

    }

    protected void setHeaderTitle(int res) {
        // findViewById gives null when the current layout lacks this id, so these helpers throw a
        // NullPointerException on a screen without the header.
        TextView titleView = findViewById(R.id.textView);
        titleView.setText(res);
    }

    protected void setHeaderTitle(String title) {
        TextView titleView = findViewById(R.id.textView);
        titleView.setText(title);
    }

    protected void setHeaderTitleColor(int res) {
        TextView titleView = findViewById(R.id.textView);
        titleView.setTextColor(ContextCompat.getColor(this, res));
    }

    protected void setRightImageView(int res) {
        ImageView imageView = findViewById(R.id.iv_header_right);
        imageView.setImageResource(res);
        imageView.setVisibility(View.VISIBLE);
    }

    protected void setRightTextView(int res) {
        TextView tv = findViewById(R.id.tv_header_right);
        tv.setText(res);
        tv.setVisibility(View.VISIBLE);
    }

    protected void hideBackButton() {
        View view = findViewById(R.id.btn_back);
        // INVISIBLE rather than GONE keeps the space the button occupies in the layout.
        view.setVisibility(View.INVISIBLE);
    }

    @SuppressWarnings("EmptyMethod")
    @OnClick(R.id.btn_header_right)
    protected void rightClick() {

    }

}
