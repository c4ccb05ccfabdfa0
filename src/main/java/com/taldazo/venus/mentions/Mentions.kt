/*
 * Tracks @-mentions typed into an EditText through a TextWatcher that runs onEdited after every
 * change. Placed mentions exist only as MentionSpan spans in the Editable, each holding its
 * Mentionable, so the text itself is the state. dropBroken strips spans whose text no longer
 * matches their mention, queryStart refuses to open a query inside a span, and getInsertedMentions
 * rereads offsets from the spans.
 */
package com.taldazo.venus.mentions

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * @-mentions in an EditText. While the text before the cursor is "@" followed by at most
 * maxCharacters characters (not inside a placed mention), every edit sends that query to the
 * query listener: "@" for a bare "@", otherwise the part after it. The suggestions listener hears
 * true when such a query begins and false when it ends. insertMention puts "@name " in place of
 * the query, in the highlight colour; getInsertedMentions lists the mentions still whole in the text.
 */
class Mentions private constructor(
    private val editText: EditText,
    private val highlightColor: Int,
    private val maxCharacters: Int,
    private val queryListener: QueryListener?,
    private val suggestionsListener: SuggestionsListener?
) {

    fun interface QueryListener {
        fun onQueryReceived(query: String)
    }

    fun interface SuggestionsListener {
        fun displaySuggestions(display: Boolean)
    }

    class Builder(private val context: Context, private val editText: EditText) {
        private var colorRes = 0
        private var maxCharacters = 20
        private var queryListener: QueryListener? = null
        private var suggestionsListener: SuggestionsListener? = null

        fun highlightColor(@ColorRes colorRes: Int) = apply { this.colorRes = colorRes }

        fun maxCharacters(maxCharacters: Int) = apply { this.maxCharacters = maxCharacters }

        fun queryListener(listener: QueryListener) = apply { queryListener = listener }

        fun suggestionsListener(listener: SuggestionsListener) = apply { suggestionsListener = listener }

        /**
         * A colour resource of 0, the default, means none was set, and Color.BLUE is used.
         */
        fun build() = Mentions(
            editText,
            if (colorRes != 0) ContextCompat.getColor(context, colorRes) else Color.BLUE,
            maxCharacters, queryListener, suggestionsListener
        )
    }

    private class MentionSpan(val mention: Mentionable, color: Int) : ForegroundColorSpan(color)

    private var querying = false
    /**
     * inserting is true only while insertMention replaces text, so the watcher skips the change
     * that replace reports before the span exists.
     */
    private var inserting = false

    init {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (!inserting) onEdited(s)
            }
        })
    }

    fun insertMention(mention: Mentionable) {
        val text = editText.text ?: return
        val cursor = editText.selectionEnd.coerceIn(0, text.length)
        val start = queryStart(text, cursor).takeIf { it >= 0 } ?: cursor
        val insert = "@" + mention.mentionName + " "
        inserting = true
        text.replace(start, cursor, insert)
        inserting = false
        // The span stops one character before the trailing space. With a query "@al" from 5 to 8
        // and the name alice, "@alice " is inserted, the span covers 5 to 11 and the cursor lands
        // at 12, so typing after the space never touches the mention.
        val end = minOf(start + insert.length - 1, text.length)
        mention.mentionOffset = start
        mention.mentionLength = end - start
        // With EXCLUSIVE_EXCLUSIVE, text typed right at either edge does not join the span, but
        // text typed inside it does, and dropBroken then removes the span.
        text.setSpan(MentionSpan(mention, highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        editText.setSelection(minOf(start + insert.length, text.length))
        setQuerying(false)
    }

    /** The mentions still whole in the text, in text order, with their current offsets. */
    fun getInsertedMentions(): MutableList<Mentionable> {
        val text = editText.text ?: return mutableListOf()
        dropBroken(text)
        return text.getSpans(0, text.length, MentionSpan::class.java)
            .sortedBy { text.getSpanStart(it) }
            .map { span ->
                span.mention.also {
                    // The offsets are written back into the same objects given to insertMention,
                    // so they reflect any edits that have shifted each mention since.
                    it.mentionOffset = text.getSpanStart(span)
                    it.mentionLength = text.getSpanEnd(span) - it.mentionOffset
                }
            }.toMutableList()
    }

    private fun onEdited(text: Editable) {
        dropBroken(text)
        val cursor = editText.selectionEnd
        // selectionEnd is -1 when there is no selection, and that case counts as no query.
        val start = if (cursor >= 0) queryStart(text, cursor.coerceAtMost(text.length)) else -1
        if (start < 0) {
            setQuerying(false)
            return
        }
        setQuerying(true)
        // For "hi @jo" with the cursor at 6, start is 3 and the query is "jo". A bare "@" gives an
        // empty substring, which is sent as "@".
        val query = text.substring(start + 1, cursor)
        queryListener?.onQueryReceived(if (query.isEmpty()) "@" else query)
    }

    /** Index of the "@" that opens a query ending at [cursor], or -1. */
    private fun queryStart(text: Spanned, cursor: Int): Int {
        val spans = text.getSpans(0, text.length, MentionSpan::class.java)
        // Looks back at most maxCharacters + 1 characters: the "@" plus up to maxCharacters after
        // it. Spaces do not end a query; only a newline, a placed mention or the edge of this
        // window does.
        for (i in cursor - 1 downTo maxOf(0, cursor - maxCharacters - 1)) {
            if (spans.any { i >= text.getSpanStart(it) && i < text.getSpanEnd(it) }) return -1
            when (text[i]) {
                '@' -> return i
                '\n' -> return -1
            }
        }
        return -1
    }

    /** A mention whose text was edited is no longer a mention. */
    private fun dropBroken(text: Editable) {
        for (span in text.getSpans(0, text.length, MentionSpan::class.java)) {
            val shown = text.substring(text.getSpanStart(span), text.getSpanEnd(span))
            // Compares against "@" + mentionName, without the trailing space that insertMention
            // leaves outside the span.
            if (shown != "@" + span.mention.mentionName) text.removeSpan(span)
        }
    }

    private fun setQuerying(value: Boolean) {
        // The listener hears only changes of state, so repeated edits within one query do not
        // repeat true.
        if (querying == value) return
        querying = value
        suggestionsListener?.displaySuggestions(value)
    }
}
