/*
 * A click event: an integer type code plus two untyped values.
 */
package com.taldazo.venus.model

data class ClickEvent(val type: Int, val any1: Any, val any2: Any) {
    companion object {
        const val Click_Event_Goal_Clicked = 1
    }
}
