package com.taldazo.venus.model

/**
 * type-1：add a new tag event ；data is tag data
 * type-2：edit tag event；data is tag data
 * type-3：delete tag event；data is tag data
 * type-4：select conversation tag event；data is tag data
 *
 */
data class ConversationTagEvent(
    val type: Int,
    val tagData: ConversationTagData
) {
    /**
     * type is a plain Int, so values outside these four are not rejected here.
     */
    companion object {
        const val ADD_TAG = 1
        const val EDIT_TAG = 2
        const val DELETE_TAG = 3
        const val SELECT_CON_TAG = 4
    }
}
