/*
 * Tip model holding a level, an optional title and description, and up to three optional buttons,
 * each pairing display text with a link.
 */
package com.taldazo.venus.model

data class VidTipsInfo(
    val level: Int,
    val title: String?,
    val description: String?,
    val buttons: VidTipsInfoButtons?
) {
    data class VidTipsInfoButtons(
        val negative: VidTipsInfoButton?,
        val positive: VidTipsInfoButton?,
        val neutral: VidTipsInfoButton?
    )

    data class VidTipsInfoButton(
        val text: String,
        val link: String
    )
}
