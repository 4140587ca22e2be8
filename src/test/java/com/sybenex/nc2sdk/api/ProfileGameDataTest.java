/*
 * Tests game data lookups, the self-introduction and the profile image for a signed-in character.
 * setUp registers server 3, guild g1 and character c1 of account acc-1 on the board server, then
 * puts the same character into Nc2Session, because the introduction and profile image calls use
 * the session's game info. tearDown clears that info so other tests run without a character.
 */
package com.sybenex.nc2sdk.api;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stubs.board.BoardServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileGameDataTest {
    private BoardServer s;

    @Before
    public void setUp() throws Exception {
        s = Board.start();
        // The server, guild and character ids here must match the values passed to updateGameInfo
        // below.
        s.addServer("community", "3", "North");
        s.addGuild("community", "3", "g1", "Knights");
        s.addCharacter("community", "3", "acc-1", "c1", "Hero", "g1", "master");
        Nc2Session.get().updateGameInfo("acc-1", 3, "c1", "Hero", "g1", 10);
    }

    @After
    public void tearDown() {
        // Passing null clears the session's game info.
        Nc2Session.get().updateGameInfo(null);
    }

    @Test
    public void gameDataLooksUpCharactersGuildsAndServers() {
        assertEquals("Hero", Nc2CommonGameData.Character.getByCharacterId(3, "c1").result.characterName);
        assertEquals("c1", Nc2CommonGameData.Character.getByCharacterName(3, "Hero").result.characterId);
        assertEquals("Knights", Nc2CommonGameData.Guild.getByCharacterId(3, "c1").result.guildName);
        // Member.getAll lists guild g1 on server 3, with 1 and 20 as its paging arguments.
        assertEquals("Hero", Nc2CommonGameData.Member.getAll(3, "g1", 1, 20).result[0].characterName);
        assertEquals("North", Nc2CommonGameData.Server.getAll().result[0].serverName);
    }

    @Test
    public void introductionIsSavedAndRead() {
        // save and modify are checked by their 200 status, and the reads that follow return the
        // stored text.
        assertTrue(Nc2Introduction.save("hello from Hero").is200());
        assertEquals("hello from Hero", Nc2Introduction.get().result.contents);
        assertTrue(Nc2Introduction.modify("changed").is200());
        // getAll looks up introductions by character ids on one server.
        assertEquals("changed", Nc2Introduction.getAll(new String[]{"c1"}, 3).result[0].contents);
    }

    @Test
    public void uploadedImageIsServedAndBecomesTheProfileImage() throws Exception {
        File png = File.createTempFile("face", ".png");
        // Four plain bytes with a .png name; only the exact bytes are compared, never the image
        // content.
        Files.write(png.toPath(), new byte[]{1, 2, 3, 4});
        // The profile image token supplies the upload URL for the file.
        Nc2FileServer.Token token = Nc2FileServer.Token.ProfileImage.get().result;
        Nc2FileServer.FileUploadResultDetail uploaded = Nc2FileServer.uploadImageFile(token.uploadUrl, png.getPath()).getDetails().get(0);
        // Downloading the returned URL must give back the same bytes.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, read(uploaded.url));

        assertTrue(Nc2ProfileImage.register(uploaded).isSuccess());
        // After register, the game profile image URL for acc-1, server 3 and character c1 serves
        // the uploaded bytes.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, read(Nc2User.gameProfileImageUrl("acc-1", 3, "c1")));
        assertTrue(Nc2ProfileImage.delete().is200());
    }

    /**
     * Reads the whole body from a URL; try-with-resources closes the stream even when reading
     * fails.
     */
    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
