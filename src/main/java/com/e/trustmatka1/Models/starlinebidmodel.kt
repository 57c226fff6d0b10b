package com.e.trustmatka1.Models

import java.io.Serializable

/**
 * One starline bid row: the digits played and the points on them, both as entered.
 */
data class starlinebidmodel(
    val digits: String,
    val points: String
) : Serializable
