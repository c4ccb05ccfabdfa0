package com.taldazo.venus.utils

/**
 * One choice in the performer pickers: the label shown (name) and the value sent (value), e.g. a
 * valid time or a take rate.
 */
data class PerformerValidTimeBean(val name: String, val value: Int)
