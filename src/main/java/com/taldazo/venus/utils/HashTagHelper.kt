/*
 * Watches one text view at a time: handle attaches a TextWatcher, and every edit reruns applySpans
 * and then checkSearch. applySpans clears and rebuilds the colour and click spans from TAG.
 * checkSearch looks at the word before the cursor. searching records that a hashtag search was
 * reported, so onSearchClosed fires once when the cursor leaves the tag. Click spans exist only
 * when a click listener is given.
 */
package com.taldazo.venus.utils

import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView

/**
 * Colours the #hashtags and @usernames of a text view, keeps them coloured while the text changes,
 * makes them clickable when a click listener is given, and tells the search listener when the
 * user is typing a hashtag (onRecommendation for a bare "#", onSearch with the tag so far,
 * onSearchClosed when the cursor leaves it).
 */
class HashTagHelper private constructor(
    private val color: Int,
    private val searchListener: OnSearchTriggerListener?,
    private val clickListener: OnHashTagClickListener?
) {

    interface OnHashTagClickListener {
        fun onHashTagClicked(hashTag: String?)
        fun onUsernameClicked(username: String?)
    }

    interface OnSearchTriggerListener {
        fun onRecommendation()
        fun onSearch(hashTag: String)
        fun onSearchClosed()
    }

    object Creator {
        @JvmStatic
        fun create(
            color: Int,
            searchListener: OnSearchTriggerListener?,
            clickListener: OnHashTagClickListener?
        ): HashTagHelper = HashTagHelper(color, searchListener, clickListener)
    }

    private var textView: TextView? = null
    private var searching = false

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            s ?: return
            applySpans(s)
            checkSearch(s)
        }
    }

    fun handle(textView: TextView) {
        // When the helper moves to another view, the watcher is detached from the previous view
        // first.
        this.textView?.removeTextChangedListener(watcher)
        this.textView = textView
        textView.addTextChangedListener(watcher)
        // EditText is skipped and keeps its normal cursor and selection handling. Plain text views
        // get link movement so that taps reach the click spans.
        if (clickListener != null && textView !is EditText) {
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
        // Spans are only kept by a spannable text.
        textView.setText(textView.text, TextView.BufferType.SPANNABLE)
        (textView.text as? Spannable)?.let { applySpans(it) }
    }

    private fun applySpans(text: Spannable) {
        // Old spans are removed first so edits never leave stale or stacked spans. Only this
        // helper's own span classes are removed.
        text.getSpans(0, text.length, TagSpan::class.java).forEach { text.removeSpan(it) }
        text.getSpans(0, text.length, TagClickSpan::class.java).forEach { text.removeSpan(it) }
        TAG.findAll(text).forEach { match ->
            val start = match.range.first
            // Regex ranges are inclusive while the end given to setSpan is exclusive, hence the
            // +1.
            val end = match.range.last + 1
            // EXCLUSIVE_EXCLUSIVE stops text typed at either edge of a tag from taking its colour
            // before the next rescan.
            text.setSpan(TagSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (clickListener != null) {
                text.setSpan(TagClickSpan(match.value), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun checkSearch(text: CharSequence) {
        val listener = searchListener ?: return
        // The caret position is used, or the end of the text when the view reports no selection.
        val cursor = textView?.selectionEnd?.takeIf { it >= 0 } ?: text.length
        val before = text.subSequence(0, cursor.coerceAtMost(text.length))
        // For example, "hi #ca" with the caret at the end gives "#ca", so onSearch("ca") is
        // called. Typing a space then gives an empty word, and because searching is set,
        // onSearchClosed is called.
        val word = before.takeLastWhile { !it.isWhitespace() }
        if (word.startsWith("#")) {
            searching = true
            // Every edit inside a tag reports again, so listeners get one call per keystroke.
            if (word.length == 1) listener.onRecommendation() else listener.onSearch(word.substring(1))
        } else if (searching) {
            searching = false
            listener.onSearchClosed()
        }
    }

    private class TagSpan(color: Int) : ForegroundColorSpan(color)

    /** Clickable without changing the look (no underline; the colour comes from TagSpan). */
    private inner class TagClickSpan(private val tag: String) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            if (tag.startsWith("@")) {
                // substring(1) drops the leading sign, so "@user1" is reported as "user1".
                clickListener?.onUsernameClicked(tag.substring(1))
            } else {
                clickListener?.onHashTagClicked(tag.substring(1))
            }
        }
    }

    /**
     * For example, "#summer_2.0!" matches "#summer_2.0", while a bare "#" or "@" matches nothing.
     */
    private companion object {
        /** A # or @ followed by letters, digits, '_' or '.'. */
        val TAG = Regex("[#@][\\p{L}\\p{N}_.]+")
    }
}
