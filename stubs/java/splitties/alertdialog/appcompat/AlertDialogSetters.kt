// Stands in for the function form of splitties-alertdialog-appcompat's titleResource and
// messageResource: the served 3.0.0 has only the properties, the app also calls
// setTitleResource(id) and setMessageResource(id) on the builder.
package splitties.alertdialog.appcompat

import androidx.appcompat.app.AlertDialog

fun AlertDialog.Builder.setTitleResource(id: Int) {
    setTitle(id)
}

fun AlertDialog.Builder.setMessageResource(id: Int) {
    setMessage(id)
}
