/*
 * Runnable that pushes a prepared JSON string into the fragment's web view.
 */
package com.taldazo.venus.app.web

internal class CheckOutJsonSender(private val fragment: VenusWebFragment, private val json: String): Runnable {
    override fun run() {
        fragment.webView.send(json)
    }
}
