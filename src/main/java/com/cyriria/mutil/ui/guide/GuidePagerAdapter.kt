/*
 * Supplies the three guide pages to a view pager. Positions 0 and 1 are GuideNormalFragment pages
 * with their own title, content and background over the same base color.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page being shown.
 */
package com.cyriria.mutil.ui.guide

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.cyriria.mutil.R

class GuidePagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The count must agree with the when branches: position 2 falls to else, which creates the
     * last page.
     */
    override fun getCount(): Int = 3

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> GuideNormalFragment.newInstance(
                R.color.guide_main_color,
                R.string.guide_title_first,
                R.string.guide_content_first,
                R.drawable.guide_bg_first
            )
            1 -> GuideNormalFragment.newInstance(
                R.color.guide_main_color,
                R.string.guide_title_second,
                R.string.guide_content_second,
                R.drawable.guide_bg_second
            )
            else -> GuideLastFragment.newInstance()
        }
    }

}
