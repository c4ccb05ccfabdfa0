/*
 * Pairs the asynchronous and synchronous write modes with codes zero and one.
 */
package com.bralevex.myxlog

enum class LogModel(var model: Int) {
    Async(0),
    Sync(1)
}
