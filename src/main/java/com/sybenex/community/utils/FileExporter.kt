package com.sybenex.community.utils

import android.content.Context
import com.sybenex.community.data.ChannelMessage
import com.sybenex.community.db.DatabaseHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes the messages of a channel kept in the database, oldest first, to a text file of the app's
 * files directory (one line a message: time, sender's name, text or the image URLs). Null when the channel
 * has no messages or the file can't be written.
 */
object FileExporter {
    fun export(context: Context, characterId: String, channelId: String): File? {
        return try {
            val messages = DatabaseHelper.getInstance(context).messageDao.queryBuilder()
                .orderBy("dateTime", true).where().eq("channelId", channelId).query()
            if (messages.isEmpty()) return null
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val dir = File(context.filesDir, "export").apply { mkdirs() }
            val file = File(dir, "chat_${characterId}_$channelId.txt")
            file.printWriter().use { out ->
                for (message: ChannelMessage in messages) {
                    val text = message.message?.takeIf { it.isNotEmpty() } ?: message.contentsUrl ?: ""
                    out.println("${format.format(Date(message.dateTime))} ${message.name ?: message.characterKey}: $text")
                }
            }
            file
        } catch (e: Exception) {
            null
        }
    }
}
