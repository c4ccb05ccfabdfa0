/*
 * Implements HashTagHelper's search callbacks as no-ops, so recommendation, search and close
 * events are ignored.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.utils.HashTagHelper

class HashTagSearchListener : HashTagHelper.OnSearchTriggerListener {
    override fun onRecommendation() {

    }

    override fun onSearch(hashTag: String) {

    }

    override fun onSearchClosed() {

    }
}
