/*
 * Forwards the given JSON string unchanged to the fragment's webView through send.
 */
package com.taldazo.venus.app.web

suspend inline fun VenusWebFragment.sendSearchToy(json: String) {
    webView.send(json)
}
