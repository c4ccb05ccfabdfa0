/*
 * Plain holder for a single string property, new_gifter, with no behaviour.
 */
package com.taldazo.venus.utils

class PortraitIcons(
    val new_gifter:String
){
}
