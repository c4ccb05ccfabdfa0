package com.taldazo.venus.allania

/**
 * Allania 玩具 type -> 支援模式 對應。
 *
 * 使用說明：
 * - toyType 欄位用 contains 模糊匹配。
 * - getToySupportedMode(toyType) 返回該 toy 支持的 mode list。
 *
 * 範例：
 * ```
 * val modes = AllaniaToyParams.getToySupportedMode("domi")  // [0]
 * val maxModes = AllaniaToyParams.getToySupportedMode("max") // [0, 2]
 * val others = AllaniaToyParams.getToySupportedMode("unknown") // [0]
 * ```
 */
object AllaniaToyParams {
    /**
     * These lists are handed straight to callers, so every caller of the same toy shares one
     * instance. XMachine is the only entry without mode 0.
     */
    private val Lush: List<Int> = listOf(0)
    private val Dolce: List<Int> = listOf(0)
    private val Domi: List<Int> = listOf(0)
    private val Max: List<Int> = listOf(0, 2)
    private val Nora: List<Int> = listOf(0, 1)
    private val Osci: List<Int> = listOf(0)
    private val Exomoon: List<Int> = listOf(0)
    private val Edge: List<Int> = listOf(0)
    private val Ferri: List<Int> = listOf(0)
    private val Hush: List<Int> = listOf(0)
    private val Ambi: List<Int> = listOf(0)
    private val Hyphy: List<Int> = listOf(0)
    private val Gush: List<Int> = listOf(0)
    private val XMachine: List<Int> = listOf(3)
    private val Gravity: List<Int> = listOf(0, 3)
    private val Gemini: List<Int> = listOf(0)
    private val Flexer: List<Int> = listOf(0, 4)
    private val Calor: List<Int> = listOf(0)
    private val Diamo: List<Int> = listOf(0)
    private val Ridge: List<Int> = listOf(0, 1)

    /**
     * Allania toy type -> 支援模式列表 對應表。
     * 匹配時按此順序取第一個被 toyType 包含的 key。
     */
    private val toyModeMap: Map<String, List<Int>> = mapOf(
        "lush" to Lush,
        "dolce" to Dolce,
        "domi" to Domi,
        "max" to Max,
        "nora" to Nora,
        "osci" to Osci,
        "exomoon" to Exomoon,
        "edge" to Edge,
        "ferri" to Ferri,
        "hush" to Hush,
        "ambi" to Ambi,
        "hyphy" to Hyphy,
        "gush" to Gush,
        "xmachine" to XMachine,
        "gravity" to Gravity,
        "gemini" to Gemini,
        "flexer" to Flexer,
        "calor" to Calor,
        "diamo" to Diamo,
        "ridge" to Ridge
    )

    /**
     * 輸入 toy type 字串（模糊 contains），返回該 toy 支援的 mode list。
     * 未匹配時默認 [0]。
     *
     * @param toyType toy 的 type 值，例如 "Domi", "max-3", "unknown-lush-123" 等。
     * @return List<Int> 支持 modes
     */
    fun getToySupportedMode(toyType: String): List<Int> {
        // Keys are lowercase, and Kotlin's lowercase() ignores locale, so "Max-3" becomes "max-3"
        // and matches "max", giving [0, 2].
        val lowerType = toyType.lowercase()
        var foundKey: String? = null
        // mapOf keeps insertion order, so a type containing two keys gets the one listed first.
        for (key in toyModeMap.keys) {
            if (lowerType.contains(key)) {
                foundKey = key
                break
            }
        }
        if (foundKey != null) {
            // Cannot throw, because foundKey was taken from the map's own keys.
            return toyModeMap.getValue(foundKey)
        }
        // Also covers the empty string, which contains no key.
        return listOf(0) // 未匹配默認
    }
}
