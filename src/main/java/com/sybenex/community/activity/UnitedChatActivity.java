/*
 * An Android screen that shows one chat channel for one character, in one of three modes: a plain
 * channel, a clan channel with extra board pages, or the world chat. onCreate reads the channel
 * id, character id and chat type from the intent, finishes if either object cannot be resolved,
 * and then builds the pager through ChatPagerAdapter. setupPages stores page 0 in currentFragment,
 * and the search, permission, activity-result and delete handlers work on that fragment. A side
 * drawer holds the per-channel actions (alarm, album, delete, leave, invite) and either clan info
 * or the member list. onResume and onPause come as a pair: they set and clear the global AppState
 * and ChatConfig values, enter and exit the channel, and register and unregister the broadcast
 * receiver.
 */
package com.sybenex.community.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sybenex.community.AlertUtils;
import com.sybenex.community.AccountManager;
import com.sybenex.community.AppState;
import com.sybenex.community.ChannelRepository;
import com.sybenex.community.R;
import com.sybenex.community.adapter.MemberListAdapter;
import com.sybenex.community.chat.ChatConfig;
import com.sybenex.community.data.ChannelTypes;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.ChannelMessage;
import com.sybenex.community.data.Character;
import com.sybenex.community.db.DatabaseHelper;
import com.sybenex.community.event.ChannelLeaveEvent;
import com.sybenex.community.fragment.ArticleFragmentFactory;
import com.sybenex.community.fragment.BaseFragment;
import com.sybenex.community.fragment.GuildNoticeFragment;
import com.sybenex.community.fragment.WorldChatFragment;
import com.sybenex.community.helper.ChannelTypeChecker;
import com.sybenex.community.helper.GameCodeKeys;
import com.sybenex.community.constants.ThemeSettings;
import com.sybenex.community.utils.ArticleNavigator;
import com.sybenex.community.utils.AnalyticsUtils;
import com.sybenex.community.utils.ChannelFactory;
import com.sybenex.community.utils.ChannelStore;
import com.sybenex.community.utils.ChannelUtils;
import com.sybenex.community.utils.CharacterUtils;
import com.sybenex.community.utils.NetworkUtils;
import com.sybenex.community.utils.NotificationChannelHelper;
import com.sybenex.community.utils.StorageUtils;
import com.sybenex.community.utils.ViewId;
import com.sybenex.community.view.ChatActionDialog;
import com.sybenex.community.view.SwipeViewPager;
import com.sybenex.community.view.chat.ChatFragmentBase;
import com.sybenex.nc2sdk.channel.api.Nc2ChatCreate;
import com.sybenex.nc2sdk.channel.api.PartyMember;
import com.sybenex.nc2sdk.api.Nc2Board;

import tools.logging.debug.core.DebugLogger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UnitedChatActivity extends BaseActivity implements ChatFragmentBase.ChatListener, TabLayout.OnTabSelectedListener {
    /**
     * Log tag passed to DebugLogger when the channel database update fails.
     */
    private static final String TAG = UnitedChatActivity.class.getSimpleName();
    /**
     * Text inside dateToggleView; showDateText writes the date the chat fragment reports while the
     * user scrolls.
     */
    @ViewId(id = R.id.tv_chat_toggle_date)
    private TextView chatToggleDate;
    /**
     * Read from an intent extra in onCreate. It decides the page count, the drawer layout, the
     * title, the menu items, and whether enter and exit are sent for the channel.
     */
    ChatType chatType;
    /**
     * For NORMAL and CLAN this comes from ChannelRepository.findChannel; for WORLD it is replaced
     * by the serialized channel in the intent. After onCreate passes its null check, it is
     * non-null.
     */
    Channel channel;
    Character character;
    /**
     * Set to the page-0 fragment in setupPages. Several handlers cast it to ChatFragmentBase, so
     * they expect the chat page to be the current one.
     */
    BaseFragment currentFragment;
    ChatPagerAdapter pagerAdapter;
    /**
     * Created on the first setupMemberList call and then reused, with its member list swapped in.
     */
    MemberListAdapter mListAdapter;
    MenuItem mSearchItem;
    /**
     * Derived from the character's game code in onCreate. ChatPagerAdapter uses it to choose the
     * clan pages and their titles.
     */
    ChannelTypes.ChannelType2 gameType;
    /**
     * The "new" marker on the custom view of tab 0. It stays null until setupPages runs.
     */
    private ImageView talkNewIcon;
    /**
     * Tracks whether search mode is on. onBackPressed and closeSearch read it to leave search
     * before doing anything else.
     */
    private boolean searchActive;
    @ViewId(id = R.id.vp_un_chat_pager)
    private SwipeViewPager viewPager;
    @ViewId(id = R.id.dl_un_chat_layout)
    private DrawerLayout drawerLayout;
    @ViewId(id = R.id.slide_un_chat_layout)
    private LinearLayout slideLayout;
    @ViewId(id = R.id.ll_un_chat_clan_info_layout)
    private LinearLayout clanInfoLayout;
    @ViewId(id = R.id.sd_un_chat_clan_image)
    ImageView clanImage;
    @ViewId(id = R.id.tv_un_chat_clan_name)
    TextView clanName;
    @ViewId(id = R.id.tv_un_chat_clan_server_name)
    TextView clanServerName;
    @ViewId(id = R.id.tv_un_chat_clan_master_title)
    TextView clanMasterTitle;
    @ViewId(id = R.id.tv_un_chat_clan_master_name)
    TextView clanMasterName;
    @ViewId(id = R.id.tv_un_chat_clan_member_title)
    TextView clanMemberTitle;
    @ViewId(id = R.id.tv_un_chat_clan_member_count)
    TextView clanMemberCount;
    @ViewId(id = R.id.ll_un_chat_chat_option_layout)
    LinearLayout chatOptionLayout;
    @ViewId(id = R.id.tv_un_chat_alarm_btn, onClick = "onClickAlarm")
    private TextView alarmButton;
    @ViewId(id = R.id.tv_un_chat_album_btn, onClick = "onClickAlbum")
    private TextView albumButton;
    @ViewId(id = R.id.tv_un_chat_all_delete_btn, onClick = "onClickChatAllDelete")
    private TextView allDeleteButton;
    @ViewId(id = R.id.tv_un_chat_leave_btn, onClick = "onClickLeave")
    private TextView leaveButton;
    @ViewId(id = R.id.tv_un_chat_invite_btn, onClick = "onClickInvite")
    private TextView inviteButton;
    @ViewId(id = R.id.rv_un_chat_member_list)
    RecyclerView memberList;
    @ViewId(id = R.id.tabs_un_chat)
    TabLayout tabLayout;
    @ViewId(id = R.id.rl_chat_date_toggle_view)
    private View dateToggleView;
    /**
     * Registered in onResume for the load-finish and character-refresh actions, and unregistered
     * in onPause. It is only live while the screen is in the foreground.
     */
    private BroadcastReceiver channelReceiver = new ChannelEventReceiver(this);
    /**
     * Added to the pager in setupPages.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ChatPageChangeListener(this);
    /**
     * Kept as a single instance so that showDateText can remove the pending hide before it posts a
     * new one.
     */
    Runnable hideDateRunnable = () -> hideDateView(true);

    /**
     * Sent as a serializable intent extra and passed on to the chat fragments and the member
     * adapter.
     */
    public enum ChatType {
        NORMAL,
        CLAN,
        WORLD,
    }

    /**
     * Opens a one-to-one chat with target. It first checks for a ban, then reuses an existing
     * two-member OneToOne channel that contains the target. Only when none exists does it check
     * the network and ask the SDK to create a channel, then stores it, registers it, opens it and
     * finishes this screen.
     */
    void startOneToOneChat(Character target) {
        // A banned character gets a toast and no loading indicator, and nothing else happens.
        if (AccountManager.getInstance().isBanned(this.character)) {
            Toast.makeText(this, R.string.channel_expandable_list_ban_info, Toast.LENGTH_SHORT).show();
            return;
        }
        AnalyticsUtils.sendEvent(this, ThemeSettings.EventId.ONE_TO_ONE_CHAT);
        showLoading();
        // These are two parallel lists. Index 0 is this character and index 1 is the target;
        // partyMembers feeds the SDK request and characters feeds the local Channel model.
        ArrayList partyMembers = new ArrayList<>();
        ArrayList characters = new ArrayList<>();
        // The validate app id comes from this character's game code and is used for both members.
        String appId = ChannelTypeChecker.getValidateAppId(this.character.getGameCode());
        PartyMember partyMember = new PartyMember();
        partyMember.memberType = "External";
        partyMember.memberKey = this.character.getCharacterKey();
        partyMember.memberValidateAppId = appId;
        partyMember.memberOwner = "" + Integer.toString(this.character.getServerId());
        partyMember.userAlias = this.character.getCharacterName();
        partyMembers.add(partyMember);
        characters.add(this.character);
        PartyMember partyMember2 = new PartyMember();
        partyMember2.memberType = "External";
        partyMember2.memberKey = target.getCharacterKey();
        partyMember2.memberValidateAppId = appId;
        partyMember2.memberOwner = "" + Integer.toString(target.getServerId());
        partyMember2.userAlias = target.getCharacterName();
        partyMembers.add(partyMember2);
        characters.add(target);
        // A null channel list counts as a creation failure: the loading indicator is hidden and
        // the failure toast is shown.
        List<Channel> channels = ChannelRepository.getChannels(this.character);
        if (channels == null) {
            hideLoading();
            Toast.makeText(this, R.string.profile_fail_create_channel, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reuse an existing one-to-one channel with this character if there is one.
        for (final Channel next : channels) {
            // A match must be neither clan nor group, of type OneToOne, with exactly two members,
            // one of whom has the target's character id.
            if (!next.isClan() && !next.isGroup() && TextUtils.equals("OneToOne", next.getChannelType()) && next.getMemberList().size() == 2) {
                for (Character member : next.getMemberList()) {
                    if (TextUtils.equals(target.getCharacterId(), member.getCharacterId())) {
                        hideLoading();
                        // Every open UnitedChatActivity is finished, this one included. The chat
                        // is then opened after 50 ms from this activity's handler, so only the
                        // newly opened screen remains.
                        Iterator<BaseActivity> activityIterator = BaseActivity.activities.iterator();
                        while (activityIterator.hasNext()) {
                            Activity activity = activityIterator.next();
                            if (activity instanceof UnitedChatActivity) {
                                activity.finish();
                            }
                        }
                        this.handler.postDelayed(() -> {
                            ArticleNavigator.openChat(this, next.getChannelId(), this.character.getCharacterId(), ChatType.NORMAL);
                            finish();
                        }, 50L);
                        return;
                    }
                }
            }
        }
        // The network check comes after the local lookup, so an existing channel can still be
        // reopened while offline.
        if (NetworkUtils.getNetworkState(this) == 0) {
            AlertUtils.showNetworkError(this, "");
            hideLoading();
            return;
        }
        // Entry 0 is this character, so after the removal the request lists only the target. The
        // characters list keeps both for ChannelFactory.
        if (!partyMembers.isEmpty()) {
            partyMembers.remove(0);
        }
        // The UI work in both branches is posted to handler rather than run directly inside the
        // response callback.
        ChannelRepository.createTalkChannel(this.character, partyMembers, response -> {
            if (response.isSuccess()) {
                Nc2ChatCreate nc2ChatCreate = response.result;
                // Builds the local Channel from the SDK result, this character, both characters
                // and the remaining party member list.
                final Channel newChannel = ChannelFactory.getInstance().createChannel(this, nc2ChatCreate, this.character, characters, partyMembers);
                try {
                    DatabaseHelper.getInstance(this).getChannelDao().create(newChannel);
                } catch (SQLException e) {
                }
                ((List) ChannelRepository.getChannels(this.character)).add(newChannel);
                new HashMap<>().put("LocationId", newChannel.getLocationId());
                // Registers the new channel for this character, with no callback for the result.
                ChannelRepository.registerChannel(this.character, newChannel, null);
                this.handler.post(() -> {
                    hideLoading();
                    ArticleNavigator.openChat(this, newChannel.getChannelId(), this.character.getCharacterId(), ChatType.NORMAL);
                    finish();
                });
            } else {
                this.handler.post(() -> {
                    Toast.makeText(this, R.string.profile_fail_create_channel, Toast.LENGTH_SHORT).show();
                    hideLoading();
                });
            }
        });
    }

    /**
     * Back is consumed in this order: close an open drawer, leave search mode, let the current
     * fragment handle it. Only when none of these applies is the screen actually left.
     */
    @Override
    public void onBackPressed() {
        if (this.drawerLayout.isDrawerOpen(this.slideLayout)) {
            this.drawerLayout.closeDrawer(this.slideLayout);
            return;
        }
        if (this.searchActive) {
            setSearchMode(false);
            return;
        }
        if (this.currentFragment != null && this.currentFragment.onBackPressed()) {
            return;
        }
        // Cleared so that the global current-channel values stop naming this chat once it is left.
        // onResume sets them again on return.
        AppState.currentChannelId = "";
        AppState.currentCharacterId = "";
        if (this.character != null) {
            EventBus.getDefault().post(new ChannelLeaveEvent(this.character.getGameCode()));
        }
        super.onBackPressed();
    }

    /**
     * Flips the channel's push setting on the server. The old value is captured first because the
     * callback needs it, and the local state changes only on success. Example: with pushStatus
     * true, false is requested; on success the button shows alarm off, and the field, the
     * repository copy and the database row all become false.
     */
    public void onClickAlarm(View view) {
        if (NetworkUtils.getNetworkState(this) == 0) {
            AlertUtils.showNetworkError(this, "");
            return;
        }
        final boolean pushStatus = this.channel.getPushStatus();
        ChannelRepository.updatePushStatus(this.channel, this.character, !pushStatus, response -> {
            if (response.isSuccess()) {
                updateAlarmButton(!pushStatus);
                this.channel.setPushStatus(!pushStatus);
                // For non-world chats onCreate took this.channel from the same findChannel lookup,
                // so this may be the same object. The null check covers a channel that is no
                // longer in the repository.
                Channel storedChannel = ChannelRepository.findChannel(this.character.getCharacterId(), this.channel.getChannelId());
                if (storedChannel != null) {
                    storedChannel.setPushStatus(!pushStatus);
                }
                try {
                    DatabaseHelper.getInstance(this).getChannelDao().update(this.channel);
                } catch (SQLException e2) {
                    DebugLogger.error(TAG, "SQLException : ", e2);
                }
                // Tells listeners of the channel list to reload, so the changed alarm state shows
                // up outside this screen.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("community.channel.my.channel.refresh"));
                AnalyticsUtils.sendEvent(this, !pushStatus ? ThemeSettings.EventId.ALARM_ON : ThemeSettings.EventId.ALARM_OFF);
            }
        });
    }

    /**
     * Sets the alarm button's label and top icon. onCreate also calls it with the initial push
     * status, so an analytics event is sent on every screen open as well.
     */
    private void updateAlarmButton(boolean alarmOn) {
        this.alarmButton.setText(getString(alarmOn ? R.string.alarm_on : R.string.alarm_off));
        Drawable drawable = alarmOn ? getResources().getDrawable(R.drawable.btn_navi_alarm_on) : getResources().getDrawable(R.drawable.btn_navi_alarm_off);
        // setCompoundDrawables draws with the drawable's own bounds; without setBounds the icon
        // would have zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.alarmButton.setCompoundDrawables(null, drawable, null, null);
        if (alarmOn) {
            AnalyticsUtils.sendEvent(this, ThemeSettings.EventId.ALARM_ON);
        } else {
            AnalyticsUtils.sendEvent(this, ThemeSettings.EventId.ALARM_OFF);
        }
    }

    /**
     * Turns search on or off. On the chat page, search happens inside the fragment: the action bar
     * and sometimes the tabs are hidden. On a board page, a separate search screen is started
     * instead. Turning it off restores the bar and the clan tabs.
     */
    private void setSearchMode(boolean search) {
        this.searchActive = search;
        String channelType = "";
        if (search) {
            if (this.currentFragment != null) {
                if (this.currentFragment instanceof ChatFragmentBase) {
                    int state = ((ChatFragmentBase) this.currentFragment).getMessageCount();
                    // A chat with no messages does not enter in-place search; the action bar and
                    // tabs stay as they are.
                    if (state == 0) {
                        return;
                    }
                    getSupportActionBar().hide();
                    // convert(BNS, GAME_CODE) gives BNS's game code, which is compared with this
                    // character's code. Tabs are hidden for clan chats and for that game.
                    if (this.chatType == ChatType.CLAN || TextUtils.equals(this.character.getGameCode(), ChannelTypes.ChannelType2.convert(ChannelTypes.ChannelType2.BNS, GameCodeKeys.GAME_CODE))) {
                        tabLayout.setVisibility(View.GONE);
                    }
                    ((ChatFragmentBase) this.currentFragment).setSearching(true);
                } else {
                    if (this.currentFragment instanceof GuildNoticeFragment) {
                        channelType = Nc2Board.getGuildNoticeBoard().aliasName;
                    } else {
                        channelType = Nc2Board.getGuildBoard().aliasName;
                    }
                    // Board search uses type CLAN, the notice board's alias on the notice page or
                    // the guild board's alias otherwise, and the community id of the character's
                    // game.
                    String type = "CLAN";
                    ArticleNavigator.startSearch(this, type, channelType, this.character, ChannelTypeChecker.getCommunityId(this.character.getGameCode()));
                }
            }
        } else {
            getSupportActionBar().show();
            // Tabs come back only for clan chats outside BNS, which are the cases where getCount
            // gives more than one page.
            if (this.chatType == ChatType.CLAN && !TextUtils.equals(this.character.getGameCode(), ChannelTypes.ChannelType2.convert(ChannelTypes.ChannelType2.BNS, GameCodeKeys.GAME_CODE))) {
                tabLayout.setVisibility(View.VISIBLE);
            }
            if (this.currentFragment instanceof ChatFragmentBase) {
                ((ChatFragmentBase) this.currentFragment).setSearching(false);
            }
        }
    }

    /**
     * Passes state to the chat fragment's deleteMessages. It needs currentFragment to be a
     * ChatFragmentBase; otherwise the cast throws. onClickChatAllDelete passes true and
     * onClickLeave passes false.
     */
    private void setSearchVisible(boolean state) {
        ((ChatFragmentBase) this.currentFragment).deleteMessages(state);
    }

    /**
     * Only clan chats use the marker: it is hidden while the current fragment is the chat page and
     * shown while a board page is current.
     */
    @Override
    public void updateNewIcon() {
        if (this.chatType == ChatType.CLAN) {
            if (this.currentFragment instanceof ChatFragmentBase) {
                talkNewIcon.setVisibility(View.GONE);
            } else {
                talkNewIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void closeSearch() {
        if (this.searchActive) {
            setSearchMode(false);
        }
    }

    /**
     * Opens the album with request code 1007. The result comes back through onActivityResult,
     * which hands it to the current fragment.
     */
    public void onClickAlbum(View view) {
        AnalyticsUtils.sendScreen(this, ThemeSettings.ScreenId.ALBUM);
        Intent intent = new Intent(this, AlbumGridActivity.class);
        intent.putExtra("preActivity", "UnitedChatActivity");
        intent.putExtra("channelId", this.channel.getChannelId());
        intent.putExtra("charId", this.character.getCharacterId());
        startActivityForResult(intent, 1007);
    }

    public void onClickChatAllDelete(View view) {
        // Item 0 of chat_delete_items clears the chat; any other item calls
        // setSearchVisible(true).
        new AlertDialog.Builder(this).setItems(R.array.chat_delete_items, (dialog, which) -> {
            if (which == 0) {
                clearChat();
            } else {
                setSearchVisible(true);
            }
        }).show();
    }

    /**
     * Opens channel creation in INVITE mode for this channel, so new members are added to it
     * rather than a new channel being made.
     */
    public void onClickInvite(View view) {
        if (this.character != null) {
            ArticleNavigator.startCreateChannel(this, this.character, this.channel.getChannelId(), CreateChannelActivity.Mode.INVITE);
        }
    }

    /**
     * Leaves the channel after a confirmation. On success it refreshes the channel list, calls
     * setSearchVisible(false), removes the channel from the repository and finishes. On failure it
     * shows the network error only when the device is offline. Every path hides the loading
     * indicator.
     */
    public void onClickLeave(View view) {
        if (NetworkUtils.getNetworkState(this) == 0) {
            AlertUtils.showNetworkError(this, "");
        } else {
            new AlertDialog.Builder(this).setMessage(R.string.channel_leave_msg).setPositiveButton(R.string.yes, (dialog, which) -> {
                showLoading();
                dialog.dismiss();
                ChannelRepository.leaveChannel(this.character, this.channel, response -> {
                    if (response.isSuccess()) {
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("community.channel.my.channel.refresh"));
                        setSearchVisible(false);
                        ChannelRepository.removeChannel(this.character.getCharacterId(), this.channel.getChannelId());
                        finish();
                    } else if (NetworkUtils.getNetworkState(this) == 0) {
                        AlertUtils.showNetworkError(this, "");
                        hideLoading();
                        return;
                    }
                    hideLoading();
                });
            }).setNegativeButton(R.string.cancel, null).show();
        }
    }

    /**
     * Like setSearchVisible, this needs currentFragment to be a ChatFragmentBase.
     */
    private void clearChat() {
        ((ChatFragmentBase) this.currentFragment).clearMessages();
    }

    /**
     * Builds the toolbar title for a plain channel. For OneToOne with two members, the other
     * member's name is used: members me and A give "A," and then "A" after trimming. A OneToOne
     * channel with one member gets the empty-member text, and with any other count the title is
     * "". Other channel types with three members get group_talk + "(3)", and with one or zero
     * members the empty-member text.
     */
    private String getChannelTitle() {
        boolean isOneToOne = TextUtils.equals(this.channel.getChannelType(), "OneToOne");
        String title = "";
        if (isOneToOne) {
            if (this.channel.getMemberList().size() == 2) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < this.channel.getMemberList().size(); i++) {
                    Character member = this.channel.getMemberList().get(i);
                    if (!TextUtils.equals(member.getCharacterId(), this.character.getCharacterId())) {
                        builder.append(member.getCharacterName() + ",");
                    }
                }
                if (builder.length() > 0) {
                    // Drop the trailing comma.
                    builder.setLength(builder.length() - 1);
                    title = builder.toString();
                }
            } else if (this.channel.getMemberList().size() == 1) {
                title = getString(R.string.title_chat_empty_member);
            }
        } else {
            title = this.channel.getMemberList().size() > 1 ? getString(R.string.group_talk) + "(" + this.channel.getMemberList().size() + ")"
                    : getString(R.string.title_chat_empty_member);
        }
        return title;
    }

    /**
     * NORMAL and WORLD titles are set directly. The CLAN title arrives later through
     * ClanTitleCallback.
     */
    final void updateTitle() {
        if (this.chatType == ChatType.NORMAL) {
            getSupportActionBar().setTitle(getChannelTitle());
        } else if (this.chatType == ChatType.CLAN) {
            CharacterUtils.requestClanInfo(this.character, new ClanTitleCallback(this));
        } else if (this.chatType == ChatType.WORLD) {
            getSupportActionBar().setTitle(getString(R.string.world_chat_info_title));
        }
    }

    /**
     * Requests clan info asynchronously; ClanInfoCallback receives the result.
     */
    final void loadClanInfo() {
        CharacterUtils.requestClanInfo(this.character, new ClanInfoCallback(this));
    }

    /**
     * Sets up the drawer and tabs for the chat type. Tabs are hidden unless the chat is CLAN. Clan
     * chats show clan info without leave or invite buttons; plain chats show the member list with
     * both buttons.
     */
    private void updateLayoutForType() {
        if (this.chatType != ChatType.CLAN) {
            tabLayout.setVisibility(View.GONE);
        }
        if (this.chatType == ChatType.CLAN) {
            this.clanInfoLayout.setVisibility(View.VISIBLE);
            this.leaveButton.setVisibility(View.GONE);
            this.inviteButton.setVisibility(View.GONE);
            loadClanInfo();
        } else if (this.chatType == ChatType.NORMAL) {
            this.clanInfoLayout.setVisibility(View.GONE);
            this.leaveButton.setVisibility(View.VISIBLE);
            this.inviteButton.setVisibility(View.VISIBLE);
            setupMemberList();
        } else if (this.chatType == ChatType.WORLD) {
            // Mode 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED, so the world chat's drawer cannot be
            // opened by swiping.
            drawerLayout.setDrawerLockMode(1);
        }
    }

    /**
     * The first call creates the adapter and layout manager. Later calls hand the adapter the
     * channel's current member list and redraw it, without building a new adapter.
     */
    final void setupMemberList() {
        if (this.mListAdapter == null) {
            this.mListAdapter = new MemberListAdapter<>(this, this.channel.getMemberList(), this.character, this.chatType, imageLoader, this);
            this.memberList.setLayoutManager(new LinearLayoutManager(this));
            this.memberList.setAdapter(this.mListAdapter);
            return;
        }
        this.mListAdapter.setMembers(this.channel.getMemberList());
        this.mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go to the fragment that requested them. This needs setupPages to have
        // set currentFragment.
        this.currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        this.currentFragment.onActivityResult(req, res, data);
    }

    /**
     * Posted to handler so the show or hide runs later on its queue rather than inside the
     * fragment's callback.
     */
    @Override
    public void onDateToggle(boolean show) {
        this.handler.post(new DateToggleRunnable(this, show));
    }

    /**
     * Each call restarts a one-second hide timer, so the label stays up while dates keep coming
     * and disappears a second after the last one. The fade-in runs only when the view is not
     * already visible, so repeated calls do not restart the animation.
     */
    @Override
    public void showDateText(String date) {
        this.chatToggleDate.setText(date);
        if (!isFinishing()) {
            this.handler.removeCallbacks(this.hideDateRunnable);
            this.handler.postDelayed(this.hideDateRunnable, 1000L);
            if (this.dateToggleView != null && this.dateToggleView.getVisibility() != View.VISIBLE) {
                this.dateToggleView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
                this.dateToggleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When the flag is true, fade_out is attached before the view is hidden. hideDateRunnable
     * always passes true.
     */
    final void hideDateView(boolean handler) {
        if (handler) {
            this.dateToggleView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
        }
        this.dateToggleView.setVisibility(View.GONE);
    }

    /**
     * A null character gets the given toast message. This character opens its own profile page.
     * Any other character gets the action dialog, whose actions go to UserActionListener.
     */
    private void showUserProfile(Character character, int message) {
        if (character == null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.equals(character.getCharacterId(), this.character.getCharacterId())) {
            ArticleNavigator.openProfile(this, StorageUtils.getProfileUrl(character.getGameCode(), character));
        } else {
            new ChatActionDialog(this).bind(this, character).setOnActionListener(new UserActionListener(this, character)).show();
        }
    }

    /**
     * When the sender is not known locally, clan info is requested and the callback finishes the
     * lookup for clan and plain chats. For a world chat with a null character nothing happens.
     */
    @Override
    public void onUserMessage(ChannelMessage channelMessage, Character character) {
        if (character == null) {
            if (this.chatType == ChatType.CLAN) {
                CharacterUtils.requestClanInfo(this.character, new ClanMessageUserCallback(this, channelMessage));
            } else if (this.chatType == ChatType.NORMAL) {
                CharacterUtils.requestClanInfo(this.character, new NormalMessageUserCallback(this, channelMessage));
            }
        } else {
            showUserProfile(character, R.string.leave_user_member);
        }
    }

    /**
     * The setup order matters. The channel and character are resolved first, and the screen
     * finishes before any view setup if either is missing. The pages, alarm button, layout and
     * title all read those two fields.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_united_chat);
        setSupportActionBar((Toolbar) findViewById(R.id.tb_un_chat));
        String channelId = getIntent().getStringExtra("com.sybenex.community.intent.channelId");
        String characterId = getIntent().getStringExtra("com.sybenex.community.intent.characterId");
        this.chatType = (ChatType) getIntent().getSerializableExtra("com.sybenex.community.intent.type");
        this.channel = ChannelRepository.findChannel(characterId, channelId);
        this.character = ChannelStore.getInstance().getCharacter(characterId);
        // The world channel is not in the repository, so the serialized copy in the intent
        // replaces the lookup result.
        if (this.chatType == ChatType.WORLD) {
            this.channel = (Channel) getIntent().getSerializableExtra("com.sybenex.community.intent.data_channel");
        } else {
            // Opening the chat counts its messages as read. The count is reset and channel.clone()
            // is broadcast to update_channel listeners, instead of the field itself.
            if (!(this.channel == null || this.channel.getNewMessageCount() <= 0)) {
                this.channel.setNewMessageCount(0);
                Channel clone = this.channel.clone();
                Intent intent = new Intent("com.sybenex.community.intent.action.update_channel");
                intent.putExtra("com.sybenex.community.intent.data_channel", clone);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
        if (this.channel == null || this.character == null) {
            finish();
            return;
        }
        // The world chat is never entered or exited. Other chats are entered here and again in
        // each onResume, and the response is ignored.
        if (this.chatType != ChatType.WORLD) {
            ChannelRepository.enterChannel(this.channel, this.character, response -> {
            });
        }
        ChannelUtils.updateCharacter(this.character);
        this.gameType = ChannelTypeChecker.fromGameCode(this.character.getGameCode());
        // Fetches the game's channel notice; ChannelNoticeCallback receives it.
        CharacterUtils.requestChannelNotice(this.character.getGameCode(), new ChannelNoticeCallback(this));
        if (this.chatType == ChatType.CLAN && Nc2Board.guildBoard == null) {
            // the clan's notice and hideout pages are boards of the SDK's board list: the pages wait for it
            Nc2Board.getAll(response -> {
                // The board list can arrive after the screen is gone, and building pages then
                // would touch a destroyed activity.
                if (!isDestroyed()) {
                    setupPages();
                }
            });
        } else {
            setupPages();
        }
        // These run before the pages exist in the clan-waiting case; none of them touches
        // currentFragment.
        updateAlarmButton(this.channel.getPushStatus());
        updateLayoutForType();
        updateTitle();
    }

    /**
     * Builds the pager and tabs. The offscreen limit of 2 keeps every page alive, since getCount
     * gives at most 3.
     */
    private void setupPages() {
        this.pagerAdapter = new ChatPagerAdapter(this, getSupportFragmentManager());
        this.viewPager.setPagingEnabled(true);
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        TabLayout.Tab tab = this.tabLayout.getTabAt(0);
        // With a custom view, the tab's built-in label is not shown, so the adapter's title is
        // copied into the custom text view.
        tab.setCustomView(R.layout.custom_tab_talk);
        ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_talk)).setText(tab.getText());
        this.talkNewIcon = (ImageView) tab.getCustomView().findViewById(R.id.iv_tab_talk_new_icon);
        // This builds and caches the page-0 fragment, so the callbacks below have a
        // currentFragment before any page change (a clan chat's once the board list is there).
        this.currentFragment = this.pagerAdapter.getItem(0);
    }

    /**
     * The world chat has neither search nor the settings drawer, so both items are hidden when
     * present.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_united_chat, menu);
        this.mSearchItem = menu.findItem(R.id.action_search);
        if (this.chatType == ChatType.WORLD) {
            if (this.mSearchItem != null) {
                this.mSearchItem.setVisible(false);
            }
            MenuItem settingItem = menu.findItem(R.id.action_setting);
            if (settingItem != null) {
                settingItem.setVisible(false);
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Search turns on search mode. The setting item tells the current fragment before the
        // drawer opens with animation.
        if (itemId == R.id.action_search) {
            AnalyticsUtils.sendScreen(this, ThemeSettings.ScreenId.SEARCH);
            setSearchMode(true);
            return true;
        }
        if (itemId == R.id.action_setting) {
            AnalyticsUtils.sendScreen(this, ThemeSettings.ScreenId.SETTING);
            if (this.currentFragment != null) {
                this.currentFragment.onOpenDrawer();
            }
            this.drawerLayout.openDrawer(this.slideLayout, true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the message with the short duration and then closes the screen.
     */
    private void showToastAndFinish(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Reloads the channel notice through NoticeReloadCallback. Without a character there is
     * nothing to load for, so the screen is closed.
     */
    public void refreshNotice() {
        if (this.character == null) {
            finish();
        } else {
            CharacterUtils.requestChannelNotice(this.character.getGameCode(), new NoticeReloadCallback(this));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Creates each page once and keeps it in fragments by position. setupPages and the ViewPager
     * therefore get the same instance for page 0.
     */
    class ChatPagerAdapter extends FragmentPagerAdapter {
        /**
         * One title array per page layout: other clan games have three pages, AION two and BNS
         * one, matching getCount.
         */
        private final int[] clanTitles = {R.string.talk, R.string.notice, R.string.hideout};
        private final int[] aionTitles = {R.string.talk, R.string.region_board};
        private final int[] bnsTitles = {R.string.talk};
        private Context context;
        private HashMap<Integer, BaseFragment> fragments;

        public ChatPagerAdapter(Context context, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.context = context;
            this.fragments = new HashMap<>();
        }

        /**
         * FragmentPagerAdapter's default detaches the fragment. Left empty here, pages stay
         * attached when they leave the offscreen window.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * Non-clan chats have 1 page. Clan chats have 2 for AION, 1 for BNS and 3 for any other
         * game.
         */
        @Override
        public int getCount() {
            if (UnitedChatActivity.this.chatType != ChatType.CLAN) {
                return 1;
            }
            if (UnitedChatActivity.this.gameType == ChannelTypes.ChannelType2.AION) {
                return 2;
            }
            return UnitedChatActivity.this.gameType == ChannelTypes.ChannelType2.BNS ? 1 : 3;
        }

        @Override
        public BaseFragment getItem(int position) {
            if (!this.fragments.containsKey(Integer.valueOf(position))) {
                // Page 0 is WorldChatFragment for WORLD and ChatFragmentBase otherwise. Page 1 is
                // the clan article list for AION and the guild notice for other games. Page 2 is
                // the clan article list.
                BaseFragment fragment = position == 0 ? UnitedChatActivity.this.chatType == ChatType.WORLD ? WorldChatFragment.newInstance(UnitedChatActivity.this.chatType, UnitedChatActivity.this.channel, UnitedChatActivity.this.character) : ChatFragmentBase.newInstance(UnitedChatActivity.this.chatType, UnitedChatActivity.this.channel, UnitedChatActivity.this.character) : position == 1 ? UnitedChatActivity.this.gameType == ChannelTypes.ChannelType2.AION ? ArticleFragmentFactory.newInstance(ArticleFragmentFactory.ArticleSource.CLAN_ARTICLE, UnitedChatActivity.this.character) : GuildNoticeFragment.newInstance(UnitedChatActivity.this.character) : ArticleFragmentFactory.newInstance(ArticleFragmentFactory.ArticleSource.CLAN_ARTICLE, UnitedChatActivity.this.character);
                this.fragments.put(Integer.valueOf(position), fragment);
            }
            return this.fragments.get(Integer.valueOf(position));
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            // The array is chosen by gameType alone. Non-clan chats have only page 0, and index 0
            // is talk in every array.
            if (UnitedChatActivity.this.gameType == ChannelTypes.ChannelType2.AION) {
                return this.context.getString(this.aionTitles[position]);
            }
            if (UnitedChatActivity.this.gameType == ChannelTypes.ChannelType2.BNS) {
                return this.context.getString(this.bnsTitles[position]);
            }
            return this.context.getString(this.clanTitles[position]);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this chat and character as the visible one in the shared app state, and sets the
        // ids ChatConfig carries for chat requests.
        AppState.currentCharacterId = this.character.getCharacterId();
        AppState.isChatVisible = true;
        AppState.currentChannelId = this.channel.getChannelId();
        String appId = ChannelTypeChecker.getValidateAppId(this.character.getGameCode());
        ChatConfig.characterId = this.character.getCharacterId();
        ChatConfig.serverId = this.character.getServerId() + "";
        ChatConfig.appId = appId;
        // Any notification for this channel is removed on return. Its id is the channel id's
        // hashCode, and an empty id is skipped.
        if (!TextUtils.isEmpty(this.channel.getChannelId())) {
            NotificationChannelHelper.cancelNotification(this, this.channel.getChannelId().hashCode());
        }
        if (this.chatType != ChatType.WORLD) {
            ChannelRepository.enterChannel(this.channel, this.character, response -> {
            });
        }
        IntentFilter intentFilter = new IntentFilter("community.channel.load.finish");
        intentFilter.addAction("community.channel.my.character.refresh");
        // Registered here and unregistered in onPause, so channel broadcasts are handled only
        // while the screen is resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.channelReceiver, intentFilter);
    }

    /**
     * Undoes onResume in reverse: the chat stops counting as visible, the non-world channel is
     * exited, and the receiver is removed. The current ids stay set until back is pressed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppState.isChatVisible = false;
        if (this.chatType != ChatType.WORLD) {
            ChannelRepository.exitChannel(this.channel, this.character, response -> {
            });
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.channelReceiver);
    }
}
