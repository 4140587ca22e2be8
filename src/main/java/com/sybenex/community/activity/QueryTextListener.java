/*
 * Forwards search box events to the search screen with surrounding spaces trimmed. Every change
 * asks for suggestions, and a submit runs the search.
 */
package com.sybenex.community.activity;

import androidx.appcompat.widget.SearchView;

/** Typing asks for suggestions; submitting searches. */
class QueryTextListener implements SearchView.OnQueryTextListener {
    private final SearchActivity activity;

    QueryTextListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.search(query.trim());
        // Returning true marks the submit as handled, so SearchView does not run its own default
        // search action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.requestSuggestions(newText.trim());
        return true;
    }
}
