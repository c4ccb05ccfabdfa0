/*
 * Input filter that caps text at max characters, cutting inserted text to the room left and
 * calling onOver only when no room remains.
 */
package com.taldazo.venus.utils

import android.text.InputFilter
import android.text.Spanned

class MyLengthFilter(val max: Int, val onOver: (Int) -> Unit) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Room left once the replaced range is removed: with max 10, dest 8 chars, nothing
        // selected and 5 typed, keep is 2, so only the first 2 are kept.
        val keep = max - (dest.length - (dend - dstart))
        var result = when {
            keep <= 0 -> {
                onOver(max)
                ""
            }
            keep >= end - start -> null // keep original
            else -> source.subSequence(start, start + keep)
        }
        if (keep>0){
            // Do not cut a surrogate pair in half
            if (result!=null&&Character.isHighSurrogate(result[result.length - 1]))
                return if(result.length==1){
                    ""
                }else result.subSequence(0, result.length - 1)
            return result
        }
        return result
    }

}
