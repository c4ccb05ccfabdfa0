/*
 * Null-safe emptiness checks usable from Kotlin and Java. Each contract lets the compiler treat
 * the argument as non-null after a true result, or after false for isNullOrEmpty. The two
 * top-level functions need @JvmName because otherwise they would compile to the same static
 * signatures as the extensions they delegate to; this gives Java callers distinct names.
 */
@file:OptIn(ExperimentalContracts::class)

package com.bralevex.framework.util

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** True when the text is not null and has at least one character. */
fun CharSequence?.isNeitherNullNorEmpty(): Boolean {
    contract { returns(true) implies (this@isNeitherNullNorEmpty != null) }
    return this != null && this.isNotEmpty()
}

/** True when the collection is not null and holds at least one element. */
fun Collection<*>?.isNeitherNullNorEmpty(): Boolean {
    contract { returns(true) implies (this@isNeitherNullNorEmpty != null) }
    return this != null && this.isNotEmpty()
}

/** True when the map is not null and holds at least one entry. */
fun Map<*, *>?.isNeitherNullNorEmpty(): Boolean {
    contract { returns(true) implies (this@isNeitherNullNorEmpty != null) }
    return this != null && this.isNotEmpty()
}

/** True when the collection is null or holds no element. */
fun Collection<*>?.isNullOrEmpty(): Boolean {
    // Here false is the informative result: it proves the collection non-null, matching the return
    // expression.
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || this.isEmpty()
}

/** True when the text is not null and has at least one character. */
@JvmName("isNeitherNullNorEmptyText")
fun isNeitherNullNorEmpty(text: CharSequence?): Boolean {
    contract { returns(true) implies (text != null) }
    return text.isNeitherNullNorEmpty()
}

/** True when the collection is not null and holds at least one element. */
@JvmName("isNeitherNullNorEmptyCollection")
fun isNeitherNullNorEmpty(collection: Collection<*>?): Boolean {
    contract { returns(true) implies (collection != null) }
    return collection.isNeitherNullNorEmpty()
}
