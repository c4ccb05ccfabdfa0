package com.bralevex.framework.cache

import android.util.LruCache
import kotlin.jvm.JvmStatic

/**
 * A [LruCache] that can optionally enforce the expiration of its mapped values. This is
 * implemented by associating each value with a timestamp corresponding to when it was originally
 * created/updated. These timestamps can then later be checked to determine if the underlying
 * values should still be considered alive.
 */
class ExpirableCache<K : Any, V : Any> private constructor(
    val cache: LruCache<K, ExpirableCache.CachedValue<V>>
) {
    /** Attempts to retrieve the [CachedValue] corresponding to the specified key. */
    fun getCachedValue(key: K): CachedValue<V>? {
        return cache.get(key)
    }

    /**
     * Returns the value mapped by the specified key, regardless of whether or not it has expired.
     */
    fun getPossiblyExpired(key: K): V? {
        return getCachedValue(key)?.value
    }

    /**
     * Returns the value mapped by the specified key (as returned from [getCachedValue]) if it still
     * hasn't expired; otherwise, `null` is returned.
     */
    operator fun get(key: K): V? {
        val cachedValue = getCachedValue(key)
        // Expired entries are not removed here; they keep occupying capacity until evicted or
        // replaced.
        return if (cachedValue == null || cachedValue.isExpired) null else cachedValue.value
    }

    /**
     * Stores the specified value in this cache such that it will expire after the given lifespan
     * (in milliseconds).
     */
    fun put(key: K, value: V, lifespan: Long) {
        // The timestamp is taken now, so replacing a key restarts its lifespan.
        cache.put(key, newCachedValue(value, lifespan))
    }

    /** Removes all elements from this cache, notifying any listeners along the way. */
    fun evictAll() {
        cache.evictAll()
    }

    /** Creates and returns a new [CachedValue] with the given value and lifespan. */
    fun newCachedValue(value: V, lifespan: Long): CachedValue<V> {
        return TimedCachedValue(value, lifespan = lifespan)
    }

    /** An Expirable wrapper for a [value]. */
    interface CachedValue<V : Any> {
        val value: V
        /** Returns whether or not the value in this [CachedValue] is still valid (not expired) */
        val isExpired: Boolean
    }

    /** A [CachedValue] that expires based off of a given [lifespan] (in milliseconds). */
    private class TimedCachedValue<V : Any>(
        override val value: V, private val timestamp: Long = System.currentTimeMillis(), private val lifespan: Long,
    ) : CachedValue<V> {
        /**
         * Checked on every read, so a value may turn expired between calls.
         */
        override val isExpired: Boolean
            get() {
                // Expiry is strict: stored at 5000 with lifespan 1000, the value is live at 6000
                // and expired at 6001. This uses wall-clock time, so clock changes shift expiry.
                return System.currentTimeMillis() - timestamp > lifespan
            }
    }

    companion object {
        /** Creates a new [ExpirableCache] with the given [maxSize] */
        @JvmStatic
        fun <K : Any, V : Any> create(maxSize: Int): ExpirableCache<K, V> {
            // With default sizing each entry counts as one toward maxSize.
            val cache = LruCache<K, CachedValue<V>>(maxSize)
            return create(cache)
        }

        /** Converts a [LruCache] to a [ExpirableCache] */
        @JvmStatic
        fun <K : Any, V : Any> create(cache: LruCache<K, CachedValue<V>>): ExpirableCache<K, V> {
            return ExpirableCache(cache)
        }
    }
}
