/*
 * Wraps a single integer recharge method code.
 */
package com.taldazo.venus.model

data class RechargeMethodData(
    val method: Int
)
