/*
 * Holds four int codes for attachment placement, giving photo and video each a left and a middle
 * variant.
 */
package com.taldazo.venus.utils

/**
 * Where a picked photo or video goes in the chat attachment row: LEFT when several items were
 * picked (they line up from the left), MID for a single item.
 */
object ChatAttachPosition {
    const val IMAGE_LEFT = 1
    const val IMAGE_MID = 2
    const val VIDEO_LEFT = 3
    const val VIDEO_MID = 4
}
