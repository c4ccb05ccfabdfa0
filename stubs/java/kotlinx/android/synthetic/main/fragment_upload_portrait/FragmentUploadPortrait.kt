// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout fragment_upload_portrait.
package kotlinx.android.synthetic.main.fragment_upload_portrait

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.taldazo.venus.R
import com.taldazo.venus.app.ui.TryCacheImageView

/**
 * requireView() throws while the fragment has no view, where the plugin gave null, and nothing is
 * cached here.
 */
val Fragment.imageSelector: ImageView get() = requireView().findViewById(R.id.imageSelector)
val Fragment.loadingAnim: LottieAnimationView get() = requireView().findViewById(R.id.loadingAnim)
val Fragment.portrait: TryCacheImageView get() = requireView().findViewById(R.id.portrait)
val Fragment.progress: ProgressBar get() = requireView().findViewById(R.id.progress)
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.txtNext: TextView get() = requireView().findViewById(R.id.txtNext)
