/*
 * A no-op zero-argument callback; invoking it has no effect.
 */
package com.taldazo.venus.app.web

object GiftDismissCallback: Function0<Unit> {

    override fun invoke() {

    }

}
