/*
 * Carries everything needed to open a live, plus optional analytics and referral fields.
 */
package com.taldazo.venus.model.event

/**
 * Asks the main screen to open a live. The analytics event firebaseEvent is logged first, with
 * firebasePair as its parameter when there is one.
 */
data class LiveStartInfoEvent(
    val source: Int,
    val firebaseEvent: String?,
    val firebaseScreenName: String?,
    val firebasePair: Pair<String, Any?>?,
    val rfTag: String?,
    val rfSource: String?,
    val liveId: String,
    val hostUserInfo: TargetUserInfo?,
    val conversationId: String,
) {
    /**
     * It is computed on each read: null when there is no pair, otherwise a new one-element array
     * holding it.
     */
    val firebasePairs: Array<Pair<String, Any?>>?
        get() = firebasePair?.let { arrayOf(it) }
}
