/*
 * Checks that a group's board channel, opened inside the chat, lists only the article filed under
 * that channel's own board category, and that tapping the row starts the article detail screen.
 * The test signs in, registers one character, creates two open groups through boardOf, and ties
 * each group's board channel to its own category of one board. It then writes one article per
 * category with write and opens the chat on the first group's channel.
 */
package com.sybenex.community.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sybenex.community.LimeGroupManager;
import com.sybenex.community.R;
import com.sybenex.community.activity.ArticleDetailActivity;
import com.sybenex.community.data.Character;
import com.sybenex.community.data.lime.LimeChannel;
import com.sybenex.community.utils.ChannelStore;
import com.sybenex.community.view.chat.lime.LimeChatActivity;
import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.sdk.community.ui.CommunityUI;
import com.sybenex.sdk.mtalk.lime.LimeApi;
import com.sybenex.sdk.mtalk.lime.LimeResponse;
import com.sybenex.sdk.mtalk.lime.MtalkLimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import stubs.host.AppStart;

/** A group's board channel in the chat: the articles of its own channel, a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListFragmentTest {
    @Test
    public void theBoardChannelListsItsOwnArticlesAndATapOpensOne() throws Exception {
        AppStart.signIn("nina");
        // The environment is pointed at the test lime server for the same user that was just
        // signed in.
        MtalkLimeEnvironment.get().init(AppStart.lime.url(), "nina");
        JsonObject json = new JsonObject();
        json.addProperty("gameCode", "l2m");
        json.addProperty("characterId", "nina-1");
        json.addProperty("gameUserId", "nina-1");
        json.addProperty("characterName", "Nina");
        // The store gets exactly one character, nina-1 with game code l2m, which is the character
        // that boardOf creates its groups with.
        ChannelStore.getInstance().setCharacters(new ConcurrentLinkedQueue<>(List.of(new Gson().fromJson(json, Character.class))));
        LimeChannel hall = boardOf("Hall");
        LimeChannel yard = boardOf("Yard");
        CommunityUI.setServiceAlias("ngp");
        // Board alias "channel" under service alias "ngp": category 1 maps to the Hall channel and
        // category 2 to the Yard channel, so an article's category decides which channel lists it.
        AppStart.board.addBoard("ngp", "channel", "Channels", 0);
        AppStart.board.addCategory("ngp", "channel", 1, hall.getChannelId());
        AppStart.board.addCategory("ngp", "channel", 2, yard.getChannelId());
        // The id returned for the Hall article is kept to compare with the extra of the intent
        // that the tap starts.
        long id = write("In the hall", 1);
        write("In the yard", 2);

        // The chat is opened on the Hall board channel only, passed under the data_channel extra.
        LimeChatActivity chat = Robolectric.buildActivity(LimeChatActivity.class,
                new Intent().putExtra("com.sybenex.community.intent.data_channel", hall)).setup().get();
        // The article list is taken as the first child of the extra fragment container.
        ListView list = (ListView) ((ViewGroup) chat.findViewById(R.id.fl_lime_extra_fragment_container)).getChildAt(0);
        AppStart.waitFor(() -> list.getCount() > 0);
        // Two articles exist but only one is expected, which shows that the Yard article is
        // filtered out.
        assertEquals(1, list.getCount());
        assertEquals("In the hall", list.getItemAtPosition(0));
        while (shadowOf(chat).getNextStartedActivity() != null) ; // what the sign-in started
        // The click is at position 0 with id 0 and no row view.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        // getLongExtra falls back to 0, so a missing extra would fail this comparison unless the
        // id were also 0.
        assertEquals(id, opened.getLongExtra("articleId", 0));
        assertEquals("channel", opened.getStringExtra("boardAlias"));
        assertEquals("ngp", opened.getStringExtra("serviceAlias"));
    }

    /** A new open group of the character on the group chat stand-in: its board channel. */
    private static LimeChannel boardOf(String name) throws Exception {
        // The one-element array lets the callback lambda hand the response back to this method.
        LimeResponse[] answer = new LimeResponse[1];
        LimeApi.createGroup("l2m", "nina-1", name, "", "OPEN", "ALL", "", "", 10, "", false, null,
                (response, error) -> answer[0] = response);
        AppStart.waitFor(() -> answer[0] != null);
        // Channel index 2 of the created group is the one the test treats as the board channel.
        return LimeGroupManager.groupOf(answer[0]).getChannels().get(2);
    }

    /**
     * The title doubles as the contents, and the result of Nc2Article.write is returned and used
     * by the test as the article id.
     */
    private static long write(String title, int category) {
        Nc2Article article = new Nc2Article();
        article.title = title;
        article.contents = title;
        return Nc2Article.write("ngp", "channel", article, category, 0, null).result;
    }
}
