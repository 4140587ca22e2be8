package com.sybenex.community.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.sybenex.community.data.Character;

import java.io.File;

/** Pictures of the chat screens: the camera's output file, a file's address, a character's picture. */
public class ImageUtil {
    /** Where the camera writes the photo it takes for the screen that asked. */
    public static Uri outputFileUri;

    public static Uri getUriFromPath(Context context, String path) {
        return TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path));
    }

    /** The character's picture (its profile image) for a game's character. */
    public static String getCharacterThumbnailUrl(String gameCode, Character character) {
        return character.getProfileImageUrl() == null ? "" : character.getProfileImageUrl();
    }
}
