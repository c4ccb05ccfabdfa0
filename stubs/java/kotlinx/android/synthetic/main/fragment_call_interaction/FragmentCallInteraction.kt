// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout fragment_call_interaction.
package kotlinx.android.synthetic.main.fragment_call_interaction

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R

/**
 * Every getter goes through requireView(), which throws IllegalStateException when the fragment
 * has no view, for example before onCreateView or after onDestroyView. The plugin's properties
 * gave null in that case and cached found views, while these look them up again on every read.
 */
val Fragment.avatar: ImageView get() = requireView().findViewById(R.id.avatar)
val Fragment.constraintLayout2: ConstraintLayout get() = requireView().findViewById(R.id.constraintLayout2)
val Fragment.container: ConstraintLayout get() = requireView().findViewById(R.id.container)
val Fragment.hangUp: ImageView get() = requireView().findViewById(R.id.hangUp)
val Fragment.hostDiamond: TextView get() = requireView().findViewById(R.id.hostDiamond)
val Fragment.hostInteractionContainer: LinearLayout get() = requireView().findViewById(R.id.hostInteractionContainer)
val Fragment.icBeauty: ImageView get() = requireView().findViewById(R.id.icBeauty)
val Fragment.icGoLiveWith: ImageView get() = requireView().findViewById(R.id.icGoLiveWith)
val Fragment.icLikeLiveWith: ImageView get() = requireView().findViewById(R.id.icLikeLiveWith)
val Fragment.icLiveWithGift: RelativeLayout get() = requireView().findViewById(R.id.icLiveWithGift)
val Fragment.icLiveWithGiftReddot: ImageView get() = requireView().findViewById(R.id.icLiveWithGiftReddot)
val Fragment.icLiveWithMore: ImageView get() = requireView().findViewById(R.id.icLiveWithMore)
val Fragment.icLiveWithMute: ImageView get() = requireView().findViewById(R.id.icLiveWithMute)
val Fragment.icLiveWithVideo: ImageView get() = requireView().findViewById(R.id.icLiveWithVideo)
val Fragment.icMore: ImageView get() = requireView().findViewById(R.id.icMore)
val Fragment.icMute: ImageView get() = requireView().findViewById(R.id.icMute)
val Fragment.icShutDown: ImageView get() = requireView().findViewById(R.id.icShutDown)
val Fragment.interactionsList: RecyclerView get() = requireView().findViewById(R.id.interactionsList)
val Fragment.liveProfileLoadingView: FrameLayout get() = requireView().findViewById(R.id.liveProfileLoadingView)
val Fragment.liveWithInteractions: LinearLayout get() = requireView().findViewById(R.id.liveWithInteractions)
val Fragment.name: TextView get() = requireView().findViewById(R.id.name)
val Fragment.newMessagesCount: TextView get() = requireView().findViewById(R.id.newMessagesCount)
val Fragment.startLoop: Button get() = requireView().findViewById(R.id.startLoop)
