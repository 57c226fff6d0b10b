/*
 * Holds one winning record and its game details, with every value kept as a string.
 */
package com.e.trustmatka1.Models

import java.io.Serializable

/**
 * Property names are spelled as they stand, and Serializable allows Java object serialization.
 */
data class WinningHistoryModel(
    val amount: String,
    val transaction_type: String,
    val transaction_note: String,
    val amount_status: String,
    val tx_request_number: String,
    val wining_date : String,
    val game_name : String,
    val pana : String,
    val session : String,
    val digits : String,
    val closedigits : String,
) : Serializable
