package com.cyriria.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyriria.abs.ui.BaseActivity;
import com.cyriria.mutil.R;
import com.cyriria.tool.ViewHelper;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * A three-page guide. The indicator is hidden on the last page, which has its own buttons.
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    public static void goGuideActivity(Activity c) {
        c.startActivity(new Intent(c, GuideActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    protected void initView() {
        super.initView();

        GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
        // Page changes reach this activity through the indicator once it is attached to the pager.
        mIndicator.setOnPageChangeListener(this);
        mIndicator.setStrokeColor(Color.parseColor("#BBBBBB"));
        mIndicator.setFillColor(ContextCompat.getColor(this, R.color.clr_txt_title_color));
        mIndicator.setRadius(ViewHelper.dip2px(5.0F));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Index 2 is the last of the getCount() pages; change both together.
        if (position == 2) {
            mIndicator.setVisibility(View.INVISIBLE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private static class GuidePagerAdapter extends FragmentStatePagerAdapter {

        public GuidePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 are colour-themed pages. Every other position, including 2,
            // returns the last page.
            if (position == 0) {
                return GuideNormalFragment.newInstance(R.color.color_guide_page_1, R.string.guide_page_title1, R.string.guide_page_content1, R.drawable.new_guide_page_1);
            } else if (position == 1) {
                return GuideNormalFragment.newInstance(R.color.color_guide_page_2, R.string.guide_page_title2, R.string.guide_page_content2, R.drawable.new_guide_page_2);
            } else {
                return GuideLastFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            // Must match the pages built in getItem and the last-page index checked in
            // onPageSelected.
            return 3;
        }
    }

}
