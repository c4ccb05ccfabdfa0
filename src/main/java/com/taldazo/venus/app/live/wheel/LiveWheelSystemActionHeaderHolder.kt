package com.taldazo.venus.app.live.wheel

import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.databinding.ItemWheelActionHeaderBinding

/** Holds one row's ItemWheelActionHeaderBinding; the adapter binds the row's data into it. */
class LiveWheelSystemActionHeaderHolder(val binding: ItemWheelActionHeaderBinding) : RecyclerView.ViewHolder(binding.root)
