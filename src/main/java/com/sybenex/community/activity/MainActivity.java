package com.sybenex.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sybenex.community.AccountManager;
import com.sybenex.community.ChannelRepository;
import com.sybenex.community.R;
import com.sybenex.community.data.Character;
import com.sybenex.community.fragment.LimeOpenGroupListFragment;
import com.sybenex.community.utils.ArticleNavigator;
import com.sybenex.community.utils.ChannelStore;
import com.sybenex.community.utils.ViewId;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.sdk.community.ui.CommunityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the signed-in user, the group list (the user's characters), the talk list
 * (the chat channels) and the open group chats, and the ways on to the community boards, a new
 * open chat and the settings. A share handed
 * on by the intro goes to the share screen, a "talk" with a channelId to that chat.
 */
public class MainActivity extends BaseActivity {
    static final int REQUEST_SETTINGS = 1008;

    @ViewId(id = R.id.tv_main_user_id)
    TextView userIdText;

    @ViewId(id = R.id.lv_main_group_list)
    ListView groupList;

    @ViewId(id = R.id.lv_main_talk_list)
    ListView talkList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        userIdText.setText(AccountManager.getInstance().getUserId(this));

        List<String> groups = new ArrayList<>();
        List<Character> characters = new ArrayList<>(ChannelStore.getInstance().getCharacters());
        for (Character character : characters) {
            groups.add(character.getCharacterName() + " (" + character.getServerName() + ")");
        }
        groupList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, groups));
        // a tap on a character starts a new chat as that character
        groupList.setOnItemClickListener((parent, view, position, id) -> ArticleNavigator.startCreateChannel(this,
                characters.get(position), null, CreateChannelActivity.Mode.CREATE));
        List<String> talks = new ArrayList<>();
        for (Object channel : ChannelRepository.Companion.getChannels()) {
            talks.add(String.valueOf(channel));
        }
        talkList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, talks));
        // a tap on a talk opens its chat for the character it belongs to: a clan's, the world's or a talk
        List<com.sybenex.community.data.Channel> channels = ChannelRepository.Companion.getChannels();
        talkList.setOnItemClickListener((parent, view, position, id) -> ArticleNavigator.openChat(this,
                channels.get(position).getChannelId(), channels.get(position).getCharacterKey(),
                chatType(channels.get(position))));

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_main_open_groups, LimeOpenGroupListFragment.newInstance("OPEN")).commitNow();

        handleIntent(getIntent());
    }

    /** The open chats are asked for once the list's view is there. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((LimeOpenGroupListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_main_open_groups))
                .requestLimeGroupList(true, "", null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String type = intent.getStringExtra("type");
        if ("share".equals(type)) {
            Intent share = new Intent(intent).setClass(this, ShareActivity.class);
            startActivity(share);
        } else if ("talk".equals(type) && intent.getStringExtra("channelId") != null) {
            ArticleNavigator.openChat(this, intent.getStringExtra("channelId"), intent.getStringExtra("characterId"),
                    chatType(ChannelRepository.findChannel(intent.getStringExtra("characterId"), intent.getStringExtra("channelId"))));
        } else if ("purple_on".equals(type)) {
            startActivity(new Intent(this, YetiGateActivity.class));
        }
    }

    public void onClickCommunity(View view) {
        // the menu of the app's community (its bucket is named by the game key of the config): its
        // boards are of the app's service alias
        String service = CommunityUI.serviceAlias();
        startActivity(new Intent(this, CommunityMenuActivity.class)
                .putExtra("com.sybenex.community.intent.data", ChannelStore.getInstance().getCharacters().peek())
                .putExtra("com.sybenex.community.intent.alias_service", service)
                .putExtra("com.sybenex.community.intent.community_contents_key", RuntimeEnvironment.GAMEDATA_GAME_KEY)
                .putExtra("com.sybenex.community.intent.title", getString(R.string.main_community)));
    }

    /** The community's alarms of the user. */
    public void onClickAlarm(View view) {
        startActivity(new Intent(this, CommunityNoticeActivity.class));
    }

    /** A new open chat, made as a character that the create screen asks for. */
    public void onClickCreateOpenChat(View view) {
        startActivity(new Intent(this, LimeCreateChatActivity.class).putExtra("com.sybenex.community.intent.type", "OPEN"));
    }

    /** The character picked for a join goes to the open-chat list that asked for it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment openGroups = getSupportFragmentManager().findFragmentById(R.id.fl_main_open_groups);
        if (openGroups != null) {
            openGroups.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onClickSetting(View view) {
        startActivityForResult(new Intent(this, SettingActivity.class), REQUEST_SETTINGS);
    }

    /** A talk opens as a clan's, the world's or a plain chat. */
    private static UnitedChatActivity.ChatType chatType(com.sybenex.community.data.Channel channel) {
        return channel == null ? UnitedChatActivity.ChatType.NORMAL : channel.isClan() ? UnitedChatActivity.ChatType.CLAN
                : channel.isWorldChannel() ? UnitedChatActivity.ChatType.WORLD : UnitedChatActivity.ChatType.NORMAL;
    }
}
