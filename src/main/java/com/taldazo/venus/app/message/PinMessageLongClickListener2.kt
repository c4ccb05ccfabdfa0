package com.taldazo.venus.app.message

import android.view.View

/**
 * 长按事件处理类
 * */
class PinMessageLongClickListener2(
    private val consume: Boolean,
    private val adapter: TopEventsAdapter
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        adapter.onPinMessageLongClick.invoke()
        // True marks the long press as handled; false leaves it unhandled.
        return consume
    }
}
