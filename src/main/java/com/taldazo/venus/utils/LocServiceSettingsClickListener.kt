/*
 * Dialog button handler that starts the system location source settings screen from the context
 * given at construction.
 */
package com.taldazo.venus.utils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

class LocServiceSettingsClickListener(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // ACTION_LOCATION_SOURCE_SETTINGS is a system intent action, so no app component is named.
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        context.startActivity(intent)
    }
}
