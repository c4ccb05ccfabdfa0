package com.taldazo.venus.app.live.wheel

import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.databinding.ItemWheelEditCustomActionBinding

/** Holds one row's ItemWheelEditCustomActionBinding; the adapter binds the row's data into it. */
class LiveWheelEditCustomActionHolder(val binding: ItemWheelEditCustomActionBinding) : RecyclerView.ViewHolder(binding.root)
