package com.taldazo.venus.app.live.ui

import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.databinding.ItemExtensionUserBinding

/** Holds one row's ItemExtensionUserBinding; the adapter binds the user's avatar into it. */
class ExtensionUserViewHolder(val binding: ItemExtensionUserBinding) : RecyclerView.ViewHolder(binding.root)
