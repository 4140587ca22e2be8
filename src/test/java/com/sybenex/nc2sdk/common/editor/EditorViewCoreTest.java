/*
 * Drives EditorViewCore as its web page would, by calling the script-bridge methods and the
 * WebViewClient URL hook directly, against the board served by AppStart. The first test uploads a
 * picture with the URL the editor hands to the picker. It then shows that an empty title is
 * refused with nothing written, and that a second send with a category writes an article with an
 * attachment. The second test shows that after the server refuses a comment edit, done() asks the
 * page for its contents again. Each round starts with done(), and the test then supplies the
 * page's answers in the order title, thumbnail, contents.
 */
package com.sybenex.nc2sdk.common.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.nc2sdk.api.Nc2FileServer;
import com.sybenex.nc2sdk.community.R;
import com.sybenex.sdk.community.ui.CommunityUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stubs.host.AppStart;

/**
 * The web editor driven as its page does: a picture goes through the board's file token, done()
 * asks the page for title, thumbnail and contents and writes the article; an empty title is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorViewCoreTest {
    @Test
    public void writesAnArticleWithCategoryAndPictureAndRefusesAnEmptyTitle() throws Exception {
        // Signs in and registers board free with category 2, the id the final assertions read
        // back.
        AppStart.signIn("eve");
        String service = CommunityUI.serviceAlias();
        AppStart.board.addBoard(service, "free", "Free", 0);
        AppStart.board.addCategory(service, "free", 2, "Tips");
        // The editor is a view on a fully set-up activity and becomes its content, so it has an
        // application through which its receivers are registered.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditorViewCore editor = new EditorViewCore(host);
        host.setContentView(editor);
        // the picker's upload result comes back by the app's own broadcast, which no other app may send
        ShadowApplication.Wrapper attached = shadowOf(host.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("com.sybenex.nc2sdk.event.EVENT_ATTACHED_IMAGES")).findFirst().get();
        // Masking with the flag keeps the check true when other flag bits are set as well.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, attached.flags & Context.RECEIVER_NOT_EXPORTED);
        AtomicReference<String> uploadUrl = new AtomicReference<>();
        AtomicBoolean closed = new AtomicBoolean();
        // The callback keeps the upload URL handed to the picker and records onCallClose, which
        // the test waits on as the sign that the write finished.
        editor.setCallback(new EditorViewCallback() {
            @Override
            public void onCallOpenPicker(int count, String token, String url) {
                uploadUrl.set(url);
            }

            @Override
            public void onCallClose() {
                closed.set(true);
            }
        });
        // load turns the builder's nc2 URI into the editor page's URL, as the next assertion
        // checks.
        editor.load(new EditorUriBuilder().setBoardAlias("free").setServiceAlias(service).build());
        assertTrue(shadowOf(editor).getLastLoadedUrl().contains("/editor.html?"));

        // the page's picture button: a file token of the board, then the picker
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "nc2://api/editor/image?imageCount=0");
        // The board's file token is fetched away from the test thread, so the test polls until the
        // picker callback has delivered an upload URL.
        AppStart.waitFor(() -> uploadUrl.get() != null);
        // A real 4x4 PNG is written to the cache so the upload carries decodable image bytes.
        File picture = new File(host.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The test does the picker's upload itself with the URL the editor obtained, then hands
        // the server's raw result to insertImage.
        Nc2FileServer.FileUploadResult uploaded = Nc2FileServer.uploadImageFile(uploadUrl.get(), true, picture.getPath());
        assertEquals("p.png", uploaded.getDetails().get(0).name);
        editor.insertImage(uploaded.uploadResult);
        // insertImage reaches the page only by loading a javascript: URL that calls
        // setRowDataImages.
        assertTrue(shadowOf(editor).getLastLoadedUrl().startsWith("javascript:BoardSDKArticle.setRowDataImages("));

        // This first send is answered with an empty title below.
        editor.done();
        // the page answers on the script bridge's own thread
        Thread bridge = new Thread(() -> editor.getDataTitle(""));
        // Joining makes sure the bridge call has returned before the refusal dialog is awaited.
        bridge.start();
        bridge.join();
        // The refusal appears as a dialog with a message view, posted to the UI thread, so it is
        // polled for.
        AppStart.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.nc2_dialog_message) != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.nc2_dialog_message));
        // An empty board shows the empty title stopped the write, not just warned about it.
        assertEquals(0, Nc2Article.getAll("free", 0, null, true, 0, 20, null, null, null).result.length);

        // The second round sets category 2 and answers all three questions, and the test waits for
        // onCallClose before reading the board.
        editor.setCategoryId(2);
        editor.done();
        editor.getDataTitle("Hello");
        editor.getDataOnlyImage("");
        editor.getDataContents("<p>With a picture</p>");
        AppStart.waitFor(closed::get);
        Nc2Article written = Nc2Article.getAll("free", 0, null, true, 0, 20, null, null, null).result[0];
        assertEquals("Hello", written.title);
        assertEquals(2, written.category.categoryId);
        // hasAttachment shows that the inserted picture went out with the article.
        assertTrue(written.hasAttachment);
    }

    @Test
    public void aCommentEditTheServerRefusesCanBeSentAgain() throws Exception {
        AppStart.signIn("eve");
        String service = CommunityUI.serviceAlias();
        AppStart.board.addBoard(service, "free", "Free", 0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditorViewCore editor = new EditorViewCore(host);
        host.setContentView(editor);
        // the comment was deleted meanwhile, so the server refuses the edit
        editor.load(new EditorUriBuilder().setBoardAlias("free").setServiceAlias(service).setModify(true).setArticleId(1).setCommentId(99).build());
        // For a comment edit only the contents are asked for, so that one answer triggers the
        // send.
        editor.done();
        editor.getDataContents("Edited");
        // Waits for the error dialog that reports the server's refusal.
        AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.nc2_dialog_message) != null);

        // Loading about:blank replaces the last loaded URL, so the next check sees only what the
        // second done() loads.
        editor.loadUrl("about:blank");
        editor.done();
        AppStart.waitFor(() -> shadowOf(editor).getLastLoadedUrl().startsWith("javascript:"));
        // The second done() asks the comment page for its contents again, showing the refused edit
        // left the editor able to send once more.
        assertEquals("javascript:nc2sdk.getDataContents(BoardSDKComment.getDataContents())", shadowOf(editor).getLastLoadedUrl());
    }
}
