/*
 * Immutable holder for a single string property named big_deal.
 */
package com.taldazo.venus.utils

class RechargeListActivityIcons(

    val big_deal: String
)
