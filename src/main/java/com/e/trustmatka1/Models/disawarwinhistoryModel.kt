/*
 * Holds one win-history record as immutable text, with amounts, dates and digits included, and is
 * Serializable so a whole record can pass through Java object serialization.
 */
package com.e.trustmatka1.Models

import java.io.Serializable

data class disawarwinhistoryModel(val amount: String,
                      val transaction_type:String,
                      val transaction_note:String,
                       val amount_status:String,
                  val tx_request_number:String,
                       val wining_date:String,
                      val game_name: String,
                      val pana: String,
                      val session: String,
                      val digits: String,
                      val closedigits: String) : Serializable
