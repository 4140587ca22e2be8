/*
 * Returns the first article of the parsed ArticleList, or null when the wrapper is null or its
 * list is missing or empty.
 */
package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

public class LatestArticleParser extends Nc2Parser
{
	@Override
	public <T> T parse(Class<T> cls, String content)
	{
		// This parse sits outside the try, so only failures of the indexing below are caught.
		Nc2Article.ArticleList articleList = gson().fromJson(content, Nc2Article.ArticleList.class);

        if (articleList != null) {
            try {
                return (T) articleList.articleList[0];
            } catch (Exception e) {
                DebugLogger.logException(e);
                return null;
            }
        }
        else {
            return null;
        }
	}
}
