// Stand-in for the views that the Kotlin Android Extensions plugin (not made for Kotlin 2, served by
// no registry) generated for layout fragment_lime_open_group_list: each view of the fragment's
// layout by its id.
package kotlinx.android.synthetic.main.fragment_lime_open_group_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sybenex.community.R

val Fragment.swipeLayout_open_group_list: SwipeRefreshLayout?
    get() = view?.findViewById(R.id.swipeLayout_open_group_list)

val Fragment.recyclerView: RecyclerView
    get() = requireView().findViewById(R.id.recyclerView)
