/*
 * Crop screen for one image file: the path arrives as IMAGE_FILE_PATH, confirm overwrites that
 * same file with the cropped bitmap and returns the path, and the back button cancels.
 */
package com.sybenex.board.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.extras.helloyako.imagecrop.view.ImageCropView;
import com.sybenex.nc2sdk.Nc2Activity;
import com.sybenex.nc2sdk.community.R;
import com.sybenex.nc2sdk.community.theme.Nc2Theme;

import java.io.FileOutputStream;
import java.io.IOException;

public class Nc2ImageCropActivity extends Nc2Activity {

  public static final String EXTRA_IMAGE_FILE_PATH = "IMAGE_FILE_PATH";

  private String imageFilePath;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.nc2_activity_image_crop);
    imageFilePath = getIntent().getStringExtra(EXTRA_IMAGE_FILE_PATH);

    final ImageCropView cropView = (ImageCropView) findViewById(R.id.nc2_image_crop);
    cropView.setImageFilePath(imageFilePath);
    findViewById(R.id.action_bar_confirm).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Bitmap image = cropView.getCroppedImage();
        try {
          // The cropped image replaces the original at the same path, written as JPEG at quality
          // 70; the stream is closed in finally even if compress throws.
          FileOutputStream output = new FileOutputStream(imageFilePath);
          try {
            image.compress(Bitmap.CompressFormat.JPEG, 70, output);
          } finally {
            output.close();
          }
          // The result is set only after the write succeeds; on IOException the trace is printed
          // and the activity stays open.
          setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_FILE_PATH, imageFilePath));
          finish();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    });
    findViewById(R.id.action_bar_left_btn).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
      }
    });
    // Applies the popup theme to the action bar, the back button and the confirm text.
    Nc2Theme.Popup.navigationBar(findViewById(R.id.action_bar));
    Nc2Theme.Popup.navigationBarBack(findViewById(R.id.action_bar_left_btn));
    Nc2Theme.Text.accent((TextView) findViewById(R.id.action_bar_confirm));
  }

}
