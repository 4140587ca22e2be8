package com.sybenex.community.api;

import android.content.Context;

import com.sybenex.community.AccountManager;
import com.sybenex.community.converter.CharacterMapper;
import com.sybenex.community.data.Character;
import com.sybenex.community.loader.GroupLoader;
import com.sybenex.community.utils.ChannelStore;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

/** The user's characters from the account server, kept where GroupLoader reads them and in ChannelStore. */
public class CharacterRepository {
    public interface Callback {
        void onCharacters(ArrayList<Character> characters);
    }

    private final Context context;

    private CharacterRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CharacterRepository getInstance(Context context) {
        return new CharacterRepository(context);
    }

    /** The request: loads the characters, keeps them and hands them to the callback (off the main thread). */
    public Callable<ArrayList<Character>> load(Callback callback) {
        return () -> {
            GroupLoader.getInstance(context).save(AccountManager.getInstance().getCharacters());
            ArrayList<Character> characters = new ArrayList<>(CharacterMapper.toCharacters(GroupLoader.getInstance(context).getList()));
            ChannelStore.getInstance().setCharacters(new ConcurrentLinkedQueue<>(characters));
            callback.onCharacters(characters);
            return characters;
        };
    }
}
