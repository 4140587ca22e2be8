/*
 * Opens Nc2ImageViewerActivity over an open community view, with two image URLs set on the
 * viewer's shared instance. It checks that the top bar counts pages as "n / total" and that each
 * arrow button moves one page. The list and the start position are set on the singleton before the
 * activity is built, so they are in place when it is created.
 */
package com.sybenex.nc2sdk.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TextView;

import com.sybenex.community.CommunityApp;
import com.sybenex.sdk.community.ui.CommunityUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class Nc2ImageViewerActivityTest {
    @Test
    public void pagesThroughTwoImagesOverTheCommunityView() throws Exception {
        // Initializes CommunityUI with the app's UI controller and opens the community over a game
        // activity, the setting in which the viewer is shown.
        CommunityApp app = (CommunityApp) AppStart.prepare();
        CommunityUI.initialize(app.getUiController());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CommunityUI.open(game);
        Nc2ImageViewerActivity.Nc2ImageViewerInstance.getInstance().setImageUrls(Arrays.asList(
                AppStart.board.url() + "/a.png", AppStart.board.url() + "/b.png"));
        Nc2ImageViewerActivity.Nc2ImageViewerInstance.getInstance().setPosition(0);

        Nc2ImageViewerActivity viewer = Robolectric.buildActivity(Nc2ImageViewerActivity.class).setup().get();
        // One second of main-looper time lets posted layout and image-loading work run before the
        // title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView title = viewer.findViewById(R.id.nc2_imageview_topbar_center);
        assertEquals("1 / 2", title.getText().toString());
        // The viewer requests sensor-portrait orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, viewer.getRequestedOrientation());
        // Right moves from page 1 to 2 and left moves back, and each click updates the title
        // without any idling.
        viewer.findViewById(R.id.nc2_imageview_right_button).performClick();
        assertEquals("2 / 2", title.getText().toString());
        viewer.findViewById(R.id.nc2_imageview_left_button).performClick();
        assertEquals("1 / 2", title.getText().toString());
    }
}
