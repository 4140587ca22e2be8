package com.sybenex.community.fragment

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/** Base of the app's fragments: the host activity, and what the host asks of the fragment it shows. */
open class BaseFragment : Fragment() {
    protected lateinit var mAct: Activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mAct = context as Activity
    }

    /** Loads the fragment's data again. */
    open fun refresh() {}

    /** True when the fragment took the back press. */
    open fun onBackPressed(): Boolean = false

    /** The host's drawer opens. */
    open fun onOpenDrawer() {}

    /** The host's options menu was used. */
    open fun onOptionsMenuSelected() {}
}
