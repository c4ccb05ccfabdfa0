package com.taldazo.venus.api

// ---------- 上报聊天会话已读 ----------
suspend fun reportConversationLastRead(
    timeToken: Long,
    pullUUID: String,
    reactionLastTS: Long,
    conId: String
) = DataRepository.famApi.reportConversationLastRead(timeToken, pullUUID, reactionLastTS, conId)
