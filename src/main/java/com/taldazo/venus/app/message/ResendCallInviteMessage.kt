/*
 * Resends a call-invite message by resetting its status, deleting its old prompt, giving it a
 * fresh time token, saving it, then sending it again as a DM.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.MessageEntity

class ResendCallInviteMessage(
    private val messageEntity: MessageEntity,
    private val model: MessageViewModel
) {

    suspend operator fun invoke() {

        messageEntity.sendStatus = 0

        // Removes the prompt message stored right after the invite
        model.dao.deleteMessage((messageEntity.timeToken + 1))

        // The old prompt is keyed by the old token + 1, so the deletion must run before this
        // reassignment. The new token is (now in ms − timeDiscrepancy) × 10000; for example, 1000
        // ms with no discrepancy gives 10,000,000.
        messageEntity.timeToken =
            ((System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy)
                    * 10000)


        model.dao.updateMessageAndUpdateConversation(messageEntity, isUpdateToDB = true)

        // The message is reloaded by uuid for the session user, and nothing is sent if no match is
        // found.
        val myConversation =
            model.dao.getMessagedByUuid(messageEntity.uuid, SessionPreferences.id)

        if (myConversation.isNotEmpty()) {

            val con = myConversation[0]

            // On error, the message text becomes a prompt at the new token + 1, which is the slot
            // a later resend deletes.
            DataRepository.sendDm(
                1,
                null,
                con,
                model.customREE(false) { code, msg ->

                    model.buildPromptMessage(
                        messageEntity.conId, msg, 1,
                        "-1", (messageEntity.timeToken + 1)
                    )

                }
            )
        }

    }

}
