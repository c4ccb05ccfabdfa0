// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout fragment_live_audience.
package kotlinx.android.synthetic.main.fragment_live_audience

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.taldazo.venus.R
import com.taldazo.venus.app.live.ui.LiveRelativeLayout

/**
 * Every getter calls requireView(), which throws IllegalStateException while the fragment has no
 * view. The plugin's properties gave null then and cached found views, while these search again on
 * every read.
 */
val Fragment.container: RelativeLayout get() = requireView().findViewById(R.id.container)
val Fragment.loading: RelativeLayout get() = requireView().findViewById(R.id.loading)
val Fragment.loadingCover: ImageView get() = requireView().findViewById(R.id.loadingCover)
val Fragment.localVideo: LiveRelativeLayout get() = requireView().findViewById(R.id.localVideo)
val Fragment.netContainer: RelativeLayout get() = requireView().findViewById(R.id.netContainer)
val Fragment.networkCheck: RelativeLayout get() = requireView().findViewById(R.id.networkCheck)
val Fragment.networkCover: ImageView get() = requireView().findViewById(R.id.networkCover)
val Fragment.networkQuality: TextView get() = requireView().findViewById(R.id.networkQuality)
val Fragment.networkQualityContainer: LinearLayout get() = requireView().findViewById(R.id.networkQualityContainer)
val Fragment.networkQualityIcon: View get() = requireView().findViewById(R.id.networkQualityIcon)
val Fragment.pauseContainer: RelativeLayout get() = requireView().findViewById(R.id.pauseContainer)
val Fragment.rlContainer: RelativeLayout get() = requireView().findViewById(R.id.rlContainer)
val Fragment.screenCover: ImageView get() = requireView().findViewById(R.id.screenCover)
