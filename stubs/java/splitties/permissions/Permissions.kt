// Stand-in for splitties-permissions (splitties.permissions, not served by Maven Central): permission check.
package splitties.permissions

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import splitties.init.appCtx

/** Whether the app holds [permission] (a `Manifest.permission` name). */
fun hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(appCtx, permission) == PackageManager.PERMISSION_GRANTED
