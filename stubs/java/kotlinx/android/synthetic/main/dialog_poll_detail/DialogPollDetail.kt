// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout dialog_poll_detail.
package kotlinx.android.synthetic.main.dialog_poll_detail

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R

/**
 * These View receivers sit in the layout's main package, while the plugin put View receivers only
 * in its .view subpackage and gave Activity and Fragment ones here.
 */
val View.btnDelete: TextView get() = findViewById(R.id.btnDelete)
val View.btnOK: TextView get() = findViewById(R.id.btnOK)
val View.container: ConstraintLayout get() = findViewById(R.id.container)
val View.loadingAnimContainer: FrameLayout get() = findViewById(R.id.loadingAnimContainer)
val View.voteCountTV: TextView get() = findViewById(R.id.voteCountTV)
val View.voteRecyclerView: RecyclerView get() = findViewById(R.id.voteRecyclerView)
