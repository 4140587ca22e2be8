package com.sybenex.nc2sdk.api;

import android.text.TextUtils;

import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.api.ne.Nc2NeApi;
import com.sybenex.nc2sdk.util.Nc2DeviceUtils;
import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * 통합검색
 */
public class Nc2Search extends Nc2Api {

	/**
	 * 검색 영역
	 *
	 */
	public static enum SearchZone {
		/**
		 * 제목
		 */
		TITLE,
		/**
		 * 본문
		 */
		CONTENTS,
		/**
		 * 작성자
		 */
		WRITER;
		
		@Override
		public String toString() {
			// Gives "title", "contents" and "writer". getAll takes zone as a String, so callers
			// pass this value.
			return super.toString().toLowerCase(Locale.ROOT);
		}
	}
	public String colletionId;
	public Documents[] documents;
	public int pageIndex;
	public int searchCount;
	public int totalCount;

	public static class Documents {
		/**
		 * 문서아이디
		 */
		public String id;
		/**
		 * HTML<br/> 통합검색에 사용된다.
		 */
		public String title;
		/**
		 * HTML
		 */
		public String contents;
		/**
		 * 작성자
		 */
		public String writer;
		/**
		 * 작성자 서비스코드
		 */
		public String writerServiceCode;
		/**
		 * 작성자 UID
		 */
		public String writerUid;
		/**
		 * 작성자 이모티콘 URL
		 */
		public String writerEmoticonUrl;
		/**
		 * 날짜
		 */
		public String date;
		/**
		 * 카테고리 명
		 */
		public String categoryName;
		/**
		 * 카테고리 id
		 */
		public int categoryId;
		/**
		 * 카테고리 path<br/>
		 * html 태그없음.<br/>
		 * <code> categoryPath:"자유게시판"</code>
		 */
		public String categoryPath;
		/**
		 * 카테고리 풀네임html태그<br/>
		 * html tag 있음.<br/>
		 * <code> categoryFullName: "전체 &gt; 자유게시판"</code>
		 */
		public String categoryFullName;
		/**
		 * 게시판 명
		 */
		public String boardAliasName;
		/**
		 * 문서 URL
		 */
		public String url;
		/**
		 * 게시물 아이디
		 */
		public String reserved1;
		/**
		 * 게임코드
		 */
		public int gameCode;
		/**
		 * 이용자 유저 UID
		 */
		public String gameUserUid;
		/**
		 * 게임 캐릭터 명
		 */
		public String gameCharacterName;
		/**
		 * 게임 캐릭터 ID
		 */
		public String gameCharacterId;
		/**
		 * 게임 서버 ID
		 */
		public int gameServerId;

		public String gameGroupId;
		/**
		 * 게시글 ID
		 */
		public long articleId;
		/**
		 * 게시물에 포함된 이미지 파일 Object
		 */
		public String thumbnail;
		/**
		 * 실제 이용자 조회수처럼 처리할 숫자값
		 */
		public int hitCount;
		/**
		 * 첨부파일 여부 (1=첨부파일 있음/0=첨부파일 없음)
		 */
		public int hasAttachment;

		public int commentCount;
		/**
		 * 좋아요 수
		 */
		public int goodCount;
		/**
		 * 스크랩 수
		 */
		public int scrapCount;
		/**
		 * 실제 댓글수
		 */
		public int replyCount;

	}

	/**
	 * 통합검색
	 *
	 * @param value 검색어.
	 * @param zone {@link SearchZone}.
	 * @param category 카테고리. 게시판 카테고리.
	 * 	<p>boardAliasName;categoryId, (,categoryId)*
	 * 	<p>예) <code>user_freeboard;111,111</code>
	 * @param pagePivot 이전 게시글 ID.
	 * @param pageSize 페이지당 검색할 데이터 수.
	 * @param callback
	 * @return Nc2Search
	 */
	public static Nc2ApiResponse<Nc2Search> getAll(String value, String zone, String[] category, long pagePivot, int pageSize, Nc2ApiCallback<Nc2Search> callback) {
		Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.Search);

		builder.setCallBack(new NeNetworkCallBack() {
			@Override
			public void onResult(@NotNull NeNetworkResponse apiResponse) {
				if(callback != null)
					callback.onResult(Nc2ApiResponse.createFrom(apiResponse));
			}
		});
		builder.addParams("url", RuntimeEnvironment.SEARCH_ENGINE_HOST_URL);
		builder.addParams("service", RuntimeEnvironment.SEARCH_SERVICE_ALIAS);
		// The query is percent-encoded with the other parameters when the request is built.
		builder.addParams("query", value);
		// Sent as "app,<search alias>,<local IP>".
		builder.addParams("refererInfo", String.format("app,%s,%s", RuntimeEnvironment.SEARCH_SERVICE_ALIAS, Nc2DeviceUtils.getLocalIpAddress(1)));

		// A pageSize or pivot of zero or less is left out of the request.
		if(pageSize > 0)
			builder.addParams("pageSize", pageSize);
		if(pagePivot > 0)
			builder.addParams("previousArticleId", pagePivot);

		// Every category, the last included, is followed by a comma, so {"user_freeboard;111"}
		// becomes "user_freeboard;111,". An empty array sends an empty string.
		if (category != null) {
			StringBuilder catBuilder = new StringBuilder();
			for (String cat : category) {
				catBuilder.append(cat);
				catBuilder.append(",");
			}
			builder.addParams("category", catBuilder.toString());
		}

		if (!TextUtils.isEmpty(zone)) builder.addParams("zone", zone);

		return execute(builder.toWork(), callback != null);
	}

	/**
	 * previousArticleId is passed on as pagePivot.
	 */
	public static Nc2ApiResponse<Nc2Search> getAll(String value, String zone, String[] category, long previousArticleId, int pageSize) {
		return getAll(value, zone, category, previousArticleId, pageSize, null);
	}

}
