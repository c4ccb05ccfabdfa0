/*
 * A function object whose invoke does nothing when called.
 */
package com.taldazo.venus.app.live.ui

internal object OtherProfileDialogAction: Function0<Unit> {

    override fun invoke() {

    }

}
