/*
 * Customizes a board article WebView for the community app: copying and sharing use the article
 * URL when one exists, the initial script call passes user, game and server data, and one service
 * alias gets its own article menu. getServerNameList builds a JSON map of game servers from the
 * cached channel list and the server cache, and initArticle embeds it as a quoted argument in a
 * script call. openMenu chooses between the superclass menu and showArticleMenu. showArticleMenu
 * fills articleMenus through addArticleMenu, which drops anything in excludedMenus, then maps the
 * chosen dialog row back to an action.
 */
package com.sybenex.community.view.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import com.sybenex.community.R;
import com.sybenex.community.data.ChannelTypes;
import com.sybenex.community.data.ChannelTypes.ChannelType;
import com.sybenex.community.data.ChannelTypes.ChannelType2;
import com.sybenex.community.helper.ChannelTypeChecker;
import com.sybenex.community.helper.GameCodeKeys;
import tools.logging.debug.core.DebugLogger;
import com.sybenex.community.utils.ChannelUtils;
import com.sybenex.sdk.community.board.api.BSession;
import com.sybenex.sdk.community.board.api.Nc2Board;
import com.sybenex.sdk.community.board.api.Nc2CommonGameData;
import com.sybenex.sdk.community.ui.board.common.article.ArticleCoreWebView;
import com.sybenex.sdk.community.ui.board.common.article.ArticleMenu;
import com.sybenex.sdk.community.ui.board.ui.BCache;
import com.sybenex.sdk.community.ui.iu.common.IUThemeDialog;
import com.sybenex.sdk.community.ui.iu.utils.IUUtil;

import com.google.gson.JsonParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Defers to ArticleCoreWebView for everything it does not override, falling back to the superclass
 * when no article URL or callback is available.
 */
public class CustomArticleCoreWebView extends ArticleCoreWebView {

    private static final String TAG = "CustomArticleCoreWebView";

    /**
     * Kept so getServerNameList can read the channel map.
     */
    private Context context;

    /**
     * Rebuilt on each showArticleMenu call; the dialog's row index is used to look up entries in
     * this list.
     */
    private List<ArticleMenu> articleMenus;
    /**
     * Once set by openMenu, this set stays in place for the view's lifetime.
     */
    private HashSet<ArticleMenu> excludedMenus;
    /**
     * Becomes false after the first failure to send game data, and later initArticle calls then
     * use the reduced form.
     */
    private boolean gameDataEnabled = true;

    public CustomArticleCoreWebView(Context context) {
        super(context);
        initContext(context);
    }

    public CustomArticleCoreWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public CustomArticleCoreWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;

        // The mixed-content setting exists only from API 21; it keeps http resources from loading
        // inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * Returns the text "null" when the channel map is unavailable; otherwise it returns a JSON
     * object string, at least "{}".
     */
    @NonNull
    private String getServerNameList() {
        HashMap<String, JsonObject> channelMap = ChannelUtils.getChannelMap(context);
        if (channelMap != null) {
            JsonObject jsonObjectNew = new JsonObject();

            // For the NGP service, each LIME_CHAT_GAME code becomes an entry keyed by the
            // channel's display name, or by its game code when the name is empty.
            if (TextUtils.equals(getServiceAlias(), ChannelType2.convert(ChannelType2.NGP, GameCodeKeys.SERVICE_ALIAS))) {
                List<String> gameCodeList = ChannelType.Companion.getGameCodeList(ChannelType.LIME_CHAT_GAME);
                for (String gameCode : gameCodeList) {
                    ChannelType2 channelType = ChannelTypeChecker.getChannelType(gameCode);
                    // In this branch the server cache is keyed by game code, whereas the other
                    // branch uses the channel's server key.
                    String serverListJsonString = Nc2CommonGameData.Server.getCache().get(gameCode);
                    ChannelTypes channelTypes = ChannelTypes.from(channelMap.get(channelType.getKey()));
                    if (channelTypes != null && !TextUtils.isEmpty(serverListJsonString)) {
                        String displayName = channelTypes.getDisplayName();
                        if (TextUtils.isEmpty(displayName)) {
                            displayName = channelTypes.getGameCode();
                        }
                        JsonObject channelData = new JsonObject();
                        channelData.addProperty("gameCode", gameCode);
                        channelData.add("serverList", new JsonParser().parse(serverListJsonString));
                        jsonObjectNew.add(displayName, channelData);
                    }
                }
            } else {
                // Every channel whose alias matches this view's service alias contributes its
                // cached server list.
                for (JsonObject jsonObject : channelMap.values()) {
                    ChannelTypes channelTypes = ChannelTypes.from(jsonObject);
                    if (TextUtils.equals(channelTypes.getAlias(), getServiceAlias())) {
                        String gameCode = channelTypes.getGameCode();
                        String serverKey = channelTypes.getServerKey();
                        String serverListJsonString = Nc2CommonGameData.Server.getCache().get(serverKey);
                        if (!TextUtils.isEmpty(serverListJsonString)) {
                            JsonElement serverListJson = new JsonParser().parse(serverListJsonString);
                            // Channels sharing a game code are merged: with server keys G1 and G2
                            // holding [a] and [b], the result is
                            // {"G":{"gameCode":"G1","serverList":[a,b]}}.
                            if (jsonObjectNew.has(gameCode)) {
                                jsonObjectNew.getAsJsonObject(gameCode).getAsJsonArray("serverList").addAll(serverListJson.getAsJsonArray());
                            } else {
                                JsonObject addJson = new JsonObject();
                                // The "gameCode" field holds the server key of the first channel
                                // added for that game code.
                                addJson.addProperty("gameCode", serverKey);
                                addJson.add("serverList", serverListJson);
                                jsonObjectNew.add(gameCode, addJson);
                            }
                        }

                    }
                }
            }

            // toString of a JsonObject is never empty, so this branch is taken whenever channelMap
            // is not null.
            if (!TextUtils.isEmpty(jsonObjectNew.toString())) {
                // Newlines are removed because the result is spliced into a one-line script string
                // in initArticle.
                String result = IUUtil.appendReverseSlash(jsonObjectNew.toString()).replaceAll("\n", "");
                DebugLogger.i(TAG, "getServerNameList : result  : " + result);
                return result;
            }
        }

        return "null";
    }

    @Override
    public void callCopyUrl() {
        String url = getArticle().getUrl();
        // When the article has no URL, the superclass handles copying.
        if (!TextUtils.isEmpty(url)) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", url);
            clipboard.setPrimaryClip(clip);
            IUUtil.showToast(getActivity(), R.string.nc2_success_copy_url);
            return;
        }
        super.callCopyUrl();
    }

    @Override
    public void callModifyArticle() {
        if (getArticle() == null) {
            return;
        }
        super.callModifyArticle();
    }

    @Override
    public void callShare() {
        String sharePath = getArticle().getUrl();
        // Sharing goes to the callback only when both a URL and a callback exist.
        if (!TextUtils.isEmpty(sharePath) && getCallback() != null) {
            getCallback().onCallShare(sharePath);
            return;
        }
        super.callShare();
    }

    @Override
    public void initArticle() {
        // The game-data form URL-encodes the user id, account id and character name; the server id
        // and server list are inserted as they are.
        if (BSession.hasGameData() && gameDataEnabled) {
            try {
                callScript(String.format("BoardSDKArticle.initialInfo(\"%s\", \"%s\", \"%s\", \"%s\", \"%s\")",
                        URLEncoder.encode(BSession.get().getUserId())
                        , URLEncoder.encode(BSession.get().getGameInfo().getGameAccountId())
                        , URLEncoder.encode(BSession.get().getGameInfo().characterName)
                        , BSession.get().getGameInfo().serverId
                        , getServerNameList()
                ));
            } catch (Exception e) {
                // Clearing the flag before recursing makes the retry take the else branch, so the
                // recursion stops after one extra call.
                gameDataEnabled = false;
                initArticle();
            }
        } else {
            // The server list is wrapped in quotes here, so the script receives a string argument,
            // which becomes "null" when the channel map is unavailable.
            callScript(String.format("BoardSDKArticle.initialInfo(\"%s\", null, null, null, %s)",
                    BSession.get().getUserId(),
                    String.format("\"%s\"", getServerNameList())));
        }
    }

    @Override
    public void openMenu() {
        DebugLogger.i(TAG, "openMenu ");

        // Without a cached board map, no menu is shown.
        if (BCache.CacheType.BOARD.cache == null) {
            return;
        }

        // Only the NGP service alias on boards with alias "channel" gets the custom menu, with URL
        // copy removed.
        if (TextUtils.equals(getServiceAlias(), ChannelType2.convert(ChannelType2.NGP, GameCodeKeys.SERVICE_ALIAS))) {
            if (getArticle() == null) {
                IUUtil.showToast(getContext(), R.string.nc2_wait_a_moment);
                return;
            }
            if (TextUtils.equals(getArticle().boardAlias, "channel")) {
                excludedMenus = new HashSet<>();
                excludedMenus.add(ArticleMenu.URL_COPY);
                showArticleMenu();
            } else {
                super.openMenu();
            }
        } else {
            super.openMenu();
        }
    }

    private void showArticleMenu() {

        if (getArticle() == null) {
            IUUtil.showToast(getContext(), R.string.nc2_wait_a_moment);
            return;
        }
        articleMenus = new ArrayList<>();
        // Without permission data, the modify and delete entries are never offered.
        boolean editAuth = getPermission() != null ? getPermission().articleWritable : false;
        // The board cache is treated as a map from board alias to Nc2Board; board may be null, and
        // then the type check below is skipped.
        Nc2Board board = (Nc2Board) ((Map) BCache.CacheType.BOARD.cache).get(getValidBoardAlias());

        // The first matching case wins: notices get refresh only, admin authors get refresh and
        // copy, board types 10 and 11 never offer copy, and other boards offer it to both authors
        // and readers.
        if (isNotice()) {
            addArticleMenu(ArticleMenu.REFRESH);
        } else if (getArticle().writer.adminUser) {
            addArticleMenu(ArticleMenu.REFRESH);
            addArticleMenu(ArticleMenu.URL_COPY);
        } else if (board != null && (board.boardType == 10 || board.boardType == 11)) {

            // On board types 10 and 11, the author gets refresh, plus modify and delete with edit
            // permission.
            if (isMine()) {
                addArticleMenu(ArticleMenu.REFRESH);
                if (editAuth) {
                    addArticleMenu(ArticleMenu.MODIFY);
                    addArticleMenu(ArticleMenu.DELETE);
                }
            } else {
                addArticleMenu(ArticleMenu.REPORT);
                addArticleMenu(ArticleMenu.REFRESH);
            }
        } else {
            // On other boards, the author gets refresh and URL copy, plus modify and delete with
            // edit permission.
            if (isMine()) {
                addArticleMenu(ArticleMenu.REFRESH);
                addArticleMenu(ArticleMenu.URL_COPY);
                if (editAuth) {
                    addArticleMenu(ArticleMenu.MODIFY);
                    addArticleMenu(ArticleMenu.DELETE);
                }
            } else {
                addArticleMenu(ArticleMenu.REPORT);
                addArticleMenu(ArticleMenu.REFRESH);
                addArticleMenu(ArticleMenu.URL_COPY);
            }
        }

        // Labels are built in the same order as articleMenus, so the dialog's which index maps
        // straight back to the chosen menu.
        CharSequence[] menus = new CharSequence[articleMenus.size()];
        int index = 0;
        for (ArticleMenu menu : articleMenus) {
            menus[index] = getActivity().getString(menu.getLabel());
            index++;
        }

        // Each chosen entry runs the matching reload, report, copy, modify or delete call.
        IUThemeDialog.list(getActivity(), menus, (dialogInterface, which) -> {
            switch (articleMenus.get(which)) {
                case REFRESH:
                    reload();
                    break;
                case REPORT:
                    callReport(0L);
                    break;
                case URL_COPY:
                    callCopyUrl();
                    break;
                case MODIFY:
                    callModifyArticle();
                    break;
                case DELETE:
                    callDelete();
                    break;
            }
        });
    }

    /**
     * articleMenus must already be a fresh list before this is called, as showArticleMenu makes
     * sure.
     */
    private void addArticleMenu(ArticleMenu menu) {
        if (excludedMenus != null && excludedMenus.contains(menu)) {
            return;
        }
        articleMenus.add(menu);
    }
}
