/*
 * Hands Spanner a new NoUnderlineClickableSpan on every build call, each one sharing the single
 * onClick callback given to the constructor.
 */
package com.taldazo.venus.utils

import lt.neworld.spanner.SpanBuilder

/**
 * Makes a NoUnderlineClickableSpan (clickable text without underline) for each place a Spanner
 * span is applied.
 */
class NoUnderlineClickableSpanBuilder(private val onClick: () -> Unit) : SpanBuilder {
    override fun build(): Any = NoUnderlineClickableSpan(onClick)
}
