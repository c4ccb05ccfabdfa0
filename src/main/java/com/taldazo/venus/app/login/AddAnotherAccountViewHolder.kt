package com.taldazo.venus.app.login

import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.databinding.ItemAddAnotherAccountBinding

/**
 * The trailing "add another account" row of the switch-account list; the adapter sets its click.
 */
class AddAnotherAccountViewHolder(val binding: ItemAddAnotherAccountBinding) :
    RecyclerView.ViewHolder(binding.root)
