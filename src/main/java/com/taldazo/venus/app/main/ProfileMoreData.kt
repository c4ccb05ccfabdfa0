/*
 * Immutable pair of a type string and a user id, with data-class equality and copy.
 */
package com.taldazo.venus.app.main

data class ProfileMoreData(val type: String, val userId: String)
