package com.sybenex.community

/**
 * The chat channels known to the app; the intro hands it the list it loaded.
 */
class ChannelRepository {
    companion object {
        private var channelList: List<*> = emptyList<Any>()

        fun setChannels(list: List<*>?) {
            channelList = list ?: emptyList<Any>()
        }

        fun getChannels(): List<*> = channelList
    }
}
