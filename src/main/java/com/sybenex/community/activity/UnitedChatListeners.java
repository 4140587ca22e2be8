package com.sybenex.community.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sybenex.community.R;
import com.sybenex.community.data.ChannelMessage;
import com.sybenex.community.data.Character;
import com.sybenex.community.utils.ArticleNavigator;
import com.sybenex.community.utils.CharacterUtils;
import com.sybenex.community.utils.StorageUtils;
import com.sybenex.community.view.ChatActionDialog;

import org.json.JSONObject;

// The unified chat screen's listeners and callbacks.

/** The channels or the user's characters were loaded again: the drawer's members and the title follow. */
class ChannelEventReceiver extends BroadcastReceiver {
    private final UnitedChatActivity activity;

    ChannelEventReceiver(UnitedChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.chatType == UnitedChatActivity.ChatType.NORMAL) {
            activity.setupMemberList();
        }
        activity.updateTitle();
    }
}

/** The page shown becomes the current fragment; the search closes, the talk tab's new icon follows. */
class ChatPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final UnitedChatActivity activity;

    ChatPageChangeListener(UnitedChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.closeSearch();
        activity.currentFragment = activity.pagerAdapter.getItem(position);
        activity.updateNewIcon();
    }
}

/** Shows the date bar while the list scrolls, hides it once it stops. */
class DateToggleRunnable implements Runnable {
    private final UnitedChatActivity activity;
    private final boolean show;

    DateToggleRunnable(UnitedChatActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void run() {
        activity.handler.removeCallbacks(activity.hideDateRunnable);
        if (show) {
            activity.findViewById(R.id.rl_chat_date_toggle_view).setVisibility(View.VISIBLE);
        } else {
            activity.handler.postDelayed(activity.hideDateRunnable, 1000L);
        }
    }
}

/** A member's action from ChatActionDialog: a 1:1 chat with them, or their profile. */
class UserActionListener implements ChatActionDialog.OnActionListener {
    private final UnitedChatActivity activity;
    private final Character character;

    UserActionListener(UnitedChatActivity activity, Character character) {
        this.activity = activity;
        this.character = character;
    }

    @Override
    public void onAction(int action) {
        if (action == ChatActionDialog.ACTION_CHAT) {
            activity.startOneToOneChat(character);
        } else if (action == ChatActionDialog.ACTION_PROFILE) {
            ArticleNavigator.openProfile(activity, StorageUtils.getProfileUrl(character.getGameCode(), character));
        }
    }
}

/** The clan's name, server, master and member count in the drawer. */
class ClanInfoCallback implements CharacterUtils.InfoCallback {
    private final UnitedChatActivity activity;

    ClanInfoCallback(UnitedChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject clan) {
        if (clan == null) {
            return;
        }
        activity.clanName.setText(clan.optString("name"));
        activity.clanServerName.setText(clan.optString("serverName"));
        activity.clanMasterName.setText(clan.optString("masterName"));
        activity.clanMemberCount.setText(String.valueOf(clan.optInt("memberCount")));
    }
}

/** The clan chat's title: the clan's name. */
class ClanTitleCallback implements CharacterUtils.InfoCallback {
    private final UnitedChatActivity activity;

    ClanTitleCallback(UnitedChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject clan) {
        if (clan != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(clan.optString("name"));
        }
    }
}

/** The sender of a clan chat message, looked up among the clan's members ("members": key to name). */
class ClanMessageUserCallback implements CharacterUtils.InfoCallback {
    final UnitedChatActivity activity;
    final ChannelMessage message;

    ClanMessageUserCallback(UnitedChatActivity activity, ChannelMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onResult(JSONObject clan) {
        JSONObject members = clan == null ? null : clan.optJSONObject("members");
        if (message == null || members == null || !members.has(message.getCharacterKey())) {
            android.widget.Toast.makeText(activity, R.string.leave_user_member, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        activity.onUserMessage(message, CharacterUtils.getGson().fromJson(members.optJSONObject(message.getCharacterKey()).toString(), Character.class));
    }
}

/** The sender of a talk message who is no member any more: looked up the same way. */
class NormalMessageUserCallback extends ClanMessageUserCallback {
    NormalMessageUserCallback(UnitedChatActivity activity, ChannelMessage message) {
        super(activity, message);
    }
}

/** The game's chat notice, shown as a toast once the chat opens. */
class ChannelNoticeCallback implements CharacterUtils.InfoCallback {
    final UnitedChatActivity activity;

    ChannelNoticeCallback(UnitedChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject notice) {
        if (notice != null && !activity.isFinishing()) {
            android.widget.Toast.makeText(activity, notice.optString("message"), android.widget.Toast.LENGTH_LONG).show();
        }
    }
}

/** The notice asked for again. */
class NoticeReloadCallback extends ChannelNoticeCallback {
    NoticeReloadCallback(UnitedChatActivity activity) {
        super(activity);
    }
}
