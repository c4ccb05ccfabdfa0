/*
 * Groups a list of GIF results with their next and locale strings.
 */
package com.taldazo.venus.app.main.gif

data class GifTenorListData(
    val next: String,
    val locale: String,
    val results: List<GifTenorData>
)
