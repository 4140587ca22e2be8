package com.sybenex.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybenex.community.AccountManager;
import com.sybenex.community.ChannelRepository;
import com.sybenex.community.R;
import com.sybenex.community.data.Character;
import com.sybenex.community.utils.ArticleNavigator;
import com.sybenex.community.utils.ChannelStore;
import com.sybenex.community.utils.ViewId;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the signed-in user, the group list (the user's characters) and the talk list
 * (the chat channels), and the ways on to the community boards and the settings. A share handed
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
        for (Character character : ChannelStore.getInstance().getCharacters()) {
            groups.add(character.getCharacterName() + " (" + character.getServerName() + ")");
        }
        groupList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, groups));
        List<String> talks = new ArrayList<>();
        for (Object channel : ChannelRepository.Companion.getChannels()) {
            talks.add(String.valueOf(channel));
        }
        talkList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, talks));
        // a tap on a talk opens its chat for the character it belongs to
        List<com.sybenex.community.data.Channel> channels = ChannelRepository.Companion.getChannels();
        talkList.setOnItemClickListener((parent, view, position, id) -> ArticleNavigator.openChat(this,
                channels.get(position).getChannelId(), channels.get(position).getCharacterKey(), UnitedChatActivity.ChatType.NORMAL));

        handleIntent(getIntent());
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
            startActivity(new Intent(this, UnitedChatActivity.class)
                    .putExtra("com.sybenex.community.intent.channelId", intent.getStringExtra("channelId")));
        }
    }

    public void onClickCommunity(View view) {
        startActivity(new Intent().setClassName(this, "com.sybenex.community.activity.CommunityMenuActivity"));
    }

    public void onClickSetting(View view) {
        startActivityForResult(new Intent(this, SettingActivity.class), REQUEST_SETTINGS);
    }
}
