package com.sybenex.community.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sybenex.community.AccountManager;
import com.sybenex.community.activity.OnSearchQueryChangedListener;
import com.sybenex.community.activity.SearchCharacterActivity;
import com.sybenex.community.data.Character;
import com.sybenex.community.utils.CharacterUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The results of a character search (not the user's character, nor the members already in the
 * chat), of the server filtered for when one is; a tap checks or unchecks one, and the checked
 * characters go out as a CheckedCharacterEvent.
 */
public class SearchCharacterListFragment extends CharacterListFragment implements OnSearchQueryChangedListener {
    public static SearchCharacterListFragment newInstance(Character myCharacter, LinkedHashMap<String, Character> checked,
                                                          HashMap<String, Character> members) {
        SearchCharacterListFragment fragment = new SearchCharacterListFragment();
        fragment.character = myCharacter;
        if (checked != null) {
            fragment.checked = new LinkedHashMap<>(checked);
        }
        if (members != null) {
            fragment.members = members;
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((SearchCharacterActivity) context).setOnSearchQueryChangedListener(this);
    }

    /** Nothing is listed before a search. */
    @Override
    protected void load() {
    }

    @Override
    public void onSearchQueryChanged(String keyword, String gameCode, String serverId) {
        AccountManager.getInstance().searchCharacter(getContext(), gameCode, keyword, 20, (found, error) -> {
            clear();
            for (int i = 0; found != null && i < found.length(); i++) {
                Character one = new Gson().fromJson(found.optJSONObject(i).toString(), Character.class);
                String key = CharacterUtils.key(one);
                if (!key.equals(CharacterUtils.key(character)) && !members.containsKey(key)
                        && (TextUtils.isEmpty(serverId) || serverId.equals(String.valueOf(one.getServerId())))) {
                    add(one);
                }
            }
            showChecks();
        });
    }
}
