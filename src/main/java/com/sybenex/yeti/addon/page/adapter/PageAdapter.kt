/*
 * Supplies the intro's pager with three pages. Each page is a centered white text view whose text
 * comes from a string array, indexed by the page's position. getItem puts the position in the
 * fragment's arguments, and the page reads it back when it builds its view, so the array must hold
 * at least three entries.
 */
package com.sybenex.yeti.addon.page.adapter

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.sybenex.yeti.addon.R

/** The intro's pages. */
class PageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = 3

    /**
     * The position goes in the arguments bundle rather than a constructor parameter, so a page the
     * fragment manager recreates still finds it.
     */
    override fun getItem(position: Int): Fragment = IntroPage().apply {
        arguments = Bundle().apply { putInt("page", position) }
    }

    class IntroPage : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(inflater.context).apply {
                gravity = Gravity.CENTER
                setTextColor(0xFFFFFFFF.toInt())
                textSize = 20f
                text = resources.getStringArray(R.array.yeti_intro_pages)[requireArguments().getInt("page")]
            }
    }
}
