/*
 * Holds one page of search results, a more-pages flag and a total count.
 */
package com.sybenex.nc2sdk.api;

public class Nc2ArticleSearchResult {

    public Nc2Article[] articleList;

    public boolean hasMore;

    public int totalCount;

}
