/*
 * A no-op callback; invoking it has no effect.
 */
package com.taldazo.venus.app.web

object BluetoothPermissionCallback: Function0<Unit> {

    override fun invoke() {

    }

}
