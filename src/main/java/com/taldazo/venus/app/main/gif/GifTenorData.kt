/*
 * Holds one GIF result: its item link, id and media formats.
 */
package com.taldazo.venus.app.main.gif

data class GifTenorData(
    val itemurl: String,
    val id: String,
    val media_formats: MediaFormatsData
)
