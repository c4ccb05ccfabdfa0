/*
 * Call settings holding only an integer price, which is mapped by field name.
 */
package com.taldazo.venus.model

data class CallSettingsData(
    val price:Int
)
