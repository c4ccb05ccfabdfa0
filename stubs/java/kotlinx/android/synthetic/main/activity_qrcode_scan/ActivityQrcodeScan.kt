// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout activity_qrcode_scan.
package kotlinx.android.synthetic.main.activity_qrcode_scan

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.taldazo.venus.R

/**
 * Each read calls findViewById again, while the plugin cached found views per activity.
 */
val Activity.appBar: AppBarLayout get() = findViewById(R.id.appBar)
val Activity.cancel: ImageView get() = findViewById(R.id.cancel)
val Activity.light: ImageView get() = findViewById(R.id.light)
val Activity.lightText: TextView get() = findViewById(R.id.lightText)
val Activity.zxingview: ZXingView get() = findViewById(R.id.zxingview)
