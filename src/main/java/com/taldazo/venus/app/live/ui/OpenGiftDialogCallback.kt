/*
 * Callback that takes a gift event and a gift dialog and ignores both.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.app.live.ui.gift.LiveGiftDialog
import com.taldazo.venus.model.event.LiveGiftEvent

internal val OpenGiftDialogCallback: (LiveGiftEvent, LiveGiftDialog) -> Unit =
    { event: LiveGiftEvent, dialog: LiveGiftDialog ->
    }
