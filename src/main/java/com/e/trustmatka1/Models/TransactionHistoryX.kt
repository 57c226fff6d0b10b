/*
 * Holds one transaction record parsed by Gson, with each @SerializedName mapping a snake_case JSON
 * key to a camelCase property.
 */
package com.e.trustmatka1.Models

import com.google.gson.annotations.SerializedName

/**
 * Amounts and dates stay as raw strings, so any numeric or date parsing is left to the code that
 * reads them.
 */
data class TransactionHistoryX(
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
