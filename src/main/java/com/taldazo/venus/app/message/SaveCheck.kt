/*
 * Runs a save check for a conversation's image or video through DataRepository. It calls onSuccess
 * on success. On error, it posts the error text as a prompt message and then calls onError.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.api.DataRepository

class SaveCheck(
    private val conversationId: String,
    private val type: Int,
    private val onSuccess: () -> Unit,
    private val model: MessageViewModel,
    private val onError: () -> Unit
) {

    suspend operator fun invoke() {

        DataRepository.saveImageOrVideoCheck(
            id = conversationId,
            type = run {
                // Types 3 and 36 map to 1, and every other type maps to 2; for example, 5 sends 2.
                if (type == 3 || type == 36)
                    1
                else
                    2
            },
            onSuccess = { onSuccess() },
            model.customREE(false) { code, msg ->
                model.buildPromptMessage(conversationId, msg, 1, "-1", 0)
                onError()
            }
        )
    }

}
