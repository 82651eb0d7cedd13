/*
 * Generic guide page whose base color, title, content text and background image are passed in as
 * resource ids. newInstance stores them in the arguments bundle, onCreate reads them back into
 * fields, and onViewCreated applies each one to its view. A zero id means the value was not given,
 * and that view keeps its layout default. Because the values live in the arguments, the framework
 * can rebuild the page with the same content after recreation.
 */
package com.cyriria.mutil.ui.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.cyriria.mutil.databinding.FragmentGuideNormalBinding

class GuideNormalFragment : Fragment() {

    companion object {

        fun newInstance(
            @ColorRes mainColor: Int, //背景的最底下的颜色
            @StringRes titleText: Int,//主要文案
            @StringRes contentText: Int,//副本文案
            @DrawableRes bgDrawable: Int//背景图片
        ): GuideNormalFragment {
            val fragment = GuideNormalFragment()
            val bundle = Bundle().apply {
                putInt(KEY_MAIN_COLOR, mainColor)
                putInt(KEY_TITLE_TEXT, titleText)
                putInt(KEY_CONTENT_TEXT, contentText)
                putInt(KEY_BG_DRAWABLE, bgDrawable)
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * These keys are shared by newInstance and onCreate. Renaming a key on only one side makes
         * that value read back as zero.
         */
        private const val KEY_MAIN_COLOR = "main_color"
        private const val KEY_TITLE_TEXT = "title_text"
        private const val KEY_CONTENT_TEXT = "content_text"
        private const val KEY_BG_DRAWABLE = "bg_drawable"
    }

    /**
     * Stays zero until onCreate reads the arguments. Zero marks the value as unset because no real
     * resource id is zero.
     */
    @ColorRes
    private var mainColor: Int = 0

    @StringRes
    private var titleText: Int = 0

    @StringRes
    private var contentText: Int = 0

    @DrawableRes
    private var bgDrawable: Int = 0

    private lateinit var binding: FragmentGuideNormalBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, all four fields stay zero, and the page shows only its layout
        // defaults.
        arguments?.let {
            mainColor = it.getInt(KEY_MAIN_COLOR, 0)
            titleText = it.getInt(KEY_TITLE_TEXT, 0)
            contentText = it.getInt(KEY_CONTENT_TEXT, 0)
            bgDrawable = it.getInt(KEY_BG_DRAWABLE, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentGuideNormalBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (titleText != 0) {
            binding.tvTitle.setText(titleText)
        }

        if (contentText != 0) {
            binding.tvContent.setText(contentText)
        }

        if (mainColor != 0) {
            // mainColor is a color resource id, so it is resolved to a color value through the
            // context before it is applied.
            val mainBgColor = ContextCompat.getColor(requireContext(), mainColor)
            binding.layoutMain.setBackgroundColor(mainBgColor)
        }

        // The drawable goes on the background layer, while the color above goes on the main
        // layout.
        if (bgDrawable != 0) {
            binding.layoutBackground.setBackgroundResource(bgDrawable)
        }
    }

}
