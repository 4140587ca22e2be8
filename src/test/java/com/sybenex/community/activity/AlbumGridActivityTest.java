/*
 * Robolectric tests of the album grid screen, opened for channel "c1" as the character "me". The
 * grid's images come from the comma-separated content URLs of that channel's stored messages, and
 * only that channel's. An image can be deleted in two ways: through the pager viewer's delete
 * dialog, whose result is handed back to the grid, or by calling removeAlbum directly. Each test
 * stores its messages through MessageFactory and the DatabaseHelper DAO before open(), because the
 * grid is filled when the activity is set up.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.sybenex.community.R;
import com.sybenex.community.data.AlbumItem;
import com.sybenex.community.data.ChannelMessage;
import com.sybenex.community.data.Character;
import com.sybenex.community.db.DatabaseHelper;
import com.sybenex.community.utils.MessageFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbumGridActivityTest {
    /**
     * Builds the activity and runs it through setup with the extras the grid reads: the calling
     * screen's name, the channel and the character. Call it only after the messages are stored.
     */
    private AlbumGridActivity open() {
        return Robolectric.buildActivity(AlbumGridActivity.class, new Intent().putExtra("preActivity", "UnitedChatActivity")
                .putExtra("channelId", "c1").putExtra("charId", "me")).setup().get();
    }

    @Test
    public void imagesOfTheChannelPagedAndDeleted() throws Exception {
        // Gson reads this lenient JSON, with single quotes and unquoted keys, into a Character
        // that has only a key, an id and a name.
        Character me = new Gson().fromJson("{characterKey:'me',characterId:'me',characterName:'Ada'}", Character.class);
        // The fourth argument holds two image URLs joined by a comma, and each URL becomes one
        // grid item.
        ChannelMessage message = MessageFactory.getInstance().createMessage(me, "c1", "", "http://h/1,http://h/2", "");
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getMessageDao().create(message);
        // A message in channel "c2" is also stored, so the count of 2 below shows that images from
        // other channels are left out.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getMessageDao()
                .create(MessageFactory.getInstance().createMessage(me, "c2", "", "http://h/3", ""));
        AlbumGridActivity album = open();
        GridView grid = album.findViewById(R.id.gridGallery);
        // the channel's two images, the message's last first
        assertEquals(2, grid.getCount());
        assertEquals("http://h/2", ((AlbumItem) grid.getItemAtPosition(0)).getImageUrl());

        // Clicking position 0 starts the pager viewer. The test uses that intent twice: to build
        // the viewer, and later as the request whose result is returned.
        grid.performItemClick(null, 0, 0);
        Intent pager = shadowOf(album).getNextStartedActivity();
        Activity viewer = Robolectric.buildActivity(AlbumViewPagerActivity.class, pager).setup().get();
        viewer.findViewById(R.id.btn_album_pager_delete).performClick();
        // The positive button confirms the delete. The main looper is then idled so that posted
        // work runs before the viewer's result is read.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // receiveResult hands the viewer's result code and intent back to the grid as if the
        // viewer had closed; that is how the grid learns of the deletion.
        shadowOf(album).receiveResult(pager, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        // the deleted image leaves the message; the last one deletes the message
        assertEquals("http://h/1", DatabaseHelper.getInstance(album).getMessageDao().queryForId(message.getId()).getContentsUrl());
        album.removeAlbum((AlbumItem) grid.getItemAtPosition(0));
        assertTrue(DatabaseHelper.getInstance(album).getMessageDao().queryForId(message.getId()).isDelete());
        assertEquals(View.VISIBLE, album.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void imagesDeletedOneByOneFromAMessageWithoutThumbnails() throws Exception {
        Character me = new Gson().fromJson("{characterKey:'me',characterId:'me',characterName:'Ada'}", Character.class);
        ChannelMessage message = MessageFactory.getInstance().createMessage(me, "c1", "", "http://h/1,http://h/2,http://h/3", "");
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getMessageDao().create(message);
        AlbumGridActivity album = open();
        GridView grid = album.findViewById(R.id.gridGallery);
        // the first image, then the middle one; the message has no thumbnail list to keep in step
        AlbumItem middle = (AlbumItem) grid.getItemAtPosition(1);
        album.removeAlbum((AlbumItem) grid.getItemAtPosition(2));
        album.removeAlbum(middle);
        ChannelMessage stored = DatabaseHelper.getInstance(album).getMessageDao().queryForId(message.getId());
        assertEquals("http://h/3", stored.getContentsUrl());
        // The thumbnail URL is still null after both removals.
        assertNull(stored.getThumbnailUrl());
    }

    @Test
    public void closesWithoutImages() {
        // With no stored messages for the channel, setup ends with the activity finishing itself.
        assertTrue(open().isFinishing());
    }
}
