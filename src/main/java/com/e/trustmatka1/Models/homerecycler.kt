/*
 * Describes a response that Gson reads from JSON: each @SerializedName maps a snake_case key onto
 * a camelCase property, so renaming a property keeps its key. Most values stay as strings, while
 * status, withdrawStatus and result are typed.
 */
package com.e.trustmatka1.Models

import com.google.gson.annotations.SerializedName

/**
 * The constructor has no defaults, so Kotlin code must supply every field. Equality and copy come
 * from the data class and include the result list, whose equality compares element by element.
 */
data class homerecycler(
    @SerializedName("account_block_status")
    val accountBlockStatus: String,
    @SerializedName("action_btn_text")
    val actionBtnText: String,
    @SerializedName("action_type")
    val actionType: String,
    @SerializedName("app_date")
    val appDate: String,
    @SerializedName("app_link")
    val appLink: String,
    @SerializedName("betting_status")
    val bettingStatus: String,
    @SerializedName("link")
    val link: String,
    @SerializedName("link_btn_text")
    val linkBtnText: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("mobile_no")
    val mobileNo: String,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("pop_status")
    val popStatus: String,
    @SerializedName("result")
    val result: List<Result>,
    @SerializedName("share_msg")
    val shareMsg: String,
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("transfer_point_status")
    val transferPointStatus: String,
    @SerializedName("user_current_version")
    val userCurrentVersion: String,
    @SerializedName("user_minimum_version")
    val userMinimumVersion: String,
    @SerializedName("wallet_amt")
    val walletAmt: String,
    @SerializedName("withdraw_status")
    val withdrawStatus: Int
)
