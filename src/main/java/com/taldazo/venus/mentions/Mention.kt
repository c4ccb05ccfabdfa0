/*
 * Holds one username mention and its place in the text.
 */
package com.taldazo.venus.mentions

/** A mentioned user, by username. */
class Mention : Mentionable {
    override var mentionName: String = ""
    override var mentionOffset: Int = 0
    override var mentionLength: Int = 0
}
