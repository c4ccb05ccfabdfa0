/*
 * Process-wide holder for the last tag list and for the conversation ids selected under each tag.
 */
package com.taldazo.venus.app.main.conversationtag

import com.taldazo.venus.model.ConversationTagListResponse

object ConversationTagManage {

    var conversationTagListResponse: ConversationTagListResponse? = null

    val selectConIdOfTagMap: MutableMap<String, List<String>> = linkedMapOf()

    /**
     * Removing the key first moves a re-set tag to the end of the linked map's order instead of
     * keeping its old slot.
     */
    fun setSelectConIdOfTag(tagName: String, conIdList: List<String>) {
        if (selectConIdOfTagMap.keys.contains(tagName)) {
            selectConIdOfTagMap.remove(tagName)
        }
        selectConIdOfTagMap[tagName] = conIdList
    }
}
