package com.sybenex.community.data.lime

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

/** The owner of a group (a row of its own, referred to by the group). */
@DatabaseTable
class LimeGroupOwnerInfo : Serializable {
    @DatabaseField(generatedId = true)
    var id = 0

    @DatabaseField
    @SerializedName("groupUserId")
    var groupUserId: String? = null

    @DatabaseField
    @SerializedName("characterName")
    var characterName: String? = null
}

/** The signed-in user's membership of a group: its member id and role there. */
@DatabaseTable
class LimeGroupUserInfo : Serializable {
    @DatabaseField(generatedId = true)
    var id = 0

    @DatabaseField
    @SerializedName("groupUserId")
    var groupUserId: String? = null

    @DatabaseField
    @SerializedName("role")
    var role: String? = null
}

/** A profile (character) shown for a group. */
class LimeGroupProfileInfo : Serializable {
    var groupUserId: String? = null
    var characterName: String? = null
}

/** A member who has read a channel up to a message. */
class ReadedChkUser : Serializable {
    var groupUserId: String? = null
    var messageSeq: Long = 0
}
