/*
 * Round-trips links from the three URI builders through ExternalLinkOpener's readers. Each test
 * builds an article, an editor and a profile link, then reads each field it set back by the
 * matching Param, Key or params name. The first test covers link-type detection and typed reads of
 * ints, booleans and strings. The second feeds in values holding &, # and %, so a builder that
 * wrote them raw would split or cut the query and the read-back would differ. Robolectric supplies
 * a working android.net.Uri for these local tests.
 */
package com.sybenex.nc2sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.sybenex.board.ui.ExternalLinkOpener;
import com.sybenex.board.ui.ProfileTabs;
import com.sybenex.nc2sdk.common.article.ArticleUriBuilder;
import com.sybenex.nc2sdk.common.editor.EditorUriBuilder;
import com.sybenex.nc2sdk.common.profile.ProfileUriBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The nc2:// links the builders write are read back by the names the viewer and the editor read. */
@RunWith(RobolectricTestRunner.class)
public class UriBuildersTest {
    @Test
    public void linksReadBackByTheViewerAndTheEditor() {
        // The board alias and article id go in through the constructor; every other field is an
        // optional setter chained before build().
        Uri article = new ArticleUriBuilder("free", 12).setServiceAlias("svc").setCategoryId(3).setTopNotice(true)
                .setArticleBoardAlias("news").setFocusedComment(true).build();
        assertEquals(ExternalLinkOpener.LinkType.Article, ExternalLinkOpener.getLinkType(article));
        assertEquals("free", ExternalLinkOpener.getBoardAlias(article));
        assertEquals(12, ExternalLinkOpener.getArticleId(article));
        assertEquals("svc", ExternalLinkOpener.getParam(article, ExternalLinkOpener.Param.serviceAlias));
        // categoryId is set as the int 3, but getParam returns the raw query text, so the expected
        // value is the string "3".
        assertEquals("3", ExternalLinkOpener.getParam(article, ExternalLinkOpener.Param.categoryId));
        assertEquals("news", ExternalLinkOpener.getParam(article, ExternalLinkOpener.Param.articleBoardAlias));
        // Each boolean setter must write a value that getBooleanParam reads as true.
        assertTrue(ExternalLinkOpener.getBooleanParam(article, ExternalLinkOpener.Param.isTopNotice));
        assertTrue(ExternalLinkOpener.getBooleanParam(article, ExternalLinkOpener.Param.focusedComment));

        Uri editor = new EditorUriBuilder().setBoardAlias("free").setArticleId(12).setCommentId(5).setCategoryId(3)
                .setServiceAlias("svc").setModify(true).build();
        // The editor link is read through a different accessor family, Key with getInt, getString
        // and getBoolean, so this checks the editor builder's names against that set rather than
        // Param.
        assertEquals(ExternalLinkOpener.LinkType.WriteForm, ExternalLinkOpener.getLinkType(editor));
        assertEquals(5, ExternalLinkOpener.getCommentId(editor));
        assertEquals(3, ExternalLinkOpener.getInt(editor, ExternalLinkOpener.Key.categoryId));
        assertEquals("svc", ExternalLinkOpener.getString(editor, ExternalLinkOpener.Key.serviceAlias));
        assertTrue(ExternalLinkOpener.getBoolean(editor, ExternalLinkOpener.Key.isModify));

        Uri profile = new ProfileUriBuilder("u1", "Ann").setServerId(7).setTab(ProfileTabs.Tab.COMMENT).build();
        assertEquals(ExternalLinkOpener.LinkType.Profile, ExternalLinkOpener.getLinkType(profile));
        // Profile fields are read straight from the query by the params constant's name, so the
        // builder's query keys must equal those constant names exactly.
        assertEquals("Ann", profile.getQueryParameter(ExternalLinkOpener.params.userName.name()));
        // The COMMENT tab is expected as the lowercase text "comment", not as the constant name.
        assertEquals("comment", profile.getQueryParameter(ExternalLinkOpener.params.tab.name()));
    }

    @Test
    public void namesWithAmpersandHashOrPercentReadBackWhole() {
        // Written raw, & would start a new parameter, # would begin the fragment and drop
        // everything after it, and % would be read as the start of an escape.
        Uri article = new ArticleUriBuilder("free", 12).setTitle("Q&A #2: 100%").setTopNoticeCategoryName("News & Events")
                .setFocusedComment(true).build();
        assertEquals("Q&A #2: 100%", ExternalLinkOpener.getParam(article, ExternalLinkOpener.Param.title));
        assertEquals("News & Events", ExternalLinkOpener.getParam(article, ExternalLinkOpener.Param.topNoticeCategoryName));
        // focusedComment is set after the risky values, so reading it back as true shows they did
        // not swallow or cut off the rest of the query.
        assertTrue(ExternalLinkOpener.getBooleanParam(article, ExternalLinkOpener.Param.focusedComment));

        // Several paths travel as one comma-separated string and must come back unsplit and
        // unchanged.
        Uri editor = new EditorUriBuilder().setBoardAlias("free").setImagePaths("/sdcard/a&b.jpg, /sdcard/#2.jpg").build();
        assertEquals("/sdcard/a&b.jpg, /sdcard/#2.jpg", ExternalLinkOpener.getString(editor, ExternalLinkOpener.Key.imagePaths));

        Uri profile = new ProfileUriBuilder("u1", "Ann&Bo").setCharacterName("#1 Ayden").setServerId(7).build();
        assertEquals("Ann&Bo", profile.getQueryParameter(ExternalLinkOpener.params.userName.name()));
        assertEquals("#1 Ayden", profile.getQueryParameter(ExternalLinkOpener.params.characterName.name()));
        assertEquals("7", profile.getQueryParameter(ExternalLinkOpener.params.serverId.name()));
    }
}
