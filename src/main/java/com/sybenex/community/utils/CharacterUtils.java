package com.sybenex.community.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sybenex.community.data.ChannelTypes.ChannelType2;
import com.sybenex.community.data.Character;
import com.sybenex.community.helper.ChannelTypeChecker;
import com.sybenex.community.helper.GameCodeKeys;
import com.sybenex.nc2sdk.api.Nc2Alarm;

import java.util.ArrayList;
import java.util.List;

/** The user's characters: their keys, the selected ones, and a visit by game. */
public class CharacterUtils {
    public interface Visitor {
        void visit(Character character, ChannelType2 game);
    }

    /** Answers the clan or notice data asked for, null when there is none. */
    public interface InfoCallback {
        void onResult(org.json.JSONObject info);
    }

    /** The character's clan (name, serverName, masterName, memberCount, members): the game's data, on the account server. */
    public static void requestClanInfo(Character character, InfoCallback callback) {
        com.sybenex.community.AccountManager.getInstance().requestGameData("/clan?gameCode=" + android.net.Uri.encode(character.getGameCode())
                + "&characterKey=" + android.net.Uri.encode(character.getCharacterKey()), callback);
    }

    /** The game's chat notice (its message), as the clan. */
    public static void requestChannelNotice(String gameCode, InfoCallback callback) {
        com.sybenex.community.AccountManager.getInstance().requestGameData("/notice?gameCode=" + android.net.Uri.encode(gameCode), callback);
    }

    /** The key a character is kept under in a selection: its game and its chat key. */
    public static String key(Character character) {
        return character.getGameCode() + ":" + character.getCharacterKey();
    }

    /** The user's current characters (one a game). */
    public static List<Character> getSelected() {
        List<Character> selected = new ArrayList<>();
        for (Character character : ChannelStore.getInstance().getCharacters()) {
            if (character.isSelected()) {
                selected.add(character);
            }
        }
        return selected;
    }

    public static Gson getGson() {
        return new Gson();
    }

    /** An alarm's subscriber as a character of the game: the fields a Character is read from. */
    public static JsonObject combine(ChannelType2 game, Nc2Alarm.AlarmUser user) {
        JsonObject json = new JsonObject();
        json.addProperty("gameCode", game != null ? ChannelType2.convert(game, GameCodeKeys.GAME_CODE) : user.gameId);
        json.addProperty("characterId", user.characterId);
        json.addProperty("characterName", user.characterName);
        json.addProperty("serverName", user.serverName);
        json.addProperty("gameUserId", user.id);
        try {
            json.addProperty("serverId", Integer.parseInt(user.serverId));
        } catch (NumberFormatException e) {
            // no server
        }
        return json;
    }

    public static Character toCharacter(JsonObject json) {
        return getGson().fromJson(json, Character.class);
    }

    public static void visit(Character character, Visitor visitor) {
        visitor.visit(character, ChannelTypeChecker.fromGameCode(character.getGameCode()));
    }

    public interface CharacterInfoCallback {
        void onCharacterInfo(String info);
    }

    /** The character's server and world, as shown under its name. */
    public static void loadCharacterInfo(Character character, CharacterInfoCallback callback) {
        String server = character.getServerName();
        String world = character.getWorldName();
        callback.onCharacterInfo(world == null || world.isEmpty() ? server : server + " · " + world);
    }

    /** Keeps the character as the one the user chats as (its game user id, see LoginPrefs). */
    public static void saveSelectedCharacter(android.content.Context context, Character character) {
        com.sybenex.community.prefs.LoginPrefs.setGameUserId(context, gameUserIdOf(character));
    }

    /** The chat key of the user's character of a game user id (kept chats are filed by it), or the id itself. */
    public static String getGameUserId(String gameUserId) {
        Character character = ChannelStore.getInstance().getCharacter(gameUserId);
        return character == null ? gameUserId : character.getCharacterKey();
    }

    static String gameUserIdOf(Character character) {
        return character.getGameUserId() == null || character.getGameUserId().isEmpty()
                ? character.getCharacterId() : character.getGameUserId();
    }

    public interface FetchCallback {
        /** The character, null when none is known. */
        void onCharacter(Character character);
    }

    /** A character by its chat key: one of the user's, or a member of a kept channel. */
    public static void fetchCharacter(String characterKey, FetchCallback callback) {
        for (Character character : ChannelStore.getInstance().getCharacters()) {
            if (character.getCharacterKey() != null && character.getCharacterKey().equals(characterKey)) {
                callback.onCharacter(character);
                return;
            }
        }
        for (com.sybenex.community.data.Channel channel : com.sybenex.community.ChannelRepository.getChannels()) {
            for (Character member : channel.getMemberList()) {
                if (member.getCharacterKey() != null && member.getCharacterKey().equals(characterKey)) {
                    callback.onCharacter(member);
                    return;
                }
            }
        }
        callback.onCharacter(null);
    }

    /** The user's character last chosen to write on the service (LoginPrefs.saveCharacter), if still the user's. */
    public static Character findCharacter(android.content.Context context, String serviceAlias) {
        String key = com.sybenex.community.prefs.LoginPrefs.getCharacterKey(context, serviceAlias);
        for (Character character : ChannelStore.getInstance().getCharacters()) {
            if (key != null && key.equals(character.getCharacterKey())) {
                return character;
            }
        }
        return null;
    }

    /** The user's character of the service's game, the selected one first; null for none. */
    public static Character restoreCharacter(String serviceAlias) {
        String gameCode = com.sybenex.community.helper.ChannelTypeChecker.getGameCode(serviceAlias);
        Character found = null;
        for (Character character : ChannelStore.getInstance().getCharacters()) {
            if (android.text.TextUtils.equals(gameCode, character.getGameCode()) && (found == null || character.isSelected())) {
                found = character;
            }
        }
        return found;
    }
}
