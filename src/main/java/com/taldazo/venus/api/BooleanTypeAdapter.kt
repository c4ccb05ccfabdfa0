/*
 * A Gson adapter that reads a loosely typed server flag as a Kotlin Boolean, picking a branch from
 * the type of the next token.
 */
package com.taldazo.venus.api

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a flag the server may send as a JSON boolean, a number (0 = false, anything else true) or
 * a string ("true"/"false" or a number). Null reads as false. Writes a plain JSON boolean.
 */
class BooleanTypeAdapter : TypeAdapter<Boolean>() {

    override fun write(out: JsonWriter, value: Boolean?) {
        // A null Boolean is written as JSON null, not false, so writing does not mirror reading.
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value)
        }
    }

    override fun read(reader: JsonReader): Boolean {
        return when (reader.peek()) {
            JsonToken.BOOLEAN -> reader.nextBoolean()
            JsonToken.NUMBER -> reader.nextDouble() != 0.0
            JsonToken.STRING -> {
                val text = reader.nextString().trim()
                // The "true" match ignores case. "yes", "" and "abc" read as false, while " 2 " is
                // trimmed and read as true.
                text.equals("true", true) || (text.toDoubleOrNull()?.let { it != 0.0 } ?: false)
            }
            JsonToken.NULL -> {
                reader.nextNull()
                false
            }
            else -> {
                // Arrays and objects are consumed whole, so the reader ends up positioned on the
                // next value.
                reader.skipValue()
                false
            }
        }
    }
}
