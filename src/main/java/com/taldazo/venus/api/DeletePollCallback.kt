/*
 * Invokes the callback once; its type is non-null, so it always runs.
 */
package com.taldazo.venus.api

suspend fun deletePollCallback(
    result: () -> Unit,
) {
    result.invoke()
}
