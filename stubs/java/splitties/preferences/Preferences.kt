// Stands in for splitties-preferences (com.louiscad.splitties:splitties-preferences), which no
// registry serves: a Preferences base over one SharedPreferences file, typed property delegates
// and batched edits, with the members this project calls.
package splitties.preferences

import android.content.Context
import android.content.SharedPreferences
import splitties.init.appCtx
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class Preferences(val name: String) {

    /** Looked up on each use, so it follows appCtx when the Application is created again (as in tests). */
    val prefs: SharedPreferences get() = appCtx.getSharedPreferences(name, Context.MODE_PRIVATE)

    private var editor: SharedPreferences.Editor? = null
    private var blockingEdit = false

    /** Writes go to one editor until [endEdit]; [edit] wraps a block in the pair. */
    fun beginEdit(blocking: Boolean = false) {
        if (editor == null) editor = prefs.edit()
        blockingEdit = blockingEdit || blocking
    }

    fun endEdit() {
        val e = editor ?: return
        editor = null
        if (blockingEdit) e.commit() else e.apply()
        blockingEdit = false
    }

    internal fun write(block: SharedPreferences.Editor.() -> Unit) {
        val e = editor
        if (e != null) e.block() else prefs.edit().apply(block).apply()
    }
}

inline fun <P : Preferences> P.edit(blocking: Boolean = false, editions: P.() -> Unit) {
    beginEdit(blocking)
    try {
        editions()
    } finally {
        endEdit()
    }
}

/** Base of the delegates: reads and writes [key] in the owner's file, or in [preferences] when given. */
abstract class Pref<T>(private val preferences: Preferences?, val key: String) : ReadWriteProperty<Preferences, T> {
    protected fun owner(thisRef: Preferences) = preferences ?: thisRef
}

class BoolPref(preferences: Preferences?, key: String, val default: Boolean) : Pref<Boolean>(preferences, key) {
    constructor(key: String, default: Boolean) : this(null, key, default)

    override fun getValue(thisRef: Preferences, property: KProperty<*>) = owner(thisRef).prefs.getBoolean(key, default)
    override fun setValue(thisRef: Preferences, property: KProperty<*>, value: Boolean) =
        owner(thisRef).write { putBoolean(key, value) }
}

class IntPref(preferences: Preferences?, key: String, val default: Int) : Pref<Int>(preferences, key) {
    constructor(key: String, default: Int) : this(null, key, default)

    override fun getValue(thisRef: Preferences, property: KProperty<*>) = owner(thisRef).prefs.getInt(key, default)
    override fun setValue(thisRef: Preferences, property: KProperty<*>, value: Int) =
        owner(thisRef).write { putInt(key, value) }
}

class LongPref(preferences: Preferences?, key: String, val default: Long) : Pref<Long>(preferences, key) {
    constructor(key: String, default: Long) : this(null, key, default)

    override fun getValue(thisRef: Preferences, property: KProperty<*>) = owner(thisRef).prefs.getLong(key, default)
    override fun setValue(thisRef: Preferences, property: KProperty<*>, value: Long) =
        owner(thisRef).write { putLong(key, value) }
}

class FloatPref(preferences: Preferences?, key: String, val default: Float) : Pref<Float>(preferences, key) {
    constructor(key: String, default: Float) : this(null, key, default)

    override fun getValue(thisRef: Preferences, property: KProperty<*>) = owner(thisRef).prefs.getFloat(key, default)
    override fun setValue(thisRef: Preferences, property: KProperty<*>, value: Float) =
        owner(thisRef).write { putFloat(key, value) }
}

class StringPref(preferences: Preferences?, key: String, val default: String) : Pref<String>(preferences, key) {
    constructor(key: String, default: String) : this(null, key, default)

    override fun getValue(thisRef: Preferences, property: KProperty<*>) =
        owner(thisRef).prefs.getString(key, default) ?: default
    override fun setValue(thisRef: Preferences, property: KProperty<*>, value: String) =
        owner(thisRef).write { putString(key, value) }
}

class StringOrNullPref(preferences: Preferences?, key: String, val default: String? = null) : Pref<String?>(preferences, key) {
    constructor(key: String, default: String? = null) : this(null, key, default)

    override fun getValue(thisRef: Preferences, property: KProperty<*>): String? =
        owner(thisRef).prefs.getString(key, default)
    override fun setValue(thisRef: Preferences, property: KProperty<*>, value: String?) =
        owner(thisRef).write { if (value == null) remove(key) else putString(key, value) }
}
