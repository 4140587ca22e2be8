/*
 * Flattens a suggestion response into a String array of keywords, taking those in front, then mid,
 * then back, in order. Gson fills the private nested SearchSuggest shape, and any parse failure
 * gives null.
 */
package com.sybenex.nc2sdk.api.parser;

import com.sybenex.nc2sdk.api.Nc2Parser;

import tools.logging.debug.core.DebugLogger;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestParser2 extends Nc2Parser {
    /**
     * Each entry reuses this shape, and only its keyword is copied out.
     */
    private class SearchSuggest {
        int count;
        String keyword;
        SearchSuggest[] front;
        SearchSuggest[] mid;
        SearchSuggest[] back;
    }

    @Override
    public <T> T parse(Class<T> cls, String content) {
        try {
            SearchSuggest result = gson().fromJson(content, SearchSuggest.class);

            List<String> list = new ArrayList();
            // A missing front, mid or back is null and makes its loop throw, ending in null.
            for (SearchSuggest suggest : result.front) {
                list.add(suggest.keyword);
            }
            for (SearchSuggest suggest : result.mid) {
                list.add(suggest.keyword);
            }
            for (SearchSuggest suggest : result.back) {
                list.add(suggest.keyword);
            }

            return (T) list.toArray(new String[list.size()]);
        } catch (Exception e) {
            DebugLogger.logException(e);
            return null;
        }
    }

}
