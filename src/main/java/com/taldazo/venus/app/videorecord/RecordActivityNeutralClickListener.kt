/*
 * Dismisses whichever dialog it is attached to, whatever button index is passed.
 */
package com.taldazo.venus.app.videorecord

import android.content.DialogInterface

class RecordActivityNeutralClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
