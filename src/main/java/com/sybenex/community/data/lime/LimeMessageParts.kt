package com.sybenex.community.data.lime

import java.io.Serializable

/** The sender of a chat message, as the chat server sends it. */
class SenderInfo : Serializable {
    var groupUserId: String? = null
    var gameUserId: String? = null
    var characterName: String? = null
    var gameCode: String? = null
    var worldName: String? = null
    var serverNumber: String? = null
    var profileImageUrl: String? = null
}

/** The receiver of a pushed chat message and its push settings. */
class ReceiverInfo : Serializable {
    var groupUserId: String? = null
    var gameUserId: String? = null
    var accountId: String? = null
    var pushStatus: Boolean? = null
    var selected: Boolean? = null
}

/** An image of an image message. */
class ImageOption : Serializable {
    var url: String? = null
    var width = 0
    var height = 0
}

/** The sticker of a sticker message. */
class NemoOption : Serializable {
    var sheetId: String? = null
    var stickerId: String? = null
}
