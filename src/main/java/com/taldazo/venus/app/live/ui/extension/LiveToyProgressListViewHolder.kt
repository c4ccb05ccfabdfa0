package com.taldazo.venus.app.live.ui.extension

import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.databinding.ItemLiveToyProgressListBinding

/** Holds one row's ItemLiveToyProgressListBinding; the adapter binds the row's data into it. */
class LiveToyProgressListViewHolder(val binding: ItemLiveToyProgressListBinding) : RecyclerView.ViewHolder(binding.root)
