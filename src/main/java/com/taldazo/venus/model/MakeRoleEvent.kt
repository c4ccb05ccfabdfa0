/*
 * Pairs a user ID with an integer role and implements Java Serializable.
 */
package com.taldazo.venus.model

import java.io.Serializable

data class MakeRoleEvent(
    val userId: String,
    val role: Int
) : Serializable
