/*
 * Pairs a display title with an identifier string, both non-null.
 */
package com.taldazo.venus.model

data class LivePackageExt(
        val title: String,
        val identifier: String
)
