/*
 * Runs the success callback straight away, without suspending or touching state.
 */
package com.taldazo.venus.api

suspend fun removePerformerOnSuccess(onSuccess: () -> Unit) {
    onSuccess()
}
