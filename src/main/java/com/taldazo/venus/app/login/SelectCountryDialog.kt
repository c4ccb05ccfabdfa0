/*
 * A DialogFragment whose caller registers two callbacks before showing it: one for the picked
 * country and one for any dismissal. onViewCreated parses the country JSON once and hands the full
 * list to a private adapter. A text watcher replaces the adapter's list with a filtered copy on
 * each edit. A row tap calls the country callback and then dismisses, which runs the dismissal
 * callback, so a pick fires both, in that order.
 */
package com.taldazo.venus.app.login

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.model.CountryCodeData
import com.taldazo.venus.utils.GsonSingleton
import com.taldazo.venus.utils.readAssetsFile
import com.google.common.reflect.TypeToken

/**
 * Full-screen list of countries with their dial codes, filtered by what is typed in the search
 * field. The list is the cached one from the server, or the bundled asset before the first fetch.
 * A tap hands the country to the caller and closes the dialog.
 */
class SelectCountryDialog : DialogFragment() {
    /**
     * Both callbacks are held only as fields, not saved state. A recreated dialog starts with both
     * null, and the ?. calls then skip them.
     */
    private var onCountryClicked: ((CountryCodeData) -> Unit)? = null
    private var onDismissed: (() -> Unit)? = null

    fun setOnCountryClicked(listener: (CountryCodeData) -> Unit) {
        onCountryClicked = listener
    }

    fun setOnDismissed(listener: () -> Unit) {
        onDismissed = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen light theme without a title bar.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_select_country, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Parsed once per view; filtering works on this list and never reads the JSON again.
        val countries = loadCountries()
        val adapter = CountryAdapter(countries) {
            onCountryClicked?.invoke(it)
            dismiss()
        }
        view.findViewById<RecyclerView>(R.id.countryRecycler).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        view.findViewById<EditText>(R.id.searchCountry).doAfterTextChanged { text ->
            val key = text?.toString()?.trim() ?: ""
            // "+4" matches every dial code containing it, "ger" matches names and codes regardless
            // of case, and a blank or spaces-only search shows everything.
            adapter.show(countries.filter {
                key.isEmpty() || it.name.contains(key, true) || it.dialCode.contains(key) || it.code.contains(key, true)
            })
        }
    }

    private fun loadCountries(): List<CountryCodeData> {
        val json = TaldazoPreferences.countryCodeJson ?: requireContext().assets.readAssetsFile("country_codes.json")
        val type = object : TypeToken<List<CountryCodeData>>() {}.type
        // A null parse result becomes an empty list, and the dialog then shows no rows.
        return GsonSingleton.gson.fromJson<List<CountryCodeData>>(json, type) ?: emptyList()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after any dismissal, including the one that follows a pick.
        onDismissed?.invoke()
    }

    private class CountryAdapter(
        private var items: List<CountryCodeData>,
        private val onClick: (CountryCodeData) -> Unit,
    ) : RecyclerView.Adapter<CountryAdapter.Holder>() {
        class Holder(view: View) : RecyclerView.ViewHolder(view)

        /**
         * Replaces the whole list and redraws every row; no diff is computed.
         */
        fun show(list: List<CountryCodeData>) {
            items = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_country, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.itemView.findViewById<TextView>(R.id.countryName).text = item.name
            holder.itemView.findViewById<TextView>(R.id.countryDialCode).text = item.dialCode
            // Each bind sets a new listener that captures that row's country, so a recycled row
            // reports the country it now shows.
            holder.itemView.setOnClickListener { onClick(item) }
        }

        override fun getItemCount() = items.size
    }
}
