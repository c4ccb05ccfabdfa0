/*
 * Extension functions that store and read a whole string as UTF-8 bytes in value index 0 of a
 * DiskLruCache entry, reading through a snapshot and writing through a committed editor.
 */
package com.bralevex.framework.cache

import java.io.IOException
import kotlin.text.Charsets

@Throws(IOException::class)
fun DiskLruCache.getString(key: String): String? {
    val snapshot: DiskLruCache.Snapshot? = get(key)
    return snapshot?.getInputStream(0)?.use { it.readBytes().toString(Charsets.UTF_8) }
}

@Throws(IOException::class)
fun DiskLruCache.put(key: String, data: String) {
    // A null editor makes put return without writing anything.
    val editor: DiskLruCache.Editor = edit(key) ?: return
    editor.newOutputStream(0).use {
        it.bufferedWriter(Charsets.UTF_8).also { writer ->
            writer.write(data)
            writer.flush()
        }
        // Commit runs after flush and before use closes the stream, so the buffered text has
        // reached the stream when the edit is committed.
        editor.commit()
    }
}
