/*
 * Shows one saved account in the switch-account list by handing its LoginData to the row's data
 * binding.
 */
package com.taldazo.venus.app.login

import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.databinding.ItemProfileSwitchAccountBinding
import com.taldazo.venus.model.LoginData

class SwitchAccountViewHolder(val binding: ItemProfileSwitchAccountBinding) :
  RecyclerView.ViewHolder(binding.root) {

  fun bind(item: LoginData) {
    itemView.apply {
      binding.loginData = item
      // The binding is applied at once, so a recycled row does not briefly show the previous
      // account.
      binding.executePendingBindings()
    }
  }
}
