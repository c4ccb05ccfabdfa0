/*
 * Single-row RecyclerView adapter for a list footer that shows a loading animation or a "no more"
 * label, based on two mutable flags. Changing a flag does not redraw the row by itself; the
 * adapter must be notified before onBindViewHolder applies the new values.
 */
package com.taldazo.venus.app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.taldazo.venus.R

class FootAdapter(var isLoading: Boolean, var hasNoMore: Boolean) : RecyclerView.Adapter<FootViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FootViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_footer_light, parent, false)
        return FootViewHolder(view)
    }

    /**
     * hasNoMore wins: if both flags are true, only the label shows. If both are false, the row is
     * present but shows nothing.
     */
    override fun onBindViewHolder(holder: FootViewHolder, position: Int) {
        holder.itemView.findViewById<LottieAnimationView>(R.id.loading).visibility =
            if ( isLoading && !hasNoMore) View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView>(R.id.noMore).visibility =
            if (hasNoMore) View.VISIBLE else View.GONE
    }

    /**
     * There is always exactly one footer row, even when neither indicator is visible.
     */
    override fun getItemCount(): Int {
        return 1
    }

}
