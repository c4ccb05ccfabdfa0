/*
 * Text view that carries an optional uuid and ReactionData next to its text. setData sets both and
 * clearData clears both, so they are normally present or absent together.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.taldazo.venus.model.ReactionData

class EmojiTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var uuid: String? = null

    var reactionData: ReactionData? = null

    fun setData(uuid: String, reactionData: ReactionData) {
        this.uuid = uuid
        this.reactionData = reactionData
    }

    /**
     * Resets both fields so a reused view does not keep the previous reaction.
     */
    fun clearData() {
        reactionData = null
        uuid = null
    }
 }
