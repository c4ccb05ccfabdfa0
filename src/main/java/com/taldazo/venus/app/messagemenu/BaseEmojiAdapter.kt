/*
 * Gives emoji adapters a shared, fixed list of six emoji strings, one per adapter position.
 */
package com.taldazo.venus.app.messagemenu

import androidx.recyclerview.widget.RecyclerView

abstract class BaseEmojiAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {
    protected val emojiList = listOf("❤","\uD83E\uDD29","\uD83D\uDD25","\uD83E\uDD23","\uD83D\uDC40","\uD83D\uDE11")
}
