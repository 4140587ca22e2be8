/*
 * Shows an article page inside a WebView and connects it to the NC2 API. load(Uri) reads the
 * article identity and options from a link, requests board permissions in the background and loads
 * a page URL built from the web contents host. The page then drives the rest through the
 * ArticleWebFunction methods: initArticle sends user and game context, loadArticle fetches the
 * article or top notice and pushes it with like and scrap state, and the comment methods fetch and
 * push comment lists, all through callScript. User actions such as menu choices, deletes, reports,
 * likes and scraps go through confirmation dialogs or permission checks, call the API, and report
 * back either to the page by script or to the ArticleViewCallback. State set by load and
 * loadArticle, chiefly article, permission and the board aliases, is shared by the later actions,
 * so methods that read article, such as openMenu, callCopyUrl and callShare, expect a completed
 * loadArticle.
 */
package com.sybenex.nc2sdk.common.article;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sybenex.board.BoardConfig;
import com.sybenex.board.theme.ThemeColors;
import com.sybenex.board.ui.BCoreWebView;
import com.sybenex.board.ui.BoardCommunityView;
import com.sybenex.board.ui.ExternalLinkOpener;
import com.sybenex.board.ui.ObjectStore;
import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.Nc2UiUtils;
import com.sybenex.nc2sdk.api.Nc2Api;
import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;
import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.nc2sdk.api.Nc2Board;
import com.sybenex.nc2sdk.api.Nc2Comment;
import com.sybenex.nc2sdk.api.Nc2CommonGameData;
import com.sybenex.nc2sdk.api.Nc2Session;
import com.sybenex.nc2sdk.api.Nc2TopNotice;
import com.sybenex.nc2sdk.api.Nc2User;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.community.Nc2Permission;
import com.sybenex.nc2sdk.community.Nc2ThemeDialog;
import com.sybenex.nc2sdk.util.RFinder;

import tools.logging.debug.core.DebugLogger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleCoreWebView extends BCoreWebView
    implements ArticleWebFunction {
  /**
   * Path and query template appended to RuntimeEnvironment.WEB_CONTENTS_HOST; the two %s slots
   * take the current theme and Nc2Sdk.getAppIdOrServiceAlias(), and url() appends further
   * parameters after them.
   */
  private static final String URL = "/view.html?theme=%s&appId=%s";

  /**
   * boardAlias comes from the link and stays fixed, while articleBoardAlias may come from the
   * link's articleBoardAlias parameter and is replaced by the loaded article's own boardAlias;
   * getValidBoardAlias chooses between them.
   */
  private String boardAlias, articleBoardAlias;
  private long articleId;
  private String serviceAlias;
  /**
   * Read from the link and forwarded to the page only by the two-argument listData call in
   * loadComment.
   */
  private boolean focusedComment;
  private String title;
  /**
   * True when the link marks a top notice; it switches loadArticle to Nc2TopNotice, limits
   * openMenu to Refresh and makes getValidBoardAlias use boardAlias.
   */
  private boolean isNotice;

  /**
   * Rebuilt on each openMenu and read by its click listener, so the dialog's position index maps
   * back to the entry at the same position.
   */
  private List<ArticleMenu> articleMenus;

  /**
   * Stays -1 until a categoryId parameter parses or an article loads, after which it holds the
   * article's category id.
   */
  private int categoryId = -1;

  /**
   * Null until loadArticle succeeds without ifNeedReloadComment; the menu, ownership check, URL
   * copy, share, like, scrap and article profile paths all read it.
   */
  private Nc2Article article;
  /**
   * Filled asynchronously by the request in load and left null if that request fails; openMenu
   * treats null as not writable, while callWriteComment treats null as allowed.
   */
  private Nc2Board.Permission permission;
  /**
   * Stays -1 unless the link supplies a parseable topNoticeCategoryId; passed together with
   * topNoticeCategoryName to Nc2TopNotice.get.
   */
  private int topNoticeCategoryId = -1;
  private String topNoticeCategoryName = null;

  /**
   * Set true when loadArticle starts and set false only after a successful load.
   */
  boolean nowLoading;

  /**
   * Shared guard for the like, unlike, scrap and unscrap actions on the article and its comments:
   * it is set before the permission check and cleared on every callback path, so a second tap
   * while a request is pending is ignored.
   */
  private boolean isBlockedClick = false;
  /**
   * Local copy of the server's like and scrap availability, where true means the action can still
   * be taken; onResult fills both, and successful like, unlike, scrap and unscrap calls flip them.
   */
  private boolean isLikable = false;
  private boolean isScrapable = false;
  private ArticleViewCallback callback;
  /**
   * Version number taken from the web contents host by url(), computed once and reused afterwards;
   * loadComment uses it to pick the listData signature.
   */
  private String webVersion;
  /**
   * Set when the game server list or the session's game info could not be used; initArticle then
   * sends no game fields, and nothing in this view clears it again.
   */
  private boolean notUseGameData = false;

  /**
   * Every constructor runs init, so the clients and the JavaScript setting are in place before
   * load is called.
   */
  public ArticleCoreWebView(Context context) {
    super(context);
    init();
  }

  public ArticleCoreWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ArticleCoreWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * The chrome client forwards page load progress to setTopProgress, and JavaScript has to be
   * enabled because every result reaches the page through callScript calls into BoardSDKArticle
   * and BoardSDKComment.
   */
  private void init() {
    setWebViewClient(new BWebViewClient(getContext(), this));
    setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        setTopProgress(newProgress);
      }
    });
    getSettings().setJavaScriptEnabled(true);
  }

  public void setCallback(ArticleViewCallback callback) {
    this.callback = callback;
  }

  @Override
  public ArticleViewCallback getCallback() {
    return callback;
  }

  @Override
  public String getServiceAlias() {
    return serviceAlias;
  }

  @Override
  public String getArticleBoardAlias() {
    return articleBoardAlias;
  }

  /**
   * Reads the article identity and options from a link, starts the permission request and loads
   * the page, returning this so a caller can chain it. Parameters absent from the link leave their
   * fields at previous or default values.
   */
  public ArticleCoreWebView load(Uri uri) {
    this.boardAlias = ExternalLinkOpener.getBoardAlias(uri);
    this.articleId = ExternalLinkOpener.getArticleId(uri);
    this.serviceAlias = ExternalLinkOpener.getParam(uri, ExternalLinkOpener.Param.serviceAlias);
    // A link without serviceAlias falls back to the configured service alias, so every later API
    // call has one.
    if (TextUtils.isEmpty(serviceAlias)) {
      this.serviceAlias = BoardConfig.serviceAlias();
    }

    this.focusedComment = ExternalLinkOpener.getBooleanParam(uri, ExternalLinkOpener.Param.focusedComment);
    String isNoticeStr = ExternalLinkOpener.getParam(uri, ExternalLinkOpener.Param.isTopNotice);
    String categoryIdStr = ExternalLinkOpener.getParam(uri, ExternalLinkOpener.Param.categoryId);
    String topNotiCatIdStr = ExternalLinkOpener.getParam(uri, ExternalLinkOpener.Param.topNoticeCategoryId);
    this.title = ExternalLinkOpener.getParam(uri, ExternalLinkOpener.Param.title);
    this.topNoticeCategoryName = ExternalLinkOpener.getParam(uri, ExternalLinkOpener.Param.topNoticeCategoryName);
    articleBoardAlias = ExternalLinkOpener.getParam(uri, ExternalLinkOpener.Param.articleBoardAlias);

    // Each optional parameter is parsed inside its own try, so a malformed value such as
    // categoryId=abc is only logged and leaves categoryId at -1 while the other values still
    // apply.
    if (!TextUtils.isEmpty(topNotiCatIdStr)) {
      try {
        topNoticeCategoryId = Integer.parseInt(topNotiCatIdStr);
      } catch (Exception e) {
        DebugLogger.logException(e);
      }
    }

    try {
      if (!TextUtils.isEmpty(isNoticeStr)) {
        isNotice = Boolean.parseBoolean(isNoticeStr);
      }
    } catch (Exception e) {
      DebugLogger.logException(e);
    }

    try {
      if (!TextUtils.isEmpty(categoryIdStr)) {
        this.categoryId = Integer.parseInt(categoryIdStr);
      }
    } catch (NumberFormatException e) {
      DebugLogger.logException(e);
    }

    // Runs asynchronously and does not hold up the page load; until it answers, permission stays
    // null.
    Nc2Api.execute(Api.BoardPermission, new Nc2ApiCallback<Nc2Board.Permission>() {
      @Override
      public void onResult(Nc2ApiResponse<Nc2Board.Permission> response) {
        if (response.isSuccess()) {
          permission = response.result;
        }
      }
    }, "service_alias", serviceAlias, "board_alias", boardAlias);

    // Without a title in the link, the board name is looked up under boardAlias in the board map
    // kept in ObjectStore; if the map or the entry is absent, the title stays unset.
    if (TextUtils.isEmpty(title)) {
      Map<String, Nc2Board> map = ObjectStore.Slot.BOARD.get(Map.class);
      Nc2Board board = map != null ? map.get(boardAlias) : null;
      if (board != null) {
        title = board.boardName;
      }
    }

    // url() returns null when the web contents host is missing.
    loadUrl(url());
    return this;
  }

  /**
   * Builds the page address from the host and template, then appends region when set, isNotice,
   * the alias from getValidBoardAlias and serviceAlias when set; for theme dark, app id app1,
   * region kr, no notice and board free, the host is followed by
   * /view.html?theme=dark&appId=app1&region=kr&isNotice=false&boardAlias=free and the serviceAlias
   * parameter.
   */
  private String url() {
    if (TextUtils.isEmpty(RuntimeEnvironment.WEB_CONTENTS_HOST)) {
      DebugLogger.logError("Missing WEB_CONTENTS_HOST");
      return null;
    }

    // The pattern matches a run of digits with optional dot-separated parts, so a host ending in
    // /web/2.4.1/ yields 2.4.1; since every match contains at least one digit, the loop stops at
    // the first match anywhere in the host string.
    if (TextUtils.isEmpty(webVersion)) {
      Pattern pattern = Pattern.compile("[0-9]+(\\.[0-9]+)*");
      Matcher matcher = pattern.matcher(RuntimeEnvironment.WEB_CONTENTS_HOST);
      while (matcher.find()) {
        webVersion = matcher.group();

        if (!TextUtils.isEmpty(webVersion)) {
          break;
        }
      }
      DebugLogger.logError((Object) String.format("Web Version: %s", webVersion));
    }

    StringBuilder url = new StringBuilder(RuntimeEnvironment.WEB_CONTENTS_HOST + String.format(URL, ThemeColors.getCurrentTheme(), Nc2Sdk.getAppIdOrServiceAlias()));

    if (!TextUtils.isEmpty(RuntimeEnvironment.REGION)) {
      url.append("&region=").append(RuntimeEnvironment.REGION);
    }
    url.append("&isNotice=").append(String.valueOf(isNotice));
    url.append("&boardAlias=").append(getValidBoardAlias());
    if(!TextUtils.isEmpty(serviceAlias)) {
      url.append("&serviceAlias=").append(serviceAlias);
    }
    return url.toString();
  }


  /**
   * Empty hooks that subclasses override to show and hide a progress overlay; openProgress and
   * closeProgress are routed through them, as are the load, delete and profile paths.
   */
  protected void openOverlayProgress() {

  }

  protected void closeOverlayProgress() {

  }

  @Override
  public void openProgress() {
    openOverlayProgress();
  }

  @Override
  public void closeProgress() {
    closeOverlayProgress();
  }

  /**
   * Sends the page its starting user and game context through BoardSDKArticle.initialInfo,
   * choosing one of three forms depending on whether a game server list and game session data are
   * usable.
   */
  @Override
  public void initArticle()
  {
    // With game data allowed but no cached server list, the list is fetched first and the method
    // re-enters from the callback; a failed response sets notUseGameData so the re-entry skips the
    // game branches, and a timeout also sets the shared BoardCommunityView.NO_SERVER flag.
    if(!BoardCommunityView.NO_SERVER && !notUseGameData && TextUtils.isEmpty(Nc2CommonGameData.Server.getCache())) {
      Nc2CommonGameData.Server.getAll(RuntimeEnvironment.GAMEDATA_GAME_KEY, new Nc2ApiCallback<Nc2CommonGameData.Server[]>() {
        @Override
        public void onResult(Nc2ApiResponse<Nc2CommonGameData.Server[]> response) {
            notUseGameData = !response.isSuccess();

            if(!response.isSuccess() && response.apiError != null && TextUtils.equals("timeout", response.apiError.text)) {
              BoardCommunityView.NO_SERVER = true;
            }

            initArticle();
        }
      });
    } else if(!BoardCommunityView.NO_SERVER && !notUseGameData && Nc2Session.hasGameData()) {
      // Full form: user id, game account id and character name are URL-encoded, the server id goes
      // in as is, and the cached server list is escaped with appendReverseSlash so it fits inside
      // the double-quoted script argument.
      try {
        callScript(String.format("BoardSDKArticle.initialInfo(\"%s\", \"%s\", \"%s\", \"%s\", \"%s\")"
                , URLEncoder.encode(Nc2Session.get().getUserId())
                , URLEncoder.encode(Nc2Session.get().getGameInfo().getGameAccountId())
                , URLEncoder.encode(Nc2Session.get().getGameInfo().characterName)
                , Nc2Session.get().getGameInfo().serverId
                , Nc2UiUtils.appendReverseSlash(Nc2CommonGameData.Server.getCache()))
        );
      } catch (Exception e) {
        // Any exception while building the full call disables game data for this view and
        // re-enters, so the page still receives the user-only form.
        notUseGameData = true;
        initArticle();
      }
    } else {
      // User-only form: the game fields are null, and the server list is passed as a quoted string
      // only while both NO_SERVER and notUseGameData are false.
      callScript(String.format("BoardSDKArticle.initialInfo(\"%s\", null, null, null, %s)"
              , Nc2Session.get().getUserId()
              , (BoardCommunityView.NO_SERVER || notUseGameData ? "null" : String.format("\"%s\"", Nc2UiUtils.appendReverseSlash(Nc2CommonGameData.Server.getCache())))
      ));
    }
  }

  /**
   * Reloads the whole page with a freshly built URL, so current isNotice, alias and theme values
   * are picked up.
   */
  @Override
  public void reload() {
    loadUrl(url());
  }

  /**
   * Looks up the guild by server and group id and passes its escaped name to the page, or null
   * when the lookup fails or the guild has no name.
   */
  @Override
  public void setGuild(int gameServerId, String gameGroupId)
  {
    Nc2CommonGameData.Guild.getByGuildId(gameServerId, gameGroupId, new Nc2ApiCallback<Nc2CommonGameData.Guild>() {
      @Override
      public void onResult(Nc2ApiResponse<Nc2CommonGameData.Guild> response) {
        if (response.isSuccess()) {
          String guildName = response.result.guildName;
          callScript(guildName != null ? String.format("BoardSDKArticle.articleGuild(\"%s\")",
                  Nc2UiUtils.appendReverseSlash(guildName)) : "BoardSDKArticle.articleGuild(null)");
        } else {
          callScript("BoardSDKArticle.articleGuild(null)");
        }
      }
    });
  }

  /**
   * Entries depend on cases checked in order: a top notice gets only Refresh; an admin writer's
   * article gets Refresh and Copy URL; on the guild and guild_notice boards Copy URL is never
   * offered; elsewhere the writer gets Refresh and Copy URL plus Modify and Delete when writable,
   * and other users get Report, Refresh and Copy URL. For example, another user's article on guild
   * gives Report, then Refresh.
   */
  @Override
  public void openMenu() {
    articleMenus = new ArrayList<>();
    // A permission that has not arrived yet counts as not writable, so Modify and Delete stay
    // hidden.
    boolean articleWritable = permission != null && permission.articleWritable;

    if(isNotice) {
      articleMenus.add(ArticleMenu.REFRESH);
    } else if(article.writer.adminUser) {
      articleMenus.add(ArticleMenu.REFRESH);
      articleMenus.add(ArticleMenu.URL_COPY);
    } else if(getValidBoardAlias().equals("guild") || getValidBoardAlias().equals("guild_notice")) {
      if(isMine()) {
        articleMenus.add(ArticleMenu.REFRESH);
        if(articleWritable) {
          articleMenus.add(ArticleMenu.MODIFY);
          articleMenus.add(ArticleMenu.DELETE);
        }
      } else {
        articleMenus.add(ArticleMenu.REPORT);
        articleMenus.add(ArticleMenu.REFRESH);
      }
    } else {
      if (isMine()) {
        articleMenus.add(ArticleMenu.REFRESH);
        articleMenus.add(ArticleMenu.URL_COPY);
        if (articleWritable) {
          articleMenus.add(ArticleMenu.MODIFY);
          articleMenus.add(ArticleMenu.DELETE);
        }
      } else {
        articleMenus.add(ArticleMenu.REPORT);
        articleMenus.add(ArticleMenu.REFRESH);
        articleMenus.add(ArticleMenu.URL_COPY);
      }
    }



    // Labels are built in the same order as articleMenus, so the which index delivered to the
    // listener selects the matching entry.
    int index = 0;
    CharSequence[] labels = new CharSequence[articleMenus.size()];
    for (ArticleMenu menu : articleMenus) {
      labels[index++] = getActivity().getString(menu.getLabel());
    }

    Nc2ThemeDialog.list(getActivity(), labels, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        switch (articleMenus.get(which)) {
          case REFRESH:
            reload();
            break;
          case REPORT:
            // Passing 0 makes callReport report the article rather than a comment.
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

      }
    });
  }

  /**
   * Compares by game character when the writer has a character id and the environment identifies
   * users by character, returning false if the session has no game data; otherwise the writer's
   * login uid is compared with the session user id.
   */
  public boolean isMine() {
    boolean isMine = false;
    if(article.writer.gameUser != null && !TextUtils.isEmpty(article.writer.gameUser.gameCharacterId) && RuntimeEnvironment.BASE_ON_CHARACTER_IDENTITY) {
      if(!Nc2Session.hasGameData()) {
        return false;
      } else {
        isMine = TextUtils.equals(article.writer.gameUser.gameCharacterId, Nc2Session.get().getGameInfo().characterId);
      }
    } else {
      isMine = TextUtils.equals(article.writer.loginUser.uid, Nc2Session.get().getUserId());
    }

    return isMine;
  }

  @Override
  public void loadComment(long commentId) {
    // Passes the current aliases, articleId, the given commentId and a fixed 20 to
    // Nc2Comment.getAll, then hands the raw response text, escaped for a quoted script argument,
    // to BoardSDKComment.listData; a failed request sends null.
    Nc2Comment.getAll(serviceAlias, articleBoardAlias, articleId, commentId, 20,
            new Nc2ApiCallback<Nc2Comment.CommentList>() {
              @Override
              public void onResult(Nc2ApiResponse<Nc2Comment.CommentList> response) {
                if (response.isSuccess()) {
                  // An empty web version, or one starting with "1.", gets the one-argument
                  // listData; otherwise focusedComment is passed as a second argument.
                  if(TextUtils.isEmpty(webVersion) || webVersion.startsWith("1.")) {
                    callScript(String.format("BoardSDKComment.listData(\"%s\")", Nc2UiUtils.appendReverseSlash(response.getResponseText())));
                  } else {
                    callScript(String.format("BoardSDKComment.listData(\"%s\", %s)",
                            Nc2UiUtils.appendReverseSlash(response.getResponseText()), focusedComment));
                  }
                } else {
                  callScript("BoardSDKComment.listData(null)");
                }
              }
            });
  }


  /**
   * Fetches the article, or the top notice when isNotice is set, under the same alias
   * getValidBoardAlias would give and passes a successful response to onResult. On failure the
   * progress closes, a toast is shown and the callback is asked to close the view; the notice path
   * also treats a missing result or article as failure.
   */
  @Override
  public void loadArticle(final boolean ifNeedReloadComment) {
    String queryAlias = isNotice || TextUtils.isEmpty(articleBoardAlias) ? boardAlias : articleBoardAlias;
    nowLoading = true;
    openOverlayProgress();

    if(isNotice) {
      Nc2TopNotice.get(serviceAlias, queryAlias, articleId, topNoticeCategoryId, topNoticeCategoryName, true, new Nc2ApiCallback<Nc2TopNotice>() {
        @Override
        public void onResult(Nc2ApiResponse<Nc2TopNotice> response) {
          if(!response.isSuccess() || response.result == null || response.result.article == null) {
            closeOverlayProgress();
            Nc2UiUtils.showToast(getActivity(), RFinder.string("nc2_unable_load_article"));
            callback.onCallClose();
            return;
          }

          // Marks the embedded article so its JSON tells the page it is a top notice.
          response.result.article.isTopNotice = true;
          ArticleCoreWebView.this.onResult(response, ifNeedReloadComment);
          nowLoading = false;
        }
      });
    } else {
      Nc2Article.get(serviceAlias, queryAlias, articleId, true, new Nc2ApiCallback<Nc2Article>() {
        @Override
        public void onResult(Nc2ApiResponse<Nc2Article> response) {
          if(!response.isSuccess()) {
            closeOverlayProgress();
            Nc2UiUtils.showToast(getActivity(), RFinder.string("nc2_unable_load_article"));
            callback.onCallClose();
            return;
          }

          ArticleCoreWebView.this.onResult(response, ifNeedReloadComment);
          nowLoading = false;
        }
      });
    }
  }

  /**
   * Accepts either response type and unwraps the article. With ifNeedReloadComment only the
   * comment list is refreshed using the new commentCount and the stored article is left as it was;
   * otherwise the article is stored, its alias and category replace the current ones, and the like
   * and scrap checks run before the page receives viewData.
   */
  private void onResult(Nc2ApiResponse response, final boolean ifNeedReloadComment) {
    Nc2Article article = null;
    // The response's generic class distinguishes a top notice wrapper from a plain article.
    if(response.getGenericClass() == Nc2TopNotice.class) {
      article = ((Nc2TopNotice)response.result).article;
    } else {
      article = (Nc2Article) response.result;
    }

    if(callback != null) {
      callback.onLoadedArticle(article);
    }

    if (ifNeedReloadComment) {
      closeOverlayProgress();
      reloadComment(article.commentCount);
    } else {
      this.article = article;
      // From here on, getValidBoardAlias returns the article's own board alias unless this is a
      // top notice.
      articleBoardAlias = this.article.boardAlias;
      categoryId = this.article.category.categoryId;

      // The guild lookup runs only when the writer has a game group id and the environment asks
      // for guild names.
      if(this.article.writer != null && this.article.writer.gameUser != null && !TextUtils.isEmpty(this.article.writer.gameUser.gameGroupId) && RuntimeEnvironment.IS_NEED_SHOW_GUILD_NAME) {
        setGuild(this.article.writer.gameUser.gameServerId, this.article.writer.gameUser.gameGroupId);
      }

      final Nc2Article finalArticle = article;

      // The scrap check starts only after the like check answers, so both flags are set when
      // viewData is sent; the progress closes only in the inner callback.
      Nc2Article.isLikeEnable(serviceAlias, article.articleId, new Nc2ApiCallback<Boolean>() {
        @Override
        public void onResult(Nc2ApiResponse<Boolean> response) {
          isLikable = response.isSuccess() && response.result;
          Nc2User.isScrapable(serviceAlias, finalArticle.articleId, new Nc2ApiCallback<Boolean>() {
            @Override
            public void onResult(Nc2ApiResponse<Boolean> response) {
              closeOverlayProgress();
              isScrapable = response.isSuccess() && response.result;
              String viewData = Nc2UiUtils.appendReverseSlash(finalArticle.toJsonString());
              // The page receives the inverted flags, meaning already liked and already scrapped;
              // a failed check leaves its flag false, so the page gets true for it.
              callScript(String.format("BoardSDKArticle.viewData(\"%s\", %s, %s)", viewData, String.valueOf(!isLikable), String.valueOf(!isScrapable)));
            }
          });
        }
      });
    }
  }

  @Override
  public void callImageViewer(int selected, List<String> images) {
    if(callback != null) {
      callback.onCallImageViewer(selected, images);
    }
  }

  /**
   * Asks for confirmation first; a successful delete reaches the callback's onDeletedArticle
   * through oopsThisArticleWasDeleted, a failure shows a retry toast, and choosing No does
   * nothing.
   */
  @Override
  public void callDelete() {
    Nc2ThemeDialog.alert(getActivity(), RFinder.string("nc2_confirm_delete_article"), RFinder.string("nc2_yes"), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        openOverlayProgress();
        // Deletes by articleId under the board alias chosen by getValidBoardAlias.
        Nc2Article.delete(serviceAlias, getValidBoardAlias(), articleId, new Nc2ApiCallback<Boolean>() {
          @Override
          public void onResult(Nc2ApiResponse<Boolean> response) {
            closeOverlayProgress();
            if (response.isSuccess()) {
              oopsThisArticleWasDeleted();
            } else {
              Nc2UiUtils.showToast(getActivity(), RFinder.string("nc2_try_again_plz"));
            }
          }
        });
      }
    }, RFinder.string("nc2_no"), null);
  }

  /**
   * Hands only the article id to the callback; no request is made here.
   */
  public void callModifyArticle() {
    if(callback != null) {
      callback.onCallModify(articleId);
    }
  }

  /**
   * A positive commentId fetches that comment and hands it to onCallReportComment, while zero or
   * less reports the stored article; nothing happens without a callback.
   */
  @Override
  public void callReport(long commentId) {
    if(callback != null) {
      if(commentId > 0) {
        Nc2Comment.get(serviceAlias, articleBoardAlias, commentId, new Nc2ApiCallback<Nc2Comment>() {
          @Override
          public void onResult(Nc2ApiResponse<Nc2Comment> response) {
            if(response.isSuccess()) {
              callback.onCallReportComment(response.result);
            } else {
              failDefault();
            }
          }
        });
      } else {
        callback.onCallReportArticle(article);
      }
    }
  }

  @Override
  public void callCopyUrl() {
    // Puts the stored article's URL on the clipboard with an empty label, through the application
    // context, then confirms with a toast.
    ClipboardManager clipboard = (ClipboardManager) Nc2Sdk.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("", article.getUrl());
    clipboard.setPrimaryClip(clip);
    Nc2UiUtils.showToast(getActivity(), RFinder.string("nc2_success_copy_url"));
  }

  @Override
  public void callShare() {
    if(callback != null) {
      callback.onCallShare(article.getUrl());
    }
  }

  public void callMinimize() {
    // Sends the minimize event as a broadcast from the hosting activity; no receiver is registered
    // here.
    getActivity().sendBroadcast(new Intent("com.sybenex.nc2sdk.event.EVENT_REQUEST_MINIMIZE"));
  }

  /**
   * Blocks only when permission has arrived and denies comment writing. The commentId query
   * parameter defaults to -1 when it is missing or unparseable; a path containing /write opens the
   * writer, any other path opens the modifier, and a path lookup that throws falls back to
   * writing.
   */
  @Override
  public void callWriteComment(Uri commentUri) {
    if(permission != null && !permission.commentWritable) {
      Nc2ThemeDialog.alert(getActivity(), RFinder.string("nc2_write_missing_permission"));
      return;
    }

    long commentId = -1;
    boolean isModifyComment = false;
    try {
      commentId = Long.parseLong(commentUri.getQueryParameter("commentId"));
    } catch (Exception e) {
      DebugLogger.logException(e);
    }
    try {
      isModifyComment = !commentUri.getPath().contains("/write");
    } catch (Exception e) {
      DebugLogger.logException(e);
    }

    if(callback != null) {
      if (!isModifyComment) {
        callback.onCallWriteComment(commentId);
      } else {
        callback.onCallModifyComment(commentId);
      }
    }
  }


  /**
   * Runs only while the article is likable and no other action is pending. After the permission
   * check, a result of -1 or less means the like already existed, so only a toast is shown and
   * isLikable stays true; any larger result marks the article liked and tells the page.
   */
  @Override
  public void doLike() {
    if (!isLikable) return;
    if(isBlockedClick) return;

    isBlockedClick = true;

    Nc2Permission.checkPermission(serviceAlias, getActivity(), Nc2Permission.ActionType.DO_LIKE, new Nc2Permission.CheckPermissionCallback() {
      @Override
      public void onResult(boolean isAuthorized, Nc2Permission.AuthType authType) {
        if (isAuthorized) {
          Nc2Article.like(serviceAlias, article.articleId, new Nc2ApiCallback<Long>() {
            @Override
            public void onResult(Nc2ApiResponse<Long> response) {
              isBlockedClick = false;
              if (response.isSuccess()) {
                if (response.result > -1) {
                  isLikable = false;
                  Nc2UiUtils.showToast(getActivity(), RFinder.string("nc2_success_like"));
                  callScript("BoardSDKArticle.likeResult()");
                } else {
                  Nc2UiUtils.showToast(getActivity(), RFinder.string("nc2_already_like"));
                }
              } else {
                failDefault();
              }
            }
          });
        } else {
          isBlockedClick = false;
        }
      }
    }, null);
  }

  /**
   * Allowed only after a like, when isLikable is false; any successful response restores isLikable
   * and tells the page, and the result value is not inspected.
   */
  @Override
  public void doUnlike() {
    if (isLikable) return;

    if(isBlockedClick) return;
    isBlockedClick = true;

    Nc2Permission.checkPermission(serviceAlias, getActivity(), Nc2Permission.ActionType.CANCEL_LIKE, new Nc2Permission.CheckPermissionCallback() {
      @Override
      public void onResult(boolean isAuthorized, Nc2Permission.AuthType authType) {
        if (isAuthorized) {
          Nc2Article.unlike(serviceAlias, article.articleId, new Nc2ApiCallback<Long>() {
            @Override
            public void onResult(Nc2ApiResponse<Long> response) {
              isBlockedClick = false;
              if (response.isSuccess()) {
                isLikable = true;
                Nc2UiUtils.showToast(getActivity(), RFinder.string("nc2_cancel_like"));
                callScript("BoardSDKArticle.unLikeResult()");
              } else {
                failDefault();
              }
            }
          });
        } else {
          isBlockedClick = false;
        }
      }
    }, null);
  }

  /**
   * Same flow as doLike but for isScrapable, sending the article url along with its id; a result
   * of -1 or less means the bookmark already existed.
   */
  @Override
  public void doScrap() {
    if (!isScrapable) return;
    if(isBlockedClick) return;
    isBlockedClick = true;

    Nc2Permission.checkPermission(serviceAlias,getActivity(), Nc2Permission.ActionType.DO_SCRAP, new Nc2Permission.CheckPermissionCallback() {
      @Override
      public void onResult(boolean isAuthorized, Nc2Permission.AuthType authType) {
        if (isAuthorized) {
          Nc2User.scrap(serviceAlias, article.articleId, article.url, new Nc2ApiCallback<Long>() {
            @Override
            public void onResult(Nc2ApiResponse<Long> response) {
              isBlockedClick = false;
              if (response.isSuccess()) {
                if (response.result > -1) {
                  isScrapable = false;
                  Nc2UiUtils.showToast(getActivity(), RFinder.string("nc2_success_add_bookmark"));
                  callScript("BoardSDKArticle.scrapResult()");
                } else {
                  Nc2UiUtils.showToast(getActivity(), RFinder.string("nc2_already_add_bookmark"));
                }
              } else {
                failDefault();
              }
            }
          });
        } else {
          isBlockedClick = false;
        }
      }
    }, null);
  }

  /**
   * Mirrors doUnlike for bookmarks: allowed only when isScrapable is false, and any successful
   * response makes the article scrapable again.
   */
  @Override
  public void doCancelScrap() {
    if (isScrapable) return;

    if(isBlockedClick) return;
    isBlockedClick = true;

    Nc2Permission.checkPermission(serviceAlias, getActivity(), Nc2Permission.ActionType.CANCEL_SCRAP, new Nc2Permission.CheckPermissionCallback() {
      @Override
      public void onResult(boolean isAuthorized, Nc2Permission.AuthType authType) {
        if (isAuthorized) {
          Nc2User.deleteScrapWithArticleId(serviceAlias, article.articleId, new Nc2ApiCallback<Long>() {
            @Override
            public void onResult(Nc2ApiResponse<Long> response) {
              isBlockedClick = false;
              if (response.isSuccess()) {
                isScrapable = true;
                Nc2UiUtils.showToast(getActivity(), RFinder.string("nc2_success_cancel_bookmark"));
                callScript("BoardSDKArticle.unScrapResult()");
              } else {
                failDefault();
              }
            }
          });
        } else {
          isBlockedClick = false;
        }
      }
    });
  }

  /**
   * No per-comment like state is kept here, so only the shared isBlockedClick guard applies; on
   * success the page receives the comment id as a quoted string, or the user gets an already-liked
   * toast.
   */
  @Override
  public void doLikeComment(final long commentId) {
    if(isBlockedClick) return;
    isBlockedClick = true;
    Nc2Permission.checkPermission(serviceAlias, getActivity(), Nc2Permission.ActionType.DO_LIKE, new Nc2Permission.CheckPermissionCallback() {
      @Override
      public void onResult(boolean isAuthorized, Nc2Permission.AuthType authType) {
        if (isAuthorized) {
          Nc2Comment.like(serviceAlias, commentId, new Nc2ApiCallback<Long>() {
            @Override
            public void onResult(Nc2ApiResponse<Long> response) {
              if (response.isSuccess()) {
                isBlockedClick = false;
                if (response.result > -1) {
                  Nc2UiUtils.showToast(getActivity(), RFinder.string("nc2_success_like"));
                  callScript(String.format("BoardSDKComment.likeResult(\"%s\")", commentId));
                } else {
                  Nc2UiUtils.showToast(getActivity(), RFinder.string("nc2_already_like"));
                }
              } else {
                isBlockedClick = false;
                failDefault();
              }
            }
          });
        } else {
          isBlockedClick = false;
        }
      }
    });

  }

  /**
   * Like doLikeComment, except that a successful response with a result of -1 or less produces
   * neither a toast nor a script call.
   */
  @Override
  public void doUnLikeComment(final long commentId) {
    if(isBlockedClick) return;
    isBlockedClick = true;

    Nc2Permission.checkPermission(serviceAlias, getActivity(), Nc2Permission.ActionType.CANCEL_LIKE, new Nc2Permission.CheckPermissionCallback() {
      @Override
      public void onResult(boolean isAuthorized, Nc2Permission.AuthType authType) {
        if (isAuthorized) {
          Nc2Comment.unlike(serviceAlias, commentId, new Nc2ApiCallback<Long>() {
            @Override
            public void onResult(Nc2ApiResponse<Long> response) {
              if (response.isSuccess()) {
                isBlockedClick = false;
                if (response.result > -1) {
                  Nc2UiUtils.showToast(getActivity(), RFinder.string("nc2_cancel_like"));
                  callScript(String.format("BoardSDKComment.unLikeResult(\"%s\")", commentId));
                }
              } else {
                isBlockedClick = false;
                failDefault();
              }
            }
          });
        } else {
          isBlockedClick = false;
        }
      }
    });
  }


  /**
   * Fetches comments starting from 0 with a count of 20 and passes both the caller's total count
   * and the escaped response to BoardSDKComment.reload; onResult supplies the count from the
   * freshly loaded article.
   */
  @Override
  public void reloadComment(final int allCommentCount) {
    Nc2Comment.getAll(serviceAlias, articleBoardAlias, articleId, 0, 20, new Nc2ApiCallback<Nc2Comment.CommentList>() {
      @Override
      public void onResult(Nc2ApiResponse<Nc2Comment.CommentList> response) {
        if (!response.isSuccess()) {
          failDefault();
          return;
        }
        String fullJson = String.format("BoardSDKComment.reload(%s , \"%s\")"
                , String.valueOf(allCommentCount)
                , Nc2UiUtils.appendReverseSlash(response.getResponseText()));
        callScript(fullJson);
      }
    });
  }

  /**
   * Uses the same confirmation text as article deletion; after a successful delete the page is
   * told to drop the comment by its numeric id.
   */
  @Override
  public void deleteComment(final long commentId) {
    Nc2ThemeDialog.alert(getActivity(), RFinder.string("nc2_confirm_delete_article"), RFinder.string("nc2_yes"), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        openOverlayProgress();
        Nc2Comment.delete(serviceAlias, articleBoardAlias, commentId, new Nc2ApiCallback<Boolean>() {
          @Override
          public void onResult(Nc2ApiResponse<Boolean> response) {
            closeOverlayProgress();
            if (response.isSuccess()) {
              Nc2UiUtils.showToast(getActivity(), RFinder.string("nc2_success_delete_comment"));
              callScript(String.format("BoardSDKComment.delete(%s)", String.valueOf(commentId)));
            } else {
              failDefault();
            }
          }
        });
      }
    }, RFinder.string("nc2_no"), null);
  }

  /**
   * Runs on the UI thread; a positive commentId fetches that comment under getValidBoardAlias and
   * opens its writer's profile, otherwise the stored article's writer is used.
   */
  @Override
  public void openProfile(long commentId) {
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if(commentId > 0) {
          openOverlayProgress();
          Nc2Comment.get(serviceAlias, getValidBoardAlias(), commentId, new Nc2ApiCallback<Nc2Comment>() {
            @Override
            public void onResult(Nc2ApiResponse<Nc2Comment> response) {
              closeOverlayProgress();
              if(!response.isSuccess()) {
                failDefault();
                return;
              }
              if(callback != null) {
                callback.onCallOpenProfile(response.result.writer.loginUser.uid, response.result.writer.loginUser.name, response.result.writer.gameUser);
              }
            }
          });
        } else {
          if(callback != null) {
            callback.onCallOpenProfile(article.writer.loginUser.uid, article.writer.loginUser.name, article.writer.gameUser);
          }
        }

      }
    });
  }

  /**
   * A top notice, or a view with no article board alias yet, uses the link's boardAlias; otherwise
   * the article's own alias wins, so a notice link with boardAlias=notice and
   * articleBoardAlias=free gives notice.
   */
  public String getValidBoardAlias() {
    return isNotice || TextUtils.isEmpty(articleBoardAlias) ? boardAlias : articleBoardAlias;
  }

  /**
   * Only forwards to the callback; no state is cleared here.
   */
  public void oopsThisArticleWasDeleted() {
    if(callback != null) {
      callback.onDeletedArticle();
    }
  }

  public Nc2Article getArticle() {
    return article;
  }

  /**
   * The view has to be created with an Activity context, because every dialog, toast and broadcast
   * here goes through this cast.
   */
  protected Activity getActivity() {
    return (Activity) getContext();
  }

  @Override
  public String getTitle() {
    return title;
  }

  /**
   * Generic failure toast shared by the comment, like, scrap, report and profile paths.
   */
  public void failDefault() {
    Nc2UiUtils.showToast(getActivity(), RFinder.string("nc2_fail"));
  }
}
