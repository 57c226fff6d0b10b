package com.e.trustmatka1.Models

import java.io.Serializable

/**
 * One gali disawar bid row: the digits played and the points on them, both as entered.
 */
data class disawarbidModel(
    val digits: String,
    val points: String
) : Serializable
