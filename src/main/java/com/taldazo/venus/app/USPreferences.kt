/*
 * Per-user preferences named by the given key, holding two nullable JSON strings.
 */
package com.taldazo.venus.app

import splitties.preferences.Preferences
import splitties.preferences.StringOrNullPref

class USPreferences(val key: String) : Preferences(key) {
    var commonGiftsJson by StringOrNullPref(this, "common_gifts_json", null)

    var reviewAppDialogJson by StringOrNullPref(this, "review_app_dialog_json", null)
}
