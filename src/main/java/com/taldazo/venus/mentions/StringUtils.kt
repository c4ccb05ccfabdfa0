/*
 * Checks that a whole string uses only username characters; an empty string passes too.
 */
package com.taldazo.venus.mentions

object StringUtils {

    private val USERNAME_CHARS = Regex("[A-Za-z0-9_.]*")

    /** True when [text] holds only characters a username may have (letters, digits, "_" and "."). */
    @JvmStatic
    fun isUsernameWord(text: String): Boolean = USERNAME_CHARS.matches(text)
}
