/*
 * Chat message entity stored in a local ORMLite table and parsed from JSON by Gson: @DatabaseField
 * marks stored columns and @SerializedName gives the JSON keys, and the two sets overlap only in
 * part. The message text is kept raw in content and read back through getMessage, which decrypts
 * it with the account password when isEncrypt is set and then formats it. getSenderCharacterName
 * builds the sender's display name by comparing the sender's game, world and server with the
 * reading character's.
 */
package com.sybenex.community.data.lime

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.misc.BaseDaoEnabled
import com.j256.ormlite.table.DatabaseTable
import com.sybenex.community.AccountManager as MyAccountManager
import com.sybenex.community.data.Character
import com.sybenex.community.data.ChannelTypes
import com.sybenex.community.helper.ChannelTypeChecker
import com.sybenex.community.utils.ChannelStore
import com.sybenex.community.utils.MessageTextFormatter
import com.sybenex.community.utils.NameFormatter
import com.scottyab.aescrypt.AESCrypt
import java.io.Serializable
import java.security.GeneralSecurityException
import java.util.ArrayList

@DatabaseTable
class LimeMessage : BaseDaoEnabled<LimeMessage, Int>(), Serializable {

    /**
     * Tracks translation progress for this message; the translationMode field starts at NONE.
     */
    enum class TranslationMode {
        NONE,
        // 번역 처리가 진행중인 경우
        INTRANSLATION,
        // 번역이 끝난 경우
        TRANSLATED,
        // 번역이 실패한 경우
        TRANSLATION_FAIL
    }

    /**
     * ORMLite assigns this key on insert, so it stays 0 until the row is created.
     */
    @DatabaseField(generatedId = true)
    var id = 0

    @DatabaseField(columnName = "channelId")
    @SerializedName("channelId")
    var channelId: String? = null

    /**
     * Not a database column, so it is kept only while the object lives or travels as JSON; the
     * receiver* columns below are stored separately.
     */
    @SerializedName("receiverInfo")
    var receiverInfo: ReceiverInfo? = null

    @DatabaseField
    var receiverPushStatus: Boolean? = null

    @DatabaseField
    var receiverSelected: Boolean? = null

    @DatabaseField
    var receiverGameUserId: String? = null

    @DatabaseField
    var unionDisplayStatus = false

    @DatabaseField
    var federationDisplayStatus = false

    @DatabaseField(columnName = "groupUserId")
    var receiverGroupUserId: String? = null

    /**
     * Non-null with an empty default, unlike most string columns here.
     */
    @DatabaseField(columnName = "tid")
    var tid = ""

    @DatabaseField(columnName = "successType")
    var successType: String? = null

    /**
     * Stored in column messageType but read from the JSON key type.
     */
    @DatabaseField(columnName = "messageType")
    @SerializedName("type")
    var type: String? = null

    @DatabaseField
    @SerializedName("subType")
    var subType: String? = null

    @DatabaseField
    @SerializedName("guid")
    var guid: String? = null

    @DatabaseField
    @SerializedName("groupId")
    var groupId: String? = null

    @DatabaseField
    @SerializedName("appId")
    var appId: String? = null

    @DatabaseField
    @SerializedName("gameChannelType")
    var gameChannelType: String? = null

    @DatabaseField
    var isAnnounceMsg = false

    @DatabaseField
    var isSystemMsg = false

    @DatabaseField
    var isBlockMsg = false

    @DatabaseField
    var isEncrypt = false

    /**
     * The JSON dateCreated value is stored in the dateTime column.
     */
    @DatabaseField(columnName = "dateTime")
    @SerializedName("dateCreated")
    var dateCreated: Long = 0

    /**
     * Like receiverInfo, exists only in JSON and memory, not in the table.
     */
    @SerializedName("senderInfo")
    var senderInfo: SenderInfo? = null

    @DatabaseField
    var senderGroupUserId: String? = null

    @DatabaseField
    var senderWorldName: String? = null

    @DatabaseField
    var senderServerNumber: String? = null

    @DatabaseField
    var senderProfileImageUrl: String? = null

    /**
     * Private so that reads go through getSenderCharacterName, which decorates the name.
     */
    @DatabaseField
    private var senderCharacterName: String? = null

    @DatabaseField
    var senderGameUserId: String? = null

    @DatabaseField
    var senderGameCode: String? = null

    @DatabaseField
    var receiverAccountId: String? = null

    @DatabaseField(columnName = "isDelete")
    var isDelete = false

    /**
     * The JSON key seq is stored in the messageSeq column.
     */
    @DatabaseField(columnName = "messageSeq")
    @SerializedName("seq")
    var messageSeq: Long = 0

    // Link 구현을 위한 필드
    @DatabaseField
    var linkMainUrl: String? = null

    @DatabaseField
    var linkImageUrl: String? = null

    @DatabaseField
    var linkTitle: String? = null

    @DatabaseField
    var linkDescrition: String? = null

    @DatabaseField
    var linkRealUrl: String? = null

    // 메세지에 따라 추가되는 옵션 값
    @SerializedName("optional")
    @DatabaseField
    var optional: String? = null

    @DatabaseField
    @SerializedName("attribute")
    var attribute: String? = null

    @DatabaseField
    @SerializedName("classId")
    var classId: String? = null

    /**
     * Raw, possibly encrypted text; read it through getMessage and write it through setMessage.
     */
    @DatabaseField
    @SerializedName("content")
    private var content: String? = null


    /**
     * Unannotated fields are not stored in the table, and Gson reads and writes them under their
     * own names.
     */
    var isReadLinePosition = false

    var isReadLinePositionFirst = false

    var isWorld = false

    var memberValidateAppId: String? = null


    var isMySendMsg = false

    // 번역 관련 필드

    var translatedMsg: String? = null

    var imageOptions: ArrayList<ImageOption>? = null

    var isAnimation = false


    var optionalToServer: String? = null


    var castleId: String? = null


    var announceMsg: String? = null


    var nemoData : NemoOption?= null


    // 번역 처리를 위한 내부 값
    var translationMode = TranslationMode.NONE

    // Get set
    fun getMessage(): String? {
        // Null or empty content is returned unchanged, with no decryption or formatting.
        return if (!content.isNullOrEmpty()) {
            if (isEncrypt) {
                // Without a password the still-encrypted text is formatted and returned as is.
                if (MyAccountManager.getInstance().password.isNullOrEmpty()) {
                    // Password is null!... we can't decrypt message.
                    MessageTextFormatter.format(content!!)
                } else {
                    try {
                        MessageTextFormatter.format(AESCrypt.decrypt(MyAccountManager.getInstance().password, content!!))
                    } catch (e: GeneralSecurityException) {
                        // If decryption fails, the raw content is returned without formatting.
                        content
                    }
                }
            } else {
                MessageTextFormatter.format(content!!)
            }
        } else {
            content
        }
    }

    fun setMessage(message: String?) {
        // Collapses doubled single quotes, so it''s becomes it's; null stays null.
        content = message?.replace("''".toRegex(), "'")
    }

    fun setSenderCharacterName(senderCharacterName: String?) {
        this.senderCharacterName = senderCharacterName
    }

    fun getSenderCharacterName(character: Character? = null): String? {
        // 빌드 환경에 따른 앱 ID
        val nameFormatAppId = if (TextUtils.equals("ncsLive", "sb")) {
            "YOUR_SANDBOX_APP_ID"
        } else {
            "YOUR_LIVE_APP_ID"
        }

        // When the message's appId or memberValidateAppId matches, only the formatted name is
        // returned; senderCharacterName must be non-null here.
        return if (nameFormatAppId == appId || nameFormatAppId == memberValidateAppId) {
            NameFormatter.format(senderCharacterName!!)
        } else {
            // A character from the caller wins; otherwise the receiver's character is looked up by
            // receiverGameUserId.
            val my = character ?: ChannelStore.getInstance().getCharacter(receiverGameUserId)
            // 받은 메시지의 gameCode 값에 따라서 다르게 표시하기 위해 추가
            var displayName: String? = null
            // A decorated name is built only when both sides are game channels and the sender's
            // world and server are known.
            if (my != null && ChannelTypeChecker.check(ChannelTypes.ChannelType.LIME_CHAT_GAME, my.gameCode) && ChannelTypeChecker.check(ChannelTypes.ChannelType.LIME_CHAT_GAME, senderGameCode) &&
                    senderWorldName != null && senderServerNumber != null) {
                // Example: with the same game and world, reader on server 3 and sender on 5, the
                // result is Name(5); if the worlds differ, it is Name(WorldB).
                displayName = if (my.gameCode == senderGameCode) {
                    // 같은 게임의 다른 월드를 쓰는 캐릭터인 경우

                    if (my.worldName == senderWorldName) {
                        // 같은 월드의 서버만 다른 경우
                        if (my.serverNumber.toString() == senderServerNumber) senderCharacterName else senderCharacterName + "(" + senderServerNumber + ")"
                    } else {
                        senderCharacterName + "(" + senderWorldName + ")"
                    }
                } else {
                    // 다른 게임의 경우
                    senderCharacterName
                }
            }
            // Falls back to the undecorated name when no rule above applied.
            displayName ?: senderCharacterName
        }
    }
}
