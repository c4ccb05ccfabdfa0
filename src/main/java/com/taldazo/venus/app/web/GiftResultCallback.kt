/*
 * A no-op callback taking a Long, a Boolean and an optional String.
 */
package com.taldazo.venus.app.web

object GiftResultCallback: Function3<Long, Boolean, String?, Unit> {

    override fun invoke(p1: Long, p2: Boolean, p3: String?) {

    }

}
