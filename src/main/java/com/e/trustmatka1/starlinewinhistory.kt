package com.e.trustmatka1

import com.e.trustmatka1.networkcall.AppUtils
import com.google.gson.JsonObject
import retrofit2.Call

/**
 * The signed-in user's starline wins, as Winninghistory lists main game wins.
 */
class starlinewinhistory : Winninghistory() {
    override val screentitle = "Starline Win History"

    override fun historyrequest(params: JsonObject): Call<JsonObject> = AppUtils.service.apistarlinewininghistorydata(params)
}
