/*
 * Share target screen with two tabs listing groups and talks. The tab fragments post check events
 * over EventBus, and the finish action shares to each checked item. Events are received only
 * between onResume and onPause; each event replaces checkedItems and checkedUser and enables the
 * finish item when at least one item is checked. Finishing first asks for storage permission with
 * request code 3. Once it is granted, shareToChecked opens a one-to-one talk for each checked
 * character or enters each checked channel, passing callbacks that hold the character and channel.
 * shareIntentContent turns the incoming SEND or SEND_MULTIPLE intent into a text or image message;
 * these are stored, sent, marked done or fail, and then the screen finishes.
 */
package com.sybenex.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sybenex.community.AlertUtils;
import com.sybenex.community.ChannelRepository;
import com.sybenex.community.R;
import com.sybenex.community.constants.ThemeSettings;
import com.sybenex.community.data.Channel;
import com.sybenex.community.data.ChannelMessage;
import com.sybenex.community.data.Character;
import com.sybenex.community.db.DatabaseHelper;
import com.sybenex.community.event.CheckedChannelEvent;
import com.sybenex.community.event.CheckedCharacterEvent;
import com.sybenex.community.fragment.GroupListFragment;
import com.sybenex.community.fragment.TalkListFragment;
import com.sybenex.community.helper.ChannelTypeChecker;
import com.sybenex.community.utils.AnalyticsUtils;
import com.sybenex.community.utils.MessageFactory;
import com.sybenex.community.utils.NetworkUtils;
import com.sybenex.community.utils.PermissionHelper;
import com.sybenex.community.utils.StorageUtils;
import com.sybenex.community.utils.ViewId;
import com.sybenex.nc2sdk.channel.api.Nc2ChatApi;
import com.sybenex.nc2sdk.channel.api.PartyMember;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tools.logging.debug.core.DebugLogger;

public class ShareActivity extends BaseActivity {

    /**
     * Two tabs in fixed order: position 0 is groups in share mode and position 1 is talks. The
     * count and the titles both come from tabTitleIds.
     */
    class SharePagerAdapter extends FragmentPagerAdapter {
        private final int[] tabTitleIds = {R.string.group, R.string.talk};

        public SharePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Builds a tag in the format FragmentPagerAdapter uses for its own fragments, so a tab's
         * fragment can be looked up by tag. View id 100 and index 1 give android:switcher:100:1.
         */
        public String makeFragmentTag(int viewId, int index) {
            return "android:switcher:" + viewId + ":" + index;
        }

        public int getCount() {
            return tabTitleIds.length;
        }

        /**
         * Maps a position to its tab through the title id. A title id matching neither tab would
         * yield an empty Fragment.
         */
        public Fragment getItem(int position) {
            int titleId = tabTitleIds[position];

            Fragment fragment;
            if (titleId == R.string.group) {
                return GroupListFragment.newInstance(GroupListFragment.Mode.SHARE);
            } else if (titleId == R.string.talk) {
                return TalkListFragment.newInstance(true);
            }

            fragment = new Fragment();

            return fragment;
        }

        @Nullable
        public CharSequence getPageTitle(int position) {
            // Uses the outer activity field, which onCreate sets before the adapter is created.
            return activity.getString(tabTitleIds[position]);
        }
    }

    static final String TAG = "ShareActivity";

    Activity activity;
    SharePagerAdapter pagerAdapter;
    @ViewId(id = R.id.view_pager)
    ViewPager viewPager;
    @ViewId(id = R.id.tabs)
    private TabLayout tabLayout;

    private MenuItem finishMenuItem;

    private Character checkedUser;

    /**
     * Raw map taken from the latest check event. Its values are Character or Channel;
     * shareToChecked skips any other value type.
     */
    HashMap checkedItems;

    /**
     * Does nothing when nothing is checked. Each checked character gets a one-to-one talk with
     * checkedUser, and each checked channel is entered as checkedUser.
     */
    final void shareToChecked() {

        if (checkedItems == null || checkedItems.size() < 1) {
            return;
        }

        for (Object item : checkedItems.values()) {
            if (item instanceof Character) {
                openOneToOneChannel((Character) item, checkedUser);
            } else if (item instanceof Channel) {
                shareToChannel((Channel) item, checkedUser);
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        DebugLogger.d(TAG, "onAttachFragment : " + fragment);

    }

    public void onBackPressed(View view) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedChannelListener(CheckedChannelEvent e) {
        // Both event types replace the previous selection rather than merge with it, so the last
        // event wins.
        checkedItems = e.getCheckedItems();
        checkedUser = e.getCharacter();
        setFinishEnabled(checkedItems.size() > 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedCharacterListener(CheckedCharacterEvent e) {
        checkedItems = e.getCheckedItems();
        checkedUser = e.getCharacter();
        setFinishEnabled(checkedItems.size() > 0);
    }

    public void onClickFinish(View view) {
        // Request code 3 ties this request to the check in onRequestPermissionsResult.
        PermissionHelper.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", 3, new StoragePermissionCallback(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = this;
        AnalyticsUtils.sendScreen(this, ThemeSettings.ScreenId.SHARE);
        setContentView(R.layout.activity_share);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        pagerAdapter = new SharePagerAdapter(getSupportFragmentManager());
        // A limit of 2 covers both tabs, so neither tab's fragment is destroyed while the other is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new SharePageChangeListener(this));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The options menu may not be inflated yet at this point; setFinishEnabled ignores a null
        // item.
        setFinishEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_share, menu);
        finishMenuItem = menu.findItem(R.id.action_finish);
        // The item starts disabled, and check events enable it once something is checked. It is
        // looked up again each time the menu is inflated.
        finishMenuItem.setEnabled(false);
        return true;

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_finish) {
            // The menu action runs the same path as the finish button, passing a null view.
            onClickFinish(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with register in onResume, so check events posted while the screen is paused do
        // not reach it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted result for request code 3 starts sharing; a denial leaves the selection
        // as it is.
        if (requestCode == 3 && PermissionHelper.isGranted(this, grantResults)) {
            shareToChecked();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Needs both a channel and a character. Clan channels go through enterClanChannel and all
     * others through enterTalkChannel, each with a callback holding the character and channel.
     * finish() runs right after the enter call, without waiting for that callback.
     */
    public void shareToChannel(Channel channel, Character character) {
        if (channel == null || character == null) {
            return;
        }

        if (channel.isClan()) {
            ChannelRepository.enterClanChannel(character, channel, new ClanShareCallback(this, character, channel));
        } else {
            ChannelRepository.enterTalkChannel(character, channel, new TalkShareCallback(this, character, channel));
        }
        finish();
    }

    /**
     * Builds a two-member list with the group's entry first and the sender second, both External
     * members under the group's game app id; characters keeps the same order. It then looks for an
     * existing non-clan channel of the group with the same member count, and for two members that
     * channel's type must be OneToOne. If one matches, it is entered and the method returns;
     * otherwise a new channel is created.
     */
    public void openOneToOneChannel(Character sender, Character group) {
        if (sender == null || group == null) {
            return;
        }

        ArrayList<PartyMember> list = new ArrayList();
        ArrayList<Character> characters = new ArrayList();
        String shortAppId = ChannelTypeChecker.getValidateAppId(group.getGameCode());
        PartyMember member = new PartyMember();
        member.memberType = "External";
        member.memberKey = group.getCharacterKey();
        member.memberValidateAppId = shortAppId;
        // Appending an empty string turns the owner id into its string form.
        member.memberOwner = group.getOwnerId() + "";
        member.userAlias = group.getAlias();
        list.add(member);
        characters.add(group);
        PartyMember member2 = new PartyMember();
        member2.memberType = "External";
        member2.memberKey = sender.getCharacterKey();
        member2.memberValidateAppId = shortAppId;
        member2.memberOwner = sender.getOwnerId() + "";
        member2.userAlias = sender.getAlias();
        list.add(member2);
        characters.add(sender);

        // Reuse an existing talk channel whose members are exactly these
        List<Channel> talkChannelList = ChannelRepository.getTalkChannels(group);
        if (talkChannelList != null) {
            for (Channel talkChannel : talkChannelList) {

                if (!talkChannel.isClan() && list.size() == talkChannel.getMemberList().size()) {

                    int sameMbCount = 0;

                    if (list.size() == 2 && !TextUtils.equals("OneToOne", talkChannel.getChannelType())) {
                        continue;
                    }

                    // For each channel member, counts at most one alias match in the list, then
                    // breaks to the next member.
                    for (Character targetCharacter : talkChannel.getMemberList()) {
                        for (PartyMember characterToJoin : list) {
                            if (TextUtils.equals(characterToJoin.userAlias, targetCharacter.getAlias())) {

                                sameMbCount++;
                                break;
                            }
                        }
                    }
                    // With aliases A and B in the list, a channel listing A and B gives a count of
                    // 2 and matches. A channel listing A and C gives 1 and is skipped.
                    if (sameMbCount == list.size()) {
                        hideLoading();
                        ChannelRepository.enterTalkChannel(group, talkChannel, new ExistingChannelShareCallback(this, group, talkChannel));
                        return;
                    }
                }
            }
        }

        // Drops the group's own entry at index 0, so createTalkChannel gets only the other member
        // while characters still holds both.
        if (!list.isEmpty()) {
            list.remove(0);
        }

        ChannelRepository.createTalkChannel(group, list, new NewChannelShareCallback(this, group, characters, list));
    }

    /**
     * Compares canonical paths, so symlinks and ".." are resolved first; for example
     * dataDir/x/../y still counts as inside. The path matches if it is the data directory itself
     * or anything under it, and the separator suffix keeps a sibling such as dataDir2 from
     * matching. A null path counts as outside, and a path that cannot be resolved counts as
     * inside.
     */
    private boolean isAppPrivatePath(String path) {
        if (path == null) {
            return false;
        }
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    final void setFinishEnabled(boolean enabled) {
        if (finishMenuItem != null) {
            finishMenuItem.setEnabled(enabled);
        }
    }

    /**
     * Only SEND and SEND_MULTIPLE with a non-null type are handled; any other intent sends
     * nothing. SEND with text/plain sends the text extra, and SEND with an image type sends one
     * image path. SEND_MULTIPLE with an image type resolves every stream URI through StorageUtils
     * and sends them all as one message.
     */
    void shareIntentContent(Character character, Channel channel) {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if ("android.intent.action.SEND".equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                sendTextMessage(character, channel, intent.getStringExtra("android.intent.extra.TEXT"));
            } else if (type.startsWith("image/")) {
                Uri uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
                String[] paths;
                // file: URIs give their path directly, unless it lies in this app's data
                // directory; other URIs are resolved through StorageUtils.
                if (uri.toString().startsWith("file")) {
                    String path = uri.getPath();
                    // A skipped file path sends nothing and leaves the screen open.
                    if (isAppPrivatePath(path)) {
                        return;
                    }
                    paths = new String[]{path};
                } else {
                    paths = new String[]{StorageUtils.getPath(uri, this)};
                }
                sendImageMessages(character, channel, paths);
            }
        } else if ("android.intent.action.SEND_MULTIPLE".equals(action) && type != null && type.startsWith("image/")) {
            ArrayList uris = (ArrayList) intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
            String[] paths = new String[uris.size()];

            for (int i = 0; i < paths.length; i++) {
                paths[i] = StorageUtils.getPath((Uri) uris.get(i), this);
            }
            sendImageMessages(character, channel, paths);
        }
    }

    /**
     * Stops with a network error when the network state is 0, or with a toast while the repository
     * is connecting. Otherwise the message is stored locally first, so the callback can update
     * that same row. A failed insert is ignored and sending goes ahead.
     */
    public void sendTextMessage(Character character, Channel channel, String text) {
        if (NetworkUtils.getNetworkState(this) == 0) {
            AlertUtils.showNetworkError(activity, "");
        } else if (ChannelRepository.isConnecting) {
            Toast.makeText(this, R.string.server_connecting_msg, Toast.LENGTH_SHORT).show();
        } else {
            final ChannelMessage message = MessageFactory.getInstance().createMessage(character, channel.getChannelId(), text, "", "");
            try {
                DatabaseHelper.getInstance(activity).getMessageDao().create(message);
            } catch (SQLException unused) {
            }
            ChannelRepository.sendMessage(character, channel, message, response -> {
                Nc2ChatApi result = response.result;
                // On failure the message is stamped with the current time and its contents URL is
                // set from its local file paths. Error 9214 shows the blocked-chat alert and
                // 100107 asks the repository to reconnect; any other code only marks the failure.
                if (response.isSuccess()) {
                    message.setSuccessType("done");
                } else {
                    message.setSuccessType("fail");
                    message.setDateTime(System.currentTimeMillis());
                    message.setContentsUrl(message.getLocalFilePaths());
                    if (result != null) {
                        int errorCode = result.error;
                        if (errorCode == 9214) {
                            showAlert("", getString(R.string.chat_block_msg));
                        } else if (errorCode != 102001 && errorCode == 100107) {
                            ChannelRepository.reconnect();
                        }
                    }
                }
                // finish() sits inside the try, so the screen stays open if the database update
                // throws.
                try {
                    DatabaseHelper.getInstance(activity).getMessageDao().update(message);
                    finish();
                } catch (SQLException unused) {
                }
            });

        }
    }

    /**
     * Joins the paths with commas and drops the last comma, so a.jpg and b.jpg become
     * "a.jpg,b.jpg". At least one path is expected. The message is stored, then sent as a file
     * message along with the same paths.
     */
    private void sendImageMessages(Character character, Channel channel, String... paths) {
        StringBuilder sb = new StringBuilder();
        for (String path : paths) {
            sb.append(path + ",");
        }
        final ChannelMessage message = MessageFactory.getInstance().createMessage(character, channel.getChannelId(), "", "", sb.substring(0, sb.length() - 1));
        try {
            DatabaseHelper.getInstance(activity).getMessageDao().create(message);
        } catch (SQLException unused) {
        }

        ChannelRepository.sendFileMessage(character, channel, message, response -> {
            // Hides the loading indicator on every response, success or failure.
            hideLoading();
            Nc2ChatApi result = response.result;

            if (response.isSuccess()) {
                message.setSuccessType("done");
            } else {
                message.setSuccessType("fail");
                message.setDateTime(System.currentTimeMillis());
                message.setContentsUrl(message.getLocalFilePaths());
                if (result != null) {
                    int errorCode = result.error;
                    if (errorCode == 9214) {
                        showAlert("", getString(R.string.chat_block_msg));
                    } else if (errorCode != 102001 && errorCode == 100107) {
                        ChannelRepository.reconnect();
                    }
                }

            }
            try {
                DatabaseHelper.getInstance(activity).getMessageDao().update(message);
                finish();
            } catch (SQLException unused) {
            }
        }, paths);

        // Schedules ShareTimeoutTask for this message 10000 ms after the send starts, regardless
        // of when the send callback arrives.
        handler.postDelayed(new ShareTimeoutTask(this, message), 10000L);
    }
}
