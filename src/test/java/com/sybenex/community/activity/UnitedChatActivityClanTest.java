/*
 * Opens chats from the main talk list of users set up by AppStartClan. For the clan chat it checks
 * that the header shows the clan's name, server, master and member count. It also checks that the
 * second tab lists clan notices and opens one as an article. For the world chat it checks the
 * channel id it was handed, its title, and the game notice shown as a toast.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.sybenex.community.R;
import com.sybenex.community.fragment.GuildNoticeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.host.AppStart;
import stubs.host.AppStartClan;

@RunWith(RobolectricTestRunner.class)
public class UnitedChatActivityClanTest {
    /**
     * Taps the row named kind in the main talk list and builds the screen from the intent that tap
     * started; the cast fails if any other screen was started.
     */
    private static UnitedChatActivity open(Activity main, String kind) throws Exception {
        AppStart.tap(main.findViewById(R.id.lv_main_talk_list), kind);
        return (UnitedChatActivity) AppStart.start(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theClanChatShowsItsClanFromTheGameServerAndItsNoticeBoard() throws Exception {
        UnitedChatActivity clan = open(AppStartClan.signIn("cody"), "Clan");
        // The clan details and the pager adapter are set asynchronously, so both are waited for
        // before the header is read.
        AppStart.waitFor(() -> clan.clanMemberCount.getText().length() > 0 && clan.pagerAdapter != null);
        assertEquals("Dawnguard", clan.getSupportActionBar().getTitle());
        assertEquals("Dawnguard", clan.clanName.getText().toString());
        assertEquals("Giran", clan.clanServerName.getText().toString());
        assertEquals("Bryn", clan.clanMasterName.getText().toString());
        assertEquals("3", clan.clanMemberCount.getText().toString());
        TabLayout tabs = clan.findViewById(R.id.tabs_un_chat);
        tabs.getTabAt(1).select();
        // Selecting tab 1 shows the notice fragment, whose list fills after a later load.
        ListView notices = (ListView) clan.pagerAdapter.getItem(1).getView();
        AppStart.waitFor(() -> notices.getCount() > 0);
        assertEquals("Siege roles", notices.getItemAtPosition(0));
        notices.performItemClick(null, 0, 0);
        Intent article = shadowOf(clan).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article intent carries the clan notice board alias, so the detail screen loads from
        // that board.
        assertEquals("clan-notice", article.getStringExtra("boardAlias"));
        assertEquals(GuildNoticeFragment.class, clan.pagerAdapter.getItem(1).getClass());
    }

    @Test
    public void theWorldChatIsHandedItsChannelAndShowsTheGamesNotice() throws Exception {
        UnitedChatActivity world = open(AppStartClan.signIn("wren"), "World");
        AppStart.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(world.isFinishing());
        // The world channel id is world- followed by the signed-in user.
        assertEquals("world-wren", world.channel.getChannelId());
        assertEquals(world.getString(R.string.world_chat_info_title), world.getSupportActionBar().getTitle());
        assertEquals("Siege of Giran tonight at 21:00", ShadowToast.getTextOfLatestToast());
    }
}
