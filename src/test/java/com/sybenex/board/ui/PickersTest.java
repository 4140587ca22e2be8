/*
 * Tests the board SDK's photo screens against a MediaStoreProvider that holds three images in two
 * folders. Each test builds one activity and plays the other app's part through the shadow: it
 * copies a file into the output the screen asked for, then delivers a result with receiveResult.
 * The file saved in camera, a 40 by 30 image in the Camera folder, serves as the source picture.
 */
package com.sybenex.board.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.nc2sdk.community.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubs.device.MediaStoreProvider;
import stubs.host.AppStart;

/** The board SDK's pickers: image folder, pick or capture a photo, crop. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File camera;

    @Before
    public void setUp() throws Exception {
        // The provider must be installed before setUp adds images, because addImage stores rows in
        // it.
        MediaStoreProvider.install();
        // the SDK's screens are opened from the community view
        BoardCommunityView.open(Robolectric.buildActivity(Activity.class).setup().get(), null, null);
        // a.jpg and c.jpg go to Camera and b.jpg to Screenshots; the folder counts of 2 and 1
        // checked below come from this.
        camera = MediaStoreProvider.addImage(app, "Camera", "a.jpg", 40, 30, 0xFFFF0000);
        MediaStoreProvider.addImage(app, "Screenshots", "b.jpg", 30, 40, 0xFF00FF00);
        MediaStoreProvider.addImage(app, "Camera", "c.jpg", 50, 50, 0xFF0000FF);
    }

    /**
     * Reads the text of the TextView with the given id inside the row at the given child position.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void folderPickerListsAllImagesThenFoldersAndReturnsTheTappedOne() throws Exception {
        Activity picker = Robolectric.buildActivity(Nc2ImageCategoryPickerActivity.class,
                new Intent(app, Nc2ImageCategoryPickerActivity.class)).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Three rows are expected: one for all images and one for each of the two folders.
        AppStart.waitFor(() -> list.getChildCount() == 3);
        // The first row shows the total label followed by the count 3, and the folders follow in
        // the order Camera, then Screenshots.
        assertEquals(app.getString(R.string.nc2_bucket_list_total) + "3", text(list, 0, R.id.nc2_bucket_name) + text(list, 0, R.id.nc2_bucket_count));
        assertEquals("Camera2", text(list, 1, R.id.nc2_bucket_name) + text(list, 1, R.id.nc2_bucket_count));
        assertEquals("Screenshots1", text(list, 2, R.id.nc2_bucket_name) + text(list, 2, R.id.nc2_bucket_count));
        list.getChildAt(1).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // The returned bucket id is the hash code of the lowercased path of the image's parent
        // directory.
        assertEquals(camera.getParent().toLowerCase().hashCode(), result.getLongExtra("BUCKET_ID", 0));
        assertEquals("Camera", result.getStringExtra("BUCKET_NAME"));
    }

    @Test
    public void pickHandsTheOutputFileBack() throws Exception {
        Activity pickup = Robolectric.buildActivity(PickupPhotoActivity.class,
                new Intent(app, PickupPhotoActivity.class).putExtra("image_source", 1000)).setup().get();
        Intent asked = shadowOf(pickup).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        // the system picker writes the chosen image into the output file
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(camera.toPath(), new File(output.getPath()).toPath());
        shadowOf(pickup).receiveResult(asked, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadowOf(pickup).getResultCode());
        // The result hands back the output URI it had asked for, unchanged.
        assertEquals(output, shadowOf(pickup).getResultIntent().getData());
    }

    @Test
    public void pickHandsThePickedImageBackWhenTheOutputFileIsNotWritten() throws Exception {
        Activity pickup = Robolectric.buildActivity(PickupPhotoActivity.class,
                new Intent(app, PickupPhotoActivity.class).putExtra("image_source", 1000)).setup().get();
        Intent asked = shadowOf(pickup).getNextStartedActivityForResult().intent;
        // a gallery that leaves the output file alone and answers with the picked image's row
        shadowOf(pickup).receiveResult(asked, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
        assertEquals(Activity.RESULT_OK, shadowOf(pickup).getResultCode());
        assertEquals(camera.getPath(), shadowOf(pickup).getResultIntent().getData().getPath());
    }

    @Test
    public void captureHandsTheCameraFileBack() throws Exception {
        Activity pickup = Robolectric.buildActivity(PickupPhotoActivity.class,
                new Intent(app, PickupPhotoActivity.class).putExtra("image_source", 1001)).setup().get();
        Intent asked = shadowOf(pickup).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        // the camera writes its photo into the file of the media store row it was given
        Files.copy(camera.toPath(), new File(PickupPhotoActivity.getPathFromUri(app, asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT))).toPath());
        // A camera app returns no data intent, so the activity must rely on the output row it
        // created.
        shadowOf(pickup).receiveResult(asked, Activity.RESULT_OK, null);
        File photo = new File(shadowOf(pickup).getResultIntent().getData().getPath());
        assertEquals(40, BitmapFactory.decodeFile(photo.getPath()).getWidth());
        // The returned file starts with IMG_, and its width of 40 shows that it holds the copied
        // photo.
        assertTrue(photo.getName().startsWith("IMG_"));
    }

    @Test
    public void cropWritesTheSquareBackToTheFile() throws Exception {
        Activity crop = Robolectric.buildActivity(Nc2ImageCropActivity.class,
                new Intent(app, Nc2ImageCropActivity.class).putExtra("IMAGE_FILE_PATH", camera.getPath())).setup().get();
        long before = camera.length();
        // Confirming without moving the crop squares the 40 by 30 image to 30 by 30, the shorter
        // side. The file is rewritten in place and ends up smaller.
        crop.findViewById(R.id.action_bar_confirm).performClick();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(camera.getPath(), bounds);
        assertEquals(30, bounds.outWidth);
        assertEquals(30, bounds.outHeight);
        assertTrue(camera.length() < before);
        assertEquals(camera.getPath(), shadowOf(crop).getResultIntent().getStringExtra("IMAGE_FILE_PATH"));
    }
}
