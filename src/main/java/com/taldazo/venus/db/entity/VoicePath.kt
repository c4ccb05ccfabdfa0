package com.taldazo.venus.db.entity

/**
 * @Description voice over path
 */
class VoicePath(
    // voice path
    var path: String,
    // rect left
    var rectLeft: Int?,
    // rect right
    var rectRight: Int?,
    // rect top
    var rectTop: Int?,
    // rect bottom
    var rectBottom: Int
)
