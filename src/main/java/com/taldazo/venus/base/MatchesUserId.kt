/*
 * Predicate that is true when a LoginData's id equals the userId captured at construction.
 */
package com.taldazo.venus.base

import com.taldazo.venus.model.LoginData

class MatchesUserId(
    private val userId: String,
) : (LoginData) -> Boolean {
    override fun invoke(it: LoginData): Boolean {
        return it.id == userId
    }
}
