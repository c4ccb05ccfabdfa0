/*
 * Wraps a GIF error response whose error part may be absent.
 */
package com.taldazo.venus.app.main.gif

data class GifErrorBody(
    val error: GifErrorContentBody?
)
