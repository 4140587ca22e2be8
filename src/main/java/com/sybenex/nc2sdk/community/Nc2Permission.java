/*
 * Gates community actions (writing, editing, deleting, commenting, liking, scrapping, reporting)
 * behind account checks and reports the outcome through CheckPermissionCallback as a boolean plus
 * an AuthType. Guest accounts are refused at once with an alert that matches the action. Article
 * and comment actions also need isEnableWrite. Accounts that pass go to checkIsBan, which asks the
 * server through Nc2User.isBan and reports the result asynchronously. Dialog button clicks reach
 * the caller's optional listener through OnDismissListener.
 */
package com.sybenex.nc2sdk.community;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;
import com.sybenex.nc2sdk.api.Nc2Session;
import com.sybenex.nc2sdk.api.Nc2User;
import com.sybenex.nc2sdk.util.RFinder;

import tools.logging.debug.core.DebugLogger;

public class Nc2Permission {

	/**
	 * Uses a null gameId and no click listener.
	 */
	public static void checkPermission(Context context, ActionType actionType, CheckPermissionCallback callback) {
		checkPermission(null, context, actionType, callback);
	}
	
	public static void checkPermission(String gameId, Context context, ActionType actionType, CheckPermissionCallback callback) {
		checkPermission(gameId, context, actionType, callback, null);
	}
	
	/**
	 * context is cast to Activity for every dialog, so it must be one, and actionType must be
	 * non-null for the log line. The callback fires immediately on refusal, or later once the ban
	 * check responds.
	 */
	public static void checkPermission(String gameId, Context context, ActionType actionType, CheckPermissionCallback callback, DialogInterface.OnClickListener onClickListener) {
		DebugLogger.info(String.format("checkPermission [type=%s, isGuestAccount=%b, isEnableWrite=%b]",
				actionType.toString(), Nc2Session.get().isGuestAccount(), Nc2Session.get().isEnableWrite()));

		OnDismissListener onDismissListener = new OnDismissListener(onClickListener);

		// All ten ActionType values have a case, and every case ends in a single
		// callback.onResult, either directly or from the ban check's response.
		switch (actionType) {
			case REPORT:
				if (Nc2Session.get().isGuestAccount()) {
					Nc2ThemeDialog.alert((Activity) context, RFinder.string("nc2_guest_report"), RFinder.string("nc2_confirm"), onDismissListener).setOnCancelListener(onDismissListener);
					callback.onResult(false, AuthType.GUEST);
				} else {
					checkIsBan(gameId, context, actionType, callback, onDismissListener);
				}
				break;

			case WRITE_ARTICLE:
			case MODIFY_ARTICLE:
			case DELETE_ARTICLE:
			case WRITE_COMMENT:
			case WRITE_COMMENT_REPLY:
				if (Nc2Session.get().isGuestAccount()) {
					int messageResId = RFinder.string("nc2_guest_write");
					// Comments and replies get their own guest messages. The article actions share
					// nc2_guest_write.
					if (actionType == ActionType.WRITE_COMMENT) {
						messageResId = RFinder.string("nc2_guest_write_comment");
					} else if (actionType == ActionType.WRITE_COMMENT_REPLY) {
						messageResId = RFinder.string("nc2_guest_write_comment_reply");
					}
					Nc2ThemeDialog.alert((Activity) context, messageResId, RFinder.string("nc2_confirm"), onDismissListener).setOnCancelListener(onDismissListener);
					callback.onResult(false, AuthType.GUEST);
				} else if (Nc2Session.get().isEnableWrite()) {
					checkIsBan(gameId, context, actionType, callback, onDismissListener);
				} else {
					Nc2ThemeDialog.alert((Activity) context, RFinder.string("nc2_write_missing_permission"), RFinder.string("nc2_confirm"), onDismissListener).setOnCancelListener(onDismissListener);
					callback.onResult(false, AuthType.UNABLE_TO_WRITE);
				}
				break;

			case DO_LIKE:
			case CANCEL_LIKE:
				if (Nc2Session.get().isGuestAccount()) {
					Nc2ThemeDialog.alert((Activity) context, RFinder.string("nc2_guest_like"), RFinder.string("nc2_confirm"), onDismissListener).setOnCancelListener(onDismissListener);
					callback.onResult(false, AuthType.GUEST);
				} else {
					checkIsBan(gameId, context, actionType, callback, onDismissListener);
				}
				break;

			case DO_SCRAP:
			case CANCEL_SCRAP:
				if (Nc2Session.get().isGuestAccount()) {
					Nc2ThemeDialog.alert((Activity) context, RFinder.string("nc2_guest_bookmark"), RFinder.string("nc2_confirm"), onDismissListener).setOnCancelListener(onDismissListener);
					callback.onResult(false, AuthType.GUEST);
				} else {
					checkIsBan(gameId, context, actionType, callback, onDismissListener);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Same ban check with a null gameId.
	 */
	private static void checkIsBan(Context context, ActionType actionType, CheckPermissionCallback callback, OnDismissListener onDismissListener) {
		checkIsBan(null, context, actionType, callback, onDismissListener);
	}

	private static void checkIsBan(String gameId, final Context context, final ActionType actionType, final CheckPermissionCallback callback, final OnDismissListener onDismissListener) {
		Nc2User.isBan(gameId, new Nc2ApiCallback<Boolean>() {
			@Override
			public void onResult(Nc2ApiResponse<Boolean> response) {
				// A failed request reports FAIL and shows no dialog. A banned account is reported
				// through the callback before its alert is shown.
				if (response.isSuccess()) {
					if (response.result) {
						callback.onResult(false, AuthType.BAN);
						Nc2ThemeDialog.alert((Activity) context, RFinder.string("nc2_write_ban"), RFinder.string("nc2_confirm"), onDismissListener).setOnCancelListener(onDismissListener);
					} else {
						callback.onResult(true, AuthType.NORMAL);
					}
				} else {
					callback.onResult(false, AuthType.FAIL);
				}
			}
		});
	}

	public static enum ActionType {
		WRITE_ARTICLE, WRITE_COMMENT, WRITE_COMMENT_REPLY, MODIFY_ARTICLE, DELETE_ARTICLE, DO_LIKE, CANCEL_LIKE, DO_SCRAP, CANCEL_SCRAP, REPORT
	}

	public static enum AuthType {
		NORMAL, GUEST, UNABLE_TO_WRITE, BAN, FAIL
	}

	public interface CheckPermissionCallback {
		void onResult(boolean canWrite, AuthType authType);
	}

	/**
	 * Cancelling the dialog does nothing, so only button clicks reach the caller's listener, and
	 * only when that listener is non-null.
	 */
	private static class OnDismissListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

		private DialogInterface.OnClickListener onClickListener;

		public OnDismissListener(DialogInterface.OnClickListener onClickListener) {
			this.onClickListener = onClickListener;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (onClickListener != null) {
				onClickListener.onClick(dialog, which);
			}
		}
	}

}
