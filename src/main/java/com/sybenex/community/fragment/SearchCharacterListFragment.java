package com.sybenex.community.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.sybenex.community.AccountManager;
import com.sybenex.community.activity.OnSearchQueryChangedListener;
import com.sybenex.community.activity.SearchCharacterActivity;
import com.sybenex.community.data.Character;
import com.sybenex.community.event.CheckedCharacterEvent;
import com.sybenex.community.utils.CharacterUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The results of a character search (not the user's character, nor the members already in the
 * chat), of the server filtered for when one is; a tap checks or unchecks one, and the checked
 * characters go out as a CheckedCharacterEvent.
 */
public class SearchCharacterListFragment extends Fragment implements OnSearchQueryChangedListener {
    private Character myCharacter;
    private LinkedHashMap<String, Character> checked = new LinkedHashMap<>();
    private HashMap<String, Character> members = new HashMap<>();
    private final List<Character> results = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private ListView list;

    @SuppressWarnings("unchecked")
    public static SearchCharacterListFragment newInstance(Character myCharacter, LinkedHashMap<String, Character> checked,
                                                          HashMap<String, Character> members) {
        SearchCharacterListFragment fragment = new SearchCharacterListFragment();
        fragment.myCharacter = myCharacter;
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(inflater.getContext());
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_multiple_choice, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Character character = results.get(position);
            String key = CharacterUtils.key(character);
            if (list.isItemChecked(position)) {
                checked.put(key, character);
            } else {
                checked.remove(key);
            }
            EventBus.getDefault().post(new CheckedCharacterEvent(new LinkedHashMap<>(checked), myCharacter));
        });
        return list;
    }

    @Override
    public void onSearchQueryChanged(String keyword, String gameCode, String serverId) {
        AccountManager.getInstance().searchCharacter(getContext(), gameCode, keyword, 20, (found, error) -> {
            results.clear();
            labels.clear();
            for (int i = 0; found != null && i < found.length(); i++) {
                Character character = new Gson().fromJson(found.optJSONObject(i).toString(), Character.class);
                String key = CharacterUtils.key(character);
                if (!key.equals(CharacterUtils.key(myCharacter)) && !members.containsKey(key)
                        && (TextUtils.isEmpty(serverId) || serverId.equals(String.valueOf(character.getServerId())))) {
                    results.add(character);
                    labels.add(character.getCharacterName() + " (" + character.getServerName() + ")");
                }
            }
            showChecks();
        });
    }

    public void setCheckedCharacters(HashMap<String, Character> characters) {
        checked = new LinkedHashMap<>(characters);
        showChecks();
    }

    private void showChecks() {
        if (list == null) {
            return;
        }
        ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
        for (int i = 0; i < results.size(); i++) {
            list.setItemChecked(i, checked.containsKey(CharacterUtils.key(results.get(i))));
        }
    }
}
