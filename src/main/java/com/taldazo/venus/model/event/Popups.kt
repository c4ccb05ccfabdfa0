/*
 * Holds a title and description, both required non-null strings.
 */
package com.taldazo.venus.model.event

data class Popups (
    val title : String,
    val desc : String)
