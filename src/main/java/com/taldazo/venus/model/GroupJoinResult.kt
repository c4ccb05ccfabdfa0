/*
 * Holds one integer status, read from the JSON key of the same name.
 */
package com.taldazo.venus.model

data class GroupJoinResult(val status: Int)
