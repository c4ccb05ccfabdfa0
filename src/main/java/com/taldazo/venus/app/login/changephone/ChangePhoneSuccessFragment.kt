/*
 * Inflates a fixed layout, writes the phone stored in the session into it, and finishes the whole
 * activity on Done.
 */
package com.taldazo.venus.app.login.changephone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences

/**
 * Last step of changing the phone: shows the number now bound to the account; Done closes the flow.
 */
class ChangePhoneSuccessFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_change_phone_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read when the view is created, so the new number must already be saved in
        // SessionPreferences before this step is shown.
        view.findViewById<TextView>(R.id.successPhone).text = SessionPreferences.phone
        // finish closes the activity and every step it hosts, not just this fragment.
        view.findViewById<TextView>(R.id.btnDone).setOnClickListener { requireActivity().finish() }
    }
}
