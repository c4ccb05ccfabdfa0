/*
 * Runs the callback inside coroutineScope and passes any exception it throws upward.
 */
package com.taldazo.venus.api

import kotlinx.coroutines.coroutineScope

suspend fun liveExtensionCloseCallback(result: () -> Unit) = coroutineScope { result() }
