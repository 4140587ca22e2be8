// The pickers' walk (part of the start command): signs in, puts three images in two folders on
// the device's media store, then opens each picker with the intent its caller builds and shows
// each screen: the gallery for the article editor's pictures (several) and for the group chat's
// photo (one); then, with the community view open, the board SDK's image folder picker, photo
// capture and crop.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;
import static stubs.host.AppStart.show;
import static stubs.host.AppStart.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.board.ui.BoardCommunityView;
import com.sybenex.board.ui.Nc2ImageCategoryPickerActivity;
import com.sybenex.board.ui.Nc2ImageCropActivity;
import com.sybenex.board.ui.PickupPhotoActivity;
import com.sybenex.community.R;
import com.sybenex.community.activity.GalleryFolderActivity;
import com.sybenex.community.data.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubs.device.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartPick {
    /** Taps the row of the list that shows text. */
    static void tapRow(Activity activity, String text) {
        View view = AppStart.find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Hands the picker's result back to the caller that started it. */
    static void answer(Activity caller, Activity picker) {
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The gallery as a caller starts it; opens the Camera folder; returns the folder list. */
    private static Activity gallery(Activity caller, boolean single, String what) throws Exception {
        caller.startActivityForResult(new Intent(caller, GalleryFolderActivity.class).putExtra("single_choice", single)
                .putExtra("currentPickImgCnt", 0), 1);
        Activity folders = AppStart.start(shadowOf(caller).getNextStartedActivityForResult().intent);
        RecyclerView list = folders.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 2
                && ((ImageView) list.getChildAt(1).findViewById(R.id.folder_cover)).getDrawable() != null);
        show(folders, null, "image folders, " + what);
        tapRow(folders, "Camera");
        return folders;
    }

    @Test
    public void start() throws Exception {
        AppStart.area = "pick-";
        Activity main = AppStart.signIn("pia");
        MediaStoreProvider.install();
        File first = MediaStoreProvider.addImage(main, "Camera", "first.jpg", 400, 300, 0xFFE53935);
        MediaStoreProvider.addImage(main, "Screenshots", "screen.jpg", 300, 500, 0xFF43A047);
        MediaStoreProvider.addImage(main, "Camera", "second.jpg", 500, 500, 0xFF1E88E5);

        // the article editor's picture button, "gallery": several images (ArticleWriteActivity, request 1)
        Activity folders = gallery(main, false, "article editor");
        Activity images = AppStart.start(shadowOf(folders).getNextStartedActivity());
        RecyclerView grid = images.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        show(images, null, "two images chosen");
        images.findViewById(R.id.txtview_send_pic).performClick();
        answer(folders, images);
        for (MediaItem item : (List<MediaItem>) shadowOf(folders).getResultIntent().getSerializableExtra("data")) {
            System.out.println("   the editor gets " + item.getPath());
        }

        // the group chat's photo: one image (LimeCreateChatActivity, request 1)
        folders = gallery(main, true, "group chat photo");
        images = AppStart.start(shadowOf(folders).getNextStartedActivity());
        RecyclerView one = images.findViewById(R.id.recycler_view);
        waitFor(() -> one.getChildCount() == 2);
        show(images, null, "one image");
        one.getChildAt(1).performClick();
        answer(folders, images);
        System.out.println("   the group chat gets " + ((MediaItem) shadowOf(folders).getResultIntent().getSerializableExtra("data")).getPath());

        // the board SDK's pickers, started from the open community view as the board editor starts them:
        // an image folder, a camera photo, its crop
        BoardCommunityView.open(main, null, null);
        Activity picker = AppStart.start(new Intent(main, Nc2ImageCategoryPickerActivity.class));
        RecyclerView buckets = picker.findViewById(R.id.recyclerView);
        waitFor(() -> buckets.getChildCount() == 3);
        show(picker, null, "image folder picker");
        tapRow(picker, "Screenshots");
        System.out.println("   folder picked: " + shadowOf(picker).getResultIntent().getStringExtra("BUCKET_NAME"));
        Activity pickup = AppStart.start(new Intent(main, PickupPhotoActivity.class).putExtra(PickupPhotoActivity.EXTRA_IMAGE_SOURCE,
                PickupPhotoActivity.REQUEST_CAPTURE));
        Intent camera = shadowOf(pickup).getNextStartedActivityForResult().intent;
        // the camera writes a photo into the file of the media store row it is given
        File shot = new File(PickupPhotoActivity.getPathFromUri(main, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        Files.copy(first.toPath(), shot.toPath());
        shadowOf(pickup).receiveResult(camera, Activity.RESULT_OK, null);
        String photo = shadowOf(pickup).getResultIntent().getData().getPath();
        System.out.println("   photo taken: " + photo + ", " + new File(photo).length() + " bytes");
        Activity crop = AppStart.start(new Intent(main, Nc2ImageCropActivity.class).putExtra(Nc2ImageCropActivity.EXTRA_IMAGE_FILE_PATH, photo));
        show(crop, null, "crop");
        crop.findViewById(R.id.action_bar_confirm).performClick();
        System.out.println("   cropped: " + new File(photo).length() + " bytes");
        BoardCommunityView.get().close();
    }
}
