/*
 * Holds a Gson-parsed JSON wallet response: balance, minimum and maximum amounts for bids,
 * deposits, transfers and withdrawals, two dates, open and close durations, and a status flag.
 */
package com.e.trustmatka1.Models

import com.google.gson.annotations.SerializedName

/**
 * Every amount field is a String, so callers must parse it before comparing against a limit; only
 * the two durations are integers.
 */
data class timewalletdata(
    @SerializedName("close_duration")
    val closeDuration: Int,
    @SerializedName("date")
    val date: String,
    @SerializedName("max_bid_amount")
    val maxBidAmount: String,
    @SerializedName("max_deposite")
    val maxDeposite: String,
    @SerializedName("max_transfer")
    val maxTransfer: String,
    @SerializedName("max_withdrawal")
    val maxWithdrawal: String,
    @SerializedName("min_bid_amount")
    val minBidAmount: String,
    @SerializedName("min_deposite")
    val minDeposite: String,
    @SerializedName("min_transfer")
    val minTransfer: String,
    @SerializedName("min_withdrawal")
    val minWithdrawal: String,
    @SerializedName("new_date")
    val newDate: String,
    @SerializedName("open_duration")
    val openDuration: Int,
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("wallet_amt")
    val walletAmt: String
)
