/*
 * Records which play sequence last animated a given toy's row.
 */
package com.taldazo.venus.app.live.ui.extension

data class ToyAnimData(val toyId: String, val seqNum: String?)
