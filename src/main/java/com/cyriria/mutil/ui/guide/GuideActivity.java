/*
 * Shows the guide pages in a ViewPager filled by GuidePagerAdapter, with a circle indicator bound
 * to that pager. Views are found and wired in initView, and the activity then receives page
 * changes through the indicator. On each selected page it toggles the indicator's visibility.
 * Other screens open it with goGuideActivity.
 */
package com.cyriria.mutil.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.cyriria.mutil.R;
import com.cyriria.mutil.ui.base.BaseActivity;
import com.viewpagerindicator.CirclePageIndicator;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * A three-page guide. The indicator is hidden on the last page, which has its own buttons.
 */
@AndroidEntryPoint(BaseActivity.class)
public class GuideActivity extends Hilt_GuideActivity implements ViewPager.OnPageChangeListener {
    /**
     * Null until initView assigns it.
     */
    ViewPager mViewPager;

    CirclePageIndicator mIndicator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * Starts the guide from the given activity with a plain intent that carries no extras.
     */
    public static void goGuideActivity(Activity activity) {
        activity.startActivity(new Intent(activity, GuideActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    protected void initView() {
        super.initView();
        mViewPager = findViewById(R.id.viewpager);
        mIndicator = findViewById(R.id.indicator);

        // Pages come from GuidePagerAdapter, using this activity's support fragment manager.
        GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The adapter is set before this call because the indicator reads the pager's adapter when
        // attached.
        mIndicator.setViewPager(mViewPager);
        // Page changes reach this activity through the indicator once it is attached to the pager.
        mIndicator.setOnPageChangeListener(this);
        mIndicator.setStrokeColor(Color.parseColor("#BBBBBB"));
        mIndicator.setFillColor(ContextCompat.getColor(this, R.color.clr_txt_title_color));
        // Five dp converted to pixels, so the dots keep the same size on any screen density.
        mIndicator.setRadius(SizeUtils.dp2px(5.0F));
    }

    /**
     * Left empty because only page selection affects the indicator.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Index 2 is the last of the getCount() pages; change both together.
        if (position == 2) {
            // INVISIBLE keeps the indicator's layout space, so the views around it do not shift.
            mIndicator.setVisibility(View.INVISIBLE);
        } else {
            // Shows the indicator again after swiping back from the last page.
            mIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
