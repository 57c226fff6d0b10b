package com.e.trustmatka1

import com.e.trustmatka1.networkcall.AppUtils
import com.google.gson.JsonObject
import retrofit2.Call

/**
 * The bids the signed-in user placed, newest first, as rows like Winninghistory's (amount holds
 * the points played).
 */
class BidHistory : Winninghistory() {
    override val screentitle = "Bid History"

    override fun historyrequest(params: JsonObject): Call<JsonObject> = AppUtils.service.apibidhistorydata(params)
}
