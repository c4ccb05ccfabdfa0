/*
 * Builds a prompt message entity from non-empty text and hands it to the view model's DAO to
 * insert. An empty msg does nothing.
 */
package com.taldazo.venus.base

import com.taldazo.venus.db.entity.MessageEntity

class BuildPromptMessageCoroutine(
    private val msg: String,
    private val conversationId: String,
    private val showType: Int,
    private val liveId: String,
    private val timeToken: Long,
    private val viewModel: SharedViewModel
) {
    fun execute() {
        val msgLen = msg.length
        if (msgLen > 0) {
            val messageEntity =
                MessageEntity.composePromptMessage(
                    msg, conversationId, showType,
                    liveId, timeToken = timeToken
                )

            // The second argument is false only when liveId is non-empty and not "-1". An empty
            // liveId or "-1" passes true.
            viewModel.dao.insertMessageAndShow(
                messageEntity
                , if ((liveId.isNotEmpty() && liveId != "-1")) {
                    false
                } else {
                    true
                }
            )
        }
    }
}
