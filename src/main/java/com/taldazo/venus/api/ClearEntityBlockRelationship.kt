/*
 * Clears the block relationship of an already loaded conversation row and writes that row back
 * through the DAO.
 */
package com.taldazo.venus.api

import com.taldazo.venus.db.entity.ConversationsEntity

/**
 * Mutates the caller's entity before saving, so the caller sees relationship 0 too.
 */
suspend inline fun clearBlockRelationship(conversationsEntity: ConversationsEntity) {
    conversationsEntity.relationship = 0
    DataRepository.directMessageDao.updateConversation(conversationsEntity)
}
