/*
 * Plain data with no behaviour. The top level holds flat strings plus nested groups, and each
 * nested class mirrors one JSON object of the template, so screens read values directly, e.g.
 * live_show.charge_dialog.protect_message.
 */
package com.taldazo.venus.utils

/**
 * Texts and options the server supplies for dialogs and pickers (the string_template cache), with
 * the JSON keys as field names. Every field has a default, so Gson builds it through the no-arg
 * constructor and keys missing from the JSON keep their defaults.
 */
data class StringTemplate(
    val sensitive_content_title: String = "",
    val sensitive_content: String = "",
    val create_event_rule: String = "",
    val bonus_tips_title: String = "",
    val bonus_tips_desc: String = "",
    val bonus_tips_img: String = "",
    val bonus_tips_button_iap: String = "",
    val bonus_tips_button_card: String = "",
    /** Pairs of [level, coins] needed to unlock media of that level. */
    val level_coins: List<List<Long>>? = null,
    val level_media_options: List<LevelMediaOption> = emptyList(),
    val live_show: LiveShow = LiveShow(),
    val pvc_pop_info: PopInfo = PopInfo(),
    val pvc2_pop_info: PopInfo = PopInfo(),
    val recharge_abnormal_popup: RechargeAbnormalPopup = RechargeAbnormalPopup(),
    val recharge_list_activity_icons: RechargeListActivityIcons = RechargeListActivityIcons("")
) {
    /**
     * Name and value pair for one media level option.
     */
    data class LevelMediaOption(val name: String = "", val value: Int = 0)

    /**
     * The nesting mirrors the JSON path live_show.charge_dialog.protect_message.
     */
    data class LiveShow(val charge_dialog: ChargeDialog = ChargeDialog())

    data class ChargeDialog(val protect_message: String = "")

    /**
     * Shared by both pvc_pop_info and pvc2_pop_info.
     */
    data class PopInfo(val title: String = "", val desc: String = "")

    /** button holds the two labels: [check later, refresh]. */
    data class RechargeAbnormalPopup(
        val title: String = "",
        val desc: String = "",
        val button: List<Any> = listOf("", "")
    )
}
