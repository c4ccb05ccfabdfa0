/*
 * Plain holder pairing a rules title with its list of answer strings.
 */
package com.taldazo.venus.model

data class RadioRulesData (
    val title:String,
    val answers: ArrayList<String>
)
