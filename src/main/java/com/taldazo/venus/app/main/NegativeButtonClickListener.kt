/*
 * Dialog negative-button listener that ignores both the click and the button index.
 */
package com.taldazo.venus.app.main

import android.content.DialogInterface

class NegativeButtonClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}
