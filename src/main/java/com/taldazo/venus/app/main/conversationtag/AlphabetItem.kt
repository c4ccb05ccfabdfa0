/*
 * Pairs a position with a word for one alphabet index row.
 */
package com.taldazo.venus.app.main.conversationtag

data class AlphabetItem(val position: Int, val word: String)
