/*
 * Shows a single gift icon, hidden when isHost is true, and forwards its clicks to onClickGift,
 * which the owner assigns.
 */
package com.taldazo.venus.app.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.taldazo.venus.R
import splitties.fragmentargs.argOrDefault

/**
 * The empty page of a live or call pager (the page with the screen cleared): only the gift button,
 * offered to guests and not to the host.
 */
class LiveEmptyFragment : Fragment() {

    /**
     * Stored in the fragment arguments, so it survives recreation. It must be set before
     * onViewCreated to affect the icon, and it defaults to false (guest).
     */
    var isHost: Boolean by argOrDefault(false)

    /**
     * Not an argument: after recreation it is null until assigned again, and a tap then does
     * nothing.
     */
    var onClickGift: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_live_empty, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.icGift).apply {
            isVisible = !isHost
            setOnClickListener { onClickGift?.invoke() }
        }
    }
}
