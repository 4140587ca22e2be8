package com.sybenex.yeti.addon.model

import java.io.Serializable

/** One game card: the game, its stream room and its state on the user's PC (1: running). */
class CardViewData : Serializable {
    var gameCode: String = ""
    var gameName: String = ""
    var playAppId: String = ""
    var roomId: String = ""
    var gameClientId: String = ""
    var status: Int = 0
    var configure: Configure = Configure()

    val isEmpty: Boolean
        get() = playAppId.isEmpty()

    class Configure : Serializable {
        var width: Int = 0
        var height: Int = 0
    }

    override fun toString(): String = "CardViewData($gameCode, $playAppId, $roomId, $status)"
}

/** The cards of one group. */
class CardViewGroupData {
    var groupCode: String = ""
    var cardViewDataList: ArrayList<CardViewData> = ArrayList()
}

/** One row of the gate: its kind (1: game cards) and its groups. */
class GateCardViewData {
    var viewType: Int = 0
    var cardViewGroupDataList: ArrayList<CardViewGroupData> = ArrayList()
}

/** The gate's content as the server sends it: the rows, every card, and whether a campaign runs. */
class GateCardData {
    var gateCardViewDataList: ArrayList<GateCardViewData> = ArrayList()
    var cardViewDataList: ArrayList<CardViewData> = ArrayList()
    var campaignType: Int = 0
}
