package com.sybenex.community.data.lime

import java.io.Serializable

/** A member of a group as the member list shows it. */
class LimeGroupUser : Serializable {
    var groupUserId: String = ""
    var gameUserId: String? = null
    var characterName: String? = null
    var gameCode: String? = null
    /** "OWNER", "MANAGER" or "MEMBER". */
    var role: String? = null
    var blocked = false
}
