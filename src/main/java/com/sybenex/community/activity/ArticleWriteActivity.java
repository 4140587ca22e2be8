/*
 * Hosts an editor web view for writing or editing either an article or a comment, chosen by the
 * "type" intent extra, and shows the posting character and an optional category picker above it.
 * onCreate reads the board, service, article, comment and category extras, builds an editor URI
 * from them and loads it, then refreshCharInfo resolves the character and may finish the screen
 * when that character may not post. The finish menu item runs submitArticle, which adds race data
 * for AION characters and then calls onClickSend; the editor reports back through EditorCallback,
 * which closes the screen with RESULT_OK. Pictures go from the selection dialog through permission
 * requests to camera or picker, return in onActivityResult, and end in uploadImages, which shows a
 * progress dialog and hands the paths to the editor on the UI thread. The activity is subscribed
 * to SimpleEvent only between onResume and onPause.
 */
package com.sybenex.community.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.sybenex.community.AlertUtils;
import com.sybenex.community.ChannelRepository;
import com.sybenex.community.R;
import com.sybenex.community.data.ChannelTypes;
import com.sybenex.community.data.Character;
import com.sybenex.community.data.AionCharacter;
import com.sybenex.community.data.MediaItem;
import com.sybenex.community.data.lime.LimeChannel;
import com.sybenex.community.constants.ThemeSettings;
import com.sybenex.community.helper.ChannelTypeChecker;
import com.sybenex.community.helper.GameCodeKeys;
import com.sybenex.community.prefs.LoginPrefs;
import com.sybenex.community.utils.AnalyticsUtils;
import com.sybenex.community.utils.ArticleNavigator;
import com.sybenex.community.utils.BoardUtils;
import com.sybenex.community.utils.ChannelStore;
import com.sybenex.community.utils.ChannelUtils;
import com.sybenex.community.utils.CheckUtils;
import com.sybenex.community.utils.CharacterUtils;
import com.sybenex.community.utils.PermissionHelper;
import com.sybenex.community.utils.StorageUtils;
import com.sybenex.community.utils.ToastUtils;
import com.sybenex.community.utils.ViewId;
import com.sybenex.community.utils.glide.GlideLoader;
import com.sybenex.community.view.BoardCategorySelectView;
import com.sybenex.nc2sdk.api.Nc2Category;
import com.sybenex.nc2sdk.api.Nc2Parser;
import com.sybenex.nc2sdk.event.Event;
import com.sybenex.nc2sdk.event.SimpleEvent;
import com.sybenex.nc2sdk.event.SimpleEventSubscriber;
import com.sybenex.nc2sdk.common.editor.EditorUriBuilder;
import com.sybenex.nc2sdk.common.editor.EditorViewCore;
import com.sybenex.nc2sdk.Nc2UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements SimpleEventSubscriber so it can be added to SimpleEvent while resumed; onSubscribed
 * ignores every event.
 */
public class ArticleWriteActivity extends BaseActivity implements SimpleEventSubscriber {
    private static final String TAG = "ArticleWriteActivity";
    private long articleId;
    /**
     * Defaults to 0 when the extra is absent; only a positive value makes the comment branch of
     * onCreate load an existing comment with the modify flag.
     */
    private long commentId;
    private String boardAlias;
    /**
     * Defaults to -1 when the intent has none; it goes into the article editor URI and is
     * preselected in the category view.
     */
    private int categoryId;
    private boolean isModify;

    @ViewId(id = R.id.profile_image)
    private ImageView profileImage;
    @ViewId(id = R.id.char_name_text)
    private TextView charNameText;
    @ViewId(id = R.id.server_name_text)
    private TextView serverNameText;
    @ViewId(id = R.id.root_char_info_layout)
    private RelativeLayout rootCharInfoLayout;
    @ViewId(id = R.id.categoryView)
    private BoardCategorySelectView categoryView;

    @ViewId(id = R.id.web_view)
    EditorViewCore editorView;
    /**
     * Replaced on every upload; isDialogShowing guards each dismiss and the early return in
     * submitArticle.
     */
    Dialog progressDialog;
    /**
     * False for articles and true for any other type; it chooses between a single and a list
     * picker result and whether sending is blocked during an upload.
     */
    boolean commentMode;
    /**
     * Picker request code for StorageUtils.startPicker; it is set to 1 before the storage
     * permission request, so onRequestPermissionsResult reuses the same code.
     */
    int pendingCode;
    String pendingText;
    Character charInfo;
    static String sharedTag;

    private MenuItem finishMenuItem;
    private String serviceAlias;
    private String categoriesJson;
    private LimeChannel channel;

    /**
     * Returns false for the three named aliases and true for any other. A switch on a null String
     * throws NullPointerException, so boardAlias must be read from the intent before this is
     * called.
     */
    private boolean isOtherBoardType() {
        switch (boardAlias) {
            case "channel":
            case "guild_board":
            case "guild_notice":
                return false;
            default:
                return true;
        }
    }

    final boolean isDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    private void submitArticle() {
        // In comment mode a second send is ignored while an upload dialog is up; in article mode
        // that dialog is instead closed when the window regains focus.
        if (isDialogShowing() && commentMode)
            return;

        // 아이온 캐릭터는 종족 정보를 reserved1 에 담아 전송한다.
        if (ChannelTypes.ChannelType2.AION == ChannelTypeChecker.fromGameCode(this.charInfo.getGameCode())) {
            // The cast assumes that any character whose game code maps to AION is an
            // AionCharacter. charInfo is non-null here because refreshCharInfo finishes the screen
            // when it is null.
            AionCharacter aionCharacter = ((AionCharacter) this.charInfo);

            HashMap<String, Object> race = new HashMap<>();
            race.put("raceId", aionCharacter.getRaceId());
            race.put("raceName", aionCharacter.getRaceName());

            HashMap<String, Object> reserved1 = new HashMap<>();
            // The editor receives {"contents": {"raceId": ..., "raceName": ...}}.
            reserved1.put("contents",race);

            editorView.setReserved1(reserved1);

        }

        // Passes null because onClickSend never reads its View.
        onClickSend(null);
    }

    /**
     * Both the back key and the toolbar home button come here, so leaving always asks first;
     * confirming returns RESULT_CANCELED and finishes.
     */
    private void confirmCancel() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setMessage(R.string.article_write_cancel_alert_msg);
        ab.setPositiveButton(R.string.confirm, (dialog, which) -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        ab.setNegativeButton(R.string.cancel, null);
        // The back key cannot close this dialog, but a touch outside it can, which leaves the
        // editor open.
        ab.setCancelable(false);
        AlertDialog dialog = ab.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void refreshCharInfo() {
        // The lookup runs only when no character came from the intent or a 1002 result: first a
        // search for the service, then a restored character as fallback.
        if (charInfo == null && !TextUtils.isEmpty(serviceAlias)) {
            charInfo = CharacterUtils.findCharacter(ArticleWriteActivity.this, serviceAlias);
            if (charInfo == null)
                charInfo = CharacterUtils.restoreCharacter(serviceAlias);
        }

        String playncGameCode = ChannelTypes.ChannelType2.convert(ChannelTypes.ChannelType2.PLAYNC, GameCodeKeys.GAME_CODE);
        // && binds tighter than ||, so the screen finishes when there is no character, or when
        // writing new (not modifying) with the plaync game code. Example: isModify false and a
        // game code equal to playncGameCode shows the restrict toast and returns. When modifying
        // with that code while the channel list is non-null but empty, the header is hidden
        // instead.
        if (charInfo == null || !isModify && TextUtils.equals(charInfo.getGameCode(), playncGameCode)) {
            ToastUtils.show(this, R.string.community_write_restrict_msg);
            finish();
            return;
        } else if (TextUtils.equals(charInfo.getGameCode(), playncGameCode)
                && ChannelRepository.Companion.getChannels() != null && ChannelRepository.Companion.getChannels().isEmpty())
            rootCharInfoLayout.setVisibility(View.GONE);
        // Runs for every character that passes the checks, including one chosen later, so the
        // character and BoardUtils stay in step with the channel extra.
        ChannelUtils.applyChannel(charInfo, channel);
        BoardUtils.setCharacter(charInfo);
        // Plaync characters use their own profile URL; any other character gets a URL built by
        // StorageUtils from its game code and itself.
        String imagePath = TextUtils.equals(charInfo.getGameCode(), playncGameCode) ? charInfo.getProfileImageUrl() : StorageUtils.getProfileUrl(charInfo.getGameCode(), charInfo);
        GlideLoader.loadImage(Glide.with(this),
                profileImage
                , imagePath);
        charNameText.setText((charInfo.getCharacterName()));
        // When the character has no server name, the name is looked up by the key built from game
        // code and server id.
        serverNameText.setText((!TextUtils.isEmpty(charInfo.getServerName())) ? charInfo.getServerName()
                : (CharSequence) ChannelUtils.getServerNames().get(ChannelUtils.getServerKey(charInfo.getGameCode(), charInfo.getServerId())));
    }

    /**
     * Index 0 of the array means capture and any other index means gallery, so the array order
     * must match PictureSelectListener.
     */
    public void showPictureSelectDialog() {
        String[] pictureSelects = getResources().getStringArray(R.array.picture_selects);

        new AlertDialog.Builder(this).setItems(pictureSelects, new PictureSelectListener(this)).show();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Successful results are handled by request code; a failed or cancelled result for 0 or 2
        // only cleans up the photo file.
        if (resultCode == RESULT_OK) {
            String[] paths;
            switch (reqCode) {
                case 0:
                    try {
                        // Before Lollipop, the result's data URI is stored and turned into a file
                        // path. From Lollipop on, StorageUtils.photoUri must already hold the file
                        // URI. Any exception is printed and no upload happens.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            StorageUtils.photoUri = data.getData();
                            uploadImages(StorageUtils.getPath(StorageUtils.photoUri, this));
                        } else
                            uploadImages(StorageUtils.photoUri.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Code 2 first scans the photo into the media store; the upload starts only in
                    // MediaScanCallback once the scan ends.
                    MediaScannerConnection.scanFile(this, new String[]{StorageUtils.photoUri.getPath()}, null,
                            new MediaScanCallback(this));
                    break;
                case 1:
                    // Comment mode expects one MediaItem extra and article mode an ArrayList of
                    // them; a mismatch fails at these casts.
                    if (commentMode) {
                        uploadImages(((MediaItem)data.getSerializableExtra("data")).getPath());
                    } else {
                        ArrayList<MediaItem> list = (ArrayList) data.getSerializableExtra("data");
                        paths = new String[list.size()];
                        for (int i = 0; i < paths.length; i++)
                            paths[i] = list.get(i).getPath();

                        // Several paths are uploaded 500 ms later through the activity handler
                        // rather than at once.
                        handler.postDelayed(new DelayedUploadTask(this, paths), 500L);
                    }
                    break;
                case 1002:
                    // Replaces the character, saves it for the service, then reruns
                    // refreshCharInfo, whose lookup is skipped because charInfo is now set.
                    charInfo = (Character) data.getSerializableExtra("com.sybenex.community.intent.data");
                    LoginPrefs.saveCharacter(this, serviceAlias, charInfo);

                    refreshCharInfo();
                    break;
            }
        } else if (reqCode == 0 || reqCode == 2) {
            // 취소된 촬영 파일을 삭제한다.
            Uri photoUri = StorageUtils.photoUri;
            if (photoUri != null) {
                File file = new File(photoUri.getPath());
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        confirmCancel();
    }

    /**
     * Does nothing until a character exists. A plaync character may choose among all lime chat
     * game codes; any other character is limited to the one game code of its service.
     */
    public void onClickCharSelect(View v) {
        if (charInfo == null)
            return;

        String[] gameCodes;
        if (TextUtils.equals(charInfo.getGameCode(), ChannelTypes.ChannelType2.convert(ChannelTypes.ChannelType2.PLAYNC, GameCodeKeys.GAME_CODE)))
            gameCodes = ChannelTypes.ChannelType.getGameCodes(ChannelTypes.ChannelType.LIME_CHAT_GAME);
        else
            gameCodes = new String[]{ChannelTypeChecker.getGameCode(serviceAlias)};

        ArticleNavigator.startCharacterSelect(this, charInfo,
                CharacterSelectActivity.ChoiceMode.CHOICE_SINGLE_INSTANT_FOR_WRITE_ARTICLE, gameCodes);
    }

    public void onClickSend(View view) {
        // Two guards come first: a block check, then a duplicate-click check keyed by
        // "articleWrite".
        if (AlertUtils.isBlocked(this)) {
            return;
        }

        if (CheckUtils.isDuplicateClick("articleWrite")) {
            return;
        }

        // Without a board alias nothing is sent. A selected category id below 0 leaves the
        // editor's category unchanged; done() hands control to the editor, whose close callback
        // finishes with RESULT_OK.
        if (!TextUtils.isEmpty(boardAlias)) {
            int categoryId = categoryView.getSelectedCategoryId();

            if (categoryId > -1) {
                editorView.setCategoryId(categoryId);
            }
            editorView.done();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_board_write);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The channel extra may be null; it is applied to an intent character here and again in
        // refreshCharInfo.
        channel = (LimeChannel) getIntent().getSerializableExtra("com.sybenex.community.intent.data_channel");
        if (getIntent().getSerializableExtra("charInfo") != null) {
            charInfo = (Character) getIntent().getSerializableExtra("charInfo");
            ChannelUtils.applyChannel(charInfo, channel);
        }
        isModify = getIntent().getBooleanExtra("isModify", false);
        // The header is hidden when modifying or when ChannelStore holds no characters.
        if (isModify || ChannelStore.getInstance().getCharacters().size() == 0) {
            rootCharInfoLayout.setVisibility(View.GONE);
        }
        final String mode = getIntent().getStringExtra("type");
        commentId = getIntent().getLongExtra("commentId", 0);
        articleId = getIntent().getLongExtra("articleId", 0);
        boardAlias = getIntent().getStringExtra("boardAlias");
        serviceAlias = getIntent().getStringExtra("serviceAlias");
        categoryId = getIntent().getIntExtra("categoryId", -1);
        categoriesJson = getIntent().getStringExtra("categories");

        // The header stays visible only if it is still visible and the board is not one of the
        // three named aliases; once hidden, it stays hidden.
        rootCharInfoLayout.setVisibility(isOtherBoardType() && rootCharInfoLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

        setupCategories(categoriesJson);
        // The callback is set before any load below, so picker and close requests can reach the
        // activity.
        editorView.setCallback(new EditorCallback(this));

        // Any type other than "article" is treated as a comment; a missing type throws
        // NullPointerException here.
        if (mode.equals("article")) {
            getSupportActionBar().setTitle(R.string.contents_write);
            AnalyticsUtils.sendScreen(this, ThemeSettings.ScreenId.ARTICLE_WRITE);

            editorView.load(new EditorUriBuilder()
                    .setBoardAlias(boardAlias)
                    .setArticleId(articleId)
                    .setCategoryId(this.categoryId)
                    .setServiceAlias(serviceAlias).setModify(isModify).build());

            commentMode = false;
        } else {
            getSupportActionBar().setTitle(R.string.comment_write);
            AnalyticsUtils.sendScreen(this, ThemeSettings.ScreenId.COMMENT_WRITE);

            // A positive commentId loads that comment with the modify flag. Otherwise, e.g.
            // commentId 0, a new comment URI is built with setCommentId(0) and no modify flag.
            if (commentId > 0) {
                EditorUriBuilder builder = new EditorUriBuilder()
                        .setBoardAlias(boardAlias)
                        .setServiceAlias(serviceAlias)
                        .setArticleId(articleId);

                if (commentId > 0) {
                    builder.setCommentId(commentId);
                }

                builder.setModify(isModify);
                editorView.load(builder.build());
            } else {
                editorView.load(new EditorUriBuilder()
                        .setBoardAlias(boardAlias)
                        .setArticleId(articleId)
                        .setServiceAlias(serviceAlias).setCommentId(commentId).build());

            }

            commentMode = true;
        }

        // Runs last so that serviceAlias, isModify and the header visibility are all set before
        // the character check.
        refreshCharInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_write_article, menu);

        finishMenuItem = menu.findItem(R.id.action_finish);

        // The finish item is always enabled; selecting it runs submitArticle.
        finishMenuItem.setEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_finish:
                submitArticle();
                return true;
            case android.R.id.home:
                confirmCancel();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the subscription here pairs with the add in onResume, so events arrive only
        // while the screen is resumed.
        SimpleEvent.get().remove(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 (camera) is checked with isGrantedOrNotify, given the content view's first child;
        // code 2 (storage) starts the picker with pendingCode.
        switch (requestCode) {
            case 1:
                if (PermissionHelper.isGrantedOrNotify(this,
                        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0),
                        grantResults)) {
                    StorageUtils.startCapture(this);
                }
                break;
            case 2:
                if (PermissionHelper.isGranted(this, grantResults))
                    StorageUtils.startPicker(this, commentMode, pendingCode);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SimpleEvent.get().add(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // In article mode the upload dialog closes whenever the window regains focus; in comment
        // mode only UploadThread closes it.
        if (hasFocus && isDialogShowing() && !commentMode) {
            progressDialog.dismiss();
        }
    }

    /**
     * A null, empty or "[]" string hides the picker. A parse that gives null or no items leaves
     * the visibility as the layout set it.
     */
    private void setupCategories(String categoriesJson) {
        if (TextUtils.isEmpty(categoriesJson) || TextUtils.equals(categoriesJson, "[]")) {
            categoryView.setVisibility(View.GONE);
        } else {
            Nc2Category[] categories = Nc2Parser.gson().fromJson(categoriesJson, Nc2Category[].class);

            if (categories != null && categories.length >= 1) {
                categoryView.setVisibility(View.VISIBLE);
                // Preselects the intent's categoryId (-1 when absent) before the categories are
                // set and the view refreshes; the total-category option is turned off.
                categoryView.setSelectedCategoryId(this.categoryId);
                categoryView.setEnableTotalCategory(false);
                categoryView.setCategories(categories);
                categoryView.refresh();
            }
        }
    }

    /**
     * Receives events only while resumed and ignores them.
     */
    @Override
    public void onSubscribed(Event e) {

    }

    private void uploadImages(String... strs) {
        // Each call makes a new dialog and overwrites the field, so later dismiss calls reach only
        // the newest dialog.
        progressDialog = Nc2UiUtils.progressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        try {
            // The thread only posts work back to the UI thread, so the editor call itself runs
            // there.
            UploadThread uploadThread = new UploadThread(this, strs);
            uploadThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The editor asks for pictures (the picture dialog) or closes (the article is sent: RESULT_OK). */
    static class EditorCallback implements com.sybenex.nc2sdk.common.editor.EditorViewCallback {
        private final ArticleWriteActivity activity;

        EditorCallback(ArticleWriteActivity activity) {
            this.activity = activity;
        }

        /**
         * The count, token and alias are ignored; every request opens the same picture dialog.
         */
        @Override
        public void onCallOpenPicker(int remainedImageCount, String fileToken, String serviceAlias) {
            activity.showPictureSelectDialog();
        }

        @Override
        public void onCallClose() {
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }

    /** Item 0 takes a photo (permission request 1), the other picks from the gallery (request 2, picker request 1). */
    static class PictureSelectListener implements android.content.DialogInterface.OnClickListener {
        private final ArticleWriteActivity activity;

        PictureSelectListener(ArticleWriteActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            // onRequestPermissionsResult makes the same start calls for codes 1 and 2, so both
            // paths end in capture or picker.
            if (which == 0) {
                PermissionHelper.requestPermission(activity, android.Manifest.permission.CAMERA, 1,
                        () -> StorageUtils.startCapture(activity));
            } else {
                // Set before the request so that the permission result path passes the same picker
                // code.
                activity.pendingCode = 1;
                PermissionHelper.requestPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE, 2,
                        () -> StorageUtils.startPicker(activity, activity.commentMode, activity.pendingCode));
            }
        }
    }

    /** Uploads the scanned photo. */
    static class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
        private final ArticleWriteActivity activity;

        MediaScanCallback(ArticleWriteActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Posted to the UI thread, where uploadImages creates its dialog.
            activity.runOnUiThread(() -> activity.uploadImages(path));
        }
    }

    /**
     * Run by the activity handler 500 ms after a multi-picture result, with the path array given
     * at creation.
     */
    static class DelayedUploadTask implements Runnable {
        private final ArticleWriteActivity activity;
        private final String[] paths;

        DelayedUploadTask(ArticleWriteActivity activity, String[] paths) {
            this.activity = activity;
            this.paths = paths;
        }

        @Override
        public void run() {
            activity.uploadImages(paths);
        }
    }

    /** Hands the files to the editor, which uploads them and puts them in the text; then closes the progress dialog. */
    static class UploadThread extends Thread {
        private final ArticleWriteActivity activity;
        private final String[] paths;

        UploadThread(ArticleWriteActivity activity, String[] paths) {
            this.activity = activity;
            this.paths = paths;
        }

        @Override
        public void run() {
            activity.runOnUiThread(() -> {
                // Paths are joined with commas into one string, e.g. {"/a.jpg","/b.jpg"} becomes
                // "/a.jpg,/b.jpg"; then the dialog, if still showing, is dismissed in the same UI
                // task.
                activity.editorView.uploadAndAttachImage(TextUtils.join(",", paths));
                if (activity.isDialogShowing()) {
                    activity.progressDialog.dismiss();
                }
            });
        }
    }
}
