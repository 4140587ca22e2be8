package com.sybenex.nc2sdk;

import android.app.Activity;
import android.content.Intent;

import com.sybenex.nc2sdk.api.Nc2Callback;
import com.sybenex.nc2sdk.community.Nc2ImageViewerActivity;
import com.sybenex.board.ui.BoardCommunityView;

import java.util.List;

/**
 * The board SDK's UI entry: the community screen, and the image viewer over an app screen.
 */
public class Nc2SdkUI {
    /** Stands for the community view when an app screen opened the viewer with none open. */
    private static BoardCommunityView screen;

    public static void open(Activity activity, String url, Nc2Callback<Integer> callback) {
        BoardCommunityView.open(activity, url, callback);
    }

    /** The open community view; else the app screen that last opened the image viewer. */
    public static BoardCommunityView getBCommunityView() {
        return BoardCommunityView.isRunning() ? BoardCommunityView.get() : screen;
    }

    /** The viewer on the pictures from the tapped one, in the community view's orientation or else the screen's. */
    public static void openImageViewer(Activity activity, int position, List<String> imageUrls) {
        screen = new BoardCommunityView(activity);
        Nc2ImageViewerActivity.Nc2ImageViewerInstance viewer = Nc2ImageViewerActivity.Nc2ImageViewerInstance.getInstance();
        viewer.setImageUrls(imageUrls);
        viewer.setPosition(position);
        viewer.setSingleMode(false);
        activity.startActivity(new Intent(activity, Nc2ImageViewerActivity.class));
    }
}
