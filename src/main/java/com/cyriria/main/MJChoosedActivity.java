/*
 * Screen for picking apps that reuses the header base with its own title, a right-hand skip text
 * and no back button, and hosts a ChoosedAppFragment in the container. Tapping the right text
 * hands control to the fragment's submitSelection.
 */
package com.cyriria.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyriria.R;
import com.cyriria.base.HeaderActivity;

import java.io.File;

/**
 * 选择应用
 */

public class MJChoosedActivity extends HeaderActivity {
    
    private ChoosedAppFragment fragment;
    
    /**
     * 启动activity
     *
     * @param context activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MJChoosedActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate must run first, because it sets the layout in which showTitle,
        // showRightText and hideBackButton look up their views.
        super.onCreate(savedInstanceState);
        showTitle(R.string.home_choosed_app);
        showRightText(R.string.skip);
        hideBackButton();
        //设置Fragment
        setupFragment();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_choosed_app;
    }
    
    /**
     * 设置Fragment
     */
    private void setupFragment() {
        // The fragment is created here during onCreate, so onRightClick finds it non-null for
        // later taps.
        fragment = ChoosedAppFragment.newInstance((File) null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_fragment, fragment)
                .commit();
    }
    
    @Override
    protected void onRightClick() {
        fragment.submitSelection();
    }
}
