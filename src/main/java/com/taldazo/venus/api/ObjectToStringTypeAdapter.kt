/*
 * Gson adapter for String fields that may arrive either as a JSON string or as a JSON object.
 * Strings pass through unchanged, while objects are rebuilt as compact JSON text. read and
 * readArray call each other for nested objects and arrays, each consuming exactly one value from
 * the shared reader and appending its text to its own builder. write always emits a plain JSON
 * string, so an object that was read in is written back as a quoted string, not as an object.
 */
package com.taldazo.venus.api

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class ObjectToStringTypeAdapter : TypeAdapter<String>() {

    override fun write(out: JsonWriter, value: String?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value)
        }
    }

    // Returns a string value as is, or re-serializes a JSON object into its text form.
    override fun read(`in`: JsonReader): String {
        return when (`in`.peek()) {
            JsonToken.BEGIN_OBJECT -> {
                `in`.beginObject()
                val builder = StringBuilder("{")
                while (`in`.hasNext()) {
                    builder.append("\"").append(`in`.nextName()).append("\":")
                    when (`in`.peek()) {
                        // Backslashes are escaped before quotes, so the backslash added in front
                        // of a quote is not doubled again; a"b\ becomes a\"b\\.
                        JsonToken.STRING -> builder
                            .append("\"")
                            .append(
                                `in`.nextString()
                                    .replace("\\", "\\\\")
                                    .replace("\"", "\\\"")
                            )
                            .append("\"")
                        JsonToken.NUMBER -> {
                            // nextLong throws on a value such as 3.5 but leaves the token unread,
                            // so nextDouble can still take it and 3.5 is appended; 42 stays 42
                            // with no trailing .0.
                            try {
                                builder.append(`in`.nextLong())
                            } catch (e: Exception) {
                                builder.append(`in`.nextDouble())
                            }
                        }
                        JsonToken.BOOLEAN -> builder.append(`in`.nextBoolean())
                        // A nested object recurses into read, which consumes everything through
                        // its matching closing brace.
                        JsonToken.BEGIN_OBJECT -> builder.append(read(`in`))
                        JsonToken.BEGIN_ARRAY -> builder.append(readArray(`in`))
                        // nextNull is still needed to consume the token, or the loop would see the
                        // same null again.
                        JsonToken.NULL -> {
                            builder.append("null")
                            `in`.nextNull()
                        }
                        else -> builder.append("\"").append(`in`.nextString()).append("\"")
                    }
                    // A comma is added only when another member follows, so {"a":1,"b":true} comes
                    // back out with no trailing comma.
                    if (`in`.hasNext()) {
                        builder.append(",")
                    }
                }
                builder.append("}")
                `in`.endObject()
                builder.toString()
            }
            JsonToken.STRING -> `in`.nextString()
            else -> throw JsonParseException("Expected STRING or OBJECT but was ${`in`.peek()}")
        }
    }

    /**
     * Mirrors the object loop for array elements without names; it is reached from read or from
     * itself for nested arrays and consumes through the closing bracket.
     */
    private fun readArray(`in`: JsonReader): String {
        `in`.beginArray()
        val builder = StringBuilder("[")
        while (`in`.hasNext()) {
            when (`in`.peek()) {
                JsonToken.STRING -> builder
                    .append("\"")
                    .append(
                        `in`.nextString()
                            .replace("\\", "\\\\")
                            .replace("\"", "\\\"")
                    )
                    .append("\"")
                JsonToken.NUMBER -> {
                    try {
                        builder.append(`in`.nextLong())
                    } catch (e: Exception) {
                        builder.append(`in`.nextDouble())
                    }
                }
                JsonToken.BOOLEAN -> builder.append(`in`.nextBoolean())
                JsonToken.BEGIN_ARRAY -> builder.append(readArray(`in`))
                JsonToken.BEGIN_OBJECT -> builder.append(read(`in`))
                JsonToken.NULL -> {
                    builder.append("null")
                    `in`.nextNull()
                }
                else -> builder.append("\"").append(`in`.nextString()).append("\"")
            }
            if (`in`.hasNext()) {
                builder.append(",")
            }
        }
        builder.append(']')
        `in`.endArray()
        return builder.toString()
    }

}
