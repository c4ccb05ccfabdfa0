// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout activity_friends.
package kotlinx.android.synthetic.main.activity_friends

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R

/**
 * Every getter calls findViewById on each read, while the plugin kept found views in a
 * per-activity cache.
 */
val Activity.btnClose: ImageView get() = findViewById(R.id.btnClose)
val Activity.container: ConstraintLayout get() = findViewById(R.id.container)
val Activity.editSearch: EditText get() = findViewById(R.id.editSearch)
val Activity.friendIndexRecycler: RecyclerView get() = findViewById(R.id.friendIndexRecycler)
val Activity.friendRecyclerView: RecyclerView get() = findViewById(R.id.friendRecyclerView)
val Activity.loadingAnimContainer: FrameLayout get() = findViewById(R.id.loadingAnimContainer)
val Activity.searchEraser: ImageView get() = findViewById(R.id.searchEraser)
val Activity.titleTV: TextView get() = findViewById(R.id.titleTV)
