/*
 * Runs the given callback once, passing it no goal data.
 */
package com.taldazo.venus.api

suspend fun updateGoalResult(result: () -> Unit) {
        result()
    }
