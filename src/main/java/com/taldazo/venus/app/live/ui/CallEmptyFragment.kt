/*
 * Shows an empty call screen with a gift button that reports clicks through an optional listener.
 * Whether the button appears depends on the host flag, which is read when the view is created.
 */
package com.taldazo.venus.app.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.taldazo.venus.R
import kotlinx.android.synthetic.main.fragment_call_empty.view.icGift
import splitties.fragmentargs.arg

class CallEmptyFragment : Fragment() {

	interface OnEventListener {
		fun onClickGift()
	}

	/**
	 * Stored in the fragment's arguments through the splitties arg delegate, so it must be set
	 * before the fragment is shown and survives recreation.
	 */
	var isHost: Boolean by arg()

	var onEventListener: OnEventListener? = null

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_call_empty, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().icGift.setOnClickListener {
			// When no listener is set, the click does nothing.
			onEventListener?.onClickGift()
		}
		// The gift button is only offered to guests, not to the host
		requireView().icGift.isVisible = !isHost
	}
}
