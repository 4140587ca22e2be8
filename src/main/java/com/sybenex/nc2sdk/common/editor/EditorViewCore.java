/*
 * Hosts a web-based article or comment editor inside a WebView and drives posting and leaving
 * through it. overwrite reads board, article, comment, mode, service and category from a link Uri
 * and picks the editor type, loadInternal builds the page URL from those fields, and the page
 * answers through the "nc2sdk" JavaScript interface. Submitting (done) and closing (close) share
 * one chain of script requests for image count, title, thumbnail and contents; each answer arrives
 * through a getData* bridge call, is posted to the UI thread and handled by a received* method.
 * finishFlag decides whether that chain ends in a server write or an exit prompt, and blockedTap
 * keeps a second tap from starting another chain.
 */
package com.sybenex.nc2sdk.common.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.widget.EditText;

import com.sybenex.board.theme.ThemeColors;
import com.sybenex.board.ui.BCoreWebView;
import com.sybenex.board.ui.BoardEventType;
import com.sybenex.board.ui.ExternalLinkOpener;
import com.sybenex.board.ui.helpler.SelectedImages;
import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.Nc2UiUtils;
import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;
import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.nc2sdk.api.Nc2Board;
import com.sybenex.nc2sdk.api.Nc2Comment;
import com.sybenex.nc2sdk.api.Nc2FileServer;
import com.sybenex.nc2sdk.api.Nc2Session;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.common.article.BWebViewClient;
import com.sybenex.nc2sdk.community.Nc2ThemeDialog;
import com.sybenex.nc2sdk.community.R;
import com.sybenex.nc2sdk.event.Event;
import com.sybenex.nc2sdk.event.SimpleEvent;
import com.sybenex.nc2sdk.widget.Nc2Capture;

import tools.logging.debug.core.DebugLogger;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.sybenex.nc2sdk.util.RFinder.string;

public class EditorViewCore extends BCoreWebView implements EditorWebFunction {
	/**
	 * Both paths end in "?", so loadInternal starts every parameter with "&", giving for example
	 * "/editor.html?&theme=...".
	 */
	final static String URL_WRITE = "/editor.html?";
	final static String URL_WRITE_COMMENT = "/commentEditor.html?";

	public final static int MAX_COUNT_ATTACH_IMAGE = 10;
	/**
	 * Starts at MAX_COUNT_ATTACH_IMAGE (10); within this class it is only read and written through
	 * its getter and setter.
	 */
	private int maxImageCount = MAX_COUNT_ATTACH_IMAGE;

	/**
	 * Names of the script objects the page defines; they choose which object a script calls and
	 * which console errors count as a broken page.
	 */
	public final static String ARTICLE_SDK = "BoardSDKArticle";
	public final static String COMMENT_SDK = "BoardSDKComment";

	public EditorViewCore(@NonNull Context context) {
		super(context);
		init();
	}

	public EditorViewCore(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditorViewCore(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Filled step by step during a submit: title, then thumbnail, then contents, user agent and
	 * file token. The same instance is reused across submits, so fields from an earlier attempt
	 * stay set.
	 */
	Nc2Article nc2Article = new Nc2Article();
	Dialog progressDialog;
	private boolean isModify;
	private String boardAlias;
	private long articleId;
	private long commentId;
	private String serviceAlias;
	private boolean fromWidget;
	private int categoryId;
	private String fileToken;
	private EditorViewCallback callback;
	private String contents;
	private boolean isCommentModify = false;
	/**
	 * Set by done and cleared wherever the chain stops on an alert or a server reply, so taps
	 * during a submit are ignored.
	 */
	private boolean blockedTap;
	private WebEditorType type;
	/**
	 * True when the chain was started by close; the received* methods then ask before leaving
	 * instead of posting.
	 */
	private boolean finishFlag;
	/**
	 * The value 3 makes the chain start with the image count and lets empty article contents pass;
	 * overwrite replaces it only when the board is found.
	 */
	private int boardType = 1;

	/**
	 * The chrome client watches console output for a ReferenceError on either script object, which
	 * shows the page's object is absent; onJSError then closes only if an exit was under way, so a
	 * broken page cannot block leaving.
	 */
	private void init() {
		setWebViewClient(new BWebViewClient(getContext(), this));
		setWebChromeClient(new WebChromeClient(){
			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				if (!TextUtils.isEmpty(consoleMessage.message()) &&
						(consoleMessage.message().contains("Uncaught ReferenceError: " + ARTICLE_SDK + " is not defined") ||
								consoleMessage.message().contains("Uncaught ReferenceError: " + COMMENT_SDK + " is not defined"))) {
					EditorViewCore.this.onJSError();
				}
				return super.onConsoleMessage(consoleMessage);
			}
		});
		// Exposes the annotated methods to the page; scripts such as "nc2sdk.getDataTitle(...)"
		// reach this instance through it.
		addJavascriptInterface(this, "nc2sdk");
	}

	@Override
	public void loadArticle(String boardAlias, long articleId) {
		// The progress dialog is closed in the callback on success and failure alike; on failure
		// nothing is passed to the page.
		openProgress();
		Nc2Article.get(serviceAlias, boardAlias, articleId, false, new Nc2ApiCallback<Nc2Article>() {
			@Override
			public void onResult(Nc2ApiResponse<Nc2Article> response) {
				closeProgress();
				if (response.isSuccess()) {
					// The response text is passed through appendReverseSlash before being placed
					// inside double quotes in the script.
					callScript(String.format("BoardSDKArticle.viewData(\"%s\")", Nc2UiUtils.appendReverseSlash(response.getResponseText())));
				}
			}
		});
	}

	@Override
	public void loadComment(String boardAlias, long commentId) {
		openProgress();
		Nc2Comment.get(serviceAlias, boardAlias, commentId, new Nc2ApiCallback<Nc2Comment>() {
			@Override
			public void onResult(Nc2ApiResponse<Nc2Comment> response) {
				closeProgress();

				if (response.isSuccess()) {
					callScript(String.format("BoardSDKComment.viewData(\"%s\")", Nc2UiUtils.appendReverseSlash(response.getResponseText())));
				}
			}
		});
	}

	public void requestTitle() {
		// The page's own getter is called and its value handed straight back to
		// nc2sdk.getDataTitle, so the title arrives later through the bridge, not as a return
		// value; the next three methods work the same way.
		callScript(String.format("nc2sdk.getDataTitle(%s.getDataTitle())", type == WebEditorType.COMMENT ? COMMENT_SDK : ARTICLE_SDK));
	}

	public void requestContents() {
		callScript(String.format("nc2sdk.getDataContents(%s.getDataContents())", type == WebEditorType.COMMENT ? COMMENT_SDK : ARTICLE_SDK));
	}

	public void requestThumbnail() {
		callScript(String.format("nc2sdk.getDataOnlyImage(%s.getDataOnlyImage())", type == WebEditorType.COMMENT ? COMMENT_SDK : ARTICLE_SDK));
	}

	public void requestImageCount() {
		callScript(String.format("nc2sdk.getImagesCount(%s.getImagesCount())", type == WebEditorType.COMMENT ? COMMENT_SDK : ARTICLE_SDK));
	}

	public void requestInsertImages(String uploadResult) {
		// Uses a javascript: URL with toScriptString rather than callScript, so the upload JSON
		// reaches the page as one quoted string.
		loadUrl(String.format("javascript:%s.setRowDataImages(%s)", type == WebEditorType.COMMENT ? COMMENT_SDK : ARTICLE_SDK, toScriptString(uploadResult)));
	}

	private static String toScriptString(String value) {
		return JSONObject.quote(value).replace("%", "\\u0025");
	}

	@JavascriptInterface
	public void getDataTitle(String title) {
		DebugLogger.debug(title);
		// Bridge calls run on a background thread, so post moves the handling to the UI thread,
		// where dialogs and WebView calls are allowed.
		post(() -> receivedTitle(title));
	}

	@JavascriptInterface
	public void getDataContents(String contents) {
		DebugLogger.debug(contents);
		post(() -> receivedContents(contents));
	}

	@JavascriptInterface
	public void getDataOnlyImage(String oembedCardJsonStr) {
		DebugLogger.debug(oembedCardJsonStr);
		post(() -> receivedThumbnail(oembedCardJsonStr));
	}

	@JavascriptInterface
	public void getImagesCount(String count) {
		DebugLogger.debug(count);
		// A null or non-numeric count is logged and becomes 0, which receivedImageCount treats as
		// no images.
		int intCount = 0;

		try {
			intCount = Integer.parseInt(count);
		} catch (NumberFormatException e) {
			DebugLogger.error(e);
		}

		final int imageCount = intCount;
		post(() -> receivedImageCount(imageCount));
	}

	public void uploadAndAttachImage(String imageUrls) {
		// Input is a URL-encoded, comma-separated path list: "a.jpg%2C%20b.jpg" decodes to "a.jpg,
		// b.jpg", splits into "a.jpg" and " b.jpg", and the loop trims the second.
		String decodeUrls = URLDecoder.decode(imageUrls);
		String[] images = decodeUrls.split(",");
		int length = images.length;
		for (int i = 0; i < length; i++) {
			images[i] = images[i].trim();
		}

		Nc2Capture.uploadImage(serviceAlias, boardAlias, new Nc2Capture.OnUploadImageCallback() {
			@Override
			public void onPreUpload() {
				// Toasts only report progress; the upload result reaches the page solely through
				// requestInsertImages in onPostUpload.
				Nc2UiUtils.showToast(getContext(), "이미지 업로드 중입니다");
			}

			@Override
			public void onPostUpload(Nc2FileServer.FileUploadResult result) {
				Nc2UiUtils.showToast(getContext(), "이미지 업로드가 성공했습니다");

				StringBuilder resultBuilder = new StringBuilder();

				resultBuilder.append("[");
				Map<String, BitmapFactory.Options> optionsMap = result.sizeMap;
				List<Nc2FileServer.FileUploadResultDetail> details = result.getDetails();

				for (int i = 0, l = details.size(); i < l; i++) {
					Nc2FileServer.FileUploadResultDetail detail = details.get(i);
					// Sizes are matched by detail name; a detail with no entry keeps the width and
					// height it already had.
					BitmapFactory.Options options = optionsMap.get(detail.name);

					if (options != null) {
						detail._width = options.outWidth;
						detail._height = options.outHeight;
					}

					// 콤마 붙여주고, toJson 넣어주고 끝
					if (i > 0) {
						// Joins the details with commas, so two details give "[d0,d1]".
						resultBuilder.append(",");
					}

					resultBuilder.append(detail.toJsonParameter());
				}

				resultBuilder.append("]");
				requestInsertImages(resultBuilder.toString());
			}


			@Override
			public void onProgressUpload(int size) {
				DebugLogger.debug(size);
			}

			@Override
			public void onFailUpload() {
				Nc2UiUtils.showToast(getContext(), "이미지 업로드가 실패했습니다");
			}
		}, images);
	}

	@Override
	public void openImagePicker(int remainedImageCount, String serviceAlias) {
		if (callback != null) {
			// Passes the current fileToken along; with no callback set the request is dropped.
			callback.onCallOpenPicker(remainedImageCount, fileToken, serviceAlias);
		}
	}

	@Override
	public void openVideoPicker() {
		// The context must be an Activity, since it is cast here.
		Nc2ThemeDialog.edit((Activity) getContext(), string("nc2_editor_video_url_input_title"),
				string("nc2_editor_video_url_input_msg"), string("nc2_register"), new Nc2ThemeDialog.OnConfirmEditedText() {

					@Override
					public void onConfirmEditedText(EditText editText, String text) {
						text = text.trim();

						// A blank entry shows the failure toast and returns without hiding the
						// keyboard.
						if (TextUtils.isEmpty(text)) {
							Nc2UiUtils.showToast(getContext(), string("nc2_fail_to_attach_video"));
							return;
						}

						String videoId = getVideoId(text);

						if (!TextUtils.isEmpty(videoId)) {
							// Only the captured ID is used, rebuilt into a watch URL, and it is
							// always sent to the article object, even in comment mode.
							loadUrl(String.format("javascript:" + ARTICLE_SDK + ".setDataYoutubeVideo(\"%s\")", String.format("https://www.youtube.com/watch?v=%s", videoId)));
						} else {
							Nc2UiUtils.showToast(getContext(), string("nc2_fail_to_attach_video"));
							return;
						}

						Nc2UiUtils.hideSoftKeyboard(editText);
					}

					@Override
					public void onCancelEditedText(EditText editText) {
						Nc2UiUtils.hideSoftKeyboard(editText);
					}
				});
	}

	static final String reg = "(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})";

	/**
	 * 유튜브 ID 가져오기
	 * @param url 유튜브 url
	 * @return 유튜브 ID
	 */
	String getVideoId(String url) {
		// Null or blank input gives null, which openVideoPicker treats as a failure.
		if (url == null || url.trim().length() <= 0) return null;

		// Matching ignores case, and the pattern is compiled again on every call.
		Pattern pattern = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(url);

		// find, not matches, so text around the link is allowed; the first match wins.
		if (matcher.find()) {
			return matcher.group(1);
		} else {
			return null;
		}
	}

	public int getMaxImageCount() {
		return maxImageCount;
	}

	public void setMaxImageCount(int maxImageCount) {
		this.maxImageCount = maxImageCount;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The receiver lives from attach to detach. Four actions are registered, but only the
		// attached-images action is handled; the others only reach onEventHandled.
		IntentFilter f = new IntentFilter();
		f.addAction("com.sybenex.nc2sdk.event.EVENT_ATTACHED_IMAGES");
		f.addAction("com.sybenex.nc2sdk.event.EVENT_ATTACHED_TEXT");
		f.addAction("com.sybenex.nc2sdk.event.EVENT_REQUEST_OPEN_IMAGE_PICKER");
		f.addAction("com.sybenex.nc2sdk.event.EVENT_REQUEST_OPEN_VIDEO_PICKER");

		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
		ContextCompat.registerReceiver(getContext(), receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if ("com.sybenex.nc2sdk.event.EVENT_ATTACHED_IMAGES".equals(intent.getAction())) {
					// 메시지를 받아서 처리한다
					String uploadResult = intent.getStringExtra("UPLOAD_RESULT");
					// UPLOAD_RESULT holds the raw upload response; UPLOAD_IMAGE_SIZE holds a JSON
					// array of objects with name, width and height.
					String uploadImageSizeStr = intent.getStringExtra("UPLOAD_IMAGE_SIZE");

					// An empty result returns here, before onEventHandled at the end runs.
					if (TextUtils.isEmpty(uploadResult)) return;

					Map<String, BitmapFactory.Options> optionMaps = new HashMap<>();

					try {
						// On a parse error the map keeps the entries read so far, and the
						// remaining images go without sizes.
						JSONArray array = new JSONArray(uploadImageSizeStr);

						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.outHeight = object.getInt("height");
							options.outWidth = object.getInt("width");
							optionMaps.put(object.getString("name"), options);
						}
					} catch (JSONException e) {
						DebugLogger.error(e);
					}

					Nc2FileServer.FileUploadResult result = new Nc2FileServer.FileUploadResult();
					// getDetails derives the detail list from this raw result string.
					result.uploadResult = uploadResult;

					StringBuilder resultBuilder = new StringBuilder();
					List<Nc2FileServer.FileUploadResultDetail> details = result.getDetails();

					// With no details only the unsupported-image toast is shown; onImagesAttached
					// is reported on either branch.
					if (details.size() > 0) {
						resultBuilder.append("[");

						for (int i = 0, l = details.size(); i < l; i++) {
							Nc2FileServer.FileUploadResultDetail detail = details.get(i);

							BitmapFactory.Options options = optionMaps.get(detail.name);

							if (options != null) {
								detail._width = options.outWidth;
								detail._height = options.outHeight;
							}

							// 콤마 붙여주고, toJson 넣어주고 끝
							if (i > 0) {
								resultBuilder.append(",");
							}

							resultBuilder.append(detail.toJsonParameter());
						}

						resultBuilder.append("]");

						requestInsertImages(resultBuilder.toString());
						SelectedImages.getInstance().onImagesAttached();

					} else {
						Nc2UiUtils.showToast(getActivity(), R.string.nc2_unsupported_image);
						SelectedImages.getInstance().onImagesAttached();
					}
				}
				// Runs for every received action except an attached-images event with an empty
				// result.
				SelectedImages.getInstance().onEventHandled();
			}
		}, f, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		((Activity) getContext()).unregisterReceiver(receiver);
		SelectedImages.getInstance().onEditorDetached();
	}


	@Override
	public void setFileToken(String fileToken) {
		this.fileToken = fileToken;
	}

	/** Extra data sent with the article (the writer's AION race). */
	public void setReserved1(Map<String, Object> reserved1) {
		nc2Article.reserved1 = reserved1;
	}

	/** The category the article is sent in, picked after the editor was loaded. */
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getFileToken() {
		return fileToken;
	}

	BroadcastReceiver receiver;

	protected void openProgress() {
		// Only creates the dialog when none exists; closeProgress dismisses it and clears the
		// field, so the next call creates a new one.
		if (progressDialog == null) {
			progressDialog = Nc2UiUtils.progressDialog(getContext());
		}
	}

	protected void closeProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void requestExit() {
		// Sets the flag before close runs, so the chain's answers go to the exit branches.
		setFinishFlag(true);
		close();
	}

	public void setFinishFlag(boolean finishFlag) {
		this.finishFlag = finishFlag;
	}

	@Override
	public void receivedTitle(String title) {
		// On exit, a non-empty title means there is work to lose, so the user is asked; an empty
		// one moves on to the contents check. On submit, an empty title alerts and unblocks, and
		// otherwise the chain continues with the thumbnail and then the contents.
		if (finishFlag) {
			if (!TextUtils.isEmpty(title)) {
				finishWithContents();
			} else {
				requestContents();
			}
		} else {
			if (!TextUtils.isEmpty(title)) {
				nc2Article.title = title;
				requestThumbnail();
			} else {
				Nc2ThemeDialog.alert(getActivity(), string("nc2_error_on_write_article_title"));
				blockedTap = false;
			}
		}
	}

	@Override
	public void receivedContents(String contents) {
		if (finishFlag) {
			// On exit, non-empty contents lead to the prompt; empty contents close at once.
			if (!TextUtils.isEmpty(contents)) {
				finishWithContents();
			} else {
				finishInternal();
			}
		} else {
			if (type == WebEditorType.COMMENT) {
				// A comment needs an image or text; image and type come from requestWriteComment.
				if (!TextUtils.isEmpty(commentImage) || !TextUtils.isEmpty(contents)) {
					makeComment(contents, commentImage, commentType);
				} else {
					Nc2ThemeDialog.alert(getActivity(), string("nc2_error_on_write_article_text"));
					blockedTap = false;
				}
			} else {
				// On boardType 3 empty contents may be sent, since that chain already required at
				// least one image.
				if (boardType != 3 && TextUtils.isEmpty(contents)) {
					Nc2ThemeDialog.alert(getActivity(), string("nc2_error_on_write_article_text"));
					blockedTap = false;
				} else {
					nc2Article.contents = contents;
					nc2Article.userAgent = Nc2Session.userAgent();
					if (!TextUtils.isEmpty(getFileToken())) {
						nc2Article._fileTokenId = getFileToken();
					}

					// A new dialog is made and shown here, not through openProgress, and both
					// server callbacks dismiss it.
					progressDialog = Nc2UiUtils.progressDialog(getActivity());
					progressDialog.show();

					// A positive articleId modifies that article; otherwise a new one is written.
					// categoryId comes from overwrite or setCategoryId, whichever ran last.
					if (articleId > 0) {
						nc2Article.articleId = articleId;
						// 수정 모드
						Nc2Article.modify(serviceAlias, boardAlias, nc2Article, categoryId, articleId, new Nc2ApiCallback<Long>() {
							@Override
							public void onResult(Nc2ApiResponse<Long> response) {
								blockedTap = false;
								progressDialog.dismiss();
								if (response.isSuccess()) {
									Nc2UiUtils.showToast(getActivity(), string("nc2_done_modify_article"));
									SimpleEvent.get().sendEvent(Event.EventBuilder.with(BoardEventType.ModifiedArticle).build());
									finishInternal();
								} else {
									Nc2ThemeDialog.alert(getActivity(), string("nc2_fail"));
								}
							}
						});
					} else {
						// 게시물 등록
						Nc2Article.write(serviceAlias, boardAlias, nc2Article, categoryId, -1L, new Nc2ApiCallback<Long>() {
							@Override
							public void onResult(Nc2ApiResponse<Long> response) {
								blockedTap = false;
								progressDialog.dismiss();
								if (response.isSuccess()) {
									Nc2UiUtils.showToast(getActivity(), string("nc2_done_write_article"));
									SimpleEvent.get().sendEvent(Event.EventBuilder.with(BoardEventType.NewArticle).build());
									finishInternal();
								} else {
									// An API error whose module is 1014 gets its own message; if
									// showing that alert throws, the generic failure alert is
									// shown.
									if (response.result != null && response.apiError.module == 1014) {
										try {
											Nc2ThemeDialog.alert(getActivity(), string("nc2_fail_write_article_by_cooltime"));
										} catch (Exception e) {
											Nc2ThemeDialog.alert(getActivity(), string("nc2_fail"));
										}
									} else {
										Nc2ThemeDialog.alert(getActivity(), string("nc2_fail"));
									}
								}
							}
						});
					}
				}
			}
		}
	}

	@Override
	public void receivedImageCount(int count) {
		// On exit, any image means there is work to lose; with none, the title is skipped and
		// contents are checked. On submit, zero images stops the chain with an alert.
		if (finishFlag) {
			if (count > 0) {
				finishWithContents();
			} else {
				requestContents();
			}
		} else {
			if (count != 0) {
				requestTitle();
			} else {
				Nc2ThemeDialog.alert(getActivity(), string("nc2_error_on_write_article_image"));
				blockedTap = false;
			}
		}
	}

	private String commentImage;
	private String commentType;

	@Override
	public void requestWriteComment(String imageUrl, String type) {
		// Stored for receivedContents, which passes both to makeComment; makeComment clears them
		// after the server replies.
		this.commentType = type;
		this.commentImage = imageUrl;
		requestContents();
	}

	@Override
	public void receivedThumbnail(String thumbUrl) {
		// An empty thumbnail leaves any earlier thumbnailUrl in place; the chain continues either
		// way.
		if (!TextUtils.isEmpty(thumbUrl)) {
			nc2Article.thumbnailUrl = thumbUrl;
		}

		requestContents();
	}

	@Override
	public void onCallOpenPicker(int remainedImageCount, String fileToken, String serviceAlias) {
		// Without a callback this goes to openImagePicker, which also does nothing without one.
		if (callback != null) {
			callback.onCallOpenPicker(remainedImageCount, fileToken, serviceAlias);
		} else
			openImagePicker(remainedImageCount, serviceAlias);

	}

	@Override
	public void onJSError() {
		// During a submit the error is ignored; only an exit in progress closes the editor.
		if (finishFlag) {
			finishInternal();
		}
	}

	@Override
	public boolean isModify() {
		return isModify;
	}

	@Override
	public String getBoardAlias() {
		return boardAlias;
	}

	@Override
	public String getServiceAlias() {
		return serviceAlias;
	}

	@Override
	public long getArticleId() {
		return articleId;
	}

	@Override
	public long getCommentId() {
		return commentId;
	}

	@Override
	public EditorViewCallback getCallback() {
		return callback;
	}

	public void setCallback(EditorViewCallback callback) {
		this.callback = callback;
	}

	private void finishInternal() {
		// Closing is left to the callback owner; with no callback nothing happens.
		if (callback != null) {
			callback.onCallClose();
		}
	}

	private void finishWithContents() {
		// The alert does not block, so both flags are reset right after it opens: choosing "no"
		// leaves the editor usable, and a later done or close starts a fresh chain.
		Nc2ThemeDialog.alert(getActivity(), getActivity().getString(string("nc2_alert_back_on_writing")),
				string("nc2_yes"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finishInternal();
					}
				}, string("nc2_no"), null);

		blockedTap = false;
		finishFlag = false;
	}

	protected Activity getActivity() {
		return (Activity) getContext();
	}

	public void load(Uri uri) {
		// overwrite must run first, since loadInternal builds the URL from the fields it sets; any
		// image paths in the link are uploaded after loading starts.
		overwrite(uri);
		loadInternal();

		String encodedImageUrlListStr = ExternalLinkOpener.getString(uri, ExternalLinkOpener.Key.imagePaths);

		if (!TextUtils.isEmpty(encodedImageUrlListStr)) {
			uploadAndAttachImage(encodedImageUrlListStr);
		}
	}

	/**
	 * widget에서 write|edit url 또는 Intent 로 받은 값을 로딩 하기 전에 값을 오버라이드한다.
	 * @param uri : widget에서 write|edit url 또는 Intent에서 받은 내용
	 */
	public void overwrite(Uri uri) {
		boardAlias = ExternalLinkOpener.getBoardAlias(uri);
		articleId = ExternalLinkOpener.getArticleId(uri);
		commentId = ExternalLinkOpener.getCommentId(uri);

		// The board type is updated only when a board is found for the alias; otherwise the
		// earlier value stays.
		Nc2Board board = Nc2Board.get(boardAlias);

		if (board != null) {
			boardType = board.boardType;
		}

		isModify = ExternalLinkOpener.getBoolean(uri, ExternalLinkOpener.Key.isModify);

		// Without a board or article the editor is a new article. With an article it is a comment
		// unless in modify mode, where a positive commentId edits that comment and otherwise the
		// article is edited. For example, articleId 5, commentId 0 and isModify false give
		// COMMENT.
		if (TextUtils.isEmpty(boardAlias) || articleId <= 0) {
			type = WebEditorType.ARTICLE;   // 새 글 등록
		} else {
			if (isModify()) {               // 기존 글 수정
				if (commentId > 0) {
					type = WebEditorType.COMMENT;
				} else {
					type = WebEditorType.ARTICLE;
				}
			} else {                        // 수정 모드가 아니면 코멘트
				type = WebEditorType.COMMENT;
			}
		}

		// 런타임에 필요한 값들을 설정한다.
		serviceAlias = ExternalLinkOpener.getString(uri, ExternalLinkOpener.Key.serviceAlias);
		// Values from the link replace any earlier setCategoryId call.
		categoryId = ExternalLinkOpener.getInt(uri, ExternalLinkOpener.Key.categoryId);
	}

	private void loadInternal() {
		// For a comment with commentId 9 this gives the host,
		// "/commentEditor.html?&theme=…&appId=…&commentId=9", plus region and serviceAlias when
		// set; values are appended as they are, without encoding.
		StringBuilder sb = new StringBuilder(RuntimeEnvironment.WEB_CONTENTS_HOST);
		sb.append(type == WebEditorType.ARTICLE ? URL_WRITE : URL_WRITE_COMMENT);
		sb.append("&theme=");
		sb.append(ThemeColors.getTheme());
		sb.append("&appId=");
		sb.append(Nc2Sdk.getAppId());

		if (!TextUtils.isEmpty(RuntimeEnvironment.REGION)) {
			sb.append("&region=");
			sb.append(RuntimeEnvironment.REGION);
		}

		if (type == WebEditorType.ARTICLE && articleId > 0) {
			sb.append("&articleId=");
			sb.append(articleId);
		}

		if (type == WebEditorType.COMMENT && commentId > 0) {
			sb.append("&commentId=");
			sb.append(commentId);
		}

		if (!TextUtils.isEmpty(serviceAlias)) {
			sb.append("&serviceAlias=");
			sb.append(serviceAlias);
		}

		loadUrl(sb.toString());
	}

	public WebEditorType getType() {
		return type;
	}

	public boolean isCommentReply() {
		// A reply is a new comment opened with a comment ID, which makeComment sends as the
		// parent.
		return type == WebEditorType.COMMENT && !isModify() && commentId > 0;
	}

	/**
	 * 댓글 등록
	 * @param contents : 등록할 텍스트
	 * @param imageUrl : 입력된 이미지 url
	 */
	void makeComment(final String contents, final String imageUrl, final String type) {
		// Records whether text was typed; when an image is also given, only the image URL is sent
		// as contents, and a successful post leaves the editor open because text remains.
		final boolean nowEditing = !TextUtils.isEmpty(contents);

		Nc2Comment comment = new Nc2Comment();
		comment.contents = TextUtils.isEmpty(imageUrl) ? contents : imageUrl;

		comment.userAgent = Nc2Session.userAgent();

		if (!isModify()) {
			// commentId is sent as the parent comment, and the same value is reported as
			// parent_comment_id in the event.
			Nc2Comment.write(serviceAlias, boardAlias, articleId, commentId, comment, new Nc2ApiCallback<Long>() {
				@Override
				public void onResult(Nc2ApiResponse<Long> response) {
					blockedTap = false;

					if (response.isSuccess()) {
						// A text-only comment closes the editor; an image or emoticon shows a
						// toast and closes only when no text remains.
						if (TextUtils.isEmpty(imageUrl)) {
							// 텍스트만 작성한 경우엔 상위 통지
							finishInternal();
						} else {
							if (TextUtils.equals("image", type)) {
								Nc2UiUtils.showToast(getActivity(), string("nc2_register_image"));
							} else if (TextUtils.equals("emoticon", type)) {
								Nc2UiUtils.showToast(getActivity(), string("nc2_register_emoticon"));
							}

							if (!nowEditing) {
								finishInternal();
							}
						}

						// Cleared after success and failure alike, so the next submit does not
						// resend the same image.
						commentImage = null;
						commentType = null;

						SimpleEvent.get().sendEvent(Event.EventBuilder.with(BoardEventType.NewComment)
								.addParam("article_id", articleId)
								.addParam("comment_id", response.result)
								.addParam("parent_comment_id", commentId)
								.build());
					} else {
						Nc2ThemeDialog.alert(getActivity(), string("nc2_error_on_write_comment"), string("nc2_confirm"), null);
						commentImage = null;
						commentType = null;
					}
				}
			});
		} else {
			// Sends only the contents chosen above, so an image URL replaces the comment text.
			Nc2Comment.modify(serviceAlias, boardAlias, commentId, comment.contents, new Nc2ApiCallback<String>() {
				@Override
				public void onResult(Nc2ApiResponse<String> response) {
					blockedTap = false;

					if (response.isSuccess()) {
						finishInternal();

						SimpleEvent.get().sendEvent(Event.EventBuilder.with(BoardEventType.ModifiedComment)
								.addParam("article_id", articleId)
								.addParam("comment_id", commentId)
								.build());
					} else {
						Nc2ThemeDialog.alert(getActivity(), string("nc2_error_on_write_comment"), string("nc2_confirm"), null);
					}
				}
			});

		}
	}

	/*------- 퍼블릭 함수군 -------*/

	public void insertImage(String uploadResult) {
		requestInsertImages(uploadResult);
	}

	/**
	 * 글/댓글 등록
	 */
	public void done() {
		// Ignored while a chain started by done is running; close does not check or set this flag.
		if (blockedTap) return;

		blockedTap = true;
		// Cleared so every answer in the chain takes the posting branch.
		finishFlag = false;

		if (type == WebEditorType.ARTICLE) {
			if (boardType == 3) {
				// 이미지 게시판
				requestImageCount();
			} else {
				requestTitle();
			}
		} else {
			requestContents();
		}
	}

	/**
	 * 작성 중인 편집기를 닫는다.
	 */
	public void close() {
		Nc2UiUtils.hideSoftKeyboard(this);
		// The same request order as done, but with the flag set the chain ends in a prompt or a
		// close instead of a write.
		finishFlag = true;

		if (type == WebEditorType.ARTICLE) {
			if (boardType == 3) {
				// 이미지 게시판
				requestImageCount();
			} else {
				requestTitle();
			}
		} else {
			requestContents();
		}
	}
}
