/*
 * Holds one Float balance amount as a plain value type.
 */
package com.taldazo.venus.model

data class Balance(
    val balance: Float
)
