/*
 * Callback with no arguments whose body does nothing when invoked.
 */
package com.taldazo.venus.app.live.ui

internal val OpenGiftCloseCallback: () -> Unit = {
}
