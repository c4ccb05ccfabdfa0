/*
 * Call settings that pair an integer price with a Long total, both matched by field name.
 */
package com.taldazo.venus.model

data class CallSettingsV2Data(
    val price:Int,
    val total:Long
)
