package com.sybenex.nc2sdk.api;

import com.sybenex.nc2sdk.api.ne.Api;

import java.util.ArrayList;
import java.util.List;

/**
 * 검색 추천어
 */
public class Nc2SearchSuggest extends Nc2Api {
    /**
     * 검색 추천어
     */
    public String keyword;
    /**
     * 이용자가 입력한 검색어
     */
    public String orgkeyword;
    /**
     * 행정, 공식용어, 각종 줄임말/은어 등을 따로 분류할 수 있을 경우 그에 대한 배열이며, 그렇지 않으면 빈 배열이 전달된다.
     */
    public List<String> front;
    /**
     * 통합검색엔진에 따라 다르게 구현될 수 있다.
     * <p/>
     * 다른 검색추천 분류에 해당되지 않는 단어가 목록으로 전달된다.
     */
    public List<String> mid;
    /**
     * 행정, 공식용어, 각종 줄임말/은어 등을 따로 분류할 수 있을 경우 그에 대한 배열이며, 그렇지 않으면 빈 배열이 전달된다.
     */
    public List<String> back;

    /**
     * 검색추천 리스트
     */
    public List<String> all = new ArrayList<String>();

    /**
     * 검색 추천어
     * <p/>
     * 검색어를 입력할 때, 나타나는 드롭박스 형식의 추천 단어 목록을 제공한다.
     *
     * @param word     검색할 단어. UTF-8 Encoded
     * @param callback
     * @return Nc2SearchSuggest
     */
    public static Nc2ApiResponse<Nc2SearchSuggest> getAll(String word, Nc2ApiCallback<Nc2SearchSuggest> callback) {
        // The collection is the alias with "query" appended, so alias "abc" gives "abcquery".
        return execute(makeWork(Api.SearchSuggest, callback,
                "url", RuntimeEnvironment.SEARCH_ENGINE_HOST_URL,
                "query", word,
                "collection", String.format("%squery", RuntimeEnvironment.SEARCH_SERVICE_ALIAS),
                "site", RuntimeEnvironment.SEARCH_SERVICE_ALIAS
        ), callback != null);
    }

    /**
     * 검색 추천어
     * <p/>
     * 검색어를 입력할 때, 나타나는 드롭박스 형식의 추천 단어 목록을 제공한다.
     *
     * @param word 검색할 단어. UTF-8 Encoded
     * @return Nc2SearchSuggest
     */
    public static Nc2ApiResponse<Nc2SearchSuggest> getAll(String word) {
        return getAll(word, null);
    }

    @Override
    public String toString() {
        // all is left out of this output.
        return "Nc2SearchSuggest{" +
                "keyword='" + keyword + '\'' +
                ", orgkeyword='" + orgkeyword + '\'' +
                ", front=" + front +
                ", mid=" + mid +
                ", back=" + back +
                '}';
    }
}
