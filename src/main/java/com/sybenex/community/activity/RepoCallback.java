package com.sybenex.community.activity;

import android.app.Activity;

import com.sybenex.community.AlertUtils;
import com.sybenex.community.api.request.ApiRequest;
import com.sybenex.community.data.Character;

import java.util.ArrayList;

/** The end of the picker's character request: a failed one leaves the picker empty with a network alert. */
class RepoCallback implements ApiRequest.Callback<ArrayList<Character>> {
    private final CharacterSelectActivity screen;
    private final Activity activity;

    RepoCallback(CharacterSelectActivity screen, Activity activity) {
        this.screen = screen;
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<Character> result, Exception error) {
        if (error != null) {
            screen.showEmptyState();
            AlertUtils.showNetworkError(activity, error.getMessage());
        }
    }
}
