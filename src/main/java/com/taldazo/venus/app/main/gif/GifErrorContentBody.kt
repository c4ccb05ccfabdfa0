/*
 * Holds error details from a GIF response, defaulting to code zero and null texts.
 */
package com.taldazo.venus.app.main.gif

data class GifErrorContentBody(
    val code: Int = 0,
    val message: String? = null,
    val status: String? = null
)
