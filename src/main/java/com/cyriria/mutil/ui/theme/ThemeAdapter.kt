/*
 * Feeds the theme pager with one page per drawable in imageList, inflating an image page on demand
 * and using the inflated view itself as the page key.
 */
package com.cyriria.mutil.ui.theme

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.cyriria.mutil.R

class ThemeAdapter(private val context: Context) : PagerAdapter() {
    private val imageList: MutableList<Int?>

    /**
     * Order matters: index 1 is the page ThemeActivity opens when night mode is stored.
     */
    init {
        imageList = ArrayList<Int?>()
        imageList.add(R.drawable.o3)
        imageList.add(R.drawable.n3)
    }

    override fun getCount(): Int {
        return imageList.size
    }

    /**
     * True only for the exact view, which holds because instantiateItem returns the view it added
     * as the key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = LayoutInflater.from(context).inflate(R.layout.V1, container, false)
        val imageView: ImageView = view.findViewById<ImageView>(R.id.z7)!!
        imageView.setImageResource(imageList.get(position)!!)
        // The adapter must add the page to the container itself, and destroyItem removes that same
        // view.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View?)
    }
}
