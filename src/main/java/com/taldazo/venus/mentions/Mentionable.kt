/*
 * A mention's name and its place in the text, as Mentions uses them.
 */
package com.taldazo.venus.mentions

/** A mention placed in a text: "@" + mentionName, starting at mentionOffset, mentionLength characters long. */
interface Mentionable {
    var mentionOffset: Int
    var mentionLength: Int
    val mentionName: String
}
