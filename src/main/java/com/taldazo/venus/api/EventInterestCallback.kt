/*
 * Calls the supplied lambda once, right away, on the calling thread.
 */
package com.taldazo.venus.api

fun eventInterestCallback(liveData: () -> Unit) {
    liveData()
}
