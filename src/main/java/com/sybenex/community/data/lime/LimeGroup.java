/*
 * Holds one chat group both as an ORMLite table row and as a Gson-mapped object, with its
 * identifiers, type strings, member counts, last-message summary and push and display flags.
 * Scalar fields map to columns of the group's own table. The owner and user info objects are
 * foreign rows that ORMLite creates along with the group and reloads when the group is queried.
 * The channel and profile lists carry no column, so they are filled only from JSON. A group loaded
 * from the database comes back with an empty channel list and null profile infos. Two getters
 * reshape data on the way out: the group image turns null into empty text, and non-empty last
 * message content goes through MessageTextFormatter.
 */
package com.sybenex.community.data.lime;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;
import com.sybenex.community.utils.MessageTextFormatter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Extending BaseDaoEnabled lets a loaded instance call create, update or refresh on itself through
 * the DAO that ORMLite attaches when it reads the row.
 */
@DatabaseTable
public final class LimeGroup extends BaseDaoEnabled<LimeGroup, Integer> implements Serializable {

    /**
     * The group type field stores these names as plain text, so the enum is only a set of values
     * to compare that text against.
     */
    public enum GroupType {
        GROUP,      /* 그룹 */
        CHATTING,
        OPEN;

        GroupType() {
        }
    }

    /**
     * Like GroupType, the gameChannelType field holds one of these names as text, not the enum
     * itself.
     */
    public enum GameChannelType {
        WORLD,
        ONE_ON_ONE,
        GUILD,
        ALERT;

        GameChannelType() {
        }
    }

    /**
     * The local primary key, set by ORMLite on insert. It stays 0 on a new object until the group
     * is created in the database, and it has nothing to do with the server-side groupId.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @Nullable
    @DatabaseField(columnName = "groupUserId")
    private String groupUserId;

    @Nullable
    @DatabaseField(columnName = "gameUserId")
    private String gameUserId;

    @Nullable
    @SerializedName("groupId")
    @DatabaseField(columnName = "groupId")
    private String groupId;

    @SerializedName("channelId")
    @DatabaseField(columnName = "channelId")
    @Nullable
    private String channelId;

    /**
     * Kept as a plain string rather than a GroupType, so a value outside the enum is stored
     * without failing to parse or load. Compare it with the enum names as text.
     */
    @Nullable
    @SerializedName("groupType")
    @DatabaseField
    private String groupType;

    @Nullable
    @SerializedName("gameChannelType")
    @DatabaseField
    private String gameChannelType;

    /**
     * Also set by the two-argument constructor; the explicit null matches what the no-argument
     * constructor leaves.
     */
    @Nullable
    @SerializedName("name")
    @DatabaseField
    private String name = null;

    @Nullable
    @SerializedName("memberCount")
    @DatabaseField
    private Integer memberCount;   // 멤버 카운트

    @Nullable
    @SerializedName("groupImageUrl")
    @DatabaseField
    private String groupImage;

    @Nullable
    @DatabaseField
    @SerializedName("profileType")
    private String profileType;

    @Nullable
    @SerializedName("gameGuildId")
    @DatabaseField
    private String gameGuildId;

    @Nullable
    @SerializedName("intro")
    @DatabaseField
    private String intro;

    @Nullable
    @DatabaseField
    @SerializedName("lastMessageContent")
    private String lastMessageContent;

    @DatabaseField
    @SerializedName("lastMessageType")
    @Nullable
    private String lastMessageType;

    @DatabaseField
    @SerializedName("lastMessageSubType")
    @Nullable
    private String lastMessageSubType;

    @DatabaseField
    @SerializedName("lastMessageOptional")
    @Nullable
    private String lastMessageOptional;

    /**
     * Starts at -1, not 0, so a group whose last message time was never set can be told apart from
     * one at time zero. Gson keeps this initializer when the JSON omits the key, because it builds
     * the object through the no-argument constructor.
     */
    @DatabaseField
    @SerializedName("lastMessageOccurred")
    private long lastMessageOccurred
            = -1;

    @DatabaseField
    @SerializedName("lastMessageGuid")
    @Nullable
    private String lastMessageGuid;

    /**
     * Boxed so that a missing sequence stays null rather than reading as 0.
     */
    @DatabaseField
    @SerializedName("lastMessageSeq")
    @Nullable
    private Long lastMessageSeq;


    @DatabaseField
    @SerializedName("lastMessageChannelId")
    @Nullable
    private String lastMessageChannelId;


    @Nullable
    @SerializedName("lastMessageAttribute")
    @DatabaseField
    private String lastMessageAttribute;

    @SerializedName("maxMemberCount")
    @DatabaseField
    @Nullable
    private Integer maxMemberCount;

    /**
     * Defaults to empty text, but the setter accepts null, so callers must still handle null.
     */
    @Nullable
    @DatabaseField
    @SerializedName("gameCode")
    private String gameCode = "";

    @SerializedName("dateCreated")
    @DatabaseField
    @Nullable
    private Long dateCreated;

    @Nullable
    @DatabaseField
    @SerializedName("version")
    private String version;

    /**
     * This and the union and federation flags default to true, so push and display stay on unless
     * the JSON or the stored row says false. pushStatus and best, by contrast, default to false.
     */
    @SerializedName("channelPushStatus")
    @DatabaseField
    private boolean channelPushStatus = true;

    @SerializedName("pushStatus")
    @DatabaseField
    private boolean pushStatus;

    @SerializedName("unionPushStatus")
    @DatabaseField
    private boolean unionPushStatus = true;

    @SerializedName("federationPushStatus")
    @DatabaseField
    private boolean federationPushStatus = true;

    @SerializedName("unionDisplayStatus")
    @DatabaseField
    private boolean unionDisplayStatus = true;

    @SerializedName("federationDisplayStatus")
    @DatabaseField
    private boolean federationDisplayStatus = true;

    @DatabaseField
    @SerializedName("best")
    private boolean best;

    @DatabaseField
    @SerializedName("npChannelId")
    @Nullable
    private String npChannelId;

    /**
     * Kept only as a stored and serialized flag. Nothing in this class reads it besides its
     * getter, and toString leaves it out.
     */
    @DatabaseField
    @SerializedName("blocked")
    private boolean blocked;

    public boolean getBest() {
        return best;
    }

    public void setBest(boolean best) {
        this.best = best;
    }

    /**
     * With foreignAutoCreate, creating the group also inserts this owner info row if it has no id
     * yet. Only its id is stored in this table, and foreignAutoRefresh loads the full object back
     * whenever the group is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
    @SerializedName("ownerInfo")
    @Nullable
    private LimeGroupOwnerInfo groupOwnerInfo;

    /**
     * Stored the same way as the owner info: a foreign id column, auto-created with the group and
     * auto-refreshed on read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
    @SerializedName("groupUserInfo")
    @Nullable
    private LimeGroupUserInfo groupUserInfo;

    @SerializedName("channelInfoList")
    @NotNull
    private ArrayList<LimeChannel> channels = new ArrayList<>();

    /**
     * Also JSON-only and unpersisted, but with no initializer, so it is null unless the JSON or a
     * setter supplies it.
     */
    @Nullable
    @SerializedName("profileInfoList")
    private ArrayList<LimeGroupProfileInfo> profileInfos;

    /**
     * Used by ORMLite and Gson to instantiate groups before filling in fields. Field initializers
     * run here, so the defaults above hold for both.
     */
    public LimeGroup() {
    }

    /**
     * Builds a group that is not yet saved: the id stays 0 and every other field keeps its default
     * until set.
     */
    public LimeGroup(@NotNull final String groupType, @NotNull final String name) {
        super();
        this.groupType = groupType;
        this.name = name;
    }

    @Nullable
    public LimeGroupOwnerInfo getGroupOwnerInfo() {
        return groupOwnerInfo;
    }

    @Nullable
    public LimeGroupUserInfo getGroupUserInfo() {
        return groupUserInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setGroupUserId(@Nullable final String groupUserId) {
        this.groupUserId = groupUserId;
    }

    public void setGameUserId(@Nullable final String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public void setGroupId(@Nullable final String groupId) {
        this.groupId = groupId;
    }

    public void setChannelId(@Nullable final String channelId) {
        this.channelId = channelId;
    }

    public void setGroupType(@Nullable final String groupType) {
        this.groupType = groupType;
    }

    public void setGameChannelType(@Nullable final String gameChannelType) {
        this.gameChannelType = gameChannelType;
    }

    public void setName(@Nullable final String name) {
        this.name = name;
    }

    public void setMemberCount(@Nullable final Integer memberCount) {
        this.memberCount = memberCount;
    }

    public void setGroupImage(@Nullable final String groupImage) {
        this.groupImage = groupImage;
    }

    public void setProfileType(@Nullable final String profileType) {
        this.profileType = profileType;
    }

    public void setGameGuildId(@Nullable final String gameGuildId) {
        this.gameGuildId = gameGuildId;
    }

    public void setIntro(@Nullable final String intro) {
        this.intro = intro;
    }

    public void setLastMessageContent(@Nullable final String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public void setLastMessageType(@Nullable final String lastMessageType) {
        this.lastMessageType = lastMessageType;
    }

    public void setLastMessageSubType(@Nullable final String lastMessageSubType) {
        this.lastMessageSubType = lastMessageSubType;
    }

    public void setLastMessageOptional(@Nullable final String lastMessageOptional) {
        this.lastMessageOptional = lastMessageOptional;
    }

    public void setLastMessageOccurred(final long lastMessageOccurred) {
        this.lastMessageOccurred = lastMessageOccurred;
    }

    public void setLastMessageGuid(@Nullable final String lastMessageGuid) {
        this.lastMessageGuid = lastMessageGuid;
    }

    public void setLastMessageSeq(@Nullable final Long lastMessageSeq) {
        this.lastMessageSeq = lastMessageSeq;
    }

    public void setLastMessageChannelId(@Nullable final String lastMessageChannelId) {
        this.lastMessageChannelId = lastMessageChannelId;
    }

    public void setLastMessageAttribute(@Nullable final String lastMessageAttribute) {
        this.lastMessageAttribute = lastMessageAttribute;
    }

    public void setMaxMemberCount(@Nullable final Integer maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }

    public void setGameCode(@Nullable final String gameCode) {
        this.gameCode = gameCode;
    }

    public void setDateCreated(@Nullable final Long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setVersion(@Nullable final String version) {
        this.version = version;
    }

    public void setPushStatus(final boolean pushState) {
        this.pushStatus = pushState;
    }

    public void setGroupOwnerInfo(@Nullable final LimeGroupOwnerInfo groupOwnerInfo) {
        this.groupOwnerInfo = groupOwnerInfo;
    }

    public void setGroupUserInfo(@Nullable final LimeGroupUserInfo groupUserInfo) {
        this.groupUserInfo = groupUserInfo;
    }

    /**
     * Stores the caller's list reference as is. A null passed here would break the non-null
     * promise of getChannels.
     */
    public void setChannels(@NotNull final ArrayList<LimeChannel> channels) {
        this.channels = channels;
    }

    public void setProfileInfos(@Nullable final ArrayList<LimeGroupProfileInfo> profileInfos) {
        this.profileInfos = profileInfos;
    }

    @Nullable
    public String getGroupUserId() {
        return this.groupUserId;
    }

    @Nullable
    public String getGameUserId() {
        return this.gameUserId;
    }

    @Nullable
    public String getGroupId() {
        return this.groupId;
    }


    @Nullable
    public String getChannelId() {
        return channelId;

    }

    @Nullable
    public String getGroupType() {
        return this.groupType;
    }

    @Nullable
    public String getGameChannelType() {
        return this.gameChannelType;
    }

    @Nullable
    public String getName() {
        return this.name;
    }

    @Nullable
    public Integer getMemberCount() {
        return this.memberCount;
    }


    /**
     * Never actually returns null: a missing image comes back as empty text. For example, an unset
     * field yields "", so callers can bind it straight to a view without a null check.
     */
    @Nullable
    public String getGroupImage() {
        return groupImage == null ? "" : groupImage;
    }

    @Nullable
    public String getProfileType() {
        return this.profileType;
    }

    @Nullable
    public String getGameGuildId() {
        return this.gameGuildId;
    }

    @Nullable
    public String getIntro() {
        return this.intro;
    }

    // Empty content is returned as is; otherwise it is formatted for display
    @Nullable
    public String getLastMessageContent() {
        // Both null and "" skip the formatter and pass straight through, so null still means no
        // content. For example, "" returns "", while any non-empty text is returned only in its
        // formatted form, never raw.
        return lastMessageContent == null || lastMessageContent.length() == 0 ? lastMessageContent : MessageTextFormatter.format(lastMessageContent);
    }

    @Nullable
    public String getLastMessageType() {
        return this.lastMessageType;
    }

    @Nullable
    public String getLastMessageSubType() {
        return this.lastMessageSubType;
    }

    @Nullable
    public String getLastMessageOptional() {
        return this.lastMessageOptional;
    }

    public long getLastMessageOccurred() {
        return lastMessageOccurred;
    }

    @Nullable
    public String getLastMessageGuid() {
        return lastMessageGuid;
    }

    @Nullable
    public Long getLastMessageSeq() {
        return lastMessageSeq;
    }

    @Nullable
    public String getLastMessageChannelId() {
        return lastMessageChannelId;
    }

    @Nullable
    public String getLastMessageAttribute() {
        return lastMessageAttribute;
    }

    @Nullable
    public Integer getMaxMemberCount() {
        return this.maxMemberCount;
    }

    @Nullable
    public String getGameCode() {
        return this.gameCode;
    }

    @Nullable
    public Long getDateCreated() {
        return dateCreated;
    }

    @Nullable
    public String getVersion() {
        return this.version;
    }

    public boolean getPushStatus() {
        return this.pushStatus;
    }

    public boolean getBlocked() {
        return this.blocked;
    }

    public void setBlocked(final boolean blocked) {
        this.blocked = blocked;
    }


    /**
     * Returns the group's own list, not a copy, so adding or removing channels through it changes
     * this group directly.
     */
    @NotNull
    public ArrayList<LimeChannel> getChannels() {
        return channels;
    }

    @Nullable
    public ArrayList<LimeGroupProfileInfo> getProfileInfos() {
        return profileInfos;
    }

    @Nullable
    public String getNpChannelId() {
        return npChannelId;
    }

    public void setNpChannelId(@Nullable String npChannelId) {
        this.npChannelId = npChannelId;
    }

    public boolean getChannelPushStatus() {
        return channelPushStatus;
    }

    public void setChannelPushStatus(final boolean channelPushStatus) {
        this.channelPushStatus = channelPushStatus;
    }

    public boolean getUnionPushStatus() {
        return unionPushStatus;
    }

    public void setUnionPushStatus(final boolean unionPushStatus) {
        this.unionPushStatus = unionPushStatus;
    }

    public boolean getFederationPushStatus() {
        return federationPushStatus;
    }

    public void setFederationPushStatus(final boolean federationPushStatus) {
        this.federationPushStatus = federationPushStatus;
    }

    public boolean getUnionDisplayStatus() {
        return unionDisplayStatus;
    }

    public void setUnionDisplayStatus(final boolean unionDisplayStatus) {
        this.unionDisplayStatus = unionDisplayStatus;
    }

    public boolean getFederationDisplayStatus() {
        return federationDisplayStatus;
    }

    public void setFederationDisplayStatus(final boolean federationDisplayStatus) {
        this.federationDisplayStatus = federationDisplayStatus;
    }

    @Override
    @NotNull
    public String toString() {
        // Goes through getGroupImage and getLastMessageContent, so a null image prints as empty
        // and the last message prints formatted, not raw. Nested channels, profile infos and the
        // two info objects print through their own toString. gameCode, npChannelId, blocked and
        // the channel, union and federation flags are not included.
        return "LimeGroup(" +
                "id=" + id +
                ", groupUserId=" + groupUserId +
                ", gameUserId=" + gameUserId +
                ", groupId=" + groupId +
                ", channelId=" + channelId +
                ", groupType=" + groupType +
                ", gameChannelType=" + gameChannelType +
                ", name=" + name +
                ", memberCount=" + memberCount +
                ", groupImage=" + getGroupImage() +
                ", profileType=" + profileType +
                ", gameGuildId=" + gameGuildId +
                ", intro=" + intro +
                ", lastMessageContent=" + getLastMessageContent() +
                ", lastMessageOccurred=" + lastMessageOccurred +
                ", lastMessageGuid=" + lastMessageGuid +
                ", lastMessageSeq=" + lastMessageSeq +
                ", lastMessageChannelId=" + lastMessageChannelId +
                ", lastMessageAttribute=" + lastMessageAttribute +
                ", lastMessageType=" + lastMessageType +
                ", lastMessageSubType=" + lastMessageSubType +
                ", lastMessageOptional=" + lastMessageOptional +
                ", maxMemberCount=" + maxMemberCount +
                ", dateCreated=" + dateCreated +
                ", pushStatus=" + pushStatus +
                ", best=" + best +
                ", version=" + version +
                ", groupUserInfo=" + groupUserInfo +
                ", groupOwnerInfo=" + groupOwnerInfo +
                ", channels=" + channels +
                ", profileInfos=" + profileInfos +
                ')';
    }
}
