package com.e.trustmatka1.Models

import com.google.gson.annotations.SerializedName

/**
 * A home screen game row: ResultX's fields plus game_name_letter, in the order MainActivity
 * passes them.
 */
data class Result(
    @SerializedName("close_result")
    val closeResult: String,
    @SerializedName("close_time")
    val closeTime: String,
    @SerializedName("game_id")
    val gameId: String,
    @SerializedName("game_name")
    val gameName: String,
    @SerializedName("game_name_hindi")
    val gameNameHindi: String,
    @SerializedName("game_name_letter")
    val gameNameLetter: String,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("msg_status")
    val msgStatus: Int,
    @SerializedName("open_result")
    val openResult: String,
    @SerializedName("open_time")
    val openTime: String,
    @SerializedName("open_time_sort")
    val openTimeSort: String
)
