/*
 * Lists the actions of an article's bottom menu. getLabel maps each action to a string resource id
 * looked up through RFinder.
 */
package com.sybenex.nc2sdk.common.article;

import com.sybenex.nc2sdk.util.RFinder;

public enum ArticleMenu {
    REPORT, REFRESH, URL_COPY, MODIFY, DELETE;

    public int getLabel() {
        switch (this) {
            case REPORT:
                return RFinder.string("nc2_article_menu_report");
            case REFRESH:
                return RFinder.string("nc2_article_menu_refresh");
            case URL_COPY:
                return RFinder.string("nc2_article_menu_copy_url");
            case MODIFY:
                return RFinder.string("nc2_article_menu_modify");
            case DELETE:
                return RFinder.string("nc2_article_menu_delete");
            default:
                // Every constant has its own case above, so this branch is reached only if a
                // constant is added without one.
                return 0;
        }
    }
}
