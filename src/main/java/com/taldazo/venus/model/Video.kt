/*
 * Video source: its URL, width and height, and an optional length held as text.
 */
package com.taldazo.venus.model

data class Video(
    val url: String,
    val width: Int,
    val height: Int,
    val length: String?
)
