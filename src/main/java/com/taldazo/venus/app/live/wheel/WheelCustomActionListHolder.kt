package com.taldazo.venus.app.live.wheel

import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.databinding.ItemWheelActionBinding

/** Holds one row's ItemWheelActionBinding; the adapter binds the row's data into it. */
class WheelCustomActionListHolder(val binding: ItemWheelActionBinding) : RecyclerView.ViewHolder(binding.root)
