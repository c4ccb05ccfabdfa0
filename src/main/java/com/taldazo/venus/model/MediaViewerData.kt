/*
 * Wraps one Long named viewer, with data-class equality and copy.
 */
package com.taldazo.venus.model

data class MediaViewerData(
    val viewer: Long
)
