/*
 * Hosts one chat channel of a group. It reads the channel from the intent extras, resolves the
 * user's character and the group, builds a fragment for the channel type (text chat, board article
 * list or voice), and puts that fragment in one of two containers. The toolbar, a side drawer
 * (member list or channel list), two alarm panels and a search bar are driven from here. Server
 * calls go through LimeApi, and their callbacks are nested classes that hold the activity, write
 * the accepted values into mChannel or mGroup, and then redraw switches and icons. EventBus
 * subscribers keep the screen in step with group, channel, role, block and message changes; most
 * of them first check that the event belongs to the current group and group user.
 * setAndcheckExtraData must fill mChannel, mMyCharacter and mGroup before anything reads them, and
 * changeChannel replaces mChannel and runs initUI again.
 */
package com.sybenex.community.view.chat.lime

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import tools.logging.debug.core.DebugLogger as LogUtils
import com.sybenex.community.AlertUtils
import com.sybenex.community.LimeGroupManager
import com.sybenex.community.R
import com.sybenex.community.activity.BaseActivity
import com.sybenex.community.activity.BlockStatusHelper
import com.sybenex.community.analytics.FA
import com.sybenex.community.api.callback.ActivityResponseCallback
import com.sybenex.community.api.callback.GroupResponseCallback
import com.sybenex.community.chat.ProfileNavigator
import com.sybenex.community.helper.GameCodeKeys
import com.sybenex.community.common.TooltipHelper
import com.sybenex.community.data.Character
import com.sybenex.community.data.ChannelTypes
import com.sybenex.community.data.lime.LimeChannel
import com.sybenex.community.data.lime.LimeGroup
import com.sybenex.community.data.lime.LimeGroupUser
import com.sybenex.community.data.lime.LimeMessage
import com.sybenex.community.fragment.ArticleListFragment
import com.sybenex.community.fragment.BaseFragment
import com.sybenex.community.fragment.LimeChannelListFragment
import com.sybenex.community.fragment.MemberListFragment
import com.sybenex.community.interfaces.ChatBackEvent
import com.sybenex.community.interfaces.LimeChangeBlockStatusMemberEvent
import com.sybenex.community.interfaces.LimeChangeManagerEvent
import com.sybenex.community.interfaces.LimeChangeOwnerEvent
import com.sybenex.community.interfaces.LimeChannelDeleteEvent
import com.sybenex.community.interfaces.LimeChannelMemberRefresh
import com.sybenex.community.interfaces.LimeChannelMoveEvent
import com.sybenex.community.interfaces.LimeChannelRefreshEvent
import com.sybenex.community.interfaces.LimeChannelRevokePermissionEvent
import com.sybenex.community.interfaces.LimeChatEnterEvent
import com.sybenex.community.interfaces.LimeConnectEvent
import com.sybenex.community.interfaces.LimeGroupLeaveEvent
import com.sybenex.community.interfaces.LimeGroupRefreshEvent
import com.sybenex.community.interfaces.LimeNewMsgBadgeVisibleCheckEvent
import com.sybenex.community.prefs.LoginPrefs
import com.sybenex.community.utils.AnalyticsUtils
import tools.logging.debug.core.DebugLogger as AppLogger
import com.sybenex.community.utils.BoardUtils
import com.sybenex.community.utils.CharacterManager
import com.sybenex.community.utils.CharacterUtils
import com.sybenex.community.utils.CheckUtils
import com.sybenex.community.utils.LegacyChatDbHelper
import com.sybenex.community.utils.NetworkUtils
import com.sybenex.community.utils.NotificationChannelHelper
import com.sybenex.community.utils.ToastUtils
import com.sybenex.community.utils.ViewId
import com.sybenex.community.view.BottomSheetMenuItem
import com.sybenex.community.view.OnMenuItemClickListener
import com.sybenex.sdk.mtalk.lime.LimeApi
import org.greenrobot.eventbus.EventBus
import android.content.DialogInterface
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sybenex.community.interfaces.ChangeChannelRoleData
import com.sybenex.community.interfaces.ChannelUserInfo
import com.sybenex.sdk.mtalk.lime.LimeError
import com.sybenex.sdk.mtalk.lime.LimeResponse
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Listens to the fragments through OnLimeChatEventListener (date toggle, channel change, profile,
 * search close, alarm change) and to the member bottom sheet through OnMenuItemClickListener.
 */
class LimeChatActivity : BaseActivity(),
    OnLimeChatEventListener,
    OnMenuItemClickListener {
    
    companion object {
        /**
         * Log tag shared by the activity and its nested callback objects, which reach it through
         * the companion object.
         */
        val TAG: String = LimeChatActivity::class.java.simpleName
    }
    
    /**
     * A single instance is kept so that onShowDateToggle can cancel the pending dismissal with
     * removeCallbacks before it posts again; a new instance on each call could not be removed.
     */
    private val dismissToggleViewRunnable = DismissToggleViewRunnable(this)
    /**
     * Set to this in onCreate and used as the context for toasts, analytics and the legacy chat
     * database read.
     */
    private lateinit var mAct: Activity
    /**
     * The fragment chosen by getCurrentFragment. Back presses, options selections, activity
     * results and permission results are forwarded to it, and search works only when it is a
     * LimeChatFragment.
     */
    private var mCurrentChatFragment: BaseFragment? = null
    /**
     * The fragment last placed in the drawer by openDrawer(fragment). It stays null until the
     * drawer is first opened, so every refresh call in the event handlers goes through ?.
     */
    private var mFragmentDrawerMenu: BaseFragment? = null
    private lateinit var mChannel: LimeChannel
    /**
     * The badge view inside the settings action view. It is found only in onCreateOptionsMenu, so
     * newMsgBadgeVisibility changes nothing before the menu exists.
     */
    private var mSettingMenuNewMsgBadge: View? = null
    
    @ViewId(id = R.id.dl_lime_chat_layout)
    private var mDrawerLayout: DrawerLayout? = null
    /**
     * True when the legacy chat database holds a message for the group's np channel and game user.
     * initUI computes it and onCreateOptionsMenu reads it to decide whether the guide tooltip is
     * shown.
     */
    var existNpChatMsg = false
    /**
     * Looked up from CharacterManager by the channel's gameUserId. When no character is found,
     * setAndcheckExtraData reports the data invalid and setData finishes.
     */
    private lateinit var mMyCharacter: Character
    /**
     * Taken from LimeGroupManager and replaced by GroupInfoCallback after each refreshGroupInfo.
     * It can be null; most group actions then return early.
     */
    private var mGroup: LimeGroup? = null
    /**
     * Sets the toolbar item visibility and the alarm icon from the group type and the channel
     * type. It runs after the menu is inflated, after a new intent, and again whenever
     * GroupInfoCallback replaces mGroup.
     */
    private fun setupToolbarMenu() {
        val gameChannelType = mGroup?.gameChannelType
        // World and alert groups hide participants, the settings menu and the alarm item. For
        // these groups the alarm icon follows the group's pushStatus, which is read as off when
        // mGroup is null.
        if (gameChannelType == LimeGroup.GameChannelType.WORLD.name || gameChannelType == LimeGroup.GameChannelType.ALERT.name) {
            findViewById<Toolbar>(R.id.tb_lime_chat)?.let {
                it.menu?.run {
                    findItem(R.id.btn_navi_chatroom_participants)?.isVisible = false
                    findItem(R.id.btn_navi_chatroom_menu)?.isVisible = false
                    findItem(R.id.btn_navi_chatroom_channel_alarm)?.isVisible = false
                }
            }
            setAlarmStatusActionBarUI(mGroup?.pushStatus ?: false)
        } else {
            findViewById<Toolbar>(R.id.tb_lime_chat)?.let {
                it.menu?.let {
                    it.findItem(R.id.btn_navi_chatroom_participants)?.isVisible = true
                    it.findItem(R.id.btn_navi_chatroom_menu)?.isVisible = true
                    // Only TEXT channels show the alarm and search items. The icon is on when
                    // either flag is set: pushStatus false with timerPushStatus true still gives
                    // btn_navi_alarm_on.
                    if (mChannel.channelType == LimeChannel.ChannelType.TEXT.name) {
                        it.findItem(R.id.btn_navi_chatroom_channel_alarm)?.isVisible = true
                        it.findItem(R.id.btn_navi_chatroom_channel_text_search)?.isVisible = true
                        setAlarmStatusActionBarUI(mChannel.pushStatus || mChannel.timerPushStatus)
                    } else {
                        it.findItem(R.id.btn_navi_chatroom_channel_alarm)?.isVisible = false
                        it.findItem(R.id.btn_navi_chatroom_channel_text_search)?.isVisible = false
                    }
                }
            }
        }
        findViewById<Toolbar>(R.id.tb_lime_chat)?.let {
            it.menu?.run {
                findItem(R.id.btn_navi_chatroom_channel_alarm)?.isVisible = false
            }
        }
    }
    
    /**
     * Picks the analytics screen id from the group's gameChannelType. A null group or an unlisted
     * type falls through to NORMAL_CHAT.
     */
    private fun trackScreenView() {
        if (mGroup?.gameChannelType == LimeGroup.GameChannelType.GUILD.name) {
            AnalyticsUtils.trackScreen(this, *FA.ScreenId.GROUP_CHAT)
        } else if (mGroup?.gameChannelType == LimeGroup.GameChannelType.WORLD.name) {
            AnalyticsUtils.trackScreen(this, *FA.ScreenId.SERVER_CHAT)
        } else if (mGroup?.gameChannelType == LimeGroup.GameChannelType.ONE_ON_ONE.name) {
            AnalyticsUtils.trackScreen(this, *FA.ScreenId.ONETOONE_CHAT)
        } else if (mGroup?.gameChannelType == LimeGroup.GameChannelType.ALERT.name) {
            AnalyticsUtils.trackScreen(this, *FA.ScreenId.ALERT_CHAT)
        } else {
            AnalyticsUtils.trackScreen(this, *FA.ScreenId.NORMAL_CHAT)
        }
    }
    
    /**
     * Copies the six guild panel switches from mGroup and attaches their listeners; nothing
     * happens when mGroup is null. The push and visibility callbacks call this again after the
     * server accepts a change, so the switches show the stored values.
     */
    private fun setupGuildAlarmSwitches() {
        mGroup?.run {
            findViewById<TextView>(R.id.tv_guild_alarm_all_setting_title)?.let {
                // Inside run, name is the group's name, and the plain this passed to the listeners
                // below is the group, not the activity.
                it.text = name
            }
            
            findViewById<SwitchCompat>(R.id.switch_guild_chat_all_alarm_setting)?.let {
                it.isChecked = pushStatus
                it.setOnClickListener(GuildAllAlarmClickListener(this, this@LimeChatActivity))
            }
            
            findViewById<SwitchCompat>(R.id.switch_guild_alarm_setting)?.let {
                it.isChecked = channelPushStatus
                it.setOnClickListener(GuildAlarmClickListener(this, this@LimeChatActivity))
            }
            
            findViewById<SwitchCompat>(R.id.switch_union_alarm_setting)?.let {
                it.isChecked = unionPushStatus
                it.setOnClickListener(UnionAlarmClickListener(this, this@LimeChatActivity))
            }
            findViewById<SwitchCompat>(R.id.switch_federaion_alarm_setting)?.let {
                it.isChecked = federationPushStatus
                it.setOnClickListener(FederationAlarmClickListener(this, this@LimeChatActivity))
            }
            
            findViewById<SwitchCompat>(R.id.switch_union_visibility_setting)?.let {
                it.isChecked = unionDisplayStatus
                it.setOnClickListener(UnionVisibilityClickListener(this, this@LimeChatActivity))
            }
            findViewById<SwitchCompat>(R.id.switch_federaion_visibility_setting)?.let {
                it.isChecked = federationDisplayStatus
                it.setOnClickListener(FederationVisibilityClickListener(this, this@LimeChatActivity))
            }
        }
    }
    
    /**
     * LOCK_MODE_LOCKED_CLOSED stops the drawer from opening by a swipe; the openDrawer calls in
     * this class still open it in code.
     */
    private fun lockDrawer() {
        mDrawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }
    
    /**
     * Fades in the per-channel alarm panel, wires its two ways of closing, copies the channel's
     * two switches and sets the toolbar icon from the same two flags.
     */
    private fun setupChannelAlarmView() {
        findViewById<ConstraintLayout>(R.id.cl_lime_chat_channel_alarm_setting_view)?.let { cl ->
            cl.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in))
            cl.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_channel_alarm_setting_cancel)?.let {
                it.setOnClickListener(ChannelAlarmCancelClickListener(cl))
            }
            // A tap counts as outside only when the click target is the panel itself; see
            // ChannelAlarmViewClickListener.
            cl.setOnClickListener(ChannelAlarmViewClickListener(cl))
        }
        setChannelAlarmSwitches()
        setAlarmStatusActionBarUI(mChannel.pushStatus || mChannel.timerPushStatus)
    }
    
    /**
     * Slides in the guild alarm panel and rebuilds its switches from mGroup each time, so they
     * show the latest group values. The back button and checkBackPress close it again.
     */
    private fun showGuildAlarmView() {
        findViewById<ConstraintLayout>(R.id.cl_lime_chat_guild_alarm_setting_view)?.let { cl ->
            cl.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_slide_up))
            cl.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_guild_alarm_setting_back_btn)?.let {
                it.setOnClickListener(GuildAlarmBackClickListener(this))
            }
        }
        setupGuildAlarmSwitches()
    }
    
    /**
     * Chooses the fragment by channel type. TEXT and unknown types get LimeChatFragment, VOICE
     * goes to VoiceFragmentFactory, and BOARD gets an article list. For example, a BOARD channel
     * in a WORLD group gets the LIME_CHANNEL list, and only a based board channel of a GUILD group
     * of type GROUP gets the clan article list.
     */
    private fun getCurrentFragment(): BaseFragment {
        return when {
            mChannel.channelType == LimeChannel.ChannelType.TEXT.name -> {
                LimeChatFragment.newInstance(mChannel, mMyCharacter)
            }
            
            mChannel.channelType == LimeChannel.ChannelType.BOARD.name -> {
                if (mGroup?.groupType == LimeGroup.GroupType.GROUP.name && mGroup?.gameChannelType == LimeGroup.GameChannelType.GUILD.name) {
                    if (mChannel.based) {
                        // The character is given to BoardUtils only on the clan article path,
                        // before that fragment is built.
                        BoardUtils.setCharacter(mMyCharacter)
                        ArticleListFragment.newInstance(ArticleListFragment.Type.CLAN_ARTICLE, mChannel.boardAlias, mMyCharacter)
                    } else {
                        ArticleListFragment.newInstance(ArticleListFragment.Type.LIME_CHANNEL, ChannelTypes.ChannelType2.convert(ChannelTypes.ChannelType2.NGP, GameCodeKeys.SERVICE_ALIAS), "channel", mChannel, mMyCharacter)
                    }
                } else {
                    ArticleListFragment.newInstance(ArticleListFragment.Type.LIME_CHANNEL, ChannelTypes.ChannelType2.convert(ChannelTypes.ChannelType2.NGP, GameCodeKeys.SERVICE_ALIAS), "channel", mChannel, mMyCharacter)
                }
            }
            
            mChannel.channelType == LimeChannel.ChannelType.VOICE.name -> {
                VoiceFragmentFactory.newFragment(mGroup, mChannel, mMyCharacter)
            }
            
            else -> {
                LimeChatFragment.newInstance(mChannel, mMyCharacter)
            }
        }
    }
    
    // Shows an empty alert and returns true when there is no network connection.
    private fun checkNetworkTypeForLime(): Boolean {
        // Callers go on only when this returns false, so the participants, alarm and member menu
        // actions all stop here while there is no network.
        if (NetworkUtils.getNetworkState(this) == 0) {
            AlertUtils.show(this, "")
            return true
        }
        return false
    }
    
    /**
     * Always returns true, so the menu event counts as handled even when offline. WORLD groups
     * only get a toast. GUILD groups whose gameCode equals the converted L2M code open the guild
     * alarm panel. Every other type, including ALERT and a null group, flips the group-wide push
     * status.
     */
    private fun doChangeGroupAlarm(): Boolean {
        if (!checkNetworkTypeForLime()) {
            when (mGroup?.gameChannelType) {
                LimeGroup.GameChannelType.WORLD.name -> {
                    ToastUtils.show(mAct, R.string.msg_can_not_change_push_status)
                }
                
                LimeGroup.GameChannelType.ALERT.name -> {
                    changeGroupAlarmStatus()
                }
                
                LimeGroup.GameChannelType.GUILD.name -> {
                    if (mGroup?.gameCode == ChannelTypes.ChannelType2.convert(ChannelTypes.ChannelType2.L2M, GameCodeKeys.GAME_CODE)) {
                        showGuildAlarmView()
                    } else {
                        changeGroupAlarmStatus()
                    }
                }
                
                else -> {
                    changeGroupAlarmStatus()
                }
            }
        }
        return true
    }
    
    /**
     * Builds a member list for the current group and channel and opens it in the drawer. The
     * fragment becomes mFragmentDrawerMenu, so member events refresh it later.
     */
    private fun doClickOptionParticipants(): Boolean {
        if (!checkNetworkTypeForLime()) {
            AnalyticsUtils.trackEvent(mAct, *FA.ContentId.VIEW_MEMBER)
            val memberListFragment = MemberListFragment.newInstance(
                mGroup,
                mChannel,
                mMyCharacter
            )
            openDrawer(memberListFragment)
        }
        return true
    }
    
    /**
     * Collects everything that can use up a back press, in this order: an open guild alarm panel
     * closes and returns at once; an open drawer closes; the chat fragment gets its own back
     * handling; an open search bar closes. A visible channel alarm panel on its own also makes the
     * press count as handled. Any true result stops onBackPressed before ChatBackEvent.
     */
    private fun checkBackPress(): Boolean {
        var isHandled = findViewById<ConstraintLayout>(R.id.cl_lime_chat_channel_alarm_setting_view)?.visibility == View.VISIBLE
        if (findViewById<ConstraintLayout>(R.id.cl_lime_chat_guild_alarm_setting_view)?.visibility == View.VISIBLE) {
            hideGuildAlarmView()
            return true
        }
        if (mDrawerLayout?.isDrawerOpen(findViewById<FrameLayout>(R.id.lt_drawer_container))!!) {
            mDrawerLayout?.closeDrawer(findViewById<FrameLayout>(R.id.lt_drawer_container))
            isHandled = true
        }
        // The fragment is asked even when the drawer was just closed, so one press can do both.
        if (mCurrentChatFragment?.onBackPressed() == true) {
            isHandled = true
        }
        if (findViewById<ConstraintLayout>(R.id.cl_item_lime_chat_search_input_layout)?.visibility == View.VISIBLE) {
            setSearchMode(false)
            isHandled = true
        }
        return isHandled
    }
    
    /**
     * Requests the channel's state from the server. The answer goes ChannelInfoCallback, then
     * doGetChannelInfoResult, then a worker thread that parses it, then runOnUiThread, which
     * copies the push flags and counts into mChannel. groupUserId must be set here.
     */
    private fun getChannelInfo() {
        val gameUserId = mChannel.groupUserId!!
        val channelId = mChannel.channelId
        LimeApi.getChannelInfo(gameUserId, channelId, ChannelInfoCallback(this@LimeChatActivity))
    }
    
    /**
     * Asks for the group's channel list to decide the new-message badge. The answer goes
     * ChannelListCallback, then a worker thread, then LimeNewMsgBadgeVisibleCheckEvent, then
     * checkNewMsgBadgeVisible on the main thread. A channel without groupUserId skips the check.
     */
    private fun checkNewMsgBadgeFromChannelList() {
        val groupUserId = mChannel.groupUserId ?: return
        LimeApi.getChannelList(groupUserId, ActivityResponseCallback(mAct, ChannelListCallback(this)))
    }
    
    private fun hideGuildAlarmView() {
        findViewById<ConstraintLayout>(R.id.cl_lime_chat_guild_alarm_setting_view)?.let { cl ->
            cl.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_slide_down))
            cl.visibility = View.GONE
        }
    }
    
    /**
     * Rebuilds everything that depends on mChannel: read-count visibility, the notification
     * helper's channel, the fragment, the legacy message flag, the container, the title, the
     * drawer lock and the server state. Both setData and changeChannel call it, so switching
     * channels goes through the same steps as opening the screen.
     */
    private fun initUI() {
        mChannel.readCntVisibility = getReadCntVisibility(mGroup)
        // The helper's channel is set to this channel here and reset in onDestroy.
        NotificationsHelper.setChannel(mChannel.channelId)
        mCurrentChatFragment = getCurrentFragment()
        
        
        // True only when both ids are non-empty and the legacy database query returns a non-empty
        // result; a null group gives false.
        existNpChatMsg = mGroup?.let { group ->
            val gameUserId = CharacterUtils.getGameUserId(group.gameUserId)
            val npChannelId = group.npChannelId
            
            var result = false
            if (!gameUserId.isNullOrEmpty() && !npChannelId.isNullOrEmpty()) {
                if (!LegacyChatDbHelper.getMessages(
                        mAct,
                        npChannelId,
                        gameUserId,
                        0,
                        1L
                    )
                    .isNullOrEmpty()
                ) {
                    result = true
                }
            }
            result
        } ?: false
        
        replaceFragment()
        setActionBarTitle()
        lockDrawer()
        getChannelInfo()
    }
    
    /**
     * A LimeChatFragment goes into fl_lime_chatroom_fragment and the extra container is hidden;
     * any other fragment goes into the extra container and the chat container is hidden.
     * commitNowAllowingStateLoss attaches the fragment synchronously and does not throw after the
     * state is saved, which matters when this runs from onNewIntent or an event.
     */
    private fun replaceFragment() {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        var layout = R.id.fl_lime_chatroom_fragment
        if (mCurrentChatFragment is LimeChatFragment) {
            findViewById<FrameLayout>(R.id.fl_lime_chatroom_fragment).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_lime_extra_fragment_container).visibility = View.GONE
        } else {
            layout = R.id.fl_lime_extra_fragment_container
            findViewById<FrameLayout>(R.id.fl_lime_chatroom_fragment).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_lime_extra_fragment_container).visibility = View.VISIBLE
        }
        fragmentTransaction.replace(layout, mCurrentChatFragment!!).commitNowAllowingStateLoss()
    }
    
    /**
     * Uses the window token of the search input; the same call closes the keyboard whether it was
     * opened by search or by the chat input in the same window.
     */
    private fun hideSoftKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val v = findViewById<EditText>(R.id.et_item_lime_chat_search_input)
        imm.hideSoftInputFromWindow(v?.windowToken, 0)
    }
    
    /**
     * World and alert groups show an empty title with the channel title as subtitle. Any other
     * group, and a null group, shows subTitle as the title and title as the subtitle.
     */
    private fun setActionBarTitle() {
        supportActionBar?.let { bar ->
            when (mGroup?.gameChannelType) {
                LimeGroup.GameChannelType.WORLD.name, LimeGroup.GameChannelType.ALERT.name -> {
                    bar.setSubtitle(mChannel.title)
                    bar.setTitle("")
                }
                
                else -> {
                    bar.setTitle(mChannel.subTitle)
                    bar.setSubtitle(mChannel.title)
                }
            }
        }
    }
    
    /**
     * Copies the channel's normal and timer push flags into the two switches of the channel alarm
     * panel. ChannelPushStatusCallback calls it again after a change is accepted.
     */
    private fun setChannelAlarmSwitches() {
        findViewById<SwitchCompat>(R.id.switch_channel_alarm_setting_normal)?.let {
            it.isChecked = mChannel.pushStatus
            it.setOnClickListener(ChannelNormalAlarmClickListener(this))
        }
        findViewById<SwitchCompat>(R.id.switch_channel_alarm_setting_timer)?.let {
            it.isChecked = mChannel.timerPushStatus
            it.setOnClickListener(ChannelTimerAlarmClickListener(this))
        }
    }
    
    /**
     * Acts only when the event names both the current groupId and the current groupUserId. For
     * example, an event for the same group but another member's groupUserId is ignored. A match
     * fetches the group again and refreshes the drawer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimeGroupRefresh(event: LimeGroupRefreshEvent?) {
        if (event == null) {
            return
        }
        if (event.groupId == null || event.groupUserId == null) {
            return
        }
        val group = mGroup ?: return
        if (group.groupId != event.groupId || group.groupUserId != event.groupUserId) {
            return
        }
        refreshGroupInfo(group.groupUserId!!)
        mFragmentDrawerMenu?.refresh()
    }
    
    /**
     * Same filter as the group refresh, but only the drawer content is refreshed; mGroup is not
     * fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimeChannelRefresh(event: LimeChannelRefreshEvent?) {
        if (event == null) {
            return
        }
        if (event.groupId == null || event.groupUserId == null) {
            return
        }
        val group = mGroup ?: return
        if (group.groupId != event.groupId || group.groupUserId != event.groupUserId) {
            return
        }
        mFragmentDrawerMenu?.refresh()
    }
    
    /**
     * When the deleted channel is the one on screen, the activity shows a toast and finishes. A
     * deleted sibling channel in the same group fetches the group again and refreshes the drawer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimeChannelDeleteEvent(event: LimeChannelDeleteEvent?) {
        if (event == null || event.group == null) {
            return
        }
        val group = mGroup ?: return
        if (group.groupId != event.group?.groupId || group.groupUserId != event.group?.groupUserId) {
            return
        }
        if (mChannel.channelId == event.channelId) {
            showAndFinish(R.string.msg_delete_channel)
        } else {
            refreshGroupInfo(group.groupUserId!!)
            mFragmentDrawerMenu?.refresh()
        }
    }
    
    /**
     * Acts only when the previous owner is this user's group user, that is, when this user handed
     * ownership away. PassOwnerCallback posts such an event with before set to the channel's
     * groupUserId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeOwner(event: LimeChangeOwnerEvent?) {
        if (event == null) {
            return
        }
        val data = event.changeChannelOwnerData ?: return
        val group = mGroup ?: return
        if (group.groupId != data.groupId) {
            return
        }
        if (group.groupUserId == data.beforeChannelUserInfo?.clanUserId) {
            refreshGroupInfo(group.groupUserId!!)
            mFragmentDrawerMenu?.refresh()
        }
    }
    
    /**
     * The drawer refreshes when this user was the acting side (before). The group is fetched again
     * only when after is this user as well. ChangeManagerCallback posts before as the channel's
     * groupUserId and after as the target, so both match only when the target was oneself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeManager(event: LimeChangeManagerEvent?) {
        if (event == null) {
            return
        }
        val data = event.changeChannelManagerData ?: return
        val group = mGroup ?: return
        if (group.groupId != data.groupId) {
            return
        }
        if (group.groupUserId == data.beforeChannelUserInfo?.clanUserId) {
            if (group.groupUserId == data.afterChannelUserInfo.clanUserId) {
                refreshGroupInfo(group.groupUserId!!)
            }
            mFragmentDrawerMenu?.refresh()
        }
    }
    
    /**
     * When the event concerns this user in a one-on-one chat, the screen closes. Otherwise the
     * member list refreshes when the blocked id equals the character's gameUserId, and only if the
     * drawer currently holds a MemberListFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimeChangeBlockStatusMemberEvent(event: LimeChangeBlockStatusMemberEvent?) {
        if (event == null) {
            return
        }
        if (event.isMySelf()) {
            when (mGroup?.gameChannelType) {
                LimeGroup.GameChannelType.ONE_ON_ONE.name -> {
                    finish()
                    return
                }
            }
        }
        val blockUserId = event.blockUserId ?: return
        if (mMyCharacter.gameUserId == blockUserId) {
            (mFragmentDrawerMenu as? MemberListFragment)?.refresh()
        }
    }
    
    /**
     * The drawer refreshes for every revoke event. The screen closes only when both the channel id
     * and the group user id match the current ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimeChannelRevokePermissionEvent(event: LimeChannelRevokePermissionEvent?) {
        if (event == null) {
            return
        }
        mFragmentDrawerMenu?.refresh()
        if (mChannel.channelId == event.channelId) {
            if (mGroup?.groupUserId == event.groupUserId) {
                showAndFinish(R.string.msg_no_permission)
            }
        }
    }
    
    /**
     * Only a leave of the current group by the current group user closes the screen. A non-null
     * deported adds the deport toast; otherwise showAndFinish(null) closes without a toast. The
     * analytics event still runs, because finish does not stop this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimeGroupLeaveEvent(event: LimeGroupLeaveEvent) {
        val leaveGroupId = event.group.groupId
        val currentGroupId = mGroup?.groupId
        if (leaveGroupId != currentGroupId) {
            return
        }
        
        val deportUser = event.group.groupUserId
        val currentUser = mGroup?.groupUserId
        
        if (deportUser == currentUser) {
            var finishMsg: Int? = null
            event.deported?.let {
                finishMsg = R.string.msg_leave_group_by_deport
            }
            showAndFinish(finishMsg)
            AnalyticsUtils.trackEvent(mAct, *FA.ContentId.ROOM_EXIT)
        }
    }
    
    /**
     * After a reconnect the channel state is read again, because push flags and counts may have
     * changed while the connection was down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectStateChange(event: LimeConnectEvent) {
        if (event.isConnected) {
            getChannelInfo()
        }
    }
    
    /**
     * Only messages from another channel of the same group change anything here: they show the
     * badge and refresh the channel list if it is in the drawer. Messages of the channel on screen
     * and of other groups change nothing in this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(receivedMsgData: LimeMessage?) {
        receivedMsgData ?: return
        AppLogger.log(TAG, "onReceiveMsg : ${receivedMsgData.getMessage()}, tid : ${receivedMsgData.tid}, isMine : ${receivedMsgData.isMySendMsg}")
        if (receivedMsgData.groupId == mChannel.groupId) {
            if (receivedMsgData.channelId != mChannel.channelId) {
                newMsgBadgeVisibility(View.VISIBLE)
                (mFragmentDrawerMenu as? LimeChannelListFragment)?.refresh()
            }
        }
    }
    
    /**
     * A move event with a channel switches to it through changeChannel; a move to the channel
     * already on screen only closes the drawer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimeChannelMove(event: LimeChannelMoveEvent?) {
        event ?: return
        val channel = event.channel ?: return
        changeChannel(channel)
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimeChannelMemberRefresh(event: LimeChannelMemberRefresh?) {
        mFragmentDrawerMenu?.refresh()
    }
    
    /**
     * CheckNewMsgBadgeRunnable posts this from a worker thread; ThreadMode.MAIN delivers it on the
     * main thread, where the badge view can be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimeNewMsgBadgeVisibleCheckEvent(event: LimeNewMsgBadgeVisibleCheckEvent?) {
        checkNewMsgBadgeVisible(event?.channelList)
    }
    
    /**
     * The drawer listener only hides the soft keyboard when the drawer opens.
     */
    private fun setDrawerListener() {
        mDrawerLayout?.setDrawerListener(DrawerListener(this))
    }
    
    /**
     * Invalid extras finish the activity and return before analytics, LimeChatEnterEvent and
     * initUI. Otherwise all three run, each time the activity is created or gets a new intent.
     */
    private fun setData(intent: Intent? = null) {
        if (setAndcheckExtraData(intent)) {
            finish()
            return
        }
        trackScreenView()
        setDrawerListener()
        EventBus.getDefault().post(LimeChatEnterEvent())
        initUI()
    }
    
    // Returns true when the channel or the character could not be resolved.
    private fun setAndcheckExtraData(intent: Intent?): Boolean {
        var isInvalid = true
        // A new intent passed from onNewIntent is read first; a null one falls back to the
        // activity's own intent.
        val extras = (intent ?: this.intent)?.extras
        val channel = extras?.getSerializable("com.sybenex.community.intent.data_channel") as? LimeChannel
        if (channel != null) {
            mChannel = channel
            isInvalid = false
        }
        // isInvalid turns false only when the extras carry a channel. A found character cannot
        // clear it, and only a missing character can set it back to true. A new intent without a
        // channel therefore returns true and the screen finishes, even when an earlier channel
        // exists.
        if (!::mChannel.isInitialized) {
            return true
        }
        val character = CharacterManager.getInstance().getCharacter(mChannel.gameUserId)
        if (character != null) {
            mMyCharacter = character
        } else {
            isInvalid = true
        }
        // A group missing from LimeGroupManager leaves mGroup null but does not make the data
        // invalid.
        mGroup = LimeGroupManager.getGroup(mChannel.groupId, mChannel.groupUserId)
        return isInvalid
    }
    
    /**
     * Chooses which of the group's two display flags changeUnionFederatonChatVisibility flips.
     */
    enum class ChangeChatVisibilityType {
        UNION, FEDERATION
    }
    
    /**
     * Chooses which push flag changeChannelAlarmStatus flips: ALL flips the group's
     * channelPushStatus, UNION and FEDERATION flip the group flags of the same names, and TIMER
     * flips the channel's timerPushStatus.
     */
    enum class ChangeAlarmType {
        ALL, UNION, FEDERATION, TIMER
    }
    
    /**
     * A RESULT_OK for request 1013 closes the drawer, since openDrawer(false) always closes it.
     * Every result, that one included, is then forwarded to the current fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK
            && requestCode == 1013
        ) {
            openDrawer(false)
        }
        mCurrentChatFragment?.onActivityResult(requestCode, resultCode, data)
    }
    
    /**
     * ChatBackEvent with the character's game code is posted only when no panel, drawer, fragment
     * or search bar used the press.
     */
    override fun onBackPressed() {
        if (checkBackPress()) {
            return
        }
        EventBus.getDefault().post(
            ChatBackEvent(mMyCharacter.gameCode)
        )
        super.onBackPressed()
    }
    
    /**
     * The layout and toolbar must be set before setData, because initUI finds views and uses
     * supportActionBar. The EventBus registration comes after setData, and onDestroy removes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAct = this
        setContentView(R.layout.activity_lime_chat)
        setSupportActionBar(findViewById(R.id.tb_lime_chat))
        setData(null)
        EventBus.getDefault().register(this)
    }
    
    /**
     * By this point initUI has already set existNpChatMsg, so the tooltip decision can use it. The
     * badge starts hidden until the channel-list check at the end decides its state. Returning
     * true shows the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_lime_chat, menu)
        val settingMenuItem = menu.findItem(R.id.btn_navi_chatroom_menu)
        val includePreviousChatGuideLayout = findViewById<View>(R.id.include_header_tooltip)
        // The settings item has a custom action view, and taps on such a view do not reach
        // onOptionsItemSelected, so the click listener is set on the container directly.
        settingMenuItem.actionView?.let {
            mSettingMenuNewMsgBadge = it.findViewById(R.id.iv_badge)
            mSettingMenuNewMsgBadge?.visibility = View.GONE
            val actionView = it.findViewById<View>(R.id.lt_select_char_menu_container)
            actionView?.let {
                it.setOnClickListener(
                    ToolbarMenuClickListener(
                        includePreviousChatGuideLayout,
                        this
                    )
                )
                if (existNpChatMsg) {
                    TooltipHelper.show(
                        includePreviousChatGuideLayout,
                        it,
                        "SHARED_TOOLTIP_PREVIOUS_CHAT_GUIDE",
                        mAct.getString(R.string.guide_legacy_np_chat)
                    )
                }
            }
        }
        setupToolbarMenu()
        checkNewMsgBadgeFromChannelList()
        return true
    }
    
    /**
     * Resets the notification helper's channel and group user, and removes the EventBus
     * registration made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        NotificationsHelper.setChannel("")
        NotificationsHelper.setGroupUserId("")
        EventBus.getDefault().unregister(this)
    }
    
    /**
     * Leaves search first, so the old fragment's search state is cleared before setData may
     * replace the fragment. Then the data is read again, which may finish the screen, and the
     * toolbar and badge are rebuilt for the new channel.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.d("onNewIntentTEST", "intent : ${intent}")
        setSearchMode(false)
        setData(intent)
        setupToolbarMenu()
        checkNewMsgBadgeFromChannelList()
    }
    
    /**
     * The current fragment is told about every selection, including items that fall through to
     * super. Each handled branch returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        mCurrentChatFragment?.onOptionsMenuSelected()
        return when (item.itemId) {
            R.id.btn_navi_chatroom_participants -> doClickOptionParticipants()
            R.id.btn_navi_chatroom_channel_text_search -> {
                setSearchMode(true)
                true
            }
            R.id.btn_navi_chatroom_channel_alarm -> doChangeGroupAlarm()
            else -> super.onOptionsItemSelected(item)
        }
    }
    
    override fun onPause() {
        super.onPause()
    }
    
    /**
     * Permission results go only to the current fragment, which is the one that can have asked for
     * them.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        mCurrentChatFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    
    /**
     * Marks the app as in the foreground for the notification helper and sets its group user. A
     * notification channel is set up only when both the channel id and the group user id are
     * non-empty. The channel state is then read again through syncChannelState.
     */
    override fun onResume() {
        super.onResume()
        NotificationsHelper.setForeground(true)
        NotificationsHelper.setGroupUserId(mChannel.groupUserId)
        if (!mChannel.channelId.isNullOrEmpty() && !mChannel.groupUserId.isNullOrEmpty()) {
            NotificationChannelHelper.setup(this, NetworkUtils.getName(mChannel))
        }
        syncChannelState(handler, mChannel)
    }
    
    /**
     * Each stop, not only a finish, tells the server this user left the channel.
     * ChannelLeaveCallback only logs the result.
     */
    override fun onStop() {
        super.onStop()
        NotificationsHelper.setForeground(false)
        LimeApi.leaveChannel(mChannel.groupUserId, mChannel.channelId, ChannelLeaveCallback)
    }
    
    /**
     * The drawer closes first, even when the chosen channel is already on screen. The leave call
     * must use mChannel before it is replaced, so the server is told about the old channel and not
     * the new one.
     */
    private fun changeChannel(channel: LimeChannel) {
        mDrawerLayout?.closeDrawer(findViewById<FrameLayout>(R.id.lt_drawer_container))
        if (mChannel.channelId == channel.channelId) {
            return
        }
        LimeApi.leaveChannel(
            mChannel.groupUserId,
            mChannel.channelId,
            LeaveChannelCallback
        )
        mChannel = channel
        initUI()
        checkNewMsgBadgeFromChannelList()
    }
    
    /**
     * Copies the group's three push flags and the channel's timer flag, flips the one chosen by
     * alarmType, and sends all four. For example, ALL with channelPushStatus true sends false and
     * sends the other three unchanged. Nothing changes locally until ChannelPushStatusCallback
     * sees success. A missing channelId falls back to the current channel, and a missing login
     * game user id or group stops the call.
     */
    private fun changeChannelAlarmStatus(alarmType: ChangeAlarmType, channelId: String? = null) {
        val gameUserId = LoginPrefs.getGameUserId(mAct)
        if (gameUserId.isNullOrEmpty()) {
            return
        }
        val group = mGroup ?: return
        var channelPushStatus = group.channelPushStatus
        var unionPushStatus = group.unionPushStatus
        var federationPushStatus = group.federationPushStatus
        var timerPushStatus = mChannel.timerPushStatus
        when (alarmType) {
            ChangeAlarmType.ALL -> {
                channelPushStatus = !channelPushStatus
            }
            
            ChangeAlarmType.UNION -> {
                unionPushStatus = !unionPushStatus
            }
            
            ChangeAlarmType.FEDERATION -> {
                federationPushStatus = !federationPushStatus
            }
            
            ChangeAlarmType.TIMER -> {
                timerPushStatus = !timerPushStatus
            }
        }
        val groupUserId = group.groupUserId ?: return
        LimeApi.setChannelPushStatus(
            groupUserId,
            (channelId ?: mChannel.channelId) ?: "",
            channelPushStatus,
            timerPushStatus,
            unionPushStatus,
            federationPushStatus,
            ActivityResponseCallback(
                this,
                ChannelPushStatusCallback(
                    group, channelPushStatus, timerPushStatus, unionPushStatus, federationPushStatus,
                    this, alarmType, channelId
                )
            )
        )
    }
    
    /**
     * Parses the channel-list answer off the main thread; the result comes back through EventBus,
     * not through this method.
     */
    private fun doCheckNewMsgBadge(strResult: String?) {
        Thread(CheckNewMsgBadgeRunnable(this, strResult)).start()
    }
    
    /**
     * Sends the negation of the group's pushStatus. PushStatusCallback stores that value and
     * redraws the icon and switches only on success, so a failed call leaves the old state.
     */
    private fun changeGroupAlarmStatus() {
        val group = mGroup ?: return
        val alarmAllow = !group.pushStatus
        var gameUserId = group.groupUserId
        
        LimeApi.setGroupPushStatus(
            gameUserId ?: "",
            alarmAllow,
            ActivityResponseCallback(
                this,
                PushStatusCallback(group, alarmAllow, this)
            )
        )
    }
    
    /**
     * The parse runs on a new thread; ChannelInfoResultRunnable returns to the UI thread before it
     * touches mChannel.
     */
    private fun doGetChannelInfoResult(strResult: String?) {
        Thread(ChannelInfoResultRunnable(this, strResult)).start()
    }
    
    /**
     * Asks for confirmation first; PassOwnerCallback makes the role change only when the user
     * confirms. The request is made in the name of the channel's groupUserId.
     */
    private fun onPassOwner(targetLimeGroupUserId: String) {
        val gameUserId = mChannel.groupUserId ?: return
        AlertUtils.show(
            this,
            getString(R.string.confirm),
            getString(R.string.alert_owner_change_msg),
            PassOwnerCallback(gameUserId, this, targetLimeGroupUserId)
        )
    }
    
    /**
     * GroupInfoCallback stores the fetched group in LimeGroupManager and in mGroup, then redraws
     * the toolbar. An error or an answer that cannot be turned into a group keeps the old mGroup.
     */
    private fun refreshGroupInfo(groupUserId: String) {
        LimeApi.getGroupInfo(
            groupUserId,
            GroupResponseCallback(
                this,
                GroupInfoCallback(this)
            )
        )
    }
    
    /**
     * A null keyword does nothing, and a blank one shows the search hint. Otherwise the trimmed,
     * upper-cased text goes to the chat fragment, so " abc " becomes "ABC". Non-chat fragments
     * ignore the search.
     */
    private fun searchAction(searchKeyword: String?) {
        if (searchKeyword != null) {
            val keyword = searchKeyword.trim()
            if (keyword.isNotEmpty()) {
                (mCurrentChatFragment as? LimeChatFragment)?.search(keyword.uppercase())
            } else {
                AlertUtils.show(this, getString(R.string.search_hint))
            }
        }
    }
    
    /**
     * Flips one of the group's two display flags and sends both, with the logged-in game user id.
     * ChatVisibilityCallback stores them and redraws the guild switches only on success. A missing
     * login id, group or groupUserId stops the call.
     */
    private fun changeUnionFederatonChatVisibility(chatVisibilityType: ChangeChatVisibilityType) {
        val gameUserId = LoginPrefs.getGameUserId(this)
        if (gameUserId.isNullOrEmpty()) {
            return
        }
        val group = mGroup ?: return
        var unionDisplayStatus = group.unionDisplayStatus
        var federationDisplayStatus = group.federationDisplayStatus
        when (chatVisibilityType) {
            ChangeChatVisibilityType.UNION -> {
                unionDisplayStatus = !unionDisplayStatus
            }
            
            ChangeChatVisibilityType.FEDERATION -> {
                federationDisplayStatus = !federationDisplayStatus
            }
        }
        val groupUserId = group.groupUserId ?: return
        LimeApi.setChatVisibility(
            gameUserId,
            groupUserId,
            group.channelId ?: "",
            unionDisplayStatus,
            federationDisplayStatus,
            ActivityResponseCallback(
                this,
                ChatVisibilityCallback(
                    group, unionDisplayStatus, federationDisplayStatus, this, chatVisibilityType, gameUserId
                )
            )
        )
    }
    
    /**
     * The fragment's alarm request takes the same path as the toolbar alarm item.
     */
    override fun onChangeAlarmStatus() {
        doChangeGroupAlarm()
    }
    
    /**
     * The fragment's channel choice takes the same path as a move event.
     */
    override fun onChangeChannel(channel: LimeChannel) {
        AppLogger.log(TAG, "onChangeChannel : ${channel.title}")
        changeChannel(channel)
    }
    
    /**
     * Alert groups never open profiles. A repeated click or an already shown alert is ignored.
     * Both ids must be non-empty, and ProfileCallback shows the answer.
     */
    override fun onGoToProfile(targetGroupUserId: String?) {
        if (mGroup?.gameChannelType == LimeGroup.GameChannelType.ALERT.name) {
            return
        }
        if (CheckUtils.isDuplicateClick("onGoToProfile") || AlertUtils.isShown(this)) {
            return
        }
        
        val gameUserId = mChannel.groupUserId
        if (!gameUserId.isNullOrEmpty() && !targetGroupUserId.isNullOrEmpty()) {
            LimeApi.goToProfile(
                gameUserId,
                targetGroupUserId,
                ActivityResponseCallback(
                    this,
                    ProfileCallback(this)
                )
            )
        }
    }
    
    /**
     * Always returns true, so the bottom sheet treats the click as handled even when the target is
     * not a LimeGroupUser or the network is down. Block and unblock share one toggle, and appoint
     * and dismiss share another; the current state of the target decides the direction.
     */
    override fun onMenuItemClick(dialog: BottomSheetDialog, menuItem: BottomSheetMenuItem, targetItem: Any?): Boolean {
        val group = (targetItem as? LimeGroupUser) ?: return true
        if (NetworkUtils.getNetworkState(this) == 0) {
            AlertUtils.show(this, "")
            return true
        }
        when (menuItem.titleResId) {
            R.string.profile_onetoone -> {
                val senderId = mMyCharacter.gameUserId
                val receiverId = group.gameUserId
                // Opens a one-to-one chat from this character to the member's game user and closes
                // the drawer behind it.
                ProfileNavigator.open(mAct, senderId, receiverId, false)
                mDrawerLayout?.closeDrawers()
            }
            
            R.string.character_block, R.string.character_unblock -> {
                changeBlockStatus(group)
            }
            
            R.string.label_ban -> {
                banMember(group)
            }
            
            R.string.label_appoint_manager, R.string.label_dismissal_manager -> {
                changeManagerStatus(group)
            }
            
            R.string.label_pass_owner -> {
                onPassOwner(group.groupUserId)
            }
            
            else -> {
            }
        }
        return true
    }
    
    /**
     * Targets that CheckUtils marks as not supported get a toast and no request.
     */
    private fun changeBlockStatus(targetLimeGroupUser: LimeGroupUser) {
        if (CheckUtils.isNotSupported(targetLimeGroupUser)) {
            ToastUtils.show(mAct, R.string.msg_not_supported_service)
            return
        }
        requestChangeBlockStatus(targetLimeGroupUser)
    }
    
    /**
     * For the converted NGP game code, the block goes through group user ids ("GROUP"). Any other
     * game goes through game user ids ("GAME"). In both cases the target's current blocked flag is
     * passed in.
     */
    private fun requestChangeBlockStatus(targetLimeGroupUser: LimeGroupUser) {
        if (mMyCharacter.gameCode == ChannelTypes.ChannelType2.convert(ChannelTypes.ChannelType2.NGP, GameCodeKeys.GAME_CODE)) {
            BlockStatusHelper.changeBlockStatus(
                this,
                "GROUP",
                targetLimeGroupUser.blocked,
                mChannel.groupUserId,
                targetLimeGroupUser.groupUserId,
                null,
                null,
                GroupBlockStatusCallback
            )
        } else {
            BlockStatusHelper.changeBlockStatus(
                this,
                "GAME",
                targetLimeGroupUser.blocked,
                null,
                null,
                mMyCharacter.gameUserId,
                targetLimeGroupUser.gameUserId,
                GameBlockStatusCallback
            )
        }
    }
    
    /**
     * A target whose role is "MANAGER" is set to "MEMBER"; any other role, null included, is set
     * to "MANAGER". ChangeManagerCallback posts the result.
     */
    private fun changeManagerStatus(targetLimeGroupUser: LimeGroupUser) {
        val groupUserId = mChannel.groupUserId ?: return
        val role = if (targetLimeGroupUser.role == "MANAGER") "MEMBER" else "MANAGER"
        LimeApi.changeMemberRole(
            groupUserId,
            targetLimeGroupUser.groupUserId,
            role,
            ChangeManagerCallback(this, targetLimeGroupUser)
        )
    }
    
    /**
     * A null string id closes the screen without a toast.
     */
    private fun showAndFinish(@StringRes stringId: Int?) {
        stringId?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        finish()
    }
    
    /**
     * Shows a confirm dialog; DeportCallback removes the member only when the user confirms.
     */
    private fun banMember(item: LimeGroupUser) {
        AlertUtils.show(
            this,
            getString(R.string.confirm),
            getString(R.string.alert_deport_member_msg),
            DeportCallback(this, item)
        )
    }
    
    override fun onSearchClose() {
        setSearchMode(false)
    }
    
    /**
     * Acts only when the current fragment is a LimeChatFragment and its setSearchMode returns
     * true. Entering search hides the action bar, shows and focuses the input, and opens the
     * keyboard 500 ms later. Leaving search shows the bar, hides and empties the input, and closes
     * the keyboard.
     */
    private fun setSearchMode(isSearchMode: Boolean) {
        val chatFragment = mCurrentChatFragment as? LimeChatFragment
        if (chatFragment != null && chatFragment.setSearchMode(isSearchMode)) {
            if (isSearchMode) {
                supportActionBar?.hide()
                findViewById<ConstraintLayout>(R.id.cl_item_lime_chat_search_input_layout)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_item_lime_chat_search_cancel)?.setOnClickListener(SearchCancelClickListener(this))
                findViewById<EditText>(R.id.et_item_lime_chat_search_input)?.let {
                    addTextWatcher(it)
                    it.setOnEditorActionListener(SearchEditorActionListener(this))
                    it.requestFocus()
                    it.postDelayed(ShowKeyboardRunnable(this), 500L)
                }
            } else {
                supportActionBar?.show()
                findViewById<ConstraintLayout>(R.id.cl_item_lime_chat_search_input_layout)?.visibility = View.GONE
                findViewById<EditText>(R.id.et_item_lime_chat_search_input)?.setText("")
                hideSoftKeyboard()
            }
        }
    }
    
    /**
     * Attaches the watcher and touch listener to the search input each time search mode starts.
     */
    private fun addTextWatcher(searchInputView: EditText) {
        searchInputView.addTextChangedListener(SearchTextWatcher(searchInputView))
        searchInputView.setOnTouchListener(SearchTouchListener(searchInputView))
    }
    
    /**
     * The same icon pair is used for the group flag and for the channel flags; callers pass the
     * already combined value.
     */
    private fun setAlarmStatusActionBarUI(pushStatus: Boolean) {
        findViewById<Toolbar>(R.id.tb_lime_chat)?.let {
            it.menu?.let {
                it.findItem(R.id.btn_navi_chatroom_channel_alarm)?.let {
                    it.setIcon(if (pushStatus) R.drawable.btn_navi_alarm_on else R.drawable.btn_navi_alarm_off)
                }
            }
        }
    }
    
    /**
     * Takes View.VISIBLE or View.GONE; it does nothing until onCreateOptionsMenu has found the
     * badge.
     */
    private fun newMsgBadgeVisibility(visibility: Int) {
        mSettingMenuNewMsgBadge?.visibility = visibility
    }
    
    /**
     * Records the fragment first so that later events refresh the drawer's current content. The
     * synchronous commit places it before the drawer opens.
     */
    private fun openDrawer(fragment: BaseFragment) {
        mFragmentDrawerMenu = fragment
        // fl_lime_drawer_menu: container of the drawer menu fragment
        supportFragmentManager.beginTransaction().replace(R.id.fl_lime_drawer_menu, fragment).commitNowAllowingStateLoss()
        mDrawerLayout?.openDrawer(findViewById<FrameLayout>(R.id.lt_drawer_container))
    }
    
    /**
     * Opens only when asked to open and the drawer is closed. Every other case, including true
     * with the drawer already open, closes it.
     */
    fun openDrawer(isOpen: Boolean) {
        mDrawerLayout?.let {
            if (isOpen && !it.isDrawerOpen(findViewById<FrameLayout>(R.id.lt_drawer_container))) {
                it.openDrawer(findViewById<FrameLayout>(R.id.lt_drawer_container))
            } else {
                it.closeDrawer(findViewById<FrameLayout>(R.id.lt_drawer_container))
            }
        }
    }
    
    /**
     * Hides both the date text and its container, with a fade-out only when isAnimation is true.
     */
    private fun dismissToggleView(isAnimation: Boolean) {
        findViewById<AppCompatTextView>(R.id.tv_lime_chat_toggle_date)?.let {
            if (isAnimation) {
                it.animation = AnimationUtils.loadAnimation(this, R.anim.fade_out)
            }
            it.visibility = View.GONE
        }
        
        findViewById<ConstraintLayout>(R.id.rl_lime_chat_date_toggle_view)?.let { cl ->
            if (isAnimation) {
                cl.animation = AnimationUtils.loadAnimation(this, R.anim.fade_out)
            }
            cl.visibility = View.GONE
        }
    }
    
    /**
     * Each call cancels the pending dismissal and posts it again, so the date hides 1000 ms after
     * the last call. For example, calls at 0, 400 and 900 ms hide it at 1900 ms. Fade-in runs only
     * for views that are not yet visible, so repeated calls do not restart the animation.
     */
    override fun onShowDateToggle(dateText: String) {
        findViewById<AppCompatTextView>(R.id.tv_lime_chat_toggle_date).text = dateText
        if (isFinishing) {
            return
        }
        handler.removeCallbacks(dismissToggleViewRunnable)
        handler.postDelayed(dismissToggleViewRunnable, 1000)
        
        findViewById<ConstraintLayout>(R.id.rl_lime_chat_date_toggle_view)?.let { cl ->
            if (cl.visibility != View.VISIBLE) {
                cl.animation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
                cl.visibility = View.VISIBLE
            }
        }
        
        findViewById<AppCompatTextView>(R.id.tv_lime_chat_toggle_date)?.let {
            if (it.visibility != View.VISIBLE) {
                it.animation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
                it.visibility = View.VISIBLE
            }
        }
    }
    
    /**
     * The badge shows when any other channel has an unread count above zero. A null list, or
     * unread messages only in the current channel, hides it. For example, the current channel with
     * 5 unread and the others with 0 gives GONE.
     */
    private fun checkNewMsgBadgeVisible(channels: ArrayList<LimeChannel>?) {
        channels?.let {
            for (channel in it) {
                if (channel.channelId != mChannel.channelId) {
                    if (channel.unreadMessageCount > 0) {
                        newMsgBadgeVisibility(View.VISIBLE)
                        return
                    }
                }
            }
        }
        newMsgBadgeVisibility(View.GONE)
    }
    

    /** The channel's read-count visibility follows its group: shown except in world and alert chats. */
    private fun getReadCntVisibility(group: LimeGroup?): Boolean {
        val type = group?.gameChannelType
        return type != LimeGroup.GameChannelType.WORLD.name && type != LimeGroup.GameChannelType.ALERT.name
    }

    /** Reads the channel's state (push switches, counts) from the server into the channel shown. */
    private fun syncChannelState(handler: android.os.Handler, channel: LimeChannel) {
        // The request is posted to handler, not made inline, so it runs in a later pass of that
        // handler and not during onResume.
        handler.post { LimeApi.getChannelInfo(channel.groupUserId, channel.channelId, ChannelInfoCallback(this)) }
    }

    /**
     * Fades out the date toggle 1000 ms after the last onShowDateToggle.
     */
    private class DismissToggleViewRunnable(private val activity: LimeChatActivity) : Runnable {
        override fun run() = activity.dismissToggleView(true)
    }

    /**
     * Flips the group-wide pushStatus through changeGroupAlarmStatus, which reads activity.mGroup
     * when the click happens.
     */
    private class GuildAllAlarmClickListener(private val group: LimeGroup, private val activity: LimeChatActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.changeGroupAlarmStatus()
    }

    /**
     * Sends no channel id, so the request uses the current channel. ChannelPushStatusCallback then
     * updates that channel's flags as well as the group's.
     */
    private class GuildAlarmClickListener(private val group: LimeGroup, private val activity: LimeChatActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.changeChannelAlarmStatus(ChangeAlarmType.ALL)
    }

    private class UnionAlarmClickListener(private val group: LimeGroup, private val activity: LimeChatActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.changeChannelAlarmStatus(ChangeAlarmType.UNION)
    }

    private class FederationAlarmClickListener(private val group: LimeGroup, private val activity: LimeChatActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.changeChannelAlarmStatus(ChangeAlarmType.FEDERATION)
    }

    private class UnionVisibilityClickListener(private val group: LimeGroup, private val activity: LimeChatActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.changeUnionFederatonChatVisibility(ChangeChatVisibilityType.UNION)
    }

    private class FederationVisibilityClickListener(private val group: LimeGroup, private val activity: LimeChatActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.changeUnionFederatonChatVisibility(ChangeChatVisibilityType.FEDERATION)
    }

    /** The channel alarm panel closes by its cancel button or a tap beside it. */
    private class ChannelAlarmCancelClickListener(private val panel: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            panel.visibility = View.GONE
        }
    }

    /**
     * Clicks on children that have their own listeners do not reach this listener, so only a tap
     * on the panel's own area closes it.
     */
    private class ChannelAlarmViewClickListener(private val panel: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (v === panel) {
                panel.visibility = View.GONE
            }
        }
    }

    private class GuildAlarmBackClickListener(private val activity: LimeChatActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.hideGuildAlarmView()
    }

    /**
     * The channel id is read when the click happens. If the channel changes before the answer
     * arrives, the callback leaves the new mChannel alone.
     */
    private class ChannelNormalAlarmClickListener(private val activity: LimeChatActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.changeChannelAlarmStatus(ChangeAlarmType.ALL, activity.mChannel.channelId)
    }

    /**
     * Same as the normal switch, but flips timerPushStatus, which the callback copies into the
     * channel when the id still matches.
     */
    private class ChannelTimerAlarmClickListener(private val activity: LimeChatActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.changeChannelAlarmStatus(ChangeAlarmType.TIMER, activity.mChannel.channelId)
    }

    /**
     * Errors are dropped, and so are answers that arrive while the activity is finishing, so no
     * parse thread starts for a closing screen.
     */
    private class ChannelInfoCallback(private val activity: LimeChatActivity) : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            if (error == null && !activity.isFinishing) {
                activity.doGetChannelInfoResult(response?.rawData)
            }
        }
    }

    /**
     * On error the badge keeps its current state.
     */
    private class ChannelListCallback(private val activity: LimeChatActivity) : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            if (error == null) {
                activity.doCheckNewMsgBadge(response?.rawData)
            }
        }
    }

    /** The channels of the answer, for the badge (parsed away from the main thread). */
    private class CheckNewMsgBadgeRunnable(private val activity: LimeChatActivity, private val result: String?) : Runnable {
        override fun run() {
            // A null result or a missing jsonData ends the run without posting, which also leaves
            // the badge as it was.
            val json = Gson().fromJson(result ?: return, JsonObject::class.java).getAsJsonObject("jsonData") ?: return
            val channels = ArrayList<LimeChannel>()
            json.getAsJsonArray("channelList")?.forEach { channels.add(Gson().fromJson(it, LimeChannel::class.java)) }
            // Posted from this worker thread; the MAIN subscriber applies the channels to the
            // badge.
            EventBus.getDefault().post(LimeNewMsgBadgeVisibleCheckEvent(channels))
        }
    }

    /** The channel as the server has it: its switches and counts go to the channel shown. */
    private class ChannelInfoResultRunnable(private val activity: LimeChatActivity, private val result: String?) : Runnable {
        override fun run() {
            val json = Gson().fromJson(result ?: return, JsonObject::class.java).getAsJsonObject("jsonData")
                ?.getAsJsonObject("channel") ?: return
            val channel = Gson().fromJson(json, LimeChannel::class.java)
            // The copy happens on the UI thread, and only when the parsed channel id still equals
            // the one on screen, so an answer for a channel the user has left is dropped.
            activity.runOnUiThread {
                if (channel.channelId == activity.mChannel.channelId) {
                    activity.mChannel.pushStatus = channel.pushStatus
                    activity.mChannel.timerPushStatus = channel.timerPushStatus
                    activity.mChannel.memberCount = channel.memberCount
                    activity.mChannel.voiceChatMemberCount = channel.voiceChatMemberCount
                }
            }
        }
    }

    /**
     * Closes the soft keyboard when the drawer finishes opening, so it does not cover the drawer
     * content.
     */
    private class DrawerListener(private val activity: LimeChatActivity) : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerOpened(drawerView: View) = activity.hideSoftKeyboard()
    }

    /** The settings button: the drawer with the group's channels. */
    private class ToolbarMenuClickListener(private val tooltip: View?, private val activity: LimeChatActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            tooltip?.visibility = View.GONE
            activity.newMsgBadgeVisibility(View.GONE)
            // A new channel list is built for each tap from the current group and channel. Opening
            // it hides the tooltip and the badge.
            activity.openDrawer(LimeChannelListFragment.newInstance(activity.mGroup, activity.mChannel))
        }
    }

    /**
     * Answers the leave sent from onStop; it only logs "ok" or the error.
     */
    private object ChannelLeaveCallback : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            AppLogger.log(TAG, "leave channel : ${error ?: "ok"}")
        }
    }

    /**
     * Answers the leave sent from changeChannel for the channel being left; it only logs.
     */
    private object LeaveChannelCallback : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            AppLogger.log(TAG, "leave channel on change : ${error ?: "ok"}")
        }
    }

    /** The server took the alarm switches: they are kept and shown. */
    private class ChannelPushStatusCallback(
        private val group: LimeGroup, private val channelPush: Boolean, private val timerPush: Boolean,
        private val unionPush: Boolean, private val federationPush: Boolean, private val activity: LimeChatActivity,
        private val alarmType: ChangeAlarmType, private val channelId: String?
    ) : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            // On error nothing local changes; the group and channel keep the values they had
            // before the request.
            if (error != null) {
                return
            }
            group.channelPushStatus = channelPush
            group.unionPushStatus = unionPush
            group.federationPushStatus = federationPush
            // The group flags are always written. The channel's timer flag is written when the
            // change was group-wide (null id) or for this channel, and pushStatus only for ALL.
            // For example, TIMER on the current channel updates timerPushStatus and leaves
            // pushStatus as it was.
            if (channelId == null || channelId == activity.mChannel.channelId) {
                activity.mChannel.timerPushStatus = timerPush
                if (alarmType == ChangeAlarmType.ALL) {
                    activity.mChannel.pushStatus = channelPush
                }
            }
            activity.setChannelAlarmSwitches()
            activity.setupGuildAlarmSwitches()
            activity.setAlarmStatusActionBarUI(activity.mChannel.pushStatus || activity.mChannel.timerPushStatus)
        }
    }

    /**
     * Stores alarmAllow as the group's pushStatus on success, then redraws the toolbar icon and
     * the guild switches.
     */
    private class PushStatusCallback(private val group: LimeGroup, private val alarmAllow: Boolean, private val activity: LimeChatActivity) :
        LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            if (error == null) {
                group.pushStatus = alarmAllow
                activity.setAlarmStatusActionBarUI(alarmAllow)
                activity.setupGuildAlarmSwitches()
            }
        }
    }

    /** The owner confirmed: the group passes to the member, and the screens learn of it. */
    private class PassOwnerCallback(private val groupUserId: String, private val activity: LimeChatActivity, private val target: String) :
        DialogInterface.OnClickListener {
        /**
         * Asks the server to make the target the "OWNER". On success it posts LimeChangeOwnerEvent
         * with this user as before and the target as after, which onChangeOwner matches against
         * the group's groupUserId.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {
            LimeApi.changeMemberRole(groupUserId, target, "OWNER", ActivityResponseCallback(activity) { _, error ->
                if (error == null) {
                    val groupId = activity.mGroup?.groupId
                    EventBus.getDefault().post(LimeChangeOwnerEvent(
                        ChangeChannelRoleData(groupId, ChannelUserInfo(groupUserId), ChannelUserInfo(target))))
                }
            })
        }
    }

    /**
     * Replaces mGroup only when the call succeeded and a group could be read from the answer;
     * setupToolbarMenu then shows the new group's type and push state.
     */
    private class GroupInfoCallback(private val activity: LimeChatActivity) : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            val group = LimeGroupManager.groupOf(response)
            if (error == null && group != null) {
                LimeGroupManager.putGroup(group)
                activity.mGroup = group
                activity.setupToolbarMenu()
            }
        }
    }

    private class ChatVisibilityCallback(
        private val group: LimeGroup, private val union: Boolean, private val federation: Boolean,
        private val activity: LimeChatActivity, private val type: ChangeChatVisibilityType, private val gameUserId: String
    ) : LimeApi.Callback {
        /**
         * Stores both display flags only on success, then rebuilds the guild switches from them.
         */
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            if (error == null) {
                group.unionDisplayStatus = union
                group.federationDisplayStatus = federation
                activity.setupGuildAlarmSwitches()
            }
        }
    }

    /** A member's profile: its name and game. */
    private class ProfileCallback(private val activity: LimeChatActivity) : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            // An answer without a member object shows nothing.
            val member = response?.jsonData?.getAsJsonObject("member") ?: return
            AlertUtils.show(activity, member.get("characterName").asString + " (" + member.get("gameCode").asString + ")")
        }
    }

    /** A block changed: the member lists show it. */
    private object GroupBlockStatusCallback : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            val data = response?.jsonData
            if (error == null && data != null) {
                // Posts the block event with the blockUserId from the answer;
                // onLimeChangeBlockStatusMemberEvent decides whether to close the screen or
                // refresh the member list.
                EventBus.getDefault().post(LimeChangeBlockStatusMemberEvent(true, data.get("blockUserId")?.asString))
            }
        }
    }

    /**
     * Same as the group block callback, used for game-level blocks.
     */
    private object GameBlockStatusCallback : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            val data = response?.jsonData
            if (error == null && data != null) {
                EventBus.getDefault().post(LimeChangeBlockStatusMemberEvent(true, data.get("blockUserId")?.asString))
            }
        }
    }

    private class ChangeManagerCallback(private val activity: LimeChatActivity, private val target: LimeGroupUser) :
        LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            // On error a toast is shown and no event is posted, so nothing on screen changes.
            if (error != null) {
                ToastUtils.show(activity, R.string.msg_not_supported_service)
                return
            }
            // The event names this user as before and the target as after; onChangeManager then
            // refreshes the drawer, and it fetches the group again only when the target was this
            // user.
            EventBus.getDefault().post(LimeChangeManagerEvent(ChangeChannelRoleData(activity.mGroup?.groupId,
                ChannelUserInfo(activity.mChannel.groupUserId), ChannelUserInfo(target.groupUserId))))
        }
    }

    /** The owner or a manager confirmed: the member is sent out of the group. */
    private class DeportCallback(private val activity: LimeChatActivity, private val member: LimeGroupUser) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // On success LimeChannelMemberRefresh is posted, and onLimeChannelMemberRefresh
            // refreshes the drawer so the removed member disappears from the list.
            LimeApi.deportMember(activity.mChannel.groupUserId, member.groupUserId, ActivityResponseCallback(activity) { _, error ->
                if (error == null) {
                    EventBus.getDefault().post(LimeChannelMemberRefresh())
                }
            })
        }
    }

    /**
     * The cancel text leaves search in the same way as the back press and onSearchClose do.
     */
    private class SearchCancelClickListener(private val activity: LimeChatActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.setSearchMode(false)
    }

    private class SearchEditorActionListener(private val activity: LimeChatActivity) : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView, actionId: Int, event: android.view.KeyEvent?): Boolean {
            activity.searchAction(v.text.toString())
            // Every editor action runs the search and is consumed, whatever action id the keyboard
            // sends.
            return true
        }
    }

    /**
     * Runs 500 ms after the input takes focus. A missing input view ends the run without opening
     * the keyboard.
     */
    private class ShowKeyboardRunnable(private val activity: LimeChatActivity) : Runnable {
        override fun run() {
            val input = activity.findViewById<EditText>(R.id.et_item_lime_chat_search_input) ?: return
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /** Nothing to do while typing: the search runs on the keyboard's action. */
    private class SearchTextWatcher(private val input: EditText) : android.text.TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: android.text.Editable?) {}
    }

    private class SearchTouchListener(private val input: EditText) : View.OnTouchListener {
        /**
         * Returning false leaves the touch to the EditText's own handling, so focus and cursor
         * placement still work.
         */
        override fun onTouch(v: View?, event: android.view.MotionEvent?) = false
    }
}
