/*
 * Predicate that is true when the given LoginData's id equals the captured LoginData's id.
 */
package com.taldazo.venus.base

import com.taldazo.venus.model.LoginData

class MatchesLoginDataId(private val loginData: LoginData) : (LoginData) -> Boolean {
    override fun invoke(other: LoginData): Boolean {
        return loginData.id == other.id
    }
}
