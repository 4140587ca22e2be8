package com.sybenex.community.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sybenex.community.AccountManager;
import com.sybenex.community.AppState;
import com.sybenex.community.R;
import com.sybenex.community.utils.StorageUtils;
import com.sybenex.yeti.addon.YetiPushHandler;

import java.util.ArrayList;

import tools.logging.debug.core.DebugLogger;

/**
 * 외부연동 요청을 받아 분기하는 클래스입니다
 *
 * 1. 공유(텍스트, 이미지) 요청을 Share 또는 Intro 화면으로 전달합니다
 * 2. uri로 요청을 받은 경우 해당 uri를 intent데이터에 추가하여 Main 또는 Intro 화면으로 이동합니다
 */
public class ExternalLinkageActivity extends BaseActivity {

	public static final String TAG = ExternalLinkageActivity.class.getSimpleName();


	/**
	 * ShareActivity is used only when the app is initialized and an account exists, otherwise
	 * IntroActivity. Type, action and extras are copied, and "type" is set to "share".
	 */
	private Intent createShareIntent(Intent i) {
		Intent result = null;
		//Intro, ShareActivity 분기
		if (AppState.initialized && AccountManager.getInstance().hasAccount(this)) {
			result = new Intent(this, ShareActivity.class);
		} else {
			result = new Intent(this, IntroActivity.class);
		}

		result.setType(i.getType());
		result.setAction(i.getAction());
		result.putExtras(i.getExtras());
		result.putExtra("type", "share");
		return result;
	}

	/**
	 * 메인화면 화면 이동을 위한 intent 생성기
	 */
	private Intent createMainIntent() {
		Intent mainIntent = null;
		//Intro, MainActivity 분기
		if (AppState.initialized && AccountManager.getInstance().hasAccount(this)) {
			mainIntent = new Intent(this, MainActivity.class);
		} else {
			mainIntent = new Intent(this, IntroActivity.class);
		}
		Uri data = getIntent().getData();
		mainIntent.setData(data);
		mainIntent.putExtras(getIntent());
		return mainIntent;
	}

	/**
	 * Share Image 처리. 파일이지만 content로 uri 가 기록되어 옵니다
	 */
    void shareSingleImage(Intent i) {
		Uri imageUri = i.getParcelableExtra(Intent.EXTRA_STREAM);
		if (imageUri != null) {
			String realPath = null;
			// A URI not starting with "file" is resolved through StorageUtils; a file URI uses its
			// own path. A result still starting with "content" counts as unresolved.
			if (!imageUri.toString().startsWith("file")) {
				realPath = StorageUtils.getRealPath(imageUri, this);
			} else {
				realPath = imageUri.getPath();
			}
			// 실제 파일 경로를 얻지 못한 경우 공유하지 않음
            if (realPath == null || realPath.startsWith("content")) {
                Toast.makeText(this, R.string.image_share_file_not_exist_msg, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
			Intent mainIntent = createShareIntent(i);
			// The original URI is forwarded, not the resolved path.
			mainIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			startActivity(mainIntent);
			finish();
		}
	}

	/**
	 * Share Image 처리
	 */
    void shareMultipleImages(Intent intent) {

		// read only supported 10 share image
		ArrayList<Uri> imageList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

		for (Uri i : imageList){
			Log.e("NC Community", i.toString() + "  >>>");
		}


		if (imageList != null) {
			// Up to 10 images are accepted; 11 or more show a message and close.
			if (imageList.size() > 10) {
				Toast.makeText(this, R.string.image_max_share_size_msg, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			Intent mainIntent = createShareIntent(intent);
			mainIntent.putExtra(Intent.EXTRA_STREAM, imageList);
			startActivity(mainIntent);
			finish();
		}
	}

	/**
	 * 텍스트 share
	 */
    void shareText(Intent intent) {
		String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
		if (sharedText != null) {
			Intent mainIntent = createShareIntent(intent);
			mainIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
			startActivity(mainIntent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();
		// Any exception while dispatching is logged and the activity closes. For example, a VIEW
		// intent without data fails on getScheme.
		try {
			if (Intent.ACTION_SEND.equals(action) && type != null) {
				if ("text/plain".equals(type)) {
					shareText(intent); // Handle text being sent
				} else if (type.startsWith("image/")) {
					shareSingleImage(intent); // Single Handle image being sent
				}
			} else if (Intent.ACTION_SEND_MULTIPLE.equals(action)
					&& type != null) {
				if (type.startsWith("image/")) {
					shareMultipleImages(intent);
				}
			} else if (TextUtils.equals(Intent.ACTION_VIEW, action)) {
				/*
                uri로 인입되는 경우의 처리 부분입니다
                 */
				Uri uri = getIntent().getData();
				String scheme = uri.getScheme();
				String host = uri.getHost();
				String path = uri.getPath();

				/* 앱 푸시로 들어온 앱 구동 요청 여부를 판단
				 * "type" 에 해당하는 값이 있는지 먼저 확인한다.
				 * */
				String type2 = intent.getStringExtra("type");
				// A push launch needs a "type" extra equal to "purple_on", ignoring case, and an
				// enabled push handler. Everything else goes to the main or intro screen.
				if ( TextUtils.isEmpty(type2) == false && type2.equalsIgnoreCase("purple_on") && YetiPushHandler.isEnabled()) {
					YetiPushHandler.handlePush(this, intent.getStringExtra("yeti_extra_data"));
					finish();
				} else {
					Intent mainIntent = createMainIntent();
					startActivity(mainIntent);
					finish();
				}

			}
		} catch (Exception e) {
			DebugLogger.error(TAG, "Exception : " + e);
			finish();
		}
	}
}
