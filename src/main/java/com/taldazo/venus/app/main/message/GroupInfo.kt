package com.taldazo.venus.app.main.message

/**
 * The group a list row belongs to, for HeaderItemDecoration: the first row of a group gets a
 * header band with the group's title.
 */
data class GroupInfo(
    val title: String?,
    val isFirstViewInGroup: Boolean,
)
