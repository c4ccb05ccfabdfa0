/*
 * Runs the given callback once, directly, then returns with no other work.
 */
package com.taldazo.venus.api

suspend fun turnOffPayLiveCallback(result: () -> Unit){
    result()
}
