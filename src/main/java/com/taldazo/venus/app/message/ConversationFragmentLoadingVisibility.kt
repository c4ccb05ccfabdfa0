/*
 * Loading callback that shows the fragment's loadingMessage animation while loading is true and
 * sets it to GONE otherwise. The safe call skips the assignment when the view is not found.
 */
package com.taldazo.venus.app.message

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.taldazo.venus.R
import kotlin.jvm.internal.Lambda

internal class ConversationFragmentLoadingVisibility(
    private val fragment: ConversationFragment,
) : Lambda<Unit>(1),
    Function1<Boolean, Unit> {
    override fun invoke(
        loading: Boolean,
    ) {
        fragment.requireView().findViewById<LottieAnimationView>(R.id.loadingMessage)?.visibility =
            if (loading) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }
}
