/*
 * Pairs an id with its list of images.
 */
package com.taldazo.venus.model

data class CommentDataClass(
    val id:String,
    val images:List<Image>
)
