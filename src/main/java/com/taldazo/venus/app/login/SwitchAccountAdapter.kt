/*
 * Shows the saved logins as rows, followed by one trailing "add another account" row.
 * getItemViewType uses layout resource ids as view types. onCreateViewHolder inflates the binding
 * for that id, and onBindViewHolder wires clicks to the caller's callbacks. The mutable
 * currentUserId is read only at bind time to mark the active account and block selecting it, so a
 * change shows only after the rows are rebound.
 */
package com.taldazo.venus.app.login

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.databinding.ItemAddAnotherAccountBinding
import com.taldazo.venus.databinding.ItemProfileSwitchAccountBinding
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick

/**
 * Positions index straight into list, so any change to list must be followed by a matching notify
 * call before the next bind.
 */
class SwitchAccountAdapter(
    val list: MutableList<LoginData>,
    var currentUserId: String,
    val onAccountSelected: (LoginData) -> Unit,
    val onLogout: (LoginData) -> Unit,
    val onAddAnotherAccount: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_profile_switch_account -> {
                val binding = DataBindingUtil.inflate<ItemProfileSwitchAccountBinding>(
                    parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                    R.layout.item_profile_switch_account,
                    parent, false
                )
                SwitchAccountViewHolder(binding)
            }

            R.layout.item_add_another_account -> {
                val binding = DataBindingUtil.inflate<ItemAddAnotherAccountBinding>(
                    parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                    R.layout.item_add_another_account,
                    parent, false
                )
                AddAnotherAccountViewHolder(binding)
            }

            else -> {

                // Any view type other than the two known layouts falls back to an account row.
                val binding = DataBindingUtil.inflate<ItemProfileSwitchAccountBinding>(
                    parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                    R.layout.item_profile_switch_account,
                    parent, false
                )
                SwitchAccountViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SwitchAccountViewHolder -> {
                val item = list[position]
                holder.bind(item)
                // The icon is made invisible rather than gone, so every row keeps the same layout
                // space whether or not it is the current account.
                holder.binding.currentLoginIcon.isInvisible = item.id != currentUserId
                holder.binding.btnLogout.debounceClick { onLogout(item) }
                // Tapping the current account does nothing; only other accounts reach
                // onAccountSelected.
                holder.itemView.debounceClick {
                    if (item.id != currentUserId) onAccountSelected(item)
                }
            }

            is AddAnotherAccountViewHolder -> {
                holder.itemView.debounceClick {
                    // Once 10 or more accounts are saved, a toast is shown and onAddAnotherAccount
                    // is not called.
                    if (list.size >= 10) commonToast(R.string.fb_profile_switch_account_add_another_limit)
                    else
                        onAddAnotherAccount()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // For example, 3 accounts give 4 items: positions 0 to 2 are accounts and position 3 is
        // the add row.
        return list.size + 1 // +1 for add another account item
    }

    override fun getItemViewType(position: Int): Int {
        // Only the position just past the end of list, the last item, maps to the add row.
        return if (position < list.size && position >= 0) {
            R.layout.item_profile_switch_account
        } else {
            R.layout.item_add_another_account
        }
    }
}
