/*
 * Shows a swipeable full-screen gallery of image URLs read from the static Nc2ImageViewerInstance
 * holder, which callers fill with setImageUrls, setPosition and setSingleMode before the activity
 * starts. init wires the pager, the arrow buttons and the top bar. Each page change goes through
 * refreshTitle, which updates the "n / total" counter and dims the arrow at either end. Each page
 * downloads its URL to a file through Glide, checks whether the bytes decode as an animated Movie,
 * and then shows the file as a GIF or as a bitmap. The download button copies the current page's
 * downloaded file into the public Pictures/images folder and has the media scanner index it.
 */
package com.sybenex.nc2sdk.community;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Movie;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.sybenex.nc2sdk.Nc2Activity;
import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.Nc2UiUtils;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.community.view.MultiTouchViewPager;

import tools.logging.debug.core.DebugLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Nc2ImageViewerActivity extends Nc2Activity {

	ImageViewerAdapter adapter;

	MultiTouchViewPager viewPager;

	View topbar;

	View back;

	TextView center;

	View download;

	View right;

	View left;

	View rightButton;

	View leftButton;

	/**
	 * When false, refreshNavigator leaves the arrow alpha untouched.
	 */
	boolean isShowingUI = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.board_view_image);

		init();
	}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs again each time the window regains focus, so the system bars are hidden again after
        // focus leaves and returns.
        if (hasFocus) {
            hideSystemUI();
        }
    }

	void init() {
		center = (TextView) findViewById(R.id.nc2_imageview_topbar_center);
		viewPager = (MultiTouchViewPager) findViewById(R.id.nc2_imageview_viewpager);
		back = findViewById(R.id.nc2_imageview_topbar_back);
		right = findViewById(R.id.nc2_imageview_right);
		left = findViewById(R.id.nc2_imageview_left);
		topbar = findViewById(R.id.nc2_imageview_topbar);
		download = findViewById(R.id.nc2_imageview_topbar_download);
		leftButton = findViewById(R.id.nc2_imageview_left_button);
		rightButton = findViewById(R.id.nc2_imageview_right_button);

		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the first page this asks for -1. ViewPager clamps out-of-range indexes, so
				// the button has no effect there, and the same holds for the right button on the
				// last page.
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
			}
		});

		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The pager index picks the URL, so this relies on the holder's list being the one
				// the adapter was built from.
				saveImage(Nc2ImageViewerInstance.getInstance().imageUrls.get(viewPager.getCurrentItem()));
			}
		});

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				refreshTitle(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// onPageSelected fires only when the page changes, so a start position of 0 would never
		// set the counter. This delayed call fills it in for the initial page.
		Nc2Sdk.getMainThreadHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshTitle(Nc2ImageViewerInstance.getInstance().position);
			}
		}, 500);

		adapter = new ImageViewerAdapter();
		viewPager.setAdapter(adapter);

		// Must follow setAdapter, because ViewPager ignores setCurrentItem while it has no
		// adapter.
		viewPager.setCurrentItem(Nc2ImageViewerInstance.getInstance().position);

		// Single mode hides saving and both arrows. refreshTitle hides the counter.
		if (Nc2ImageViewerInstance.getInstance().singleMode) {
			download.setVisibility(View.GONE);
			left.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
		}
	}

	/**
	 * For position 2 of five URLs the counter reads "3 / 5".
	 */
	private void refreshTitle(int position) {
		if (Nc2ImageViewerInstance.getInstance().singleMode) {
			center.setVisibility(View.GONE);
		} else {
			if (Nc2ImageViewerInstance.getInstance().imageUrls != null) {
				center.setText((position + 1) + " / " + Nc2ImageViewerInstance.getInstance().imageUrls.size());
			}
			refreshNavigator(position);
		}
	}

	private void refreshNavigator(int position) {
		if (isShowingUI) {
			if (Nc2ImageViewerInstance.getInstance().singleMode) {
				left.setVisibility(View.GONE);
				right.setVisibility(View.GONE);
			} else {
				// With five pages, position 0 dims the left arrow and position 4 dims the right
				// one. The buttons stay clickable.
				if (position == 0) {
					left.setAlpha(0.5f);
				} else {
					left.setAlpha(1f);
				}
				if (position == adapter.getCount() - 1) {
					right.setAlpha(0.5f);
				} else {
					right.setAlpha(1f);
				}
			}
		}
	}

	public class ImageViewerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A null list gives zero pages rather than an exception.
			return Nc2ImageViewerInstance.getInstance().imageUrls == null ? 0 : Nc2ImageViewerInstance.getInstance().imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without a parent and attached to the container further down.
			View view = LayoutInflater.from(Nc2ImageViewerActivity.this).inflate(R.layout.board_view_image_item, null);
			final ImageView imageView = (ImageView) view.findViewById(R.id.imageview);

			String imageUrl = Nc2ImageViewerInstance.getInstance().imageUrls.get(position);

			// downloadOnly yields a File in Glide's cache, so the same file can first be sniffed
			// and then displayed without another fetch.
			Glide.with((Activity) Nc2ImageViewerActivity.this).load(imageUrl).downloadOnly(new SimpleTarget<File>() {
				@Override
				public void onResourceReady(final File resource, Transition<? super File> glideAnimation) {
					try {
						// Reads the whole file into memory in 1 KB chunks, because
						// Movie.decodeByteArray needs the full byte array.
						FileInputStream fileInputStream = new FileInputStream(resource);
						ByteArrayOutputStream buffer = new ByteArrayOutputStream(); // 이미지를 임시로 담을 버퍼 생성

						int nRead;
						byte[] data = new byte[1024]; // byte 단위 버퍼 생성
						while ((nRead = fileInputStream.read(data)) != -1) {
							// 버퍼에 복사
							buffer.write(data, 0, nRead);
						}

						fileInputStream.close();

						byte[] imageByte = buffer.toByteArray();

						// A decodable Movie means an animated image
						Movie movie = Movie.decodeByteArray(imageByte, 0, imageByte.length);

						// Both branches load the downloaded file rather than the URL, and post the
						// load through the view's message queue.
						if (movie != null) {
							imageView.post(new Runnable() {
								@Override
								public void run() {
									Glide.with((Activity) Nc2ImageViewerActivity.this).asGif().load(resource).into(imageView);
								}
							});
						} else {
							imageView.post(new Runnable() {
								@Override
								public void run() {
									Glide.with((Activity) Nc2ImageViewerActivity.this).asBitmap().load(resource).into(imageView);
								}
							});
						}
					} catch (IOException e) {
						// A read failure is only logged, so the page stays blank.
						DebugLogger.debug(e);
					}
				}
			});

			container.addView(view);

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	/**
	 * An empty URL is ignored. Without storage permission this only asks for it and returns, so
	 * the user has to tap download again after granting.
	 */
	private void saveImage(final String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (!Nc2UiUtils.hasPermission(this)) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
			return;
		}
		final Activity activity = this;
		Glide.with((Activity) this).load(url).downloadOnly(new SimpleTarget<File>() {
			@Override
			public void onResourceReady(final File srcFile, Transition<? super File> glideAnimation) {
				// If Glide's file is gone, an error toast is shown and nothing is copied.
				if (!srcFile.exists()) {
					if (!TextUtils.isEmpty(url)) {
						Nc2UiUtils.showToast(activity, R.string.nc2_error_save_image);
					}
					return;
				}

				AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
					@Override
					protected Boolean doInBackground(Void... voids) {
						try {
							File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "images");
							if (!dir.exists()) {
								dir.mkdirs();
							}
							String gameName = RuntimeEnvironment.getGameName();
							if (TextUtils.isEmpty(gameName)) {
								gameName = "nc";
							}
							// With no game name this becomes "nc_" plus the current millisecond
							// count plus ".jpg". The extension is ".jpg" whatever the image
							// format.
							String resultFileName = String.format("%s_%d.jpg", gameName, System.currentTimeMillis());

							final File dstFile = new File(dir, resultFileName);

							try {
								Nc2UiUtils.copy(srcFile, dstFile);
								// The success toast waits for the scan to finish. The scan
								// callback does not run on the UI thread, so the toast and the
								// broadcast are moved there and skipped if the activity is
								// finishing.
								MediaScannerConnection.scanFile(activity, new String[]{dstFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
									@Override
									public void onScanCompleted(String s, Uri uri) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (!isFinishing()) {
													sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dstFile)));
													Nc2UiUtils.showToast(activity, R.string.nc2_success_save_image);
												}
											}
										});
									}
								});
							} catch (final IOException e) {
								// A copy IOException is logged and rethrown so it reaches the
								// error toast below.
								DebugLogger.debug(e);
								throw e;
							}
							return true;
						} catch (Throwable e) {
							Nc2Sdk.getMainThreadHandler().postDelayed(new Runnable() {
								@Override
								public void run() {
									Nc2UiUtils.showToast(activity, R.string.nc2_error_save_image);
								}
							}, 0);
							return false;
						}
					}

					@Override
					protected void onPostExecute(Boolean aBoolean) {
					}
				};

				task.execute();
			}
		});
	}

	/**
	 * Process-wide holder shared between whoever opens the viewer and the activity. Nothing here
	 * resets it, so values from an earlier launch remain unless they are overwritten.
	 */
	public static class Nc2ImageViewerInstance {

		private static Nc2ImageViewerInstance instance;

		private List<String> imageUrls = new ArrayList<>();

		private int position;

		private boolean singleMode;

		private Nc2ImageViewerInstance() {
			// NOP
		}

		public static Nc2ImageViewerInstance getInstance() {
			if (instance == null) {
				instance = new Nc2ImageViewerInstance();
			}
			return instance;
		}

		public void setImageUrls(List<String> imageUrls) {
			// Stores the list as given, not a copy. With null, getCount returns 0.
			this.imageUrls = imageUrls;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public void setSingleMode(boolean singleMode) {
			this.singleMode = singleMode;
		}
	}
}
