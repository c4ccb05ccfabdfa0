package com.taldazo.venus.utils

import java.text.NumberFormat
import java.util.Locale
import java.util.NavigableMap
import java.util.TreeMap
import kotlin.math.ceil

object VenusNumberFormatter {

    private val suffixes: NavigableMap<Long, String> = TreeMap()
    private var thousandFormat: NumberFormat = NumberFormat.getNumberInstance(Locale.US)

    init {
        suffixes[1_000L] = "K"
        suffixes[1_000_000L] = "M"
        suffixes[1_000_000_000L] = "B"
    }

    fun format(value: Long): String {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1)
        if (value < 0) return "-" + format(-value)
        if (value < 1000) return value.toString() //deal with easy case
        // value is at least 1000 here, so floorEntry always finds an entry.
        val e = suffixes.floorEntry(value)
        val divideBy = e.key
        val suffix = e.value
        // This truncates. For 1_234_567, 1_234_567 / 100_000 = 12, giving "1.2M".
        val truncated = value / (divideBy / 10) //the number part of the output times 10
        return (truncated / 10.0f).toString() + suffix
    }

    fun formatForward(value: Long): String {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1)
        if (value < 0) return "-" + format(-value)
        if (value < 1000) return value.toString() //deal with easy case
        val e = suffixes.floorEntry(value)
        val divideBy = e.key
        val suffix = e.value

        // This rounds up instead. For 1_234_567, ceil(12.34567) = 13, giving "1.3M".
        return (ceil(value / divideBy.toDouble() * 10)/10.0).toString() + suffix
    }

    fun formatThousand(value: Long): String {
        return thousandFormat.format(value)
    }
}
