/*
 * Gson model for one transaction entry, mapping eight snake_case JSON keys onto properties through
 * @SerializedName.
 */
package com.e.trustmatka1.Models

import com.google.gson.annotations.SerializedName

/**
 * Every property, amount included, is a String, so callers must parse numbers and dates
 * themselves.
 */
data class TransactionHistory(
    @SerializedName("amount")
    val amount: String,
    @SerializedName("amount_status")
    val amountStatus: String,
    @SerializedName("insert_date")
    val insertDate: String,
    @SerializedName("transaction_id")
    val transactionId: String,
    @SerializedName("transaction_note")
    val transactionNote: String,
    @SerializedName("transaction_type")
    val transactionType: String,
    @SerializedName("transfer_note")
    val transferNote: String,
    @SerializedName("tx_request_number")
    val txRequestNumber: String
)
