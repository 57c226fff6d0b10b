/*
 * Maps a Gson-parsed wallet response holding the balance and held amount as strings, a message, a
 * status flag and a list of TransactionHistoryX entries.
 */
package com.e.trustmatka1.Models

import com.google.gson.annotations.SerializedName

data class walletmodelX(
    @SerializedName("hold_amt")
    val holdAmt: String,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("transaction_history")
    val transactionHistory: List<TransactionHistoryX>,
    @SerializedName("wallet_amt")
    val walletAmt: String
)
