package com.sybenex.community

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.sybenex.community.data.Channel
import com.sybenex.community.data.ChannelMessage
import com.sybenex.community.data.Character
import com.sybenex.community.utils.ChannelStore
import com.sybenex.nc2sdk.channel.api.Nc2ChatApi
import com.sybenex.nc2sdk.channel.api.Nc2ChatCallback
import com.sybenex.nc2sdk.channel.api.Nc2ChatCreate
import com.sybenex.nc2sdk.channel.api.Nc2ChatResponse
import com.sybenex.nc2sdk.channel.api.Nc2ChatTalk
import com.sybenex.nc2sdk.channel.api.PartyMember
import com.sybenex.sdk.community.CommunityCore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Executors

/**
 * The chat channels of the user's characters (by character key; the intro hands it the list it
 * loaded), and the client of the chat server whose base URL is "chatApiUrl" in the app's
 * LocalConfig. The server answers JSON, an error as {"error": code, "message": text}. Answers
 * reach the callbacks on the main thread; an unreachable server gives a response without result.
 */
class ChannelRepository {
    companion object {
        private val gson = Gson()
        private val client = OkHttpClient()
        private val executor = Executors.newSingleThreadExecutor()
        private val mainHandler = Handler(Looper.getMainLooper())
        private val channelMap = LinkedHashMap<String, MutableList<Channel>>()
        // the channels entered, by channel id and character key, with the character that entered; reconnect enters them again
        private val entered = LinkedHashMap<Pair<String?, String?>, Pair<Character, Channel>>()

        /** True while reconnect enters the channels again. */
        @JvmField
        @Volatile
        var isConnecting = false

        @JvmStatic
        fun setChannels(list: List<*>?) {
            channelMap.clear()
            for (item in list ?: emptyList<Any>()) {
                val channel = item as? Channel ?: gson.fromJson(gson.toJsonTree(item), Channel::class.java)
                channelMap.getOrPut(channel.characterKey ?: "") { ArrayList() }.add(channel)
            }
        }

        @JvmStatic
        fun getChannels(): List<Channel> = channelMap.values.flatten()

        /** The kept channels of that id, one for each of the user's characters in it. */
        @JvmStatic
        fun findChannels(channelId: String?): List<Channel> = getChannels().filter { it.channelId == channelId }

        /** False once the channels were loaded again for a push of an unknown channel (done once). */
        @JvmField
        @Volatile
        var canRegister = true

        /** Loads again the channels of the user's characters (once). */
        @JvmStatic
        fun registerChannels() {
            canRegister = false
            update(ArrayList(ChannelStore.getInstance().characters), Runnable { })
        }

        /** The channel lists by character key; a new channel is added to its character's list. */
        @JvmStatic
        fun getChannelMap(): MutableMap<String, MutableList<Channel>> = channelMap

        @JvmStatic
        fun getTalkChannels(character: Character): List<Channel> =
            channelMap[character.characterKey].orEmpty().filter { !it.isClan }

        @JvmStatic
        fun enterClanChannel(character: Character, channel: Channel, callback: Nc2ChatCallback<Nc2ChatApi>?) =
            enterChannel(channel, character, callback)

        @JvmStatic
        fun enterTalkChannel(character: Character, channel: Channel, callback: Nc2ChatCallback<Nc2ChatApi>?) =
            enterChannel(channel, character, callback)

        @JvmStatic
        fun enterChannel(channel: Channel, character: Character, callback: Nc2ChatCallback<Nc2ChatApi>?) {
            val body = JSONObject().put("channelId", channel.channelId).put("userKey", character.characterKey)
            call("/channel/enter", { body }, ::plain) {
                if (it.isSuccess) entered[Pair(channel.channelId, character.characterKey)] = Pair(character, channel)
                callback?.onResult(it)
            }
        }

        /** The channels of the character; a new one is added to this list. */
        @JvmStatic
        fun getChannels(character: Character): MutableList<Channel> =
            channelMap.getOrPut(character.characterKey ?: "") { ArrayList() }

        /** The channel of the character (by its id or key) with the channel id, or null. */
        @JvmStatic
        fun findChannel(characterId: String?, channelId: String?): Channel? =
            channelMap.values.flatten().firstOrNull { it.channelId == channelId &&
                ChannelStore.getInstance().getCharacter(characterId)?.characterKey == it.characterKey }

        @JvmStatic
        fun registerChannel(character: Character, channel: Channel, callback: Nc2ChatCallback<Nc2ChatApi>?) =
            enterChannel(channel, character, callback)

        @JvmStatic
        fun exitChannel(channel: Channel, character: Character, callback: Nc2ChatCallback<Nc2ChatApi>?) {
            entered.remove(Pair(channel.channelId, character.characterKey))
            val body = JSONObject().put("channelId", channel.channelId).put("userKey", character.characterKey)
            call("/channel/exit", { body }, ::plain) { callback?.onResult(it) }
        }

        @JvmStatic
        fun leaveChannel(character: Character, channel: Channel, callback: Nc2ChatCallback<Nc2ChatApi>) {
            entered.remove(Pair(channel.channelId, character.characterKey))
            val body = JSONObject().put("channelId", channel.channelId).put("userKey", character.characterKey)
            call("/channel/leave", { body }, ::plain, callback::onResult)
        }

        /** Drops the channel from the character's list. */
        @JvmStatic
        fun removeChannel(characterId: String?, channelId: String?) {
            for (list in channelMap.values) list.removeAll { it.channelId == channelId &&
                ChannelStore.getInstance().getCharacter(characterId)?.characterKey == it.characterKey }
        }

        @JvmStatic
        fun updatePushStatus(channel: Channel, character: Character, push: Boolean, callback: Nc2ChatCallback<Nc2ChatApi>) {
            val body = JSONObject().put("channelId", channel.channelId).put("userKey", character.characterKey).put("push", push)
            call("/channel/push", { body }, ::plain, callback::onResult)
        }

        /**
         * Creates a talk of the character with the members; the server adds the character itself.
         * Once the callback has kept the new talk, the open screens are told (load finished).
         */
        @JvmStatic
        fun createTalkChannel(character: Character, members: ArrayList<PartyMember>, callback: Nc2ChatCallback<Nc2ChatCreate>) {
            val body = JSONObject().put("userKey", character.characterKey)
                .put("members", JSONArray(gson.toJson(members)))
            call("/channel/create", { body }, ::Nc2ChatCreate) {
                callback.onResult(it)
                if (it.isSuccess) sendLoadFinished()
            }
        }

        /** Adds the members to the character's talk; then its talks are loaded again (with the new members). */
        @JvmStatic
        fun inviteMembers(character: Character, channel: Channel, members: ArrayList<PartyMember>, callback: Nc2ChatCallback<Nc2ChatApi>) {
            val body = JSONObject().put("channelId", channel.channelId).put("userKey", character.characterKey)
                .put("members", JSONArray(gson.toJson(members)))
            call("/channel/invite", { body }, ::plain) {
                callback.onResult(it)
                if (it.isSuccess) update(listOf(character), Runnable { })
            }
        }

        /** Tells the open screens that the talks were loaded or their members changed. */
        private fun sendLoadFinished() {
            LocalBroadcastManager.getInstance(CommunityApp.getInstance())
                .sendBroadcast(Intent("community.channel.load.finish"))
        }

        @JvmStatic
        fun sendMessage(character: Character, channel: Channel, message: ChannelMessage, callback: Nc2ChatCallback<Nc2ChatTalk>) {
            val body = JSONObject().put("channelId", channel.channelId).put("userKey", character.characterKey)
                .put("text", message.message)
            call("/channel/talk", { body }, ::Nc2ChatTalk, callback::onResult)
        }

        /** Uploads the files at the paths as one message; on success the message holds their URLs. */
        @JvmStatic
        fun sendFileMessage(character: Character, channel: Channel, message: ChannelMessage,
                            callback: Nc2ChatCallback<Nc2ChatTalk>, vararg paths: String) {
            call("/channel/file", {
                val files = JSONArray()
                for (path in paths) {
                    val file = File(path)
                    files.put(JSONObject().put("name", file.name)
                        .put("data", Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)))
                }
                JSONObject().put("channelId", channel.channelId).put("userKey", character.characterKey).put("files", files)
            }, ::Nc2ChatTalk) {
                if (it.isSuccess) message.contentsUrl = it.result.contentsUrl
                callback.onResult(it)
            }
        }

        /** The talks of the characters (JSON records with "characterKey"), as the chat server's JSON array; blocks. */
        @JvmStatic
        fun loadChannels(characters: JSONArray): String {
            val keys = JSONArray()
            for (i in 0 until characters.length()) keys.put(characters.getJSONObject(i).getString("characterKey"))
            val base = CommunityCore.getEnvironment().getString("chatApiUrl")
            val request = Request.Builder().url("$base/channel/list")
                .post(JSONObject().put("userKeys", keys).toString().toRequestBody("application/json".toMediaType())).build()
            return client.newCall(request).execute().use {
                check(it.isSuccessful) { "HTTP ${it.code}" }
                it.body!!.string()
            }
        }

        /**
         * Loads again the talks of the characters in place of the ones kept (a talk kept keeps its
         * object, with the members loaded); then, on the main thread, the open screens are told and
         * done runs.
         */
        @JvmStatic
        fun update(characters: List<Character>, done: Runnable) {
            executor.execute {
                val channels = try {
                    gson.fromJson(loadChannels(JSONArray(gson.toJson(characters))), Array<Channel>::class.java)
                } catch (e: Exception) {
                    null // the talks kept stay
                }
                mainHandler.post {
                    if (channels != null) {
                        val kept = getChannels()
                        for (character in characters) channelMap.remove(character.characterKey)
                        for (channel in channels) {
                            val old = kept.firstOrNull { it.channelId == channel.channelId && it.characterKey == channel.characterKey }
                            old?.memberList?.apply { clear(); addAll(channel.memberList) }
                            channelMap.getOrPut(channel.characterKey ?: "") { ArrayList() }.add(old ?: channel)
                        }
                        sendLoadFinished()
                    }
                    done.run()
                }
            }
        }

        /** Enters again every channel entered so far (the server lost the connection). */
        @JvmStatic
        fun reconnect() {
            isConnecting = true
            for ((character, channel) in entered.values.toList()) {
                enterChannel(channel, character, null)
            }
            executor.execute { isConnecting = false }
        }

        private fun plain(raw: String) = Nc2ChatApi().apply {
            rawData = raw
            val json = JSONObject(raw)
            error = Nc2ChatApi.getInt(json, "error")
            text = Nc2ChatApi.getString(json, "message")
        }

        private fun <T : Nc2ChatApi> call(path: String, body: () -> JSONObject, parse: (String) -> T,
                                          callback: (Nc2ChatResponse<T>) -> Unit) {
            executor.execute {
                val result = try {
                    CommunityApp.getInstance().getUiController()
                    val base = CommunityCore.getEnvironment().getString("chatApiUrl")
                    val request = Request.Builder().url(base + path)
                        .post(body().toString().toRequestBody("application/json".toMediaType())).build()
                    client.newCall(request).execute().use { parse(it.body!!.string()) }
                } catch (e: Exception) {
                    null
                }
                mainHandler.post { callback(Nc2ChatResponse(result)) }
            }
        }
    }
}
