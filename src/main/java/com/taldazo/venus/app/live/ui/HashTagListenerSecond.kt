package com.taldazo.venus.app.live.ui

import com.taldazo.venus.utils.HashTagHelper

/**
 * Hashtag listener that ignores all search events.
 */
class HashTagListenerSecond : HashTagHelper.OnSearchTriggerListener {
    /**
     * Empty bodies satisfy the interface; a search here changes no state.
     */
    override fun onSearch(hashTag: String) = Unit
    override fun onSearchClosed() = Unit
    override fun onRecommendation() = Unit
}
