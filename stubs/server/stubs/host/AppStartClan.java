// The clan and world chat walk of the start command: with the characters of AppStartChars, a clan
// channel and the world channel on the chat stand-in, the clan and the game's notice on the account
// stand-in and an article on the clan's notice board (board stand-in), the main screen's character
// starts a new chat (with the partner of a 1:1 the chat is reused; with a clan member a new one is
// made; the unified game's character switch), the clan talk opens as the clan chat (title, info
// drawer, notice tab with the article, the hideout board) and the world talk as the world chat (notice).
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.sybenex.community.R;
import com.sybenex.community.data.ChannelTypes;
import com.sybenex.community.fragment.ArticleFragmentFactory;
import com.sybenex.community.fragment.GuildNoticeFragment;
import com.sybenex.community.helper.GameCodeKeys;
import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.sdk.community.ui.CommunityUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartClan {
    /** A new chat from the main screen's character: the partner checked, sent; returns the chat opened. */
    static Activity newChat(Activity main, String partner) throws Exception {
        AppStart.tap(main.findViewById(R.id.lv_main_group_list), "Ayla");
        Activity create = AppStart.start(shadowOf(main).getNextStartedActivity());
        AppStart.tap((ListView) ((ViewGroup) create.findViewById(R.id.layout_fragment_container)).getChildAt(0), partner);
        AppStart.show(create, null, "new chat as Ayla, " + partner + " checked");
        ((Toolbar) create.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_finish).getActionView().performClick();
        AppStart.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // (a reused chat opens 50 ms later)
            return shadowOf(create).peekNextStartedActivity() != null;
        });
        return AppStart.start(shadowOf(create).getNextStartedActivity());
    }

    /** Lets the drawer's slide run on: a frame is drawn as the device would (the slide moves on each); true when done. */
    static boolean slide(Activity activity, boolean done) {
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return done;
    }

    /** The list of the chat's page of that class. */
    static ListView page(Activity chat, Class<?> type) {
        for (Fragment page : ((FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            if (page.getClass() == type) {
                return (ListView) page.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static boolean boards;

    /**
     * Seeds the characters of AppStartChars with a clan channel and the world channel of {@code user}'s first, the
     * clan (master Bryn) and the L2M notice, signs in and (once) puts the clan's boards in the game's service with an
     * article on each; returns the main screen.
     */
    public static Activity signIn(String user) throws Exception {
        AppStartChars.seed(user);
        AppStart.chat.setName("dax-" + user, "Dax");
        AppStart.chat.addChannel("clan-" + user, "Clan", user + "-l2m-1", "other-" + user + "-l2m", "dax-" + user);
        AppStart.chat.addChannel("world-" + user, "World", user + "-l2m-1", "dax-" + user);
        AppStart.account.addClan("l2m", "Dawnguard", "Giran", "other-" + user + "-l2m",
                user + "-l2m-1", "other-" + user + "-l2m", "dax-" + user);
        AppStart.account.setNotice("l2m", "Siege of Giran tonight at 21:00");
        Activity main = AppStart.signIn(user);
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the sign-in started
        // the clan's boards in the game's service, an article on each (written as the user)
        CommunityUI.setServiceAlias(ChannelTypes.ChannelType2.convert(ChannelTypes.ChannelType2.L2M, GameCodeKeys.SERVICE_ALIAS));
        if (!boards) {
            boards = true;
            AppStart.board.addBoard(CommunityUI.serviceAlias(), "clan-notice", "Clan notice", 11);
            AppStart.board.addBoard(CommunityUI.serviceAlias(), "clan-hideout", "Hideout", 10);
            Nc2Article article = new Nc2Article();
            article.title = "Siege roles";
            article.contents = "Bryn leads the gate, Dax the walls.";
            System.out.println("notice article written: " + Nc2Article.write("clan-notice", article, 0, 0).result);
            article.title = "Hideout rules";
            article.contents = "Leave the gate closed.";
            System.out.println("hideout article written: " + Nc2Article.write("clan-hideout", article, 0, 0).result);
        }
        return main;
    }

    @Test
    public void start() throws Exception {
        AppStart.area = "clan-";
        Activity main = signIn("clan");
        // a new chat as the main screen's character: Bryn has a 1:1 with Ayla (reused), Dax has none (created)
        Activity reused = newChat(main, "Bryn");
        AppStart.show(reused, null, "the 1:1 with Bryn, reused: " + reused.getIntent().getStringExtra("com.sybenex.community.intent.channelId"));
        Activity created = newChat(main, "Dax");
        String id = created.getIntent().getStringExtra("com.sybenex.community.intent.channelId");
        AppStart.show(created, null, "a new chat with Dax: " + id + ", members on the chat server " + AppStart.chat.members(id));
        // the unified game's character switch: the picker, then the screen for the character picked
        AppStart.tap(main.findViewById(R.id.lv_main_group_list), "Ayla");
        Activity create = AppStart.start(shadowOf(main).getNextStartedActivity());
        create.findViewById(R.id.include_selected_char_container).performClick();
        Intent picking = shadowOf(create).getNextStartedActivity();
        Activity picker = AppStart.start(picking);
        AppStart.waitFor(() -> AppStart.find(picker.getWindow().getDecorView(), "Aymar (Deportation)") != null);
        AppStart.show(picker, null, "the character to chat as");
        AppStart.clickText(picker, "Aymar (Deportation)");
        shadowOf(picker).clickMenuItem(R.id.action_finish);
        shadowOf(create).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppStart.show(create, null, "new chat as the character picked");
        create.finish();

        // the clan talk: the clan chat with its title, drawer, notice and hideout
        AppStart.tap(main.findViewById(R.id.lv_main_talk_list), "Clan");
        Activity clan = AppStart.start(shadowOf(main).getNextStartedActivity());
        TabLayout tabs = clan.findViewById(R.id.tabs_un_chat);
        AppStart.waitFor(() -> tabs.getTabCount() == 3 && "Dawnguard".contentEquals(((androidx.appcompat.app.AppCompatActivity) clan).getSupportActionBar().getTitle()));
        AppStart.show(clan, null, "clan chat");
        System.out.println("   notice: " + ShadowToast.getTextOfLatestToast());
        View drawer = clan.findViewById(R.id.slide_un_chat_layout);
        shadowOf(clan).clickMenuItem(R.id.action_setting);
        AppStart.waitFor(() -> slide(clan, drawer.isShown()));
        AppStart.show(clan, drawer, "clan chat's drawer: the clan's info");
        clan.onBackPressed();
        AppStart.waitFor(() -> slide(clan, !drawer.isShown()));
        // the tabs' pages: the notice board's list and the hideout board's list
        tabs.getTabAt(1).select();
        AppStart.waitFor(() -> page(clan, GuildNoticeFragment.class).getCount() == 1);
        AppStart.show(clan, page(clan, GuildNoticeFragment.class), "clan chat's notice tab");
        page(clan, GuildNoticeFragment.class).performItemClick(null, 0, 0);
        Intent opening = shadowOf(clan).getNextStartedActivity();
        AppStart.show(AppStart.start(opening), null, "the notice article: article " + opening.getLongExtra("articleId", 0)
                + " of " + opening.getStringExtra("boardAlias"));
        tabs.getTabAt(2).select();
        AppStart.waitFor(() -> page(clan, ArticleFragmentFactory.ArticleFragment.class).getCount() == 1);
        AppStart.show(clan, page(clan, ArticleFragmentFactory.ArticleFragment.class), "clan chat's hideout tab");

        // the world talk: the world chat and the game's notice
        ShadowToast.reset();
        AppStart.tap(main.findViewById(R.id.lv_main_talk_list), "World");
        Activity world = AppStart.start(shadowOf(main).getNextStartedActivity());
        AppStart.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        AppStart.show(world, null, "world chat");
        System.out.println("   notice: " + ShadowToast.getTextOfLatestToast());
    }
}
