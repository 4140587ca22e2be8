/*
 * Shows the user's community notices in a pull-to-refresh list and opens the link of a tapped
 * notice. onCreate builds the list, its divider and its click and refresh handlers, then calls
 * loadAlarms. loadAlarms sends an asynchronous request whose result goes to AlarmCallback. The
 * companion functions let code outside the class reach the private load and visibility methods.
 * Three views take turns filling the screen: the list, the network-error view and the empty
 * message, and every path that changes them also stops the refresh spinner.
 */
package com.sybenex.community.activity

import android.app.Activity
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.sybenex.community.AlertUtils
import com.sybenex.community.R
import com.sybenex.community.adapter.NoticeListAdapter
import com.sybenex.community.analytics.FA
import com.sybenex.community.helper.ChannelTypeChecker
import com.sybenex.community.data.Character
import com.sybenex.community.utils.AnalyticsUtils
import com.sybenex.community.utils.CharacterUtils
import com.sybenex.community.utils.ItemClickHelper
import com.sybenex.community.utils.LinkRouter
import com.sybenex.community.utils.NetworkUtils
import com.sybenex.nc2sdk.api.Nc2Alarm
import com.sybenex.nc2sdk.api.RuntimeEnvironment
import com.sybenex.nc2sdk.api.ne.Api
import com.sybenex.nc2sdk.api.ne.Nc2NeApi
import com.sybenex.ne.Ne
import java.util.Locale

class CommunityNoticeActivity : BaseActivity(), ItemClickHelper.OnItemClickListener {

    /**
     * Checks connectivity first and falls back to the error view. Otherwise it hides the error
     * view and requests all alarms without marking them read, so the list can still tell new
     * notices apart.
     */
    private fun loadAlarms() {
        // 0 means no network connection is available
        if (NetworkUtils.getNetworkState(this) == 0) {
            showNetworkErrorView()
            return
        }

        // Hides any error view left from an earlier offline attempt before the new request starts.
        val rlNetErrorVeiwRoot = findViewById<RelativeLayout>(R.id.rl_net_error_veiw_root)!!
        rlNetErrorVeiwRoot.visibility = View.GONE

        val builder = Nc2NeApi.Builder(Api.AlarmAll)
        builder.setCallBack(AlarmCallback(this))
        builder.addParams("mark_as_read", false)
        builder.addParams("filter", RuntimeEnvironment.NOTIFICATION_FILTER_NAME)
        // The default locale's string form uses underscores, for example en_US, which becomes
        // en-US.
        val localeStr = Locale.getDefault().toString().replace("_", "-")
        builder.addParams("language", localeStr)

        // Returns at once; the list is filled later through the AlarmCallback set on the builder.
        Ne.get().postWorkAsync(builder.toWork<Array<Nc2Alarm>>())
    }

    /**
     * Picks between the list and the empty message from the adapter's item count, and always hides
     * the error view.
     */
    private fun updateListVisibility() {
        val srCommunityNotice = findViewById<SwipeRefreshLayout>(R.id.sr_community_notice)!!
        srCommunityNotice.isRefreshing = false

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
        // The adapter is set in onCreate, so this non-null assertion holds only after onCreate has
        // run.
        val adapter = recyclerView.adapter!!

        if (adapter.itemCount < 1) {
            recyclerView.visibility = View.GONE

            val rlNetErrorVeiwRoot = findViewById<RelativeLayout>(R.id.rl_net_error_veiw_root)!!
            rlNetErrorVeiwRoot.visibility = View.GONE

            val tvEmptyMsg = findViewById<TextView>(R.id.tv_empty_msg)!!
            tvEmptyMsg.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE

            val rlNetErrorVeiwRoot = findViewById<RelativeLayout>(R.id.rl_net_error_veiw_root)!!
            rlNetErrorVeiwRoot.visibility = View.GONE

            val tvEmptyMsg = findViewById<TextView>(R.id.tv_empty_msg)!!
            tvEmptyMsg.visibility = View.GONE
        }
    }

    /**
     * When the list is missing or empty, the error view replaces it. When it already holds items,
     * they stay visible, and only the network alert is shown.
     */
    private fun showNetworkErrorView() {
        val srCommunityNotice = findViewById<SwipeRefreshLayout>(R.id.sr_community_notice)!!
        srCommunityNotice.isRefreshing = false

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
        if (recyclerView.adapter == null || recyclerView.adapter!!.itemCount == 0) {
            findViewById<RecyclerView>(R.id.recyclerView)!!.visibility = View.GONE

            val rlNetErrorVeiwRoot = findViewById<RelativeLayout>(R.id.rl_net_error_veiw_root)!!
            rlNetErrorVeiwRoot.visibility = View.VISIBLE

            val tvEmptyMsg = findViewById<TextView>(R.id.tv_empty_msg)!!
            tvEmptyMsg.visibility = View.GONE

            AlertUtils.showNetworkError(this, "")
        } else {
            AlertUtils.showNetworkError(this, "")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community_notice)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        AnalyticsUtils.trackScreen(this, *FA.ScreenId.COMMUNITY_NOTI)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)


        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(this@CommunityNoticeActivity)
        // The adapter must be set here, because updateListVisibility asserts it is non-null.
        recyclerView.adapter = NoticeListAdapter(this@CommunityNoticeActivity, Glide.with(this@CommunityNoticeActivity))

        // Divider
        val itemDecoration = DividerItemDecoration(this@CommunityNoticeActivity, DividerItemDecoration.VERTICAL)
        val divider = ShapeDrawable()
        // A 0.5 dp line converted to pixels and truncated by toInt, so a density of 2.0 gives a 1
        // px divider.
        val pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, recyclerView.resources.displayMetrics)
        divider.intrinsicHeight = pixels.toInt()
        val paint = divider.paint
        paint.color = ContextCompat.getColor(this@CommunityNoticeActivity, R.color.mono_gray04)
        itemDecoration.setDrawable(divider)
        recyclerView.addItemDecoration(itemDecoration)

        ItemClickHelper.addTo(recyclerView)
                .setOnItemClickListener(this)

        findViewById<SwipeRefreshLayout>(R.id.sr_community_notice)!!.setColorSchemeResources(R.color.refresh_progress_1)
        // Pull-to-refresh goes through AlarmRefreshListener, which receives this activity.
        findViewById<SwipeRefreshLayout>(R.id.sr_community_notice)!!.setOnRefreshListener(AlarmRefreshListener(this))

        loadAlarms()
    }

    override fun onItemClicked(parent: RecyclerView, position: Int, v: View) {
        // Each row carries its Nc2Alarm under the tag_info key; a row without that tag is ignored.
        val alarmForConnect = (v.getTag(R.string.tag_info) ?: return) as Nc2Alarm

        if (alarmForConnect.isNew) {
            Nc2Alarm.markAsRead(alarmForConnect.id, MarkAsReadCallback(alarmForConnect, this, parent))
            // RESULT_OK tells the launching screen that at least one notice was marked read here.
            setResult(Activity.RESULT_OK)
        }

        val alarmLink = alarmForConnect.msgLink

        // Prefers mobileApp. If msgLink exists but mobileApp is null or empty, mobile is used. If
        // msgLink is null, the url is empty and the tap does nothing.
        val url = if (alarmLink != null && TextUtils.isEmpty(alarmLink.mobileApp)) {
            alarmForConnect.msgLink?.mobile
        } else {
            alarmLink?.mobileApp
        } ?: ""

        if (TextUtils.isEmpty(url)) return

        // Links with the bns scheme are not routed; a long toast is shown instead.
        if (url.startsWith("bns://")) {
            Toast.makeText(this, R.string.msg_commmunity_noti_bns_not_support_alert, Toast.LENGTH_LONG).show()
        } else {

            var character: Character? = null
            val subscriber = alarmForConnect.subscriber
            if (subscriber != null) {
                // A character is built only when the alarm has a subscriber, by combining the
                // filter's channel type with it; otherwise it is routed with null.
                val cType = ChannelTypeChecker.getChannelType(alarmForConnect.filter)
                character = CharacterUtils.toCharacter(CharacterUtils.combine(cType, subscriber))
            }
            LinkRouter.route(this, character, url)
        }
    }

    companion object {

        /**
         * Calls the private loader so that the refresh and callback classes can reload the list.
         */
        @JvmStatic
        fun reloadAlarms(activity: CommunityNoticeActivity) {
            activity.loadAlarms()
        }

        @JvmStatic
        fun refreshListVisibility(activity: CommunityNoticeActivity) {
            activity.updateListVisibility()
        }
    }
}
