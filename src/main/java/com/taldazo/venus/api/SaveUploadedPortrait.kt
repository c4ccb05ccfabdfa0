package com.taldazo.venus.api

import com.taldazo.venus.app.SessionPreferences

// Store the new portrait in SessionPreferences and, when the params
// carry one, in the current user's local message_user row as well.
fun saveUploadedPortrait(params: Map<String,String>) {
  val portraitValue = params["portrait"]
  // If the params have no portrait key, the stored portrait is kept.
  if (portraitValue != null) SessionPreferences.portrait = portraitValue
  if (params.containsKey("portrait")) {
    // Mirror the new portrait into the local message_user row for me.
    val messageUser = DataRepository.directMessageDao.getMessageUserById(SessionPreferences.id)
    // Skipped when no local row exists for this id or the value is null.
    if (messageUser != null && portraitValue != null) {
      messageUser.portrait = portraitValue
      DataRepository.directMessageDao.updateMessageUser(messageUser)
    }
  }
}
