/*
 * Checks the two-step image picker. GalleryFolderActivity lists media folders, and tapping a
 * folder opens GalleryActivity, whose picks return to the folder list as that activity's own
 * result. setUp fills a fake media store with three images in two folders, two of them in Camera,
 * and openCamera relies on that to assert a two-row folder list with Camera first and a two-cell
 * grid. The multiple-choice test passes the gallery's result back into the folder activity by hand
 * with receiveResult. The single-choice test reads the gallery's result directly.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.community.R;
import com.sybenex.community.data.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubs.device.MediaStoreProvider;
import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class GalleryFolderActivityTest {
    /**
     * This test takes the Robolectric application as it is and does not call AppStart.prepare.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        MediaStoreProvider.install();
        // The tests rely on the Camera grid showing c.jpg in cell 0 and a.jpg in cell 1; the
        // colour argument is only pixel content.
        MediaStoreProvider.addImage(app, "Camera", "a.jpg", 40, 30, 0xFFFF0000);
        MediaStoreProvider.addImage(app, "Screenshots", "b.jpg", 30, 40, 0xFF00FF00);
        MediaStoreProvider.addImage(app, "Camera", "c.jpg", 50, 50, 0xFF0000FF);
    }

    /** Opens the folder list as the caller does, checks it and taps the Camera folder. */
    private GalleryActivity openCamera(GalleryFolderActivity folders) throws Exception {
        RecyclerView list = folders.recyclerView;
        // Folders load asynchronously, so the test waits for both rows; Camera's count reads "2"
        // because two of the three images are in it.
        AppStart.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Camera", ((TextView) list.getChildAt(0).findViewById(R.id.folder_name)).getText().toString());
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.folder_count)).getText().toString());
        assertEquals("Screenshots", ((TextView) list.getChildAt(1).findViewById(R.id.folder_name)).getText().toString());
        list.getChildAt(0).performClick();
        // The tap starts GalleryActivity with the folder name as an extra, and that gallery is
        // then built from this captured intent.
        Intent next = shadowOf(folders).getNextStartedActivity();
        assertEquals("Camera", next.getStringExtra("folderName"));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, next).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        AppStart.waitFor(() -> grid.getChildCount() == 2);
        return gallery;
    }

    @Test
    public void multipleChoiceStopsAtTheCountAndReturnsTheList() throws Exception {
        // the caller already holds 9 of the 10 images
        Intent intent = new Intent(app, GalleryFolderActivity.class).putExtra("single_choice", false).putExtra("currentPickImgCnt", 9);
        GalleryFolderActivity folders = Robolectric.buildActivity(GalleryFolderActivity.class, intent).setup().get();
        GalleryActivity gallery = openCamera(folders);
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        // With 9 already held and a limit of 10, the first tap fills the last slot and the second
        // tap is refused with the pick_max_count toast.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        assertEquals(app.getString(R.string.pick_max_count, 10), ShadowToast.getTextOfLatestToast());
        // The main looper is drained so that pending view updates land before the checked state is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((android.widget.Checkable) grid.getChildAt(0)).isChecked());
        Toolbar toolbar = gallery.findViewById(R.id.toolbar);
        // The send button lives in the action view of the toolbar menu item, so it is clicked
        // there rather than through the menu.
        toolbar.getMenu().findItem(R.id.action_send_pic).getActionView().findViewById(R.id.txtview_send_pic).performClick();
        Intent result = shadowOf(gallery).getResultIntent();
        // The gallery's result code and intent are delivered to the folder activity, which then
        // sets its own result from them.
        shadowOf(folders).receiveResult(shadowOf(folders).getNextStartedActivityForResult().intent, shadowOf(gallery).getResultCode(), result);
        ArrayList<MediaItem> chosen = (ArrayList<MediaItem>) shadowOf(folders).getResultIntent().getSerializableExtra("data");
        // Only one image comes back because the second tap was refused.
        assertEquals(1, chosen.size());
        // newest first: c.jpg
        assertEquals("c.jpg", new java.io.File(chosen.get(0).getPath()).getName());
        assertEquals(Activity.RESULT_OK, shadowOf(folders).getResultCode());
    }

    @Test
    public void singleChoiceReturnsTheTappedImage() throws Exception {
        Intent intent = new Intent(app, GalleryFolderActivity.class).putExtra("single_choice", true);
        GalleryFolderActivity folders = Robolectric.buildActivity(GalleryFolderActivity.class, intent).setup().get();
        GalleryActivity gallery = openCamera(folders);
        ((RecyclerView) gallery.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        MediaItem item = (MediaItem) shadowOf(gallery).getResultIntent().getSerializableExtra("data");
        assertEquals("a.jpg", new java.io.File(item.getPath()).getName());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
