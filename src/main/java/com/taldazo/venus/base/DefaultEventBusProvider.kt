/*
 * Supplies the LiveEventBus channel named "default"; each call to createDefaultEventBus looks that
 * channel up through the private provider.
 */
package com.taldazo.venus.base

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

private object DefaultEventBusProvider : () -> Observable<Any> {

    override fun invoke(): Observable<Any> {
        return LiveEventBus.get("default")
    }
}

internal fun createDefaultEventBus(): Observable<Any> = DefaultEventBusProvider()
