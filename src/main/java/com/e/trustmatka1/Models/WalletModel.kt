/*
 * Holds one wallet transaction, with every value kept as a string.
 */
package com.e.trustmatka1.Models

import java.io.Serializable

/**
 * Implementing Serializable lets instances go through Java object serialization.
 */
data class WalletModel(
    val transaction_id: String,
    val amount: String,
    val transaction_type: String,
    val transaction_note: String,
    val transfer_note: String,
    val amount_status: String,
    val insert_date : String,
    val tx_request_number : String
) : Serializable
