/*
 * Gson fills this from a JSON reply, matching each snake_case key to a property through
 * @SerializedName; mobile and mobile_no are separate keys.
 */
package com.e.trustmatka1.networkcall

import com.google.gson.annotations.SerializedName

/**
 * Gson builds it without calling the Kotlin constructor, so a key missing from the reply leaves
 * that non-null property null.
 */
data class user(
        @SerializedName("betting_status") val bettingStatus: String,
        @SerializedName("email") val email: String,
        @SerializedName("mobile") val mobile: String,
        @SerializedName("mobile_no") val mobileNo: String,
        @SerializedName("msg") val msg: String,
        @SerializedName("notification_status") val notificationStatus: String,
        @SerializedName("security_pin") val securityPin: String,
        @SerializedName("status") val status: Boolean,
        @SerializedName("user_id") val userId: String,
        @SerializedName("user_name") val userName: String
)
