/*
 * Builds a title-less dialog with a transparent window that shows a ProgressBar and an optional
 * text label stacked in a centered LinearLayout. The constructor chain creates all views in code
 * through initialize, before anything else can touch them. Later setters pass straight through to
 * the inner TextView or ProgressBar. show() decides whether the label is visible from its current
 * text, then shows the dialog and swallows any failure. Window dimming can be switched at any time
 * through setDimBehind.
 */
package com.sybenex.nc2sdk.community.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import tools.logging.debug.core.DebugLogger;

public class Nc2ProgressSpinnerDialog extends Dialog {
  private final String TAG = Nc2ProgressSpinnerDialog.class.getSimpleName();

  /**
   * Theme attribute ids; the chosen one is passed as the defStyleAttr argument of the ProgressBar
   * constructor, so it picks the spinner's size and tint.
   */
  public static class Style {
    public static final int LARGE = android.R.attr.progressBarStyleLarge;
    public static final int SMALL = android.R.attr.progressBarStyleSmall;
    public static final int NORMAL = android.R.attr.progressBarStyle;
    public static final int LARGE_INVERSE = android.R.attr.progressBarStyleLargeInverse;
    public static final int SMALL_INVERSE = android.R.attr.progressBarStyleSmallInverse;
    public static final int INVERSE = android.R.attr.progressBarStyleInverse;
  }

  private ProgressBar mProgress = null;
  private TextView mTextView = null;
  private LinearLayout mLayout = null;
  private Context mContext = null;
  /**
   * Raw pixel padding between spinner and label, applied on the side that faces the spinner for
   * the current orientation.
   */
  private final int DEFAULT_PADDING = 10;

  public Nc2ProgressSpinnerDialog(Context context) {
    this(context, Nc2ProgressSpinnerDialog.Style.NORMAL);
  }

  /**
   * Any int is accepted as style; a value that is not a progress bar style attribute falls back to
   * whatever the ProgressBar constructor resolves for it.
   */
  public Nc2ProgressSpinnerDialog(Context context, int style) {
    super(context);
    mContext = context;

    initialize(style);
  }

  private void initialize(int style) {
    // The window feature must be requested before content is added, so this precedes
    // addContentView at the end of the method.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The transparent background leaves only the spinner and label over the dimmed activity.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    setDimBehind(true);

    ViewGroup.LayoutParams params =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    mProgress = new ProgressBar(mContext, null, style);
    mProgress.setLayoutParams(params);

    mTextView = new TextView(mContext);

    // Kept hidden until show() finds non-empty text.
    mTextView.setVisibility(View.GONE);
    mTextView.setLayoutParams(params);
    mTextView.setTextColor(Color.WHITE);
    mTextView.setPadding(0, DEFAULT_PADDING, 0, 0);

    mLayout = new LinearLayout(mContext);

    mLayout.setGravity(Gravity.CENTER);
    mLayout.setOrientation(LinearLayout.VERTICAL);
    mLayout.addView(mProgress);
    mLayout.addView(mTextView);

    // The same WRAP_CONTENT params are shared by the spinner, the label and the root layout.
    addContentView(mLayout, params);
  }

  /**
   * Toggles FLAG_DIM_BEHIND on the window; an IllegalArgumentException from the window is only
   * logged, leaving the flag unchanged.
   */
  public void setDimBehind(boolean enable) {
    try {
      if (enable) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      } else {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      }
    } catch (IllegalArgumentException e) {
      DebugLogger.warn(e.getLocalizedMessage());
    }
  }

  /**
   * HORIZONTAL puts the padding on the label's left edge; every other value uses top padding and
   * is still handed unchanged to LinearLayout.setOrientation.
   */
  public void setOrientation(int orientation) {
    if (orientation == LinearLayout.HORIZONTAL) {
      mTextView.setPadding(DEFAULT_PADDING, 0, 0, 0);
    } else {
      mTextView.setPadding(0, DEFAULT_PADDING, 0, 0);
    }

    mLayout.setOrientation(orientation);
  }

  @Override
  public void show() {
    // Visibility is fixed here, so text set while the dialog is already showing stays hidden until
    // the next show() call, and clearing it hides the label on the next show().
    if (!TextUtils.isEmpty(mTextView.getText())) {
      mTextView.setVisibility(View.VISIBLE);
    } else {
      mTextView.setVisibility(View.GONE);
    }

    // Any exception from super.show() is logged and dropped, so the caller gets no signal that the
    // dialog did not appear.
    try {
      super.show();
    } catch (final Exception e) {
      DebugLogger.warn(e.getLocalizedMessage());
    }
  }

  public void setText(int id) {
    mTextView.setText(id);
  }

  public void setText(String text) {
    mTextView.setText(text);
  }

  public void setTextColor(int color) {
    mTextView.setTextColor(color);
  }

  public void setTextColor(ColorStateList list) {
    mTextView.setTextColor(list);
  }

  public void setTextSize(float size) {
    mTextView.setTextSize(size);
  }

  public void setTextSize(int unit, float size) {
    mTextView.setTextSize(unit, size);
  }

  public void setProgressDrawable(Drawable d) {
    mProgress.setProgressDrawable(d);
  }

  /**
   * Resolves the resource id through the constructor's Context before forwarding the drawable.
   */
  public void setProgressDrawable(int id) {
    mProgress.setProgressDrawable(mContext.getResources().getDrawable(id));
  }
}
