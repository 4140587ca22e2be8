/*
 * Shows a floating widget button over an Activity, with left and right pop-out menus, and runs the
 * menu actions: opening the community screen, screenshots, screen recording, picking a board to
 * write in, and tracking video upload. start builds a single shared instance, attaches it to the
 * Activity's content view and fills both menus with the same items. Button clicks go through
 * onClickWidget, which chooses an action from the button wrapper's status. showFromWidget,
 * hideIntoWidget and showingOrHiding shrink a view into the button or grow it back out. close must
 * be called on shutdown; it stops any recording or upload and clears the shared instance.
 */
package com.sybenex.nc2sdk.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import androidx.core.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.extras.io.codetail.widget.RevealFrameLayout;
import com.sybenex.board.ui.BoardCommunityView;
import com.sybenex.board.ui.Nc2SpinnerDialog;
import com.sybenex.nc2sdk.Nc2NcMobileSdkBridge;
import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.Nc2SdkError;
import com.sybenex.nc2sdk.Nc2SdkUI;
import com.sybenex.nc2sdk.Nc2UiUtils;
import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;
import com.sybenex.nc2sdk.api.Nc2Auth;
import com.sybenex.nc2sdk.api.Nc2Board;
import com.sybenex.nc2sdk.api.Nc2Buckets;
import com.sybenex.nc2sdk.api.Nc2Callback;
import com.sybenex.nc2sdk.api.Nc2Category;
import com.sybenex.nc2sdk.api.Nc2Config;
import com.sybenex.nc2sdk.api.Nc2Response;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.community.Nc2Permission;
import com.sybenex.nc2sdk.community.Nc2Preference;
import com.sybenex.nc2sdk.community.Nc2ThemeDialog;
import com.sybenex.nc2sdk.record.Nc2Record;
import com.sybenex.nc2sdk.record.OnRecordListener;
import com.sybenex.nc2sdk.util.RFinder;
import com.sybenex.nc2sdk.youtube.Nc2YouTubeUploader;

import tools.logging.debug.core.DebugLogger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class Nc2WidgetView extends RevealFrameLayout {

    /**
     * Wraps the draggable button and owns the widget's status, its side, its badge and its
     * record/upload display; most decisions here read its status.
     */
    private Nc2WidgetButtonWrapper widget;

    /**
     * Menu body shown when the button sits on the left edge; getSideExtension picks between this
     * and right.
     */
    private Nc2WidgetExtensionWrapper left;
    private Nc2WidgetExtensionWrapper right;
    /**
     * Becomes true after the first measure pass with non-zero specs, so widget.onMeasure runs
     * once.
     */
    private boolean isInitialized;
    /**
     * True while a side menu is open; set by the extension wrappers through setActiveExtension and
     * read by the touch handling.
     */
    private boolean isActiveExtension;
    /**
     * Progress dialog shown while openWriteForm loads; openProgress creates it once and
     * closeProgress clears it so the next open makes a new one.
     */
    private Dialog progressDialog;
    /**
     * Every item added through addWidgetItems, kept in the order added.
     */
    private List<Nc2WidgetItem> widgetItems = new ArrayList<>();
    private Nc2WidgetConfig config;
    /**
     * The upload-status dialog that is showing, if any; the completeYoutube methods use it to
     * dismiss the dialog when the upload state changes.
     */
    private AlertDialog uploadCancelDialog;
    /**
     * The one shared widget; start returns it if set, close resets it to null, and the static
     * helpers do nothing while it is null.
     */
    private static Nc2WidgetView instance;

    /**
     * Protected so callers go through start; init runs at once, so the view is added to the
     * Activity before start returns.
     */
    protected Nc2WidgetView(Context context, Nc2WidgetConfig config) {
        // The context is cast to Activity in several places, so a non-Activity context fails with
        // ClassCastException.
        super(context);
        this.config = config;
        init(null);
    }

    /**
     * Same as getInstance.
     */
    public static Nc2WidgetView get() {
        return getInstance();
    }

    public static Nc2WidgetView getInstance() {
        // Before start, logs an exception so the stack trace shows the call site, then returns
        // null instead of throwing.
        if (instance == null) {
            try {
                throw new Exception("Call Nc2WidgetView.start() first");
            } catch (Exception e) {
                DebugLogger.error(e);
            }
            return null;
        } else {
            return instance;
        }
    }

    /**
     * <pre class="prettyprint">
     * @  Widget SDK 를 시작할 때 호출하는 메서드입니다.
     *     Nc2WidgetView 인스턴스를 반환합니다.
     *
     * @PARAM activity 위젯이 위치할 Activity
     * @PARAM config Nc2WidgetConfig 에 설정한 내용으로 위젯을 생성합니다.
     * </pre>
     */
    public static Nc2WidgetView start(final Activity activity, final Nc2WidgetConfig config) {
        // A second start returns the existing widget and ignores the new config.
        if (instance != null) {
            return instance;
        }

        // When the API is not enabled here but the host's mobile SDK is present, the config is
        // loaded from that SDK's URL first. The widget is then built inside the callback and this
        // call returns null, so callers must fetch it later with getInstance. If the load fails,
        // no widget is created.
        if (!RuntimeEnvironment.isEnableApi() && Nc2NcMobileSdkBridge.hasNcMobileSdk()) {
            Nc2Config.load(Nc2NcMobileSdkBridge.configurationUrl(), Nc2NcMobileSdkBridge.appVersion(), new Nc2ApiCallback<Nc2Config>() {
                @Override
                public void onResult(Nc2ApiResponse<Nc2Config> response) {
                    // The instance check stops a second start, made while the load was pending,
                    // from creating a second widget.
                    if (response.isSuccess() && instance == null) {
                        Nc2WidgetView widgetView = new Nc2WidgetView(activity, config);
                        widgetView.addWidgetItems(defaultSet(config));
                        instance = widgetView;
                    }
                }
            });
            return null;
        } else {
            Nc2WidgetView widgetView = new Nc2WidgetView(activity, config);
            widgetView.addWidgetItems(defaultSet(config));
            instance = widgetView;
            return widgetView;
        }
    }

    /**
     * Starts the widget with the default config and menu (CommunityUI.Widget.start). The widget has
     * one form, so isTV changes nothing.
     */
    public static Nc2WidgetView start(Activity activity, boolean isTV) {
        // The isTV flag is not passed on; the config is built with the builder's defaults.
        return start(activity, new Nc2WidgetConfig.Builder().build());
    }

    /**
     * Hands the widget a screenshot the game took, as for an async capture.
     */
    public static void postScreenShot(String path) {
        // Runs on the caller's thread, and the file move inside onCapturedScreen happens on that
        // thread too.
        if (instance != null) {
            instance.onCapturedScreen(path);
        }
    }

    /**
     * True when the widget takes a touch at these screen coordinates: on its button, or anywhere
     * while its menu is open (a touch outside closes it).
     */
    public boolean isConsumedTouchEvent(float x, float y) {
        // While a menu is open, every touch counts as consumed, so the game ignores it and this
        // view's touch listener closes the menu.
        if (isActiveExtension) {
            return true;
        }
        // Hit test in screen coordinates. Example: a 60x60 button at screen (100, 200) consumes x
        // in [100, 160) and y in [200, 260). The right and bottom edges are excluded.
        int[] at = new int[2];
        View button = getWidgetButton();
        button.getLocationOnScreen(at);
        return x >= at[0] && x < at[0] + button.getWidth() && y >= at[1] && y < at[1] + button.getHeight();
    }

    /**
     * <pre class="prettyprint">
     * @  커스터마이징 Widget SDK 를 시작할 때 호출하는 메서드입니다.
     *
     * @PARAM activity 위젯이 위치할 Activity
     * @PARAM config Nc2WidgetConfig 에 설정한 내용으로 위젯을 생성합니다.
     * @PARAM items Nc2WidgetItem 내용을 추가합니다.
     * </pre>
     */
    public static Nc2WidgetView start(final Activity activity, final Nc2WidgetConfig config, final Nc2WidgetItem ... items) {
        // Like the two-argument start, but the menu holds exactly the caller's items instead of
        // defaultSet.
        if (instance != null) {
            return instance;
        }

        if (!RuntimeEnvironment.isEnableApi() && Nc2NcMobileSdkBridge.hasNcMobileSdk()) {
            Nc2Config.load(Nc2NcMobileSdkBridge.configurationUrl(), Nc2NcMobileSdkBridge.appVersion(), new Nc2ApiCallback<Nc2Config>() {
                @Override
                public void onResult(Nc2ApiResponse<Nc2Config> response) {
                    // Unlike the two-argument start, this callback does not check instance, so two
                    // starts made during one load can each build a widget and the second replaces
                    // the first in instance.
                    if (response.isSuccess()) {
                        Nc2WidgetView widgetView = new Nc2WidgetView(activity, config);
                        widgetView.addWidgetItems(items);
                        instance = widgetView;
                    }
                }
            });
            return null;
        } else {
            Nc2WidgetView widgetView = new Nc2WidgetView(activity, config);
            widgetView.addWidgetItems(items);
            instance = widgetView;
            return widgetView;
        }
    }

    /**
     * <pre class="prettyprint">
     * @  Widget SDK 를 종료할 때 호출해야 하는 메서드입니다.
     *     녹화 중일 경우 녹화를 종료합니다.
     * </pre>
     */
    public void shutdown() {
        // Closes without deleting.
        shutdown(false);
    }

    /**
     * <pre class="prettyprint">
     * @  Widget SDK 를 종료할 때 호출해야 하는 메서드입니다.
     *     녹화 중일 경우 녹화를 종료합니다.
     *
     * @PARAM useDelete true 이면 위젯을 삭제하고, false 이면 위젯을 종료합니다.
     * </pre>
     */
    public void shutdown(boolean useDelete) {
        // Just calls close(useDelete).
        close(useDelete);
    }

    /**
     * <pre class="prettyprint">
     * @  Widget SDK 를 종료할 때 호출해야 하는 메서드입니다.
     *     녹화 중일 경우 녹화를 종료합니다.
     * </pre>
     */
    public void close() {
        // Closes without deleting.
        close(false);
    }

    /**
     * <pre class="prettyprint">
     * @  Widget SDK 를 종료할 때 호출해야 하는 메서드입니다.
     *     녹화 중일 경우 녹화를 종료합니다.
     *
     * @PARAM delete true 이면 위젯을 삭제하고, false 이면 위젯을 종료합니다.
     * </pre>
     */
    public void close(boolean delete) {
        // An active recording is stopped first and its listeners are removed, so the completion
        // callback does not touch a widget that is being torn down.
        if (widget.getStatus() == Nc2WidgetStatus.ON_GOING_RECORDING) {
            widget.stopRecord();
            Nc2Record.removeAllRecordListeners();
            Nc2Record.stopRecording(getContext());

        } else if (widget.getStatus() == Nc2WidgetStatus.ON_GOING_UPLOADING ||
                widget.getStatus() == Nc2WidgetStatus.ON_GOING_YOUTUBE_PROCESSING) {
            // An upload or server-side processing in progress is cancelled so it does not outlive
            // the widget.
            Nc2YouTubeUploader.cancel();
        }

        // Whether to delete or just close is up to the button wrapper; in both cases the shared
        // instance is cleared, and a later start builds a new widget.
        if (delete) {
            widget.delete();
        } else {
            widget.close();
        }
        instance = null;
    }

    private static boolean hasNc2Record() {
        // Recording needs the record module on the classpath, found by class name, and API 21 or
        // later.
        try {
            Class.forName("com.sybenex.nc2sdk.record.Nc2Record");
            return Build.VERSION.SDK_INT >= 21;

        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static boolean hasMopPlayGame() {
        // Achievements need both game-sign-in classes from the mop module; if either is missing,
        // the menu item is left out.
        try {
            Class.forName("com.sybenex.android.mop.NcGoogleAuth");
            Class.forName("com.sybenex.android.mop.NcGoogleAchievement");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static Nc2WidgetItem[] defaultSet(Nc2WidgetConfig config) {
        // Builds the default menu in a fixed order: community, server board (if an alias is set),
        // capture (if a capture callback exists), recording (if supported), write, achievement (if
        // enabled and available), then remove.
        List<Nc2WidgetItem> configs = new ArrayList<>();

        configs.add(new Nc2WidgetItem(
                Nc2Sdk.getApp().getString(RFinder.string("nc2_widget_community")),
                Nc2WidgetTheme.communityIcon(), Nc2WidgetType.OPEN_COMMUNITY));

        if (!TextUtils.isEmpty(RuntimeEnvironment.BOARD_SERVER_ALIAS)) {
            String boardUrl = String.format("nc2://board/%s", RuntimeEnvironment.BOARD_SERVER_ALIAS);
            configs.add(new Nc2WidgetItem(
                    Nc2Sdk.getApp().getString(RFinder.string("nc2_widget_server_board")),
                    Nc2WidgetTheme.serverBoard(), Nc2WidgetType.OPEN_COMMUNITY, boardUrl));
        }

        // 캡쳐 콜백이 등록되어 있다면
        if ((config != null && config.getScreenCaptureCallback() != null) ||
                (config != null && config.getAsyncScreenCaptureCallback() != null)) {
            // Added when either the sync or the async capture callback is set; captureScreen picks
            // the sync one first.
            configs.add(new Nc2WidgetItem(
                    Nc2Sdk.getApp().getString(RFinder.string("nc2_widget_capture")),
                    Nc2WidgetTheme.screenCaptureIcon(), Nc2WidgetType.CAPTURE));
        }

        // Nc2Record 가 정의되어 있다면
        if (hasNc2Record()) {
            // Added only when hasNc2Record passes, so devices below API 21 get no recording item.
            configs.add(new Nc2WidgetItem(
                    Nc2Sdk.getApp().getString(RFinder.string("nc2_widget_screen_record")),
                    Nc2WidgetTheme.screenRecordIcon(), Nc2WidgetType.VIDEO_CAPTURE));
        }

        // 게시글 작성 화면
        configs.add(new Nc2WidgetItem(
                Nc2Sdk.getApp().getString(RFinder.string("nc2_widget_writeform")),
                Nc2WidgetTheme.writeIcon(), Nc2WidgetType.OPEN_COMMUNITY,
                Nc2WidgetFunctionType.WRITE));
        
        // 구글 플레이 게임에 준비되어 있다면
        if (RuntimeEnvironment.IS_USING_GOOGLE_PLAY_GAME && hasMopPlayGame()) {
            configs.add(new Nc2WidgetItem(
                    Nc2Sdk.getApp().getString(RFinder.string("nc2_achievement")),
                    Nc2WidgetTheme.powerAchievement(), Nc2WidgetType.ACHIEVEMENT
            ));
        }

        // 위젯 삭제 버튼은 최하단
        if (config == null || config.getVisible()) {
            configs.add(new Nc2WidgetItem(
                    Nc2Sdk.getApp().getString(RFinder.string("nc2_widget_remove")),
                    Nc2WidgetTheme.removeIcon(), Nc2WidgetType.WIDGET_FUNCTION, Nc2WidgetFunctionType.DELETE));
        }

        // Both menus take a plain array, so the list is copied into one of its exact size.
        return configs.toArray(new Nc2WidgetItem[configs.size()]);
    }

    private void addWidgetItems(Nc2WidgetItem ... items) {
        // The same items go into the stored list and both side menus, so the menu matches
        // whichever edge the button docks to. This needs left and right, which init creates, so it
        // must run after the constructor.
        widgetItems.addAll(Arrays.asList(items));
        left.addWidgetItemsIntoExtension(Arrays.asList(items));
        right.addWidgetItemsIntoExtension(Arrays.asList(items));
    }

    /**
     * Called from init before the child views exist; it makes this whole view a child of the
     * Activity's content frame.
     */
    private void openWidgetInternal() {
        // 위젯이 있는 Activity 의 가장 상위 View 에 달아주기 위해
        getContentRootView().addView(Nc2WidgetView.this);

        // 임시로 backgroundColor를 넣어줌
        // 잠시 후 투명 처리
        setBackgroundColor(Color.argb(1, 0, 0, 0));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.TRANSPARENT);
            }
        }, 300);
    }

    private void init(AttributeSet attrs) {
        openWidgetInternal();

        if (config != null && config.getWidgetPosition() != null) {
            // A config position is saved in private preferences named after this class under the
            // keys "x" and "y", before the button wrapper is built. commit writes synchronously,
            // so the values are stored when the next line runs.
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(Nc2WidgetView.class.getSimpleName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("x", config.getWidgetPosition().x);
            editor.putInt("y", config.getWidgetPosition().y);
            editor.commit();
        }

        // The three layouts are inflated without attaching, then added in order: button, left
        // menu, right menu. Children added later draw on top, so the menus cover the button.
        widget = new Nc2WidgetButtonWrapper(this,
                (FrameLayout) LayoutInflater.from(getContext()).inflate(RFinder.layout("nc2_widget"), this, false));
        left = new Nc2WidgetExtensionWrapper(this,
                (LinearLayout) LayoutInflater.from(getContext()).inflate(RFinder.layout("nc2_widget_left"), this, false), SIDE.LEFT);
        right = new Nc2WidgetExtensionWrapper(this,
                (LinearLayout) LayoutInflater.from(getContext()).inflate(RFinder.layout("nc2_widget_right"), this, false), SIDE.RIGHT);

        addView(widget.getButton());
        addView(left.getBody());
        addView(right.getBody());

        // A hidden button keeps its wrapper and menus; only its view is removed from layout.
        if (config != null && !config.getVisible()) {
            widget.getButton().setVisibility(View.GONE);
        }

        // While a menu is open, a press on this full-screen view outside the menu closes it and
        // takes the event. Otherwise the listener returns false, so touches fall through to the
        // game.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isActiveExtension && event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeExtension();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // The badge is refreshed once at startup and again each time the menu opens.
        checkNewBadge();
    }

    Nc2WidgetConfig getConfig() {
        return config;
    }

    public void openMenu() {
        // When the button shows a hidden community view or a recording, opening the menu acts as a
        // button tap: the community view comes back or the recording stops. No menu opens in those
        // states.
        if (widget.getStatus() == Nc2WidgetStatus.HIDDEN_COMMUNITY_VIEW ||
                widget.getStatus() == Nc2WidgetStatus.ON_GOING_RECORDING) {
            onClickWidget();
        } else {
            openExtension();
        }
    }

    /**
     * @Deprecated 사용 금지. openMenu() 로 대체
     */
    @Deprecated public void open() {
        openMenu();
    }

    public void closeMenu() {
        closeExtension();
    }

    public void checkNewBadge() {
        // hasNews reports false on failure, so a failed check hides the badge.
        hasNews(new Nc2Callback<Boolean>() {
            @Override
            public void onResult(Nc2Response<Boolean> response) {
                if (response.isSuccess() && response.result) {
                    widget.showBadge();
                } else {
                    widget.hideBadge();
                }
            }
        });
    }
    
    /**
     * <pre class="prettyprint">
     * @  신규 알림 여부를 확인하는 메서드입니다.
     *
     * @RESULT 신규 알림이 있다면 true, 없다면 실패를 포함해 false
     * </pre>
     */
    public static void hasNews(final Nc2Callback<Boolean> callback) {
        // The badge is new when the server's code is positive and greater than the stored
        // KEY_HOME_BADGE_CODE. Example: server 5, stored 3 gives true; server 5, stored 5 gives
        // false; a server code of 0 gives false without reading the preference. A failed request
        // also gives false. A null callback is allowed and is skipped.
        Nc2Buckets.getHomeBadgeCode(new Nc2ApiCallback<Nc2Buckets>() {
            @Override
            public void onResult(Nc2ApiResponse<Nc2Buckets> response) {
                if (response.isSuccess()) {
                    if (response.result.badgeCode > 0) {
                        if (response.result.badgeCode > Nc2Preference.getInt("KEY_HOME_BADGE_CODE")) {
                            if (callback != null) {
                                callback.onResult(new Nc2Response<>(true));
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(new Nc2Response<>(false));
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(new Nc2Response<>(false));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(new Nc2Response<>(false));
                    }
                }
            }
        });
    }

    public void showBadge() {
        widget.showBadge();
    }

    public void hideBadge() {
        widget.hideBadge();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first measure pass with both specs non-zero lets the button wrapper place itself
        // once the parent size is known. Later passes do not run it again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isInitialized && widthMeasureSpec != 0 && heightMeasureSpec != 0) {
            isInitialized = true;
            widget.onMeasure();
        }
    }

    void closeInternal() {
        // Counterpart of openWidgetInternal; takes this view off the Activity's content frame.
        getContentRootView().removeView(Nc2WidgetView.this);
    }

    private void openExtension() {
        // The badge is refreshed before the menu opens, so the menu can show the latest state.
        checkNewBadge();
        getSideExtension().open();
    }

    private void closeExtension() {
        getSideExtension().close();
    }

    private ViewGroup getContentRootView() {
        // Takes the Activity's android.R.id.content frame, the parent the whole widget lives in.
        return (ViewGroup) ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private Nc2WidgetExtensionWrapper getSideExtension() {
        // Any side other than LEFT uses the right menu.
        if (widget.getSide() == SIDE.LEFT) {
            return left;
        } else {
            return right;
        }
    }

    FrameLayout getWidgetButton() {
        return widget.getButton();
    }

    Nc2WidgetButtonWrapper getWidget() {
        return widget;
    }

    void onClickWidget() {
        // Statuses not listed here do nothing on a tap.
        switch (widget.getStatus()) {
            case IDLE:
                openExtension();
                break;
            case HIDDEN_COMMUNITY_VIEW:
                // The community view was shrunk into the button; a tap shows it again.
                Nc2SdkUI.getBCommunityView().show();
                break;
            case ON_GOING_UPLOADING:
                // Shows the upload dialog. Confirm just closes it and leaves the upload running;
                // the negative button cancels the upload, returns the button to idle and shows a
                // toast. Every way out clears uploadCancelDialog, so completeYoutubeUpload only
                // acts while the dialog is up.
                uploadCancelDialog = new AlertDialog.Builder(getContext())
                        .setMessage(RFinder.string("nc2_widget_video_uploading"))
                        .setPositiveButton(RFinder.string("nc2_confirm"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                uploadCancelDialog = null;
                            }
                        })
                        .setNegativeButton(RFinder.string("nc2_widget_video_uploading_cancel"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Nc2YouTubeUploader.cancel();
                                        widget.idle(true);
                                        Nc2UiUtils.showToast(getContext(), RFinder.string("nc2_widget_upload_canceled"));
                                        uploadCancelDialog = null;
                                    }
                                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                uploadCancelDialog = null;
                            }
                        })
                        .create();
                uploadCancelDialog.show();
                break;
            case ON_GOING_YOUTUBE_PROCESSING:
                // During server processing, the dialog combines the uploading and processing
                // messages and has no cancel button.
                uploadCancelDialog = new AlertDialog.Builder(getContext())
                        .setMessage(String.format("%s\n%s",
                                Nc2Sdk.getApp().getString(RFinder.string("nc2_widget_video_uploading")),
                                Nc2Sdk.getApp().getString(RFinder.string("nc2_widget_video_processing"))
                        ))
                        .setPositiveButton(RFinder.string("nc2_confirm"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                uploadCancelDialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                uploadCancelDialog = null;
                            }
                        })
                        .create();
                uploadCancelDialog.show();
                break;
            case ON_GOING_RECORDING:
                // A tap while recording stops it; the record listener's onCompletion then resets
                // the button and saves the file.
                Nc2Record.stopRecording(getContext());
                break;
            case COMPLETE_UPLOAD_VIDEO:
                // The button goes back to idle first, then the writable-board names are fetched on
                // a background thread because getAllSync blocks.
                widget.idle(true);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<Nc2Board.WritableBoard> writableBoards = Nc2Board.WritableBoard.getAllSync();
                        if (writableBoards != null) {
                            List<Nc2SpinnerDialog.Item> values = new ArrayList<>();
                            for (Nc2Board.WritableBoard board : writableBoards) {
                                values.add(new Nc2SpinnerDialog.Item(board.nc2Board.boardName));
                            }
                        }

                    }
                }).start();

                break;
        }
    }

    void setActiveExtension(boolean activeExtension) {
        // Set by the extension wrappers when a menu opens or closes; read by touch handling and
        // isOpenedMenu.
        isActiveExtension = activeExtension;
    }

    public boolean isOpenedMenu() {
        return isActiveExtension;
    }

    void openCommunity(String url) {
        // The close callback exists only when there is a config, so config is non-null inside it.
        // The closing result goes to both the widget callback and the community-view callback, if
        // set.
        Nc2SdkUI.open((Activity) getContext(), url, config == null ? null : new Nc2Callback<Integer>() {
            @Override
            public void onResult(Nc2Response<Integer> response) {
                if (config.getNc2WidgetCallback() != null) {
                    config.getNc2WidgetCallback().onClosedCommunityView(response.result);
                }
                if (config.getCommunityViewCallback() != null) {
                    config.getCommunityViewCallback().onResult(new Nc2Response<>(response.result));
                }
            }
        });
    }

    /**
     * <pre class="prettyprint">
     * 글쓰기가 가능한 게시판 목록을 다이얼로그로 노출하여
     * 선택한 게시판의 글쓰기 화면으로 이동합니다.
     *
     * @PARAM imagePaths 게시글에 추가할 이미지 첨부파일 경로
     * </pre>
     */
    public void openWriteForm(final String ... imagePaths) {
        // The progress dialog opens first, then the session is prepared and write permission is
        // checked. On a denial or a session failure the progress dialog closes; a session failure
        // also shows the invalid-session alert.
        openProgress();
        final Activity activity = (Activity) getContext();
        Nc2Sdk.prepare(new Nc2ApiCallback<Nc2Auth>() {
            @Override
            public void onResult(Nc2ApiResponse<Nc2Auth> response) {
                if (response.isSuccess()) {
                    Nc2UiUtils.findMyServerName();
                    Nc2Permission.checkPermission(getContext(), Nc2Permission.ActionType.WRITE_ARTICLE, new Nc2Permission.CheckPermissionCallback() {
                        @Override
                        public void onResult(boolean allow, Nc2Permission.AuthType authType) {
                            if (allow) {
                                // getAllSync blocks, so the boards load on a new thread;
                                // closeProgress posts to the main thread, so it can be called from
                                // here.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final List<Nc2Board.WritableBoard> boards = Nc2Board.WritableBoard.getAllSync();
                                        final HashSet<Integer> writableRootId = new HashSet<>();

                                        if (boards != null) {
                                            final List<Nc2SpinnerDialog.Item> values = new ArrayList<>();
                                            final List<Nc2Board.WritableBoard> listed = new ArrayList<>();
                                            int key = 0;
                                            // Keeps write-enabled boards. Boards with no byBoard
                                            // are always listed. Boards that have one are skipped
                                            // if a board with the same rootCategoryId was listed
                                            // earlier. Example: A(root 1, byBoard) then B(root 1,
                                            // byBoard) lists only A. The first listed board's root
                                            // is recorded, so a later board with a byBoard and
                                            // that root is dropped.
                                            for(Nc2Board.WritableBoard board : boards) {
                                                if (board.nc2Board.isWriteEnable()) {
                                                    if (board.byBoard == null || !writableRootId.contains(board.nc2Board.rootCategoryId)) {
                                                        // key counts up with listed, so an item's position
                                                        // in the dialog is its index into listed.
                                                        values.add(new Nc2SpinnerDialog.Item(board.nc2Board.boardName, key++));
                                                        listed.add(board);
                                                        writableRootId.add(board.nc2Board.rootCategoryId);
                                                    }
                                                }
                                            }

                                            closeProgress();

                                            // The dialog is built on the main thread because this
                                            // code runs on the worker thread.
                                            Nc2Sdk.getMainThreadHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    final Nc2SpinnerDialog selector = Nc2SpinnerDialog.create(activity);
                                                    selector.setCheckable(false);
                                                    // The selector stays open after a pick, so a board
                                                    // with categories can open a second selector on top;
                                                    // it is closed by hand once a form opens.
                                                    selector.setKeepAfterSelection(true);
                                                    selector.setItems(null, values);
                                                    selector.setTitle(((Activity) getContext()).getString(RFinder.string("nc2_title_select_category")));
                                                    selector.open();
                                                    selector.setNc2SpinnerOnSelectedItem(new Nc2SpinnerDialog.OnSelectedItemListener() {
                                                        @Override
                                                        public void onSelectedItem(String value, int position, long id, int parentPosition, long parentId) {
                                                            Nc2Board.WritableBoard board = listed.get(position);
                                                            if (board.byBoard == null) {
                                                                // A board without categories opens its form at its
                                                                // root category.
                                                                openWriteForm(board, board.nc2Board.rootCategoryId, imagePaths);
                                                                selector.close();
                                                            } else {
                                                                openSecondDepth(board, selector, imagePaths);
                                                            }
                                                        }
                                                    });
                                                }
                                            });

                                        } else {
                                            closeProgress();
                                        }
                                    }
                                }).start();

                            } else {
                                closeProgress();
                            }
                        }
                    });

                } else {
                    invalidSession();
                    closeProgress();
                }
            }
        });
    }

    /**
     * Builds a category picker for one board. It is one level deep when the categories are flat,
     * and two levels when they have headers and children.
     */
    private void openSecondDepth(final Nc2Board.WritableBoard board, final Nc2SpinnerDialog selector, final String... imagePaths) {
        List<Nc2SpinnerDialog.Item> values = new ArrayList<>();

        boolean has = false;
        int parentId = -1;
        // Decides the shape: the first category's id becomes parentId, and the list counts as
        // two-level if a later category's parentCategoryId equals it. Example: [10, 11 whose
        // parent is 10] gives two levels; [10, 12 whose parent is 0] stays flat.
        for (Nc2Category category : board.byBoard.categories) {
            if (parentId == -1) {
                parentId = category.categoryId;
            } else if (category.parentCategoryId == parentId) {
                has = true;
                break;
            }
        }

        List<Nc2SpinnerDialog.Item> childs = null;
        Nc2Category temp = null;
        for (Nc2Category category : board.byBoard.categories) {
            if (has) {
                // In two-level mode, a category with an empty urlPath starts a new group. The
                // finished group is added first, so each header is added once its children are
                // collected.
                if (TextUtils.isEmpty(category.urlPath)) {
                    if (temp != null && childs != null) {
                        values.add(new Nc2SpinnerDialog.Item(temp.categoryName, temp.categoryId, childs));
                    }
                    childs = new ArrayList<>();
                    temp = category;
                } else {
                    childs.add(new Nc2SpinnerDialog.Item(category.categoryName, category.categoryId));
                }
            } else {
                // In flat mode, each category is a leaf item with no children.
                values.add(new Nc2SpinnerDialog.Item(category.categoryName, category.categoryId, null));
            }
        }

        // 마지막 상위 카테고리 추가
        if (temp != null && childs != null) {
            values.add(new Nc2SpinnerDialog.Item(temp.categoryName, temp.categoryId, childs));
        }

        Pair<Integer, Integer> myServer = null;
        // For the "server" board, the user's own server is found to preselect. Other boards
        // preselect position (0, 0).
        if ("server".equalsIgnoreCase(board.nc2Board.aliasName)) {
            myServer = Nc2UiUtils.findMyServer(board.byBoard.categories, has);
        } else {
            myServer = new Pair<>(0, 0);
        }

        final Nc2SpinnerDialog categorySelector
                = new Nc2SpinnerDialog<>((Activity) getContext());

        categorySelector.setTitle(getResources().getString(RFinder.string("nc2_title_select_category")));
        categorySelector.setItems("", values);
        // findMyServer's result can be null, and then nothing is preselected.
        if (myServer != null) {
            categorySelector.setSelected(myServer.first, myServer.second);
        }
        categorySelector.setNc2SpinnerOnSelectedItem(new Nc2SpinnerDialog.OnSelectedItemListener() {
            @Override
            public void onSelectedItem(String value, int position, long id, int parentPosition, long parentId) {
                // The category pick closes the board selector below it; the item id holds the
                // categoryId, cast back to int.
                selector.close();
                openWriteForm(board, (int) id, imagePaths);
            }
        });
        categorySelector.open();
    }

    private void openWriteForm(final Nc2Board.WritableBoard board,
                               final int categoryId, final String... imagePaths) {
        StringBuilder builder = new StringBuilder();
        builder.append("nc2://widget/writeForm");
        String url = builder.toString();

        String alias = board.nc2Board.aliasName;
        String paramAlias = "boardAlias";
        url += "?" + paramAlias + "=" + alias;

        if (categoryId > 0) {
            String paramCategoryId = "categoryId";
            url += "&" + paramCategoryId + "=" + categoryId;
        }

        // The paths become one comma-separated value. Example: {"/a.png", "/b.png"} gives
        // "[/a.png, /b.png]", minus the brackets "/a.png, /b.png", then form-encoded to
        // "%2Fa.png%2C+%2Fb.png". A varargs call with no paths passes an empty array, which gives
        // "[]", so imagePaths is added with an empty value.
        if (imagePaths != null) {
            String value = Arrays.toString(imagePaths).substring(1);
            value = value.substring(0, value.length() - 1);

            String param = "imagePaths";
            url += "&" + param + "=" + URLEncoder.encode(value);
        }

        // The finished URL opens the board community screen, which shows the write form.
        BoardCommunityView.open((Activity) getContext(), url, null);
    }

    /**
     * 스크린 캡쳐를 시작합니다.
     */
    void captureScreen() {
        // No config means no capture callback, so a failure toast is shown.
        if (config == null) {
            Nc2UiUtils.showToast(getContext(), RFinder.string("nc2_widget_capture_fail"));
            return;
        }

        // A sync callback returns the saved image path at once. An empty path counts as failure.
        if (config.getScreenCaptureCallback() != null) {
            String path = config.getScreenCaptureCallback().getCapturedImagePath();
            if (TextUtils.isEmpty(path)) {
                Nc2UiUtils.showToast(getContext(), RFinder.string("nc2_widget_capture_fail"));
            } else {
                onCapturedScreen(path);
            }
        } else if (config.getAsyncScreenCaptureCallback() != null) {
            // The async callback only asks the game to capture; the game later calls
            // postScreenShot with the path.
            config.getAsyncScreenCaptureCallback().callCaptureImage();
        }
    }

    /**
     * 스크린 캡쳐된 파일을 사진 폴더로 이동합니다.
     *
     * @PARAM filePath 파일 위치
     */
    public void onCapturedScreen(String filePath) {
        // Success means moveFile returned a non-null result after moving the image into the public
        // Pictures directory.
        if (Nc2Capture.moveFile((Activity) getContext(), filePath, Environment.DIRECTORY_PICTURES) != null) {
            Nc2UiUtils.showToast(getContext(), RFinder.string("nc2_widget_capture_success"));
        } else {
            Nc2UiUtils.showToast(getContext(), RFinder.string("nc2_widget_capture_fail"));
        }
    }

    /**
     * <pre class="prettyprint">
     * @  스크린 녹화를 시작합니다.
     *     이 메소드는 API 21 이상 지원합니다.
     *
     * @RESULT 녹화가 종료되면 녹화 파일을 동영상 폴더로 이동합니다.
     * </pre>
     */
    void recordScreen() {
        // Checks by class name again, because this can be reached without the menu's hasNc2Record
        // check. Without the module, a failure toast is shown and the error logged.
        try {
            Class.forName("com.sybenex.nc2sdk.record.Nc2Record");
        } catch (ClassNotFoundException e) {
            Nc2UiUtils.showToast(getContext(), RFinder.string("nc2_widget_record_fail"));
            DebugLogger.error(e);
            return;
        }

        // A second start during a recording is ignored.
        if (Nc2Record.isRecording()) {
            return;
        }

        // The listener is set before startRecording so the start and progress callbacks reach this
        // widget.
        Nc2Record.setRecordListener(new OnRecordListener() {

            @Override
            public void onStarted(String filePath) {
                DebugLogger.debug((Object) ("ScreenRecord TempFilePath => " + filePath));
                // Switches the button into its recording display.
                widget.startRecord();
            }

            @Override
            public void onResumed() {

            }

            @Override
            public void onPaused() {

            }

            @Override
            public void onRecording(long elapsedTimeMillis) {
                // Passes the elapsed milliseconds so the button can show the running time.
                widget.onRecordProgress(elapsedTimeMillis);
            }

            @Override
            public void onCompletion(final String filePath, OnRecordListener.State state) {
                // The button leaves its recording display on every completion, including one cut
                // short by low storage.
                widget.stopRecord();

                if (state == State.NOT_ENOUGH_STORAGE) {
                    Nc2UiUtils.showToast((Activity) getContext(),
                            RFinder.string("nc2_widget_video_not_enough_storage_in_recording"));
                }

                // Moving the video into the public Movies directory may be slow, so it runs on a
                // worker thread. The result toast is posted back to the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (Nc2Capture.moveFile((Activity) getContext(),
                                filePath, Environment.DIRECTORY_MOVIES) != null) {
                            Nc2Sdk.getMainThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Nc2UiUtils.showToast(getContext(), RFinder.string("nc2_widget_record_success"));
                                }
                            });
                        } else {
                            Nc2Sdk.getMainThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Nc2UiUtils.showToast(getContext(), RFinder.string("nc2_widget_record_fail"));
                                }
                            });
                        }
                    }
                }).start();
            }

            @Override
            public void onError(Nc2SdkError error) {
                // The status is reset to IDLE before the recording display is stopped, so the next
                // tap opens the menu.
                widget.setStatus(Nc2WidgetStatus.IDLE);
                widget.stopRecord();

                DebugLogger.error(error);

                // A storage error gets its own alert. An encoding failure whose reason is
                // IllegalStateException shows the unsupported-resolution alert. Other errors are
                // only logged.
                if (error.reason.equals(Nc2SdkError.Error.NOT_ENOUGH_STORAGE.toString())) {
                    Nc2ThemeDialog.alert((Activity)getContext(),
                            RFinder.string("nc2_widget_video_not_enough_storage"));
                } else if (error.error == Nc2SdkError.Error.ENCODING_FAIL &&
                        error.reason.equals("java.lang.IllegalStateException")) {
                    Nc2ThemeDialog.alert((Activity) getContext(),
                            RFinder.string("nc2_unsupported_resolution"));
                }
            }

            @Deprecated
            void openPostRecordPicker(final String filePath, final Uri uri) {
                // Offers two choices for a finished recording: write a post (row 0, shown with an
                // upload warning) or share it.
                final String[] options = {
                        Nc2WidgetView.this.getContext().getString(com.sybenex.nc2sdk.community.R.string.nc2_video_capture_write),
                        Nc2WidgetView.this.getContext().getString(com.sybenex.nc2sdk.community.R.string.nc2_video_capture_share)
                };
                final String uploadWarning = Nc2Sdk.getApp()
                        .getString(RFinder.string("nc2_widget_upload_warning"));
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                tryToWriteBoard(filePath, uri);
                                break;
                            case 1:
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("video/*");
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                Nc2WidgetView.this.getContext().startActivity(Intent.createChooser(intent,
                                        Nc2WidgetView.this.getContext().getString(com.sybenex.nc2sdk.community.R.string.nc2_video_capture_share)));
                                break;
                        }
                    }
                };

                new AlertDialog.Builder((Activity) getContext())
                        .setNegativeButton(RFinder.string("nc2_cancel"), null)
                        .setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return options.length;
                            }

                            @Override
                            public String getItem(int position) {
                                return options[position];
                            }

                            @Override
                            public long getItemId(int position) {
                                return position;
                            }

                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // Inflates each row with the button's context. Row 0 shows the
                                // upload warning in text2, and other rows hide that line.
                                View view = LayoutInflater.from(widget.getButton().getContext())
                                        .inflate(com.sybenex.nc2sdk.community.R.layout.nc2_widget_alert_dialog_list_item, parent, false);
                                String label = getItem(position);
                                ((TextView) view.findViewById(android.R.id.text1)).setText(label);
                                if (position == 0) {
                                    ((TextView) view.findViewById(android.R.id.text2)).setText(uploadWarning);
                                    view.findViewById(android.R.id.text2).setVisibility(View.VISIBLE);
                                } else {
                                    view.findViewById(android.R.id.text2).setVisibility(View.GONE);
                                }

                                return view;
                            }

                        }, listener).create().show();
            }

            @Deprecated
            void tryToWriteBoard(final String filePath, final Uri uri) {
                // Posts the recording after the session is ready and write permission is granted.
                // The button is marked as uploading before Nc2Capture.Video.fromWidget starts the
                // upload.
                Nc2Sdk.prepare(new Nc2ApiCallback<Nc2Auth>() {
                    @Override
                    public void onResult(Nc2ApiResponse<Nc2Auth> response) {
                        if (response.isSuccess()) {
                            Nc2Permission.checkPermission(null, getContext(), Nc2Permission.ActionType.WRITE_ARTICLE,
                                    new Nc2Permission.CheckPermissionCallback() {
                                        @Override
                                        public void onResult(boolean allow, Nc2Permission.AuthType authType) {
                                            if (allow) {
                                                widget.setStatus(Nc2WidgetStatus.ON_GOING_UPLOADING);
                                                widget.startUpload();
                                                Nc2Capture.Video.fromWidget(Nc2WidgetView.this, filePath);
                                            }
                                        }

                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // When the permission check's dialog listener fires,
                                            // the button goes back to idle and the choice picker
                                            // opens again.
                                            widget.idle(true);
                                            openPostRecordPicker(filePath, uri);
                                        }
                                    });
                        } else {
                            // When the session fails, the button resets to idle and an alert is
                            // shown; confirming it reopens the picker.
                            widget.idle(true);
                            Nc2ThemeDialog.alert((Activity)getContext(),
                                    RFinder.string("nc2_widget_invaild_session"),
                                    RFinder.string("nc2_confirm"),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openPostRecordPicker(filePath, uri);
                                        }
                                    });
                        }
                    }
                });

            }
        });

        Nc2Record.startRecording(getContext());
    }

    void completeYoutubeUpload() {
        // When the upload dialog is up as the upload finishes, it is dismissed and onClickWidget
        // runs again. That shows the dialog for the new status, such as processing, in its place.
        if (uploadCancelDialog != null) {
            if (uploadCancelDialog.isShowing()) {
                uploadCancelDialog.dismiss();
                onClickWidget();
            }
        }
    }

    void completeYoutubeProcessing() {
        // Dismisses the dialog only if it is showing. The field is cleared with it, so a later
        // completion does nothing.
        if (uploadCancelDialog != null) {
            if (uploadCancelDialog.isShowing()) {
                uploadCancelDialog.dismiss();
                uploadCancelDialog = null;
            }
        }
    }

    private void openProgress() {
        // A second call while a dialog exists does not create another one.
        if (progressDialog == null) {
            progressDialog = Nc2UiUtils.progressDialog((Activity) getContext());
        }
    }

    private void closeProgress() {
        // Posted to the main thread so worker threads can call it. The field is cleared only when
        // the dialog was showing.
        Nc2Sdk.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }
        });
    }

    float getWidgetX() {
        // Position relative to this widget view, which fills the Activity's content frame.
        return widget.getButton().getX();
    }

    float getWidgetY() {
        return widget.getButton().getY();
    }

    SIDE getSide() {
        return widget.getSide();
    }

    /**
     * The screen edge the button docks to; it picks which menu opens and which way views slide in
     * showFromWidget and hideIntoWidget.
     */
    enum SIDE {
        RIGHT, LEFT
    }

    public void showFromWidget(View view) {
        // The view grows out of the button only when it was hidden into it; otherwise it just
        // becomes visible.
        if (widget.getStatus() == Nc2WidgetStatus.HIDDEN_COMMUNITY_VIEW) {
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();
            // Scaling pivots on the view's center, so an x of half the width puts that center on
            // the docked edge. Example: a 1080-wide view on the left gets x = -540, so its center
            // sits at 0.
            int direction = getSide() == SIDE.LEFT ? -view.getWidth() : view.getWidth();

            // Starts at the button's size. Example: a 60x60 button and a 1080x1920 view give
            // scales of about 0.056 and 0.031.
            float fromScaleX = (float) getWidgetButton().getWidth() / viewWidth;
            float fromScaleY = (float) getWidgetButton().getHeight() / viewHeight;
            float fromX = direction / 2;
            // Puts the view's center level with the button's center. Example: button y 500, height
            // 60, view height 1920 gives 500 - 960 + 30 = -430.
            float fromY = getWidgetY() - viewHeight / 2 + getWidgetButton().getHeight() / 2;
            float fromAlpha = 0;

            showingOrHiding(view,
                    true,
                    fromScaleX, 1f,
                    fromScaleY, 1f,
                    fromX, 0f,
                    fromY, 0f,
                    fromAlpha, 1f, null, null);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideIntoWidget(final View view, final Runnable afterAnimation) {
        // Only an idle button animates; other statuses hide the view at once and run
        // afterAnimation straight away.
        if (widget.getStatus() == Nc2WidgetStatus.IDLE) {
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();
            int direction = getSide() == SIDE.LEFT ? -view.getWidth() : view.getWidth();

            final float toScaleX = (float) getWidgetButton().getWidth() / viewWidth;
            final float toScaleY = (float) getWidgetButton().getHeight() / viewHeight;
            final float toX = direction / 2;
            final float toY = getWidgetY() - viewHeight / 2 + getWidgetButton().getHeight() / 2;

            // The view is captured before it shrinks, so its image can become the button
            // background once the animation ends.
            Nc2Capture.captureImage(view, new Nc2Capture.OnCapturedCallback() {
                @Override
                public void onCapturedImage(Bitmap bitmap, String filePath) {
                    showingOrHiding(view,
                            false,
                            1f, toScaleX,
                            1f, toScaleY,
                            0f, toX,
                            0f, toY,
                            1f, 0f, filePath, afterAnimation);
                }
            });
        } else {
            view.setVisibility(View.GONE);
            if (afterAnimation != null) {
                afterAnimation.run();
            }
        }
    }

    private void showingOrHiding(final View view, final boolean isShowing,
                                 float fromScaleX, float toScaleX,
                                 float fromScaleY, float toScaleY,
                                 float fromX, float toX,
                                 float fromY, float toY,
                                 float fromAlpha, float toAlpha, final String screenShot,
                                 final Runnable afterAnimation) {

        // Scale X, scale Y, X and Y each run for 300 ms from the same start, so they move
        // together; the alpha animator, also 300 ms, drives the finishing step.
        ValueAnimator scaleXInto = ValueAnimator.ofFloat(fromScaleX, toScaleX);
        scaleXInto.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                view.setScaleX(x);
            }
        });
        scaleXInto.setDuration(300);

        ValueAnimator scaleYInto = ValueAnimator.ofFloat(fromScaleY, toScaleY);
        scaleYInto.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                view.setScaleY(x);
            }
        });
        scaleYInto.setDuration(300);

        ValueAnimator xInto = ValueAnimator.ofFloat(fromX, toX);
        xInto.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                view.setX(x);
            }
        });
        xInto.setDuration(300);

        ValueAnimator yInto = ValueAnimator.ofFloat(fromY, toY);
        yInto.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                view.setY(y);
            }
        });
        yInto.setDuration(300);

        scaleXInto.start();
        scaleYInto.start();
        xInto.start();
        yInto.start();

        final ValueAnimator alphaInto = ValueAnimator.ofFloat(fromAlpha, toAlpha);
        alphaInto.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                view.setAlpha(alpha);
            }
        });
        alphaInto.setDuration(300);

        alphaInto.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On show, the button wrapper leaves its hidden state and snaps back to its side.
                if (isShowing) {
                    widget.showFromWidget();
                    widget.moveToSide();
                } else {
                    // On hide, the view is gone and the button takes the captured screenshot as
                    // its background at alpha 150 of 255. Memory and disk caching are off, so a
                    // new screenshot at the same path is loaded fresh.
                    view.setVisibility(View.GONE);
                    widget.hideIntoWidget();

                    Glide.with(getContext())
                            .load(screenShot)
                            .transform(
                                    new com.extras.BackgroundTransformation(getContext())
                            )
                            .skipMemoryCache(true)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model,
                                                           Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model,
                                                               Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource,
                                                               boolean isFirstResource) {
                                    resource.setAlpha(150);
                                    // Returns false so Glide still sets the drawable into the
                                    // background view after the alpha change.
                                    return false;
                                }
                            })
                            .into(widget.getBackgroundView());

                    // Runs only after the hide finishes, so the caller's next step starts with the
                    // view already gone.
                    if (afterAnimation != null) {
                        afterAnimation.run();
                    }

                }

                // The listener removes itself when it ends, so it cannot fire again.
                alphaInto.removeListener(this);
            }

            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });

        // A showing view is made visible before the fade starts at alpha 0, so the animation can
        // be seen.
        if (isShowing) {
            view.setVisibility(View.VISIBLE);
        }
        alphaInto.start();
    }
    
    void invalidSession() {
        // Shows the invalid-session alert, then tells the config's widget callback, if any,
        // passing this widget.
        Nc2ThemeDialog.alert((Activity) getContext(), RFinder.string("nc2_widget_invaild_session"));
        if (config != null && config.getNc2WidgetCallback() != null) {
            config.getNc2WidgetCallback().onInvalidSession(this);
        }
    }
}
