package com.sybenex.board.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.sybenex.nc2sdk.Nc2UiUtils;
import com.sybenex.nc2sdk.api.Nc2Buckets;
import com.sybenex.nc2sdk.api.Nc2Callback;
import com.sybenex.nc2sdk.api.Nc2Response;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.community.Nc2CommunityView;
import com.sybenex.nc2sdk.community.Nc2Preference;
import com.sybenex.nc2sdk.common.editor.EditorUriBuilder;
import com.sybenex.nc2sdk.common.editor.EditorViewCallback;
import com.sybenex.nc2sdk.common.editor.EditorViewCore;
import com.sybenex.nc2sdk.community.R;
import com.sybenex.nc2sdk.widget.Nc2WidgetView;

/**
 * The community screen: it shows the community web contents (RuntimeEnvironment.WEB_CONTENTS_HOST)
 * at a target nc2:// URI, at a board given by its alias, or at home. A write-form link with a board
 * opens the editor with a register button instead; without a board, the widget's board picker asks
 * for one first. open() lays a Nc2CommunityView over the activity's content, one at a time; close()
 * and the back key remove it and hand their exit code to the callback given to open().
 */
public class BoardCommunityView extends FrameLayout {
    public static final int EXIT_CLOSED = 0;
    public static final int EXIT_BACK_KEY = 1;
    /** Set by the article viewer when the game data has no server to report. */
    public static boolean NO_SERVER;

    private static BoardCommunityView instance;

    private final BCoreWebView webView;
    private EditorViewCore editor;
    private final Status status = new Status();
    private Nc2Callback<Integer> callback;

    public BoardCommunityView(Context context, String boardAlias) {
        super(context);
        webView = new BCoreWebView(context);
        webView.setbCommunityView(this);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFocusableInTouchMode(true);
        if (context instanceof Activity) {
            status.orientation = Nc2UiUtils.isLandscape((Activity) context) ? 0 : 1;
        }
        load(TextUtils.isEmpty(boardAlias) ? null : "nc2://board/" + boardAlias);
    }

    /** No contents: stands for the view while an app screen opens the SDK's screens, with that screen's status. */
    public BoardCommunityView(Activity screen) {
        super(screen.getApplicationContext());
        webView = null;
        status.orientation = Nc2UiUtils.isLandscape(screen) ? 0 : 1;
    }

    public static void open(Activity activity, String target, Nc2Callback<Integer> callback) {
        if (instance != null) {
            instance.close();
        }
        Uri link = TextUtils.isEmpty(target) ? null : Uri.parse(target);
        if (isWriteForm(link) && board(link) == null && Nc2WidgetView.getInstance() != null) {
            Nc2WidgetView.getInstance().openWriteForm();
            return;
        }
        instance = new Nc2CommunityView(activity);
        instance.callback = callback;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(instance,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(target)) {
            instance.load(target);
        }
        instance.requestFocus();
    }

    public static boolean isRunning() {
        return instance != null;
    }

    public static BoardCommunityView get() {
        return instance;
    }

    public void load(String target) {
        Uri link = TextUtils.isEmpty(target) ? null : Uri.parse(target);
        if (isWriteForm(link) && board(link) != null) {
            openEditor(link);
            return;
        }
        if (TextUtils.isEmpty(RuntimeEnvironment.WEB_CONTENTS_HOST)) {
            return;
        }
        Uri.Builder url = Uri.parse(RuntimeEnvironment.WEB_CONTENTS_HOST).buildUpon();
        if (!TextUtils.isEmpty(target)) {
            url.appendQueryParameter("target", target);
        } else {
            // the news are seen at home: the widget's badge stays off until the server's code grows
            Nc2Buckets.getHomeBadgeCode(response -> {
                if (response.isSuccess()) {
                    Nc2Preference.setInt(Nc2Preference.KEY_HOME_BADGE_CODE, response.result.badgeCode);
                }
            });
        }
        webView.loadUrl(url.build().toString());
    }

    /** nc2://writeform/<board>?..., and the widget's nc2://widget/writeForm?boardAlias=... */
    private static boolean isWriteForm(Uri link) {
        return link != null && (ExternalLinkOpener.getLinkType(link) == ExternalLinkOpener.LinkType.WriteForm
                || "widget".equals(link.getHost()) && "/writeForm".equalsIgnoreCase(link.getPath()));
    }

    /** The board of a write-form link: its first path segment, or the widget's boardAlias. */
    private static String board(Uri link) {
        String board = link.getQueryParameter("boardAlias");
        return TextUtils.isEmpty(board) ? ExternalLinkOpener.getBoardAlias(link) : board;
    }

    private void openEditor(Uri link) {
        String board = link.getQueryParameter("boardAlias");
        if (!TextUtils.isEmpty(board)) {
            link = new EditorUriBuilder().setBoardAlias(board)
                    .setCategoryId(ExternalLinkOpener.getInt(link, ExternalLinkOpener.Key.categoryId))
                    .setImagePaths(ExternalLinkOpener.getString(link, ExternalLinkOpener.Key.imagePaths)).build();
        }
        if (editor == null) {
            editor = new EditorViewCore(getContext());
            editor.setbCommunityView(this);
            editor.setCallback(new EditorViewCallback() {
                @Override
                public void onCallOpenPicker(int remainedImageCount, String fileToken, String serviceAlias) {
                    editor.openImagePicker(remainedImageCount, serviceAlias);
                }

                @Override
                public void onCallClose() {
                    close();
                }
            });
            addView(editor, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Button register = new Button(getContext());
            register.setText(R.string.nc2_register);
            register.setOnClickListener(v -> editor.done());
            addView(register, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        editor.load(link);
    }

    /** The screen the view was opened on: its orientation (0 landscape, 1 portrait). */
    public Status status() {
        return status;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackKeyPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Goes back in the web contents, or ends the view at their first page. */
    public void onBackKeyPressed() {
        if (editor != null) {
            editor.requestExit();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close(EXIT_BACK_KEY);
        }
    }

    public void close() {
        close(EXIT_CLOSED);
    }

    private void close(int exitCode) {
        if (instance == this) {
            instance = null;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (callback != null) {
            callback.onResult(new Nc2Response<>(exitCode));
        }
    }

    public static class Status {
        private int orientation = 1;

        public int getOrientation() {
            return orientation;
        }
    }
}
