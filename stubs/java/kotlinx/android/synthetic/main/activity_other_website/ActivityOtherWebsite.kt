// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout activity_other_website.
package kotlinx.android.synthetic.main.activity_other_website

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R

/**
 * Every getter here calls findViewById on each read, while the plugin stored found views in a
 * per-activity cache, so repeated reads of the same property did only one lookup.
 */
val Activity.cancel: TextView get() = findViewById(R.id.cancel)
val Activity.containerAnim: FrameLayout get() = findViewById(R.id.containerAnim)
val Activity.count: TextView get() = findViewById(R.id.count)
val Activity.delete: Button get() = findViewById(R.id.delete)
val Activity.draftCover: View get() = findViewById(R.id.draftCover)
val Activity.edtContainer: LinearLayout get() = findViewById(R.id.edtContainer)
val Activity.edtName: EditText get() = findViewById(R.id.edtName)
val Activity.erase: ImageView get() = findViewById(R.id.erase)
val Activity.link: TextView get() = findViewById(R.id.link)
val Activity.previewContainer: RelativeLayout get() = findViewById(R.id.previewContainer)
val Activity.save: TextView get() = findViewById(R.id.save)
val Activity.selectedIcon: ImageView get() = findViewById(R.id.selectedIcon)
val Activity.websiteList: RecyclerView get() = findViewById(R.id.websiteList)
val Activity.websiteListLL: RelativeLayout get() = findViewById(R.id.websiteListLL)
val Activity.websiteName: TextView get() = findViewById(R.id.websiteName)
