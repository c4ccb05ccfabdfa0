/*
 * Holds a socket message's optional count, which is null when the JSON omits it.
 */
package com.taldazo.venus.model

data class VenusSocketMessagePayload (
    val count: Int?
)
