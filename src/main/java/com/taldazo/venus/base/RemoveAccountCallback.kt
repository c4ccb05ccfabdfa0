/*
 * Callback that, when invoked, passes the stored user id and true to result.
 */
package com.taldazo.venus.base

class RemoveAccountCallback(
    private val result: (String, Boolean) -> Unit,
    private val userId: String,
) : () -> Unit {

    override fun invoke() {
        result(userId, true)
    }

}
