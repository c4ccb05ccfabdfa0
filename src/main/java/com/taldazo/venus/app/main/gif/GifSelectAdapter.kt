/*
 * Shows GIF results, loading each item's tinygif rendition with Glide and passing the tapped item
 * to onItemClicked. Each bind starts a load into the row's image view. The view's tag records the
 * id of the last GIF that finished loading there, and that tag decides whether the progress bar is
 * shown. The request listener hides the bar on both success and failure.
 */
package com.taldazo.venus.app.main.gif

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.taldazo.venus.R
import com.taldazo.venus.databinding.ItemBottomSheetGifListBinding

class GifSelectAdapter(
    val gifList: MutableList<GifTenorData>,
    val onItemClicked: (GifTenorData) -> Unit,
) : RecyclerView.Adapter<GifSelectAdapter.GifViewHolder>() {

    var isSearching = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GifSelectAdapter.GifViewHolder {
        // The binding is cast to the generated type for item_bottom_sheet_gif_list, and the holder
        // keeps it so views are reached without lookups.
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.item_bottom_sheet_gif_list,
            parent,
            false
        ) as ItemBottomSheetGifListBinding

        return GifViewHolder(binding)
    }

    override fun getItemCount(): Int = gifList.size

    override fun onBindViewHolder(holder: GifSelectAdapter.GifViewHolder, position: Int) {
        val data = gifList[position]
        loadGifImage(
            holder.binding.gifImageView,
            data.media_formats.tinygif,
            data.id,
            holder.binding.gifLoadingBar
        )

        holder.binding.gifImageView.setOnClickListener{
            onItemClicked(data)
        }
    }


    private fun loadGifImage(
        imageView: ImageView,
        data: MediaGifData,
        id: String,
        progressBar: ProgressBar
    ) {

        // A fresh view has a null tag and a recycled one holds the previous item's id, so both
        // show the bar; rebinding an item whose GIF already loaded skips it. A failed load never
        // sets the tag, so the bar shows again on the next bind.
        if (imageView.tag != id) {
            progressBar.visibility = View.VISIBLE
        }

        // Use Glide to load the GIF image
        Glide.with(imageView.context)
            .asGif()
            .load(data.url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    progressBar.visibility = View.GONE
                    // Returning false leaves Glide's default failure handling on the target in
                    // place.
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    imageView.tag = id
                    progressBar.visibility = View.GONE
                    // Returning false lets Glide still place the drawable into imageView, whereas
                    // true would keep it out of the view.
                    return false
                }
            })
            .into(imageView)
    }

    class GifViewHolder(val binding: ItemBottomSheetGifListBinding) :
        RecyclerView.ViewHolder(binding.root)
}
