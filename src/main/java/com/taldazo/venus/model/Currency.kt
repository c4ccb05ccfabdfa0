/*
 * Plain value pair of a currency code string and its symbol string.
 */
package com.taldazo.venus.model

data class Currency(
    val code: String,
    val symbol: String
)
