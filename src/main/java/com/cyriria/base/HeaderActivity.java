/*
 * Base screen for pages with a header bar: onCreate installs the subclass's layout from
 * getLayoutId, wires the header's back and right-hand buttons, then runs the initViews and
 * initData hooks. Back finishes the activity, and the right button forwards to onRightClick for
 * subclasses to override. showTitle, showRightText and hideBackButton change the header views, so
 * every layout returned must contain the header view ids used here, which are looked up and used
 * without null checks.
 */
package com.cyriria.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.cyriria.R;
import com.cyriria.abs.ui.BaseActivity;

/**
 * 带标题栏的Activity
 */
public abstract class HeaderActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before the listeners and hooks because each of them looks up views in
        // it, and initViews runs before initData so data can go into views already prepared.
        super.onCreate(savedInstanceState);
        //设置layout
        setContentView(getLayoutId());
        //设置基本监听器
        setupClickListeners();
        //初始化视图
        initViews();
        //初始化数据
        initData();
    }

    /**
     * 设置基本监听器
     */
    protected void setupClickListeners() {
        findViewById(R.id.btn_back).setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.btn_header_right).setOnClickListener(v -> {
            onRightClick();
        });
    }

    /**
     * 获取当前ActivitiLayoutId
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected void initViews() {

    }

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * 显示标题
     */
    protected void showTitle(@StringRes int resId) {
        ((TextView) findViewById(R.id.textView)).setText(resId);
    }

    /**
     * 显示右侧文字
     */
    protected void showRightText(@StringRes int resId) {
        TextView textView = (TextView) findViewById(R.id.tv_header_right);
        textView.setText(resId);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧文字点击时回调
     */
    protected void onRightClick() {

    }

    /**
     * 隐藏返回按钮
     */
    protected void hideBackButton() {
        findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
    }
}
