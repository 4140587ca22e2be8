/*
 * Holds one channel's settings, last-message preview and per-user read position, as a single
 * object that is both an ORMLite table row and a Gson JSON model. Each field marked @DatabaseField
 * is its own column, and @SerializedName fixes the JSON key, so one object can be parsed from JSON
 * and then stored, or loaded from the table and sent on. The two lists have no @DatabaseField, so
 * they live only in memory and JSON, never in the table. The class extends BaseDaoEnabled, so
 * calls such as create() or update() on the object work only once a DAO is attached to it.
 */
package com.sybenex.community.data.lime;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import com.google.gson.annotations.SerializedName;
import com.sybenex.community.data.Character;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 채널 정보
 */
@DatabaseTable()
public final class LimeChannel extends BaseDaoEnabled<LimeChannel, Integer> implements Serializable {
    /**
     * Names the four channel kinds, but channelType below is a plain String, so neither Gson nor
     * ORMLite turns stored or parsed values into these constants; any comparison with them is done
     * on text.
     */
    public static enum ChannelType {
        TEXT,
        VOICE,
        BOARD,
        CATEGORY      // 카테고리 타입
    }

    /**
     * ORMLite assigns this local row key on insert, and it is the Integer ID type given to
     * BaseDaoEnabled; a new object holds 0 until it is created in the table.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * The channel key used in JSON, kept apart from the generated id, so one channelId could map
     * to several rows unless callers prevent it.
     */
    @SerializedName("channelId")
    @DatabaseField(columnName = "channelId")
    @Nullable
    private String channelId;

    @SerializedName("groupId")
    @DatabaseField(columnName = "groupId")
    @Nullable
    private String groupId;

    @DatabaseField(columnName = "groupUserId")
    @Nullable
    private String groupUserId;

    @SerializedName("name")
    @DatabaseField
    @Nullable
    private String name;

    @SerializedName("description")
    @DatabaseField
    @Nullable
    private String description;

    @SerializedName("title")
    @DatabaseField
    @Nullable
    private String title;

    @SerializedName("subTitle")
    @DatabaseField
    @Nullable
    private String subTitle;

    /**
     * 채널 타입(text, voice, board, category)
     */
    @SerializedName("channelType")
    @DatabaseField
    @Nullable
    private String channelType;

    @SerializedName("ownerGroupUserId")
    @DatabaseField
    @Nullable
    private String ownerGroupUserId;

    @SerializedName("security")
    @DatabaseField
    private boolean security;

    @SerializedName("based")
    @DatabaseField
    private boolean based;

    @SerializedName("banChat")
    @DatabaseField
    private boolean banChat;

    @SerializedName("pushStatus")
    @DatabaseField
    private boolean pushStatus;

    /**
     * Starts as true because Gson and ORMLite both build objects through the no-arg constructor,
     * so the initializer runs first; JSON that omits the key leaves it true, while an explicit
     * false overwrites it.
     */
    @SerializedName("timerPushStatus")
    @DatabaseField
    private boolean timerPushStatus = true;

    @SerializedName("readCntVisibility")
    @DatabaseField
    private boolean readCntVisibility;

    /**
     * 채널의 마지막 메시지의 순번
     */
    @SerializedName("lastMessageSeq")
    @DatabaseField
    private long lastMessageSeq;

    /**
     * 채널의 마지막 메시지 GUID
     */
    @SerializedName("lastMessageGuid")
    @DatabaseField
    @Nullable
    private String lastMessageGuid;

    /**
     * 채널의 마지막 메시지
     */
    @SerializedName("lastMessageContent")
    @DatabaseField
    @Nullable
    private String lastMessageContent;

    /**
     * 채널의 마지막 메시지 발생일시
     */
    @SerializedName("lastMessageOccurred")
    @DatabaseField
    private long lastMessageOccurred;

    /**
     * 마지막 메시지의 message_type
     */
    @SerializedName("lastMessageType")
    @DatabaseField
    @Nullable
    private String lastMessageType;

    /**
     * 마지막 메시지의 message_attribute
     */
    @SerializedName("lastMessageAttribute")
    @DatabaseField
    @Nullable
    private String lastMessageAttribute;

    /**
     * 마지막 메시지의 message_subtype
     */
    @SerializedName("lastMessageSubType")
    @DatabaseField
    @Nullable
    private String lastMessageSubType;

    /**
     * 마지막 메시지의 extra
     */
    @SerializedName("lastMessageOptional")
    @DatabaseField
    @Nullable
    private String lastMessageOptional;

    /**
     * 전체 삭제 메시지 순번
     */
    @DatabaseField
    private long allDeleteMsgSeq;

    /**
     * 보드 채널 별칭
     */
    @SerializedName("boardAlias")
    @DatabaseField
    @NotNull
    private String boardAlias = "";

    /**
     * 메시지 제한 수량
     */
    @SerializedName("messageLimit")
    @DatabaseField
    @Nullable
    private Integer messageLimit;

    /**
     * 사용자가 마지막으로 읽은 메시지의 guid
     */
    @SerializedName("userLastReadMessageGuid")
    @DatabaseField
    @Nullable
    private String userLastReadMessageGuid;

    /**
     * 사용자가 마지막으로 읽은 메시지의 번호
     */
    @SerializedName("userLastReadMessageSeq")
    @DatabaseField
    private long userLastReadMessageSeq;

    /**
     * 사용자가 읽을 수 있는 메시지의 시작 번호
     */
    @SerializedName("userReadableMinMessageSeq")
    @DatabaseField
    private long userReadableMinMessageSeq;

    /**
     * 읽지 않은 메시지 수
     */
    @SerializedName("unreadMessageCount")
    @DatabaseField
    private int unreadMessageCount;

    /**
     * Boxed so a missing value stays null instead of reading as zero.
     */
    @DatabaseField
    @SerializedName("voiceChatMemberCount")
    @Nullable
    private Integer voiceChatMemberCount;

    /**
     * Nullable for the same reason: null means no count was received, which is not the same as
     * zero members.
     */
    @DatabaseField
    @SerializedName("memberCount")
    @Nullable
    private Integer memberCount;

    @DatabaseField
    @SerializedName("viewMessage")
    @Nullable
    private String viewMessage;

    @DatabaseField
    @SerializedName("inVoiceChat")
    private boolean inVoiceChat;

    /**
     * A primitive, so rows or JSON without it read as 0.
     */
    @DatabaseField()
    @SerializedName("position")
    private int position;

    @NotNull
    private ArrayList<Character> memberList = new ArrayList<>();

    @SerializedName("msgReadedChkUserList")
    @NotNull
    private ArrayList<ReadedChkUser> msgReadedChkUserList = new ArrayList<>();

    /**
     * Stored as a column only; like groupUserId it carries no explicit JSON key.
     */
    @DatabaseField(columnName = "gameUserId")
    @Nullable
    private String gameUserId;

    /**
     * Returns 0 for an object that was never inserted, since the generated value arrives only on
     * create.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public @Nullable String getChannelId() {
        return channelId;
    }

    public void setChannelId(@Nullable String channelId) {
        this.channelId = channelId;
    }

    public @Nullable String getGroupId() {
        return groupId;
    }

    public void setGroupId(@Nullable String groupId) {
        this.groupId = groupId;
    }

    public @Nullable String getGroupUserId() {
        return groupUserId;
    }

    public void setGroupUserId(@Nullable String groupUserId) {
        this.groupUserId = groupUserId;
    }

    public @Nullable String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public @Nullable String getDescription() {
        return description;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    public @Nullable String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public @Nullable String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(@Nullable String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * May return null; unboxing the result straight into an int throws NullPointerException.
     */
    public @Nullable Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(@Nullable Integer memberCount) {
        this.memberCount = memberCount;
    }

    public @Nullable String getChannelType() {
        return channelType;
    }

    public void setChannelType(@Nullable String channelType) {
        this.channelType = channelType;
    }

    public @Nullable String getOwnerGroupUserId() {
        return ownerGroupUserId;
    }

    public void setOwnerGroupUserId(@Nullable String ownerGroupUserId) {
        this.ownerGroupUserId = ownerGroupUserId;
    }

    /**
     * Boolean getters use the get prefix, not is, so code that finds properties by the is prefix
     * will not see these.
     */
    public boolean getSecurity() {
        return security;
    }

    public void setSecurity(boolean security) {
        this.security = security;
    }

    public boolean getBased() {
        return based;
    }

    public void setBased(boolean based) {
        this.based = based;
    }

    public boolean getBanChat() {
        return banChat;
    }

    public void setBanChat(boolean banChat) {
        this.banChat = banChat;
    }

    public boolean getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(boolean pushStatus) {
        this.pushStatus = pushStatus;
    }

    public boolean getTimerPushStatus() {
        return timerPushStatus;
    }

    public void setTimerPushStatus(boolean timerPushStatus) {
        this.timerPushStatus = timerPushStatus;
    }

    public boolean getReadCntVisibility() {
        return readCntVisibility;
    }

    public void setReadCntVisibility(boolean readCntVisibility) {
        this.readCntVisibility = readCntVisibility;
    }

    /**
     * Starts at 0 when never set.
     */
    public long getLastMessageSeq() {
        return lastMessageSeq;
    }

    public void setLastMessageSeq(long lastMessageSeq) {
        this.lastMessageSeq = lastMessageSeq;
    }

    public @Nullable String getLastMessageGuid() {
        return lastMessageGuid;
    }

    public void setLastMessageGuid(@Nullable String lastMessageGuid) {
        this.lastMessageGuid = lastMessageGuid;
    }

    public @Nullable String getLastMessageContent() {
        return lastMessageContent;
    }

    public void setLastMessageContent(@Nullable String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public @Nullable String getLastMessageType() {
        return lastMessageType;
    }

    public void setLastMessageType(@Nullable String lastMessageType) {
        this.lastMessageType = lastMessageType;
    }

    public @Nullable String getLastMessageAttribute() {
        return lastMessageAttribute;
    }

    public void setLastMessageAttribute(@Nullable String lastMessageAttribute) {
        this.lastMessageAttribute = lastMessageAttribute;
    }

    public @Nullable String getLastMessageSubType() {
        return lastMessageSubType;
    }

    public void setLastMessageSubType(@Nullable String lastMessageSubType) {
        this.lastMessageSubType = lastMessageSubType;
    }

    public @Nullable String getLastMessageOptional() {
        return lastMessageOptional;
    }

    public void setLastMessageOptional(@Nullable String lastMessageOptional) {
        this.lastMessageOptional = lastMessageOptional;
    }

    /**
     * Has no JSON key of its own and is kept only as a column; nothing in this class changes it as
     * messages arrive.
     */
    public long getAllDeleteMsgSeq() {
        return allDeleteMsgSeq;
    }

    public void setAllDeleteMsgSeq(long allDeleteMsgSeq) {
        this.allDeleteMsgSeq = allDeleteMsgSeq;
    }

    /**
     * Never null from a fresh object, since the field starts as ""; JSON holding an explicit null
     * for boardAlias would still set null despite the annotation.
     */
    public @NotNull String getBoardAlias() {
        return boardAlias;
    }

    public void setBoardAlias(@NotNull String boardAlias) {
        this.boardAlias = boardAlias;
    }

    /**
     * Null when no limit was sent; unbox only after a null check.
     */
    public @Nullable Integer getMessageLimit() {
        return messageLimit;
    }

    public void setMessageLimit(@Nullable Integer messageLimit) {
        this.messageLimit = messageLimit;
    }

    public @Nullable String getUserLastReadMessageGuid() {
        return userLastReadMessageGuid;
    }

    public void setUserLastReadMessageGuid(@Nullable String userLastReadMessageGuid) {
        this.userLastReadMessageGuid = userLastReadMessageGuid;
    }

    /**
     * Set only from outside; nothing here moves it when lastMessageSeq changes, so callers must
     * update both together.
     */
    public long getUserLastReadMessageSeq() {
        return userLastReadMessageSeq;
    }

    public void setUserLastReadMessageSeq(long userLastReadMessageSeq) {
        this.userLastReadMessageSeq = userLastReadMessageSeq;
    }

    /**
     * Independent of userLastReadMessageSeq here; no check keeps it at or below the read position.
     */
    public long getUserReadableMinMessageSeq() {
        return userReadableMinMessageSeq;
    }

    public void setUserReadableMinMessageSeq(long userReadableMinMessageSeq) {
        this.userReadableMinMessageSeq = userReadableMinMessageSeq;
    }

    public @Nullable Integer getVoiceChatMemberCount() {
        return voiceChatMemberCount;
    }

    public void setVoiceChatMemberCount(@Nullable Integer voiceChatMemberCount) {
        this.voiceChatMemberCount = voiceChatMemberCount;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through the result changes this
     * channel's members directly.
     */
    @NotNull
    public ArrayList<Character> getMemberList() {
        return memberList;
    }

    public void setMemberList(@NotNull ArrayList<Character> memberList) {
        this.memberList = memberList;
    }

    public @Nullable String getViewMessage() {
        return viewMessage;
    }

    public void setViewMessage(@Nullable String viewMessage) {
        this.viewMessage = viewMessage;
    }

    /**
     * The primitive defaults to 0 when the time is absent; this class applies no unit or time zone
     * to it.
     */
    public long getLastMessageOccurred() {
        return lastMessageOccurred;
    }

    public void setLastMessageOccurred(long lastMessageOccurred) {
        this.lastMessageOccurred = lastMessageOccurred;
    }

    /**
     * A primitive, so a row or JSON without the value reads as false.
     */
    public boolean getInVoiceChat() {
        return inVoiceChat;
    }

    public void setInVoiceChat(boolean inVoiceChat) {
        this.inVoiceChat = inVoiceChat;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Live list as well; edits made through the result show up on this object.
     */
    @NotNull
    public ArrayList<ReadedChkUser> getMsgReadedChkUserList() {
        return msgReadedChkUserList;
    }

    /**
     * Stores the caller's list as is, shared rather than copied.
     */
    public void setMsgReadedChkUserList(@NotNull ArrayList<ReadedChkUser> msgReadedChkUserList) {
        this.msgReadedChkUserList = msgReadedChkUserList;
    }

    /**
     * Null unless a value was stored, since JSON parsing only fills it under the Gson naming
     * policy.
     */
    public @Nullable String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(@Nullable String gameUserId) {
        this.gameUserId = gameUserId;
    }

    /**
     * A stored count, not computed from lastMessageSeq and userLastReadMessageSeq, so it changes
     * only through this setter, JSON or a loaded row.
     */
    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /**
     * Accepts any int, negative values included; no lower bound is checked.
     */
    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
