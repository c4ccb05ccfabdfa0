/*
 * Shows a row per ExtensionQueueData entry with the user's portrait loaded into the avatar view.
 * Every row's click runs the same onItemClicked callback, which takes no argument, so the caller
 * is not told which row or user was tapped.
 */
package com.taldazo.venus.app.live.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taldazo.venus.R
import com.taldazo.venus.databinding.ItemExtensionUserBinding
import com.taldazo.venus.model.ExtensionQueueData

class ExtensionUserAdapter(
    var membersData: List<ExtensionQueueData>,
    val onItemClicked: () -> Unit
) : RecyclerView.Adapter<ExtensionUserViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExtensionUserViewHolder {
        val inflater = parent.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding: ItemExtensionUserBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.item_extension_user,
            parent,
            false
        )
        return ExtensionUserViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ExtensionUserViewHolder, position: Int) {
        val user = membersData[position]
        // The memory cache is skipped and only the fetched source data is kept on disk, so each
        // bind re-decodes the portrait from disk or network; the default avatar shows meanwhile.
        Glide.with(holder.itemView.context)
            .load(user.userInfo.portrait)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.drawable.ic_default_avatar)
            .into(holder.binding.avatar)

        holder.itemView.setOnClickListener { onItemClicked() }
    }

    override fun getItemCount(): Int = membersData.size
}
