/*
 * Keeps no index in memory: entries, sizes and recency are all read back from the directory, and
 * the only in-memory state is the set of keys being edited. open checks its arguments, clears the
 * directory when the stored stamp differs, and trims. Edits write .tmp files that completeEdit
 * renames or deletes before trimming again. Trimming removes single files oldest first, so it can
 * take part of an entry, which get then reports as absent.
 */
package com.bralevex.framework.cache

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * A bounded cache of files on disk. Each key holds valueCount values, stored as "key.index" in the
 * directory. An edit writes to ".tmp" files that replace the entry only on commit, so readers never
 * see a half-written value. When the total size passes maxSize, the least recently used entries
 * (by file modification time, refreshed on read) are deleted. Keys must be valid file names.
 */
class DiskLruCache private constructor(
    private val directory: File,
    private val valueCount: Int,
    private val maxSize: Long
) {
    /**
     * A key stays here until commit or abort, so an Editor dropped without either blocks further
     * edits of that key for the life of this cache.
     */
    private val editing = HashSet<String>()

    /** The stored values of key, or null when the entry is absent or incomplete. */
    @Synchronized
    @Throws(IOException::class)
    operator fun get(key: String): Snapshot? {
        val files = (0 until valueCount).map { cleanFile(key, it) }
        if (files.any { !it.exists() }) return null
        val now = System.currentTimeMillis()
        // Touching every file moves the entry to the newest end of the lastModified order that
        // trimToSize uses.
        files.forEach { it.setLastModified(now) }
        return Snapshot(files)
    }

    /** An editor for key, or null while another edit of the same key is open. */
    @Synchronized
    @Throws(IOException::class)
    fun edit(key: String): Editor? {
        // add returns false when the key is already present, which is how a second edit of the
        // same key is refused.
        if (!editing.add(key)) return null
        return Editor(key)
    }

    @Synchronized
    @Throws(IOException::class)
    fun remove(key: String): Boolean {
        var removed = false
        for (i in 0 until valueCount) {
            if (cleanFile(key, i).delete()) removed = true
        }
        return removed
    }

    @Synchronized
    fun size(): Long = cleanFiles().sumOf { it.length() }

    private fun cleanFile(key: String, index: Int) = File(directory, "$key.$index")

    private fun dirtyFile(key: String, index: Int) = File(directory, "$key.$index.tmp")

    private fun cleanFiles(): List<File> =
        directory.listFiles()?.filter { it.isFile && it.name != VERSION_FILE && !it.name.endsWith(".tmp") } ?: emptyList()

    @Synchronized
    private fun completeEdit(key: String, success: Boolean) {
        try {
            for (i in 0 until valueCount) {
                val dirty = dirtyFile(key, i)
                // An index with no .tmp file keeps its earlier clean file, so a commit may replace
                // only some values.
                if (success && dirty.exists()) {
                    val clean = cleanFile(key, i)
                    clean.delete()
                    // If a rename fails, later indices keep their .tmp files, finally still frees
                    // the key, and the exception skips trimToSize.
                    if (!dirty.renameTo(clean)) throw IOException("cannot commit $clean")
                } else {
                    dirty.delete()
                }
            }
        } finally {
            editing.remove(key)
        }
        trimToSize()
    }

    private fun trimToSize() {
        // For files of 40, 30 and 50 bytes, oldest first, against maxSize 100: the total of 120
        // drops the 40-byte file to reach 80 and stops.
        val files = cleanFiles().sortedBy { it.lastModified() }
        var size = files.sumOf { it.length() }
        for (file in files) {
            if (size <= maxSize) break
            size -= file.length()
            file.delete()
        }
    }

    inner class Snapshot internal constructor(private val files: List<File>) {
        @Throws(IOException::class)
        fun getInputStream(index: Int): InputStream = FileInputStream(files[index])

        @Throws(IOException::class)
        fun getString(index: Int): String = files[index].readText(Charsets.UTF_8)
    }

    inner class Editor internal constructor(private val key: String) {
        @Throws(IOException::class)
        fun newOutputStream(index: Int): OutputStream = FileOutputStream(dirtyFile(key, index))

        @Throws(IOException::class)
        fun commit() = completeEdit(key, true)

        @Throws(IOException::class)
        fun abort() = completeEdit(key, false)
    }

    companion object {
        private const val VERSION_FILE = "version"

        @JvmStatic
        @Throws(IOException::class)
        fun open(directory: File, appVersion: Int, valueCount: Int, maxSize: Long): DiskLruCache {
            require(valueCount > 0) { "valueCount <= 0" }
            require(maxSize > 0) { "maxSize <= 0" }
            if (!directory.isDirectory && !directory.mkdirs()) throw IOException("cannot create $directory")
            // A cache written by another app version is dropped.
            val versionFile = File(directory, VERSION_FILE)
            // The stamp joins appVersion and valueCount, e.g. 3,2, so changing either clears the
            // cache on the next open.
            val version = "$appVersion,$valueCount"
            if (versionFile.exists() && versionFile.readText() != version) {
                directory.listFiles()?.forEach { it.delete() }
            }
            versionFile.writeText(version)
            // Trimming at open shrinks a cache reopened with a smaller maxSize straight away.
            return DiskLruCache(directory, valueCount, maxSize).also { it.trimToSize() }
        }
    }
}
