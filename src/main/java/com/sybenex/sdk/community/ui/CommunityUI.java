/*
 * Static entry point that routes host-app calls to the board community view, the floating widget,
 * the live UI, URI handling, plugins and themes, and holds process-wide settings such as service
 * alias, store type, build age and locale. Most setters first call shutDownUi, so any open
 * community, live or widget view is torn down before the global value changes; setLocale and
 * setServiceAlias then send a CommunityUICallback event. Opening the community or starting the
 * widget first runs setLocaleIfNeeded, so resources match the core locale. The static initializer
 * wraps the callback set for synchronized access, registers a subscriber that forwards UI callback
 * URIs to every registered callback, and shuts the UI down whenever the core locale changes.
 */
package com.sybenex.sdk.community.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.sybenex.sdk.community.CommunityCore;
import com.sybenex.sdk.community._CommunitySdkLocaleObservable;
import com.sybenex.sdk.community.board.BGameIdentity;
import com.sybenex.sdk.community.board.CommunityBoard;
import com.sybenex.nc2sdk.ServiceAlias;
import com.sybenex.nc2sdk.api.Nc2Callback;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.event.Event;
import com.sybenex.nc2sdk.event.SimpleEvent;
import com.sybenex.nc2sdk.event.SimpleEventSubscriber;
import com.sybenex.nc2sdk.session.Nc2SessionProvider;
import com.sybenex.board.ui.BoardCommunityView;
import com.sybenex.sdk.community.ui.board.ui.UIEvent;
import com.sybenex.sdk.community.ui.iu.SdkBridge;
import com.sybenex.sdk.community.ui.iu.plugin.IUPlugIn;
import com.sybenex.sdk.community.ui.iu.plugin.IUPluginExtension;
import com.sybenex.nc2sdk.community.theme.Nc2Theme;
import com.sybenex.sdk.community.ui.iu.uri.IUri;
import com.sybenex.sdk.community.ui.live.LiveUI;
import com.sybenex.sdk.community.ui.live.utils.Utils;
import com.sybenex.nc2sdk.widget.Nc2WidgetView;
import com.sybenex.nc2sdk.widget.Nc2WidgetConfig;
import com.sybenex.nc2sdk.widget.Nc2WidgetItem;
import com.sybenex.sdk.community.utils.CLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@SuppressLint("StaticFieldLeak")
@SuppressWarnings("WeakerAccess")
public class CommunityUI {

  public static final String UI_VERSION = "UI Ver %s";

  public static class Live {
    public static void connection(Context context) {
      // Does nothing unless Utils.enableSpecatator() returns true.
      if (Utils.enableSpecatator()) {
        LiveUI.loginAndConnection(context, false);
      }
    }
  }

  public static class Uri {
    public static void execute(String uri) {
      // Delegates with a null activity to the two-argument form.
      execute(null, uri);
    }

    public static void execute(Activity activity, String uri) {
      IUri.execute(activity, uri);
    }
  }

  public static class Widget {
    public static void checkNewBadge() {
      // Each widget helper fetches Nc2WidgetView.get() fresh and silently does nothing when it is
      // null, so it can be called before start or after shutdown.
      if (Nc2WidgetView.get() != null) {
        Nc2WidgetView.get().checkNewBadge();
      }
    }

    public static void closeMenu() {
      if (Nc2WidgetView.get() != null) {
        Nc2WidgetView.get().closeMenu();
      }
    }

    public static Nc2WidgetView getWidget() {
      return Nc2WidgetView.get();
    }

    public static void hasNew(Nc2Callback<Boolean> callback) {
      Nc2WidgetView.hasNews(callback);
    }

    public static void hideBadge() {
      if (Nc2WidgetView.get() != null) {
        Nc2WidgetView.get().hideBadge();
      }
    }

    /**
     * 해당 좌표에 대해서 widget에서 동작을 할것인지 아닌지에 대한 판단 여부를 알수 있습니다.(true = widget이 이벤트 consume을 한다.)
     *
     * @param x x 좌표
     * @param y y 좌표
     * @return consume 여부
     */
    public static boolean isConsumedTouchEvent(float x, float y) {
      // With no widget present, no touch is consumed, so the caller should handle the event
      // itself.
      if (Nc2WidgetView.get() != null) {
        return Nc2WidgetView.get().isConsumedTouchEvent(x, y);
      }
      return false;
    }

    public static void openMenu() {
      if (Nc2WidgetView.get() != null) {
        Nc2WidgetView.get().openMenu();
      }
    }

    public static void postScreenShot(String path) {
      Nc2WidgetView.postScreenShot(path);
    }

    public static void showBadge() {
      if (Nc2WidgetView.get() != null) {
        Nc2WidgetView.get().showBadge();
      }
    }

    public static void shutdown() {
      if (Nc2WidgetView.get() != null) {
        Nc2WidgetView.get().shutdown();
      }
    }

    public static void start(Activity activity) {
      start(activity, false);
    }

    public static void start(Activity activity, boolean isTV) {
      // Syncs resources to the core locale before the widget is created so its views use the
      // current language.
      setLocaleIfNeeded(activity);
      Nc2WidgetView.start(activity, isTV);
    }

    public static void start(Activity activity, Nc2WidgetConfig config, Nc2WidgetItem... items) {
      setLocaleIfNeeded(activity);
      Nc2WidgetView.start(activity, config, items);
    }
  }

  public static class Plugin {
    public static void apply(Context context, IUPluginExtension extension) {
      IUPlugIn.apply(context, extension);
    }
  }

  public static class Theme {
    public static void initialize(Context context) {
      Nc2Theme.initialize(context, null);
    }

    public static void initialize(Context context, String theme) {
      Nc2Theme.initialize(context, theme);
    }
  }

  public static void addCallback(CommunityUICallback callback) {
    // Backed by a synchronized HashSet, so registering the same instance twice keeps a single
    // entry.
    callbacks.add(callback);
  }

  public static void clearGameIdentity() {
    BGameIdentity.clear();
  }

  public static void close() {
    // Order: drop the game identity, close the board view if it is running, then close the live UI
    // when spectating is enabled.
    BGameIdentity.clear();
    closeCommunity();
    if (Utils.enableSpecatator()) {
      LiveUI.close();
    }
  }

  public static void closeCommunity() {
    if (BoardCommunityView.isRunning()) {
      BoardCommunityView.get().close();
    }
  }

  public static BoardCommunityView communityView() {
    return BoardCommunityView.get();
  }

  public static String getDisplayVersion() {
    return String.format(UI_VERSION, BuildConfig.SDK_VERSION_NAME);
  }

  public static Resources getLocalResources(Context context) {
    // Takes the application resources' configuration, which updateConfigurationWithCoreLocale
    // keeps on the core locale. On API 17+ it builds a configuration context from it, so the
    // returned resources carry that configuration. Below API 17 the given context's own resources
    // are returned unchanged.
    Resources retval = context.getApplicationContext().getResources();
    retval.getDisplayMetrics();
    Configuration configuration = retval.getConfiguration();

    // createConfigurationContext is available from sdk version 17
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
      context = context.createConfigurationContext(configuration);
    }

    return context.getResources();
  }

  public static void initialize() {
    CommunityBoard.initialize();
  }

  public static void initialize(Nc2SessionProvider sessionProvider) {
    CommunityBoard.initialize(sessionProvider);
  }

  public static Boolean isInitialized() {
    return CommunityBoard.isInitialized();
  }

  public static boolean isIsBoardAlphaButton() {
    return isBoardAlphaButton;
  }

  public static void open(Activity activity) {
    // The cast selects the String overload; target and callback are both null.
    open(activity, (String) null, null);
  }

  public static void open(Activity activity, String target) {
    open(activity, target, null);
  }

  public static void open(Activity activity, Nc2Callback<Integer> callback) {
    open(activity, (String) null, callback);
  }

  public static void open(Activity activity, String target, Nc2Callback<Integer> callback) {
    // Locale sync must run before the view opens so it inflates with the core locale.
    setLocaleIfNeeded(activity);
    BoardCommunityView.open(activity, target, callback);
  }

  public static void removeCallback(CommunityUICallback callback) {
    callbacks.remove(callback);
  }

  public static void removeCallbacks() {
    callbacks.clear();
  }

  public static String serviceAlias() {
    // Falls back to the board's app id or alias only when no alias was set and the board SDK is
    // present; otherwise returns the stored field, which may be null.
    if (!hasServiceAlias() && SdkBridge.hasSdk("board")) {
      return CommunityBoard.getAppIdOrServiceAlias();
    }
    return serviceAlias;
  }

  public static void setBuildAge(String buildAge) {
    // Open views are shut down before the runtime value changes, so none keeps running with the
    // old setting.
    shutDownUi();
    RuntimeEnvironment.BUILD_AGE = buildAge;
  }

  public static void setEnableLog(boolean enable) {
    Log.i("CommunitySDK", "setEnableLog: " + enable);
    // The Log.i line is written whatever the flag is; only CLog output is toggled.
    CLog.initialize(enable, "CommunitySDK");
  }

  public static void setGameIdentity(String gameId, int gameVersion, String characterId, String characterAccessToken, String characterName, String serverName, int characterLv) {
    // The live UI is closed before the new identity is stored.
    if (Utils.enableSpecatator()) {
      LiveUI.close();
    }
    BGameIdentity.set(gameId, gameVersion, characterId, characterAccessToken, characterName, serverName, characterLv);
  }

  public static void setIsBoardAlphaButton(boolean isBoardAlphaButton) {
    CommunityUI.isBoardAlphaButton = isBoardAlphaButton;
  }

  public static void setLocale(Context context, String languageTag) {
    CLog.d("UI setLocale : " + languageTag);

    // Order: shut down the UI, update the core locale, apply it to the resources, then notify
    // callbacks.
    shutDownUi();
    CommunityCore.setLocale(languageTag);

    updateConfigurationWithCoreLocale(context);

    CommunityUICallback.Event.COMMON_CHANGED_LOCALE.send();
  }

  public static void setServiceAlias(String serviceAlias) {
    // Same sequence as setLocale: tear down the UI, store the value, then send the change event.
    shutDownUi();
    CommunityUI.serviceAlias = serviceAlias;
    CommunityUICallback.Event.COMMON_CHANGED_SERVICE_ALIAS.send();
  }

  public static void setServiceAlias(ServiceAlias serviceAlias) {
    setServiceAlias(serviceAlias.toString());
  }

  public static void setStoreType(String storeType) {
    shutDownUi();

    // If it is null or empty, the default value is set.
    if (TextUtils.isEmpty(storeType)) {
      // An empty or null store type resets PLATFORM to "Android", which maps to config type "2"
      // below.
      RuntimeEnvironment.PLATFORM = "Android";
    } else {
      RuntimeEnvironment.PLATFORM = storeType;
    }

    // The match ignores case: "OneStore" gives "3", "Samsung" gives "5", and "android" or any
    // other value gives "2".
    switch (RuntimeEnvironment.PLATFORM.toLowerCase()) {
      case "onestore":
        RuntimeEnvironment.APP_CONFIG_TYPE = "3";
        break;

      case "android":
        RuntimeEnvironment.APP_CONFIG_TYPE = "2";
        break;

      case "samsung":
        RuntimeEnvironment.APP_CONFIG_TYPE = "5";
        break;

      default:
        RuntimeEnvironment.APP_CONFIG_TYPE = "2";
        break;
    }
  }

  public static void shutDownUi() {
    // Close community and live views
    close();

    //shutdown floating button View
    if (Nc2WidgetView.getInstance() != null) {
      // An open menu is closed before the widget is shut down.
      if (Nc2WidgetView.getInstance().isOpenedMenu()) {
        Nc2WidgetView.getInstance().closeMenu();
      }
      Nc2WidgetView.getInstance().shutdown();
    }
  }

  /**
   * Synchronized so concurrent callers cannot interleave the configurationLocale write with the
   * resource updates. It builds a fresh Configuration holding only the core locale and records
   * that locale for setLocaleIfNeeded. It then applies the configuration to both the given
   * context's resources and the application resources, using the application display metrics.
   */
  public synchronized static void updateConfigurationWithCoreLocale(Context context) {
    final Locale coreLocale = CommunityCore.getLocaleObject();
    Configuration configuration = new Configuration();
    configuration.locale = coreLocale;
    configurationLocale = coreLocale;

    //noinspection deprecation
    context.getResources().updateConfiguration(configuration, context.getApplicationContext().getResources().getDisplayMetrics());
    //noinspection deprecation
    context.getApplicationContext().getResources().updateConfiguration(configuration, context.getApplicationContext().getResources().getDisplayMetrics());
  }

  public static String getSdkVersion() {
    return BuildConfig.VERSION_NAME;
  }

  public static boolean hasServiceAlias() {
    // A null or empty string counts as no alias.
    return !TextUtils.isEmpty(serviceAlias);
  }

  private static void setLocaleIfNeeded(Context context) {
    // The first call only applies the core locale to the resources, so the game identity set before
    // it stays. Later calls sync whenever the recorded locale's text differs from the core locale
    // string.
    if (configurationLocale == null) {
      updateConfigurationWithCoreLocale(context);
    } else if (!TextUtils.equals(configurationLocale.toString(), CommunityCore.getLocale())) {
      // On a mismatch this takes the full setLocale path, which also shuts down the UI and sends
      // COMMON_CHANGED_LOCALE.
      CommunityUI.setLocale(context, CommunityCore.getLocale());
    }
  }

  private static SimpleEventSubscriber eventSubscriber = new SimpleEventSubscriber() {
    @Override
    public void onSubscribed(Event event) {
      // Only UIEvent.Callback events with a non-empty "uri" parameter are forwarded.
      if (event.is(UIEvent.Callback)) {
        String uri = (String) event.getParam("uri");

        CLog.d(String.format("UI Callback: %s", uri));

        if (!TextUtils.isEmpty(uri)) {
          // Iterates over an array snapshot, so a callback can add or remove callbacks during
          // dispatch without disturbing the loop.
          for (CommunityUICallback callback : callbacks.toArray(new CommunityUICallback[0])) {
            callback.onResult(uri);
          }
        }
      }
    }
  };

  /**
   * Defaults to true until setIsBoardAlphaButton changes it.
   */
  private static boolean isBoardAlphaButton = true;

  /**
   * Stays null until updateConfigurationWithCoreLocale first runs; null selects the first-call
   * branch in setLocaleIfNeeded.
   */
  private static Locale configurationLocale;
  private static String serviceAlias;

  private static Set<CommunityUICallback> callbacks = new HashSet<>();

  static {
    // Replaced with a synchronized wrapper before any subscriber can touch it.
    callbacks = Collections.synchronizedSet(callbacks);

    SimpleEvent.get().add(eventSubscriber);
    // SdkLocale has changed
    _CommunitySdkLocaleObservable.get().setLocaleChangedListener(locale -> {
      CLog.i("CommunityUI", "Changed CommunityCore Locale(newLocale=" + locale + ")");
      // Any core locale change closes all UI so views are rebuilt with the new language.
      shutDownUi();
    });
  }
}
