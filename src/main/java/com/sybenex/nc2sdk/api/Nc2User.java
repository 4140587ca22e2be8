/*
 * Wraps the user-related endpoints as static calls and doubles as the data type for the current
 * user's profile. The endpoints cover daily report counts, own and other users' article and
 * comment lists, scraps, the ban check and the current user. Each network call builds a work item
 * for an Api constant plus request parameters, either through Nc2NeApi.Builder or through
 * Nc2Api.makeWork, then hands it to execute with a flag that is true only when a callback was
 * passed. Shorter overloads delegate with null for the missing alias, game user or callback. Where
 * an alias is accepted, a null or empty one becomes Nc2Sdk.getAppIdOrServiceAlias(). The image-URL
 * helpers read the static settings in RuntimeEnvironment, so RuntimeEnvironment.set(Env) has to
 * have run before them.
 */
package com.sybenex.nc2sdk.api;

import android.text.TextUtils;

import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.api.ne.Nc2NeApi;
import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public class Nc2User extends Nc2Api {
	/**
	 * Result type of the daily report-count request: reportCount and reportLimit as the response
	 * fills them.
	 */
	public static class ReportInfo {
		public int reportCount;
		public int reportLimit;
		public static Nc2ApiResponse<ReportInfo> todayReportedCount() {
			return todayReportedCount(null);
		}

		public static Nc2ApiResponse<ReportInfo> todayReportedCount(Nc2ApiCallback<ReportInfo> callback) {
			return todayReportedCount(null, callback);
		}

		/**
		 * A null or empty serviceAlias falls back to the SDK's app id or alias, so
		 * todayReportedCount() and todayReportedCount("") send the same request. makeWork receives
		 * keys and values in alternating order.
		 */
		public static Nc2ApiResponse<ReportInfo> todayReportedCount(String serviceAlias, Nc2ApiCallback<ReportInfo> callback) {
			return execute(makeWork(Api.UserReportCount, callback,
					"service_alias", TextUtils.isEmpty(serviceAlias) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias),
					callback != null);
		}
	}

	/**
	 * One external login linked to the user, with the per-app-group keys for that login in
	 * externalAccountAppas.
	 */
	public static class ExternalAccount {
		public String authProviderCode;
		public String externalAccountKey;
		public String externalAccountName;
		public String externalAccountDate;
		public ExternalAccountApp[] externalAccountAppas;

		@Override
		public String toString() {
			return "ExternalAccount{" +
					"authProviderCode='" + authProviderCode + '\'' +
					", externalAccountKey='" + externalAccountKey + '\'' +
					", externalAccountName='" + externalAccountName + '\'' +
					", externalAccountDate='" + externalAccountDate + '\'' +
					", externalAccountAppas=" + Arrays.toString(externalAccountAppas) +
					'}';
		}

		public static class ExternalAccountApp {
			public String appGroupCode;
			public String externalUserAppKey;

			@Override
			public String toString() {
				return "ExternalAccountApp{" +
						"appGroupCode='" + appGroupCode + '\'' +
						", externalUserAppKey='" + externalUserAppKey + '\'' +
						'}';
			}
		}
	}

	/**
	 * One scrapped article as returned by getScrapList, with the article, its writer, its board
	 * and the URL given when scrapping.
	 */
	public static class Scrap {
		public long scrapId;
		public Nc2Article article;
		public Nc2Article.Writer user;
		public Nc2Board board;
		public String targetUrl;

		@Override
		public String toString() {
			return "Scrap{" +
					"scrapId=" + scrapId +
					", article=" + article +
					", user=" + user +
					", targetUrl='" + targetUrl + '\'' +
					'}';
		}
	}

	/**
	 * Shared result type of getArticleCount, getCommentedCount and getScrapCount.
	 */
	public static class ArticleCount {
		public int totalCount;
		public int totalReplyCount;

		@Override
		public String toString() {
			return "ArticleCount{" +
					"totalCount=" + totalCount +
					", totalReplyCount=" + totalReplyCount +
					'}';
		}
	}

	/**
	 * Delegates to RuntimeEnvironment.getProfileUrl, which prefixes PROFILE_IMAGE_HOST_URL without
	 * checking it first.
	 */
	public static String profileImageUrl(String imageName) {
		return RuntimeEnvironment.getProfileUrl(imageName);
	}

	/**
	 * Builds the large game-profile image URL from the static host and app group code; values are
	 * appended as they are, with no URL encoding.
	 */
	public static String gameProfileImageUrl(String gameUserUid, int gameServerId, String gameCharacterId) {
		// Without a configured host there is no base to build on, so callers get null rather than
		// a relative path.
		if (TextUtils.isEmpty(RuntimeEnvironment.PROFILE_IMAGE_HOST_URL)) return null;

		// The GameUser only carries the three arguments into the builder below; it is never sent
		// anywhere.
		Nc2Article.GameUser gameUser = new Nc2Article.GameUser();
		gameUser.gameUserUid = gameUserUid;
		gameUser.gameServerId = gameServerId;
		gameUser.gameCharacterId = gameCharacterId;
		StringBuilder builder = new StringBuilder(RuntimeEnvironment.PROFILE_IMAGE_HOST_URL);
		// Example: host H, app group "abc", uid "u1", server 3 and a null character id give H +
		// "game_profile_images/abc/u1?gameServerKey=3&charKey=&imageSize=large".
		builder.append("game_profile_images/")
				.append(RuntimeEnvironment.APP_GROUP_CODE).append("/")
				.append("lms".equals(RuntimeEnvironment.APP_GROUP_CODE) ? "images" : gameUser.gameUserUid).append("?")
				.append("gameServerKey=").append(String.valueOf(gameUser.gameServerId)).append("&")
				.append("charKey=").append(gameUser.gameCharacterId == null ? "" : gameUser.gameCharacterId).append("&")
				.append("imageSize=large");
		return builder.toString();
	}

	public static Nc2ApiResponse<ArticleCount> getArticleCount() {
		return getArticleCount(null, null);
	}

	public static Nc2ApiResponse<ArticleCount> getArticleCount(Nc2ApiCallback<ArticleCount> callback) {
		return getArticleCount(null, callback);
	}

	public static Nc2ApiResponse<ArticleCount> getArticleCount(Nc2Article.GameUser gameUser) {
		return getArticleCount(gameUser, null);
	}

	/**
	 * Counts the caller's own articles, optionally narrowed to one game character when gameUser is
	 * non-null.
	 */
	public static Nc2ApiResponse<ArticleCount> getArticleCount(Nc2Article.GameUser gameUser, final Nc2ApiCallback<ArticleCount> callback) {
		Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserMyArticleCount);

		// The wrapper is installed even when callback is null; in that case it ignores the result.
		// Otherwise it converts the raw NeNetworkResponse with Nc2ApiResponse.createFrom.
		builder.setCallBack(new NeNetworkCallBack() {
			@Override
			public void onResult(@NotNull NeNetworkResponse apiResponse) {
				if (callback != null) {
					callback.onResult(Nc2ApiResponse.createFrom(apiResponse));
				}
			}
		});


		// This overload has no alias parameter, so the SDK default is always sent.
		builder.addParams("service_alias", Nc2Sdk.getAppIdOrServiceAlias());
		// All three game-user fields are sent together, even if some of them are null; a null
		// gameUser sends none of them.
		if (gameUser != null) {
			builder.addParams("game_user_uid", gameUser.gameUserUid);
			builder.addParams("game_server_id", gameUser.gameServerId);
			builder.addParams("game_character_id", gameUser.gameCharacterId);
		}

		// The flag is callback != null, so the no-callback overloads always pass false to execute.
		return Nc2Api.execute(builder.toWork(), callback != null);
	}

	public static Nc2ApiResponse<Nc2Article.UserArticleList[]> getArticleList(long previousArticleId, int moreSize) {
		return getArticleList(previousArticleId, moreSize, null);
	}

	public static Nc2ApiResponse<Nc2Article.UserArticleList[]> getArticleList(long previousArticleId, int moreSize, Nc2ApiCallback<Nc2Article.UserArticleList[]> callback) {
		return getArticleList(null, previousArticleId, moreSize, callback);
	}

	/**
	 * Pages through the caller's own articles. previousArticleId is the id to continue after, and
	 * moreSize is the page size.
	 */
	public static Nc2ApiResponse<Nc2Article.UserArticleList[]> getArticleList(Nc2Article.GameUser gameUser, long previousArticleId, int moreSize, final Nc2ApiCallback<Nc2Article.UserArticleList[]> callback) {
		Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserMyArticleAll);
		builder.setCallBack(new NeNetworkCallBack() {
			@Override
			public void onResult(@NotNull NeNetworkResponse apiResponse) {
				if (callback != null) {
					callback.onResult(Nc2ApiResponse.createFrom(apiResponse));
				}
			}
		});

		builder.addParams("service_alias", Nc2Sdk.getAppIdOrServiceAlias());
		// Zero or negative values leave the parameter out. For example, getArticleList(0, 20)
		// sends only service_alias and more_size=20, which is how a first page is requested.
		if (previousArticleId > 0) {
			builder.addParams("previous_article_id", previousArticleId);
		}
		if (moreSize > 0) {
			builder.addParams("more_size", moreSize);
		}
		if (gameUser != null) {
			builder.addParams("game_user_uid", gameUser.gameUserUid);
			builder.addParams("game_server_id", gameUser.gameServerId);
			builder.addParams("game_character_id", gameUser.gameCharacterId);
		}

		return Nc2Api.execute(builder.toWork(), callback != null);
	}

	public static Nc2ApiResponse<Nc2Article.UserArticleList[]> getArticleList(String userId, Nc2Article.GameUser gameUser, long previousArticleId, int moreSize) {
		return getArticleList(userId, gameUser, previousArticleId, moreSize, null);
	}

	/**
	 * Same paging as the own-article list, but for the user given by userId, against a different
	 * endpoint.
	 */
	public static Nc2ApiResponse<Nc2Article.UserArticleList[]> getArticleList(String userId, Nc2Article.GameUser gameUser, long previousArticleId, int moreSize, final Nc2ApiCallback<Nc2Article.UserArticleList[]> callback) {
		Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserArticleAll);
		builder.setCallBack(new NeNetworkCallBack() {
			@Override
			public void onResult(@NotNull NeNetworkResponse apiResponse) {
				if (callback != null) {
					callback.onResult(Nc2ApiResponse.createFrom(apiResponse));
				}
			}
		});

		builder.addParams("service_alias", Nc2Sdk.getAppIdOrServiceAlias());
		// user_id is added unconditionally, null included, unlike the paging parameters.
		builder.addParams("user_id", userId);
		if (gameUser != null) {
			builder.addParams("game_user_uid", gameUser.gameUserUid);
			builder.addParams("game_server_id", gameUser.gameServerId);
			builder.addParams("game_character_id", gameUser.gameCharacterId);
		}
		if (previousArticleId > 0) {
			builder.addParams("previous_article_id", previousArticleId);
		}
		if (moreSize > 0) {
			builder.addParams("more_size", moreSize);
		}

		return Nc2Api.execute(builder.toWork(), callback != null);
	}

	public static Nc2ApiResponse<ArticleCount> getCommentedCount() {
		return getCommentedCount(null, null);
	}

	public static Nc2ApiResponse<ArticleCount> getCommentedCount(Nc2Article.GameUser gameUser) {
		return getCommentedCount(gameUser, null);
	}

	public static Nc2ApiResponse<ArticleCount> getCommentedCount(Nc2ApiCallback<ArticleCount> callback) {
		return getCommentedCount(null, callback);
	}

	/**
	 * Same request shape as getArticleCount, but counts articles the caller has commented on.
	 */
	public static Nc2ApiResponse<ArticleCount> getCommentedCount(Nc2Article.GameUser gameUser, final Nc2ApiCallback<ArticleCount> callback) {
		Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserMyCommentedArticleCount);

		builder.setCallBack(new NeNetworkCallBack() {
			@Override
			public void onResult(@NotNull NeNetworkResponse apiResponse) {
				if (callback != null) {
					callback.onResult(Nc2ApiResponse.createFrom(apiResponse));
				}
			}
		});


		builder.addParams("service_alias", Nc2Sdk.getAppIdOrServiceAlias());
		if (gameUser != null) {
			builder.addParams("game_user_uid", gameUser.gameUserUid);
			builder.addParams("game_server_id", gameUser.gameServerId);
			builder.addParams("game_character_id", gameUser.gameCharacterId);
		}

		return Nc2Api.execute(builder.toWork(), callback != null);
	}

	public static Nc2ApiResponse<Nc2Article.UserArticleList[]> getCommentedArticleList(long previousArticleId, int moreSize) {
		return getCommentedArticleList(previousArticleId, moreSize, null);
	}

	public static Nc2ApiResponse<Nc2Article.UserArticleList[]> getCommentedArticleList(long previousArticleId, int moreSize, Nc2ApiCallback<Nc2Article.UserArticleList[]> callback) {
		return getCommentedArticleList(null, previousArticleId, moreSize, callback);
	}

	/**
	 * Pages through articles the caller commented on. It follows the same skip-when-not-positive
	 * rule for previous_article_id and more_size.
	 */
	public static Nc2ApiResponse<Nc2Article.UserArticleList[]> getCommentedArticleList(Nc2Article.GameUser gameUser, long previousArticleId, int moreSize, final Nc2ApiCallback<Nc2Article.UserArticleList[]> callback) {
		Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserMyCommentedArticleAll);
		builder.setCallBack(new NeNetworkCallBack() {
			@Override
			public void onResult(@NotNull NeNetworkResponse apiResponse) {
				if (callback != null) {
					callback.onResult(Nc2ApiResponse.createFrom(apiResponse));
				}
			}
		});

		builder.addParams("service_alias", Nc2Sdk.getAppIdOrServiceAlias());
		if (previousArticleId > 0) {
			builder.addParams("previous_article_id", previousArticleId);
		}
		if (moreSize > 0) {
			builder.addParams("more_size", moreSize);
		}
		if (gameUser != null) {
			builder.addParams("game_user_uid", gameUser.gameUserUid);
			builder.addParams("game_server_id", gameUser.gameServerId);
			builder.addParams("game_character_id", gameUser.gameCharacterId);
		}

		return Nc2Api.execute(builder.toWork(), callback != null);
	}

	public static Nc2ApiResponse<Nc2Article.UserArticleList[]> getCommentedArticleList(String userId, Nc2Article.GameUser gameUser, long previousArticleId, int moreSize) {
		return getCommentedArticleList(userId, gameUser, previousArticleId, moreSize, null);
	}

	/**
	 * Commented-article list for another user. user_id is always sent and the paging values are
	 * sent only when positive.
	 */
	public static Nc2ApiResponse<Nc2Article.UserArticleList[]> getCommentedArticleList(String userId, Nc2Article.GameUser gameUser, long previousArticleId, int moreSize, final Nc2ApiCallback<Nc2Article.UserArticleList[]> callback) {
		Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserCommentedArticleAll);
		builder.setCallBack(new NeNetworkCallBack() {
			@Override
			public void onResult(@NotNull NeNetworkResponse apiResponse) {
				if (callback != null) {
					callback.onResult(Nc2ApiResponse.createFrom(apiResponse));
				}
			}
		});

		builder.addParams("service_alias", Nc2Sdk.getAppIdOrServiceAlias());
		builder.addParams("user_id", userId);
		if (gameUser != null) {
			builder.addParams("game_user_uid", gameUser.gameUserUid);
			builder.addParams("game_server_id", gameUser.gameServerId);
			builder.addParams("game_character_id", gameUser.gameCharacterId);
		}
		if (previousArticleId > 0) {
			builder.addParams("previous_article_id", previousArticleId);
		}
		if (moreSize > 0) {
			builder.addParams("more_size", moreSize);
		}

		return Nc2Api.execute(builder.toWork(), callback != null);
	}

	public static Nc2ApiResponse<ArticleCount> getScrapCount() {
		return getScrapCount(null);
	}

	/**
	 * Sends only service_alias, always the SDK default, because no alias overload exists.
	 */
	public static Nc2ApiResponse<ArticleCount> getScrapCount(Nc2ApiCallback<ArticleCount> callback) {
		return execute(makeWork(Api.UserMyScrapCount, callback,
				"service_alias", Nc2Sdk.getAppIdOrServiceAlias()),
				callback != null);
	}

	public static Nc2ApiResponse<Scrap[]> getScrapList(long previousScrapId, int moreSize) {
		return getScrapList(previousScrapId, moreSize, null);
	}

	public static Nc2ApiResponse<Scrap[]> getScrapList(long previousScrapId, int moreSize, final Nc2ApiCallback<Scrap[]> callback) {
		return getScrapList(null, previousScrapId, moreSize, callback);
	}

	/**
	 * Scrap paging is keyed by scrap id rather than article id. Non-positive previousScrapId or
	 * moreSize are omitted the same way.
	 */
	public static Nc2ApiResponse<Scrap[]> getScrapList(String serviceAlias, long previousScrapId, int moreSize, final Nc2ApiCallback<Scrap[]> callback) {
		Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.UserMyScrapAll);
		builder.setCallBack(new NeNetworkCallBack() {
			@Override
			public void onResult(@NotNull NeNetworkResponse apiResponse) {
				if (callback != null) {
					callback.onResult(Nc2ApiResponse.createFrom(apiResponse));
				}
			}
		});
		// A null or empty serviceAlias falls back to the SDK default here too.
		builder.addParams("service_alias", TextUtils.isEmpty(serviceAlias) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias);
		if (previousScrapId > 0) {
			builder.addParams("previous_scrap_id", previousScrapId);
		}
		if (moreSize > 0) {
			builder.addParams("more_size", moreSize);
		}

		return Nc2Api.execute(builder.toWork(), callback != null);
	}

	public static Nc2ApiResponse<Long> scrap(long articleId, String targetUrl) {
		return scrap(articleId, targetUrl, null);
	}

	public static Nc2ApiResponse<Long> scrap(long articleId, String targetUrl, Nc2ApiCallback<Long> callback) {
		return scrap(null, articleId, targetUrl, callback);
	}

	/**
	 * Scraps articleId, storing targetUrl with it. The Long result type comes from the callback's
	 * type parameter.
	 */
	public static Nc2ApiResponse<Long> scrap(String serviceAlias, long articleId, String targetUrl, Nc2ApiCallback<Long> callback) {
		return execute(makeWork(Api.Scrap, callback,
				"service_alias", TextUtils.isEmpty(serviceAlias) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias,
				"article_id", articleId,
				"target_url", targetUrl),
				callback != null);
	}

	public static Nc2ApiResponse<Long> deleteScrap(long scrapId) {
		return deleteScrap(scrapId, null);
	}

	/**
	 * Cancels by scrap id, with no alias overload; deleteScrapWithArticleId cancels by article id
	 * instead.
	 */
	public static Nc2ApiResponse<Long> deleteScrap(long scrapId, Nc2ApiCallback<Long> callback) {
		return execute(makeWork(Api.ScrapCancel, callback,
				"service_alias", Nc2Sdk.getAppIdOrServiceAlias(),
				"scrap_id", scrapId),
				callback != null);
	}

	public static Nc2ApiResponse<Long> deleteScrapWithArticleId(long articleId) {
		return deleteScrapWithArticleId(articleId, null);
	}

	public static Nc2ApiResponse<Long> deleteScrapWithArticleId(long articleId, Nc2ApiCallback<Long> callback) {
		return deleteScrapWithArticleId(null, articleId, callback);
	}

	/**
	 * Cancels the scrap of an article when only the article id is known, e.g. from an article
	 * view, not a scrap list.
	 */
	public static Nc2ApiResponse<Long> deleteScrapWithArticleId(String serviceAlias, long articleId, Nc2ApiCallback<Long> callback) {
		return execute(makeWork(Api.ScrapCancelByArticleId, callback,
				"service_alias", TextUtils.isEmpty(serviceAlias) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias,
				"article_id", articleId),
				callback != null);
	}

	public static Nc2ApiResponse<Boolean> isScrapable(long articleId) {
		return isScrapable(articleId, null);
	}

	public static Nc2ApiResponse<Boolean> isScrapable(long articleId, Nc2ApiCallback<Boolean> callback) {
		return isScrapable(null, articleId, callback);
	}

	/**
	 * Asks whether articleId can be scrapped. It sends the same parameters as
	 * deleteScrapWithArticleId, to its own endpoint.
	 */
	public static Nc2ApiResponse<Boolean> isScrapable(String serviceAlias, long articleId, Nc2ApiCallback<Boolean> callback) {
		return execute(makeWork(Api.ScrapIsAble, callback,
				"service_alias", TextUtils.isEmpty(serviceAlias) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias,
				"article_id", articleId),
				callback != null);
	}

	public static Nc2ApiResponse<Nc2User> me() {
		return me(null);
	}

	/**
	 * Sends no parameters, not even service_alias, so the server identifies the user from the
	 * request alone.
	 */
	public static Nc2ApiResponse<Nc2User> me(Nc2ApiCallback<Nc2User> callback) {
		return execute(makeWork(Api.UserMe, callback),
				callback != null);
	}

	/**
	 * Passes null for both, so the alias falls back to the SDK default and the flag given to
	 * execute is false.
	 */
	public static Nc2ApiResponse<Boolean> isBan() {
		return isBan(null, null);
	}

	public static Nc2ApiResponse<Boolean> isBan(String serviceAlias, Nc2ApiCallback<Boolean> callback) {
		return execute(makeWork(Api.UserIsBan, callback,
				"service_alias", TextUtils.isEmpty(serviceAlias) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias),
				callback != null);
	}

	/**
	 * Instance fields are the profile that me() returns as Nc2User; the static members never read
	 * them.
	 */
	public String userId;
	public String userCenter;
	public String userName;
	public String portalName;
	public String loginName;
	public String userStatus;
	public String created;
	public String isLoginNameValidated;
	public ExternalAccount[] externalAccounts;

	@Override
	public String toString() {
		return "Nc2User{" +
		"userId='" + userId + '\'' +
		", userCenter='" + userCenter + '\'' + ", userName='" + userName + '\'' +
		", portalName='" + portalName + '\'' +
				", loginName='" + loginName + '\'' +
				", userStatus='" + userStatus + '\'' +
				", created='" + created + '\'' +
				", isLoginNameValidated='" + isLoginNameValidated + '\'' +
				", externalAccounts=" + Arrays.toString(externalAccounts) +
				'}';
	}
}
