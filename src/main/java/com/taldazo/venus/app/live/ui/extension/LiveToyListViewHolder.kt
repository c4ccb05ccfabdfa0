package com.taldazo.venus.app.live.ui.extension

import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.databinding.ItemLiveToyListBinding

/** Holds one row's ItemLiveToyListBinding; the adapter binds the row's data into it. */
class LiveToyListViewHolder(val binding: ItemLiveToyListBinding) : RecyclerView.ViewHolder(binding.root)
