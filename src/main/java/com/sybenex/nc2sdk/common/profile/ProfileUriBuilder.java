package com.sybenex.nc2sdk.common.profile;

import android.net.Uri;
import android.text.TextUtils;

import com.sybenex.board.ui.ExternalLinkOpener;
import com.sybenex.board.ui.ProfileTabs;

public final class ProfileUriBuilder {
    String userId;
    String userName;

    String gameAccountId;

    String characterId;
    String characterName;
    String groupId;
    String groupName;

    String serverName;
    /**
     * Zero or negative server id or level count as unset and are not written to the link.
     */
    int serverId;
    int level;

    /**
     * Null means no tab parameter is written.
     */
    ProfileTabs.Tab tab;

    /**
     * Both values are required for every link, because build writes them without any emptiness
     * check.
     */
    public ProfileUriBuilder(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public ProfileUriBuilder setCharacterId(String characterId) {
        this.characterId = characterId;
        return this;
    }

    public ProfileUriBuilder setCharacterName(String characterName) {
        this.characterName = characterName;
        return this;
    }

    public ProfileUriBuilder setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public ProfileUriBuilder setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public ProfileUriBuilder setServerId(int serverId) {
        this.serverId = serverId;
        return this;
    }

    public ProfileUriBuilder setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public ProfileUriBuilder setGameAccountId(String gameAccountId) {
        this.gameAccountId = gameAccountId;
        return this;
    }

    public ProfileUriBuilder setLevel(int level) {
        this.level = level;
        return this;
    }

    public ProfileUriBuilder setTab(ProfileTabs.Tab tab) {
        this.tab = tab;
        return this;
    }

    /**
     * nc2://profile
     *   ?userId
     *   &userName
     *   &gameAccountId
     *   &characterId
     *   &characterName
     *   &groupId
     *   &groupName
     *   &serverName
     *   &serverId
     *   &level
     *   &tab
     */
    public Uri build() {
        StringBuilder builder = new StringBuilder();
        builder.append("nc2://");
        builder.append(ExternalLinkOpener.pages.Profile.toString().toLowerCase());

        // The first pair is always the user id, so "?" can be written here with no check, unlike
        // the editor builder.
        builder.append("?");
        builder.append(ExternalLinkOpener.params.userId);
        builder.append("=");
        builder.append(Uri.encode(userId));
        builder.append("&");

        builder.append(ExternalLinkOpener.params.userName);
        builder.append("=");
        builder.append(Uri.encode(userName));

        // TextUtils.isEmpty treats null and "" alike, so clearing a field with either value drops
        // its parameter.
        if (!TextUtils.isEmpty(gameAccountId)) {
            builder.append("&");
            builder.append(ExternalLinkOpener.params.gameAccountId);
            builder.append("=");
            builder.append(Uri.encode(gameAccountId));
        }

        if (!TextUtils.isEmpty(characterId)) {
            builder.append("&");
            builder.append(ExternalLinkOpener.params.characterId);
            builder.append("=");
            builder.append(Uri.encode(characterId));
        }

        if (!TextUtils.isEmpty(characterName)) {
            builder.append("&");
            builder.append(ExternalLinkOpener.params.characterName);
            builder.append("=");
            builder.append(Uri.encode(characterName));
        }

        if (!TextUtils.isEmpty(groupId)) {
            builder.append("&");
            builder.append(ExternalLinkOpener.params.groupId);
            builder.append("=");
            builder.append(Uri.encode(groupId));
        }

        if (!TextUtils.isEmpty(groupName)) {
            builder.append("&");
            builder.append(ExternalLinkOpener.params.groupName);
            builder.append("=");
            builder.append(Uri.encode(groupName));
        }

        if (!TextUtils.isEmpty(serverName)) {
            builder.append("&");
            builder.append(ExternalLinkOpener.params.serverName);
            builder.append("=");
            builder.append(Uri.encode(serverName));
        }

        // Example: setServerId(3) with level left at 0 adds only the server id pair, and level is
        // omitted.
        if (serverId > 0) {
            builder.append("&");
            builder.append(ExternalLinkOpener.params.serverId);
            builder.append("=");
            builder.append(serverId);
        }

        if (level > 0) {
            builder.append("&");
            builder.append(ExternalLinkOpener.params.level);
            builder.append("=");
            builder.append(level);
        }

        if (tab != null) {
            builder.append("&");
            builder.append(ExternalLinkOpener.params.tab);
            builder.append("=");
            // The tab's toString value is appended without encoding, so it must not contain
            // reserved URI characters.
            builder.append(tab.toString());
        }

        return Uri.parse(builder.toString());
    }
}
