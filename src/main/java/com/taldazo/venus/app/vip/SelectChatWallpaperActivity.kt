/*
 * Shows a two-column grid where the user picks a chat wallpaper, either for all chats or for one
 * conversation when a conversation id is passed in. A ConcatAdapter stacks a header, the custom
 * wallpapers followed by a "choose from photos" tile, a second header, and the featured
 * wallpapers. Lists arrive through the view model's LiveData or the event bus, and setListData
 * pushes them into both SelectWallpaperAdapter instances along with each one's highlighted index.
 * Picking a wallpaper from either list or from the gallery clears the other list's highlight and
 * opens ChatWallpaperPreviewActivity. Tapping the wallpaper that is already current asks whether
 * to remove it.
 */
package com.taldazo.venus.app.vip

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taldazo.venus.R
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivitySelectChatWallpaperBinding
import com.taldazo.venus.databinding.ItemChatWallpaperChooseFromPhotosBinding
import com.taldazo.venus.databinding.ItemChatWallpaperImageBinding
import com.taldazo.venus.databinding.ItemLiveViewerDividerBinding
import com.taldazo.venus.model.EditGroupEvent
import com.taldazo.venus.model.ChatWallpaperResponse
import com.taldazo.venus.model.WallpaperData
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.GlideEngine
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.requestStoragePermission
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import splitties.alertdialog.appcompat.setMessageResource
import splitties.resources.color
import splitties.views.setPaddingDp
import timber.log.Timber

class SelectChatWallpaperActivity : BaseActivity<SelectChatWallpaperViewModel,ActivitySelectChatWallpaperBinding>() {

    /**
     * Null means the global wallpaper. It decides whether initList and resetChatWallpaper call the
     * conversation-scoped or the global view model methods, and it is forwarded to the preview
     * screen.
     */
    private var conId:String? =null

    /**
     * Arguments are: shown, title, text size 15, top padding 16 dp and bottom padding 6 dp. The
     * featured header below differs only by its title and a 26 dp top padding.
     */
    private val firstDividerAdapter by lazy {
        DividerAdapter(true, getString(R.string.fb_choose_from_photos), 15f, 16, 6)
    }
    private val secondDividerAdapter by lazy {
        DividerAdapter(true, getString(R.string.fb_vip_chat_wallpaper_featured), 15f, 26, 6)
    }

     /**
      * showFromPhoto is true, so this adapter appends the gallery tile after its list. Selecting
      * here clears the featured adapter's highlight, so at most one radio looks selected across
      * both sections.
      */
     val customWallpaperAdapter by lazy {
        SelectWallpaperAdapter(true,
            emptyList(),
            onSelectWallpaper = {
                remoteWallpaperAdapter.resetHolder()
                gotoPreview(it)
            },
            onResetWallpaper = {
                resetChatWallpaper()
            },
            onSelectWallpaperFromPhoto = {
                requestStoragePermission(::goPickAndCrop )
            }
        )
    }

    /**
     * Built without a photo callback and with showFromPhoto false, so no gallery tile is appended.
     */
    val remoteWallpaperAdapter: SelectWallpaperAdapter by lazy {
        SelectWallpaperAdapter(false,
            emptyList(),
            onSelectWallpaper = {
                customWallpaperAdapter.resetHolder()
                gotoPreview(it)
            },
            onResetWallpaper = {
                resetChatWallpaper()
            }
        )
    }

    /**
     * The span lookup and the item decoration in initList compute positions from this exact order
     * of sections.
     */
    private val finalAdapter by lazy {
        ConcatAdapter(
            firstDividerAdapter,
            customWallpaperAdapter,
            secondDividerAdapter,
            remoteWallpaperAdapter)
    }

    override fun initData(savedInstanceState: Bundle?) {
        screenName = javaClass.simpleName
        BarUtils.setStatusBarLightMode(this,false)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setTitle("")
        // Must be read before initList runs, since initList uses it to choose the loader.
        conId = intent.getStringExtra("conversation_id")
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        // Swallow clicks while the loading overlay is shown
        findViewById<FrameLayout>(R.id.loadingAnimContainer).apply {
            setOnClickListener {

            }
        }
        // Observers are attached before initList starts the load, so its results reach
        // setListData.
        initObserver()
        initList()
    }

    private fun initObserver() {
        viewModel.chatWallpaperLD.observe(this) {
            setListData(it.customize, it.featured)
        }

        viewModel.errorInfo.observe(this) {
            commonToast(this, it.second)
        }

        // Fires after a wallpaper is set or removed. When scoped to a conversation, it also calls
        // saveWallpaperUrl with an empty URL and posts an edit-wallpaper event from that call's
        // callback.
        viewModel.setChatWallpaperLD.observe(this) {
            setListData(it.customize, it.featured)
            conId?.let {
                viewModel.saveWallpaperUrl("",conId!!){
                    EditGroupEvent.postEditWallpaper(Any())
                }
            }
        }

        // Any ChatWallpaperResponse on the bus refreshes both lists; other events are ignored.
        defaultEventBus.observe(this){
            if(it is ChatWallpaperResponse){
                val event = it as ChatWallpaperResponse
                setListData(event.customize, event.featured)
            }
        }
    }

    /**
     * A null list becomes empty. currentPosition is the first entry with selected set, or -1 if
     * there is none or the list is null. For example, customize of three items with only the
     * second selected gives currentPosition 1. The whole list is rebound because it was replaced.
     */
    private fun setListData(customize: List<WallpaperData>?, featured: List<WallpaperData>?) {
        customWallpaperAdapter.list = customize ?: emptyList()
        customWallpaperAdapter.currentPosition = customize?.indexOfFirst { it.selected } ?: -1
        customWallpaperAdapter.notifyDataSetChanged()
        remoteWallpaperAdapter.list = featured ?: emptyList()
        remoteWallpaperAdapter.currentPosition = featured?.indexOfFirst { it.selected } ?: -1
        remoteWallpaperAdapter.notifyDataSetChanged()
    }

    private fun initList() {
       findViewById<RecyclerView>(R.id.selectRecycler).apply {
            adapter = finalAdapter
            layoutManager = GridLayoutManager(this@SelectChatWallpaperActivity,2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
                    // Section headers span the full row
                    override fun getSpanSize(position: Int): Int {
                        // With three custom items the positions are: 0 header, 1–3 wallpapers, 4
                        // photo tile, and 5 featured header (3 + 1 + 1). Both headers take the
                        // full width of two spans. This relies on the first divider contributing
                        // one item and the custom adapter always adding its tile.
                        return if(position == 0 || position == customWallpaperAdapter.list.size+1 + 1){
                            2
                        }else{
                            1
                        }
                    }
                }
            }
            // Turns off the default change animations, so notifyItemChanged redraws radio icons
            // without a cross-fade.
            itemAnimator = null
            addItemDecoration(object : RecyclerView.ItemDecoration(){
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Gives 32 dp of bottom space to the last grid row. Featured items start on a
                    // fresh row after the full-width header, so with an even count such as 4, the
                    // final row holds the last two items and both need the space. With an odd
                    // count, only the last item gets it.
                    val index = parent.getChildAdapterPosition(view)
                    if(index == finalAdapter.itemCount - 1 || (remoteWallpaperAdapter.itemCount % 2 == 0 && index == finalAdapter.itemCount - 2)){
                        outRect.bottom = (32 * resources.displayMetrics.density).toInt()
                    } else {
                        outRect.bottom = (0 * resources.displayMetrics.density).toInt()
                    }
                }
            })

            // The callback's progress flag shows or hides the loading overlay. The overlay is
            // looked up with a safe call, so a missing view is skipped.
            conId?.let {
                viewModel.getConversationWallpaperList(it){ progress ->
                    this@SelectChatWallpaperActivity.findViewById<FrameLayout>(R.id.loadingAnimContainer)?.apply {
                        visibility = if (progress) View.VISIBLE else View.GONE
                    }
                }
            }?:viewModel.getChatWallpaperList {
                progress->

                this@SelectChatWallpaperActivity.findViewById<FrameLayout>(R.id.loadingAnimContainer)?.apply {
                    visibility = if (progress) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Asks for confirmation, then passes null for both wallpaper arguments to the conversation or
     * global setter, toggling the overlay the same way as loading. Cancel only dismisses the
     * dialog.
     */
    private fun resetChatWallpaper(){
        AlertDialog.Builder(this).apply {
            setMessageResource(R.string.fb_vip_chat_wallpaper_remove_title)
            setPositiveButton(R.string.fb_confirm){_,_->
                conId?.let {
                    viewModel.setConversationWallpaper(it,null,null){ progress ->
                        findViewById<FrameLayout>(R.id.loadingAnimContainer)?.apply {
                            visibility = if (progress) View.VISIBLE else View.GONE
                        }
                    }
                }?:viewModel.setChatWallpaper(null,null){ progress->
                    findViewById<FrameLayout>(R.id.loadingAnimContainer)?.apply {
                        visibility = if (progress) View.VISIBLE else View.GONE
                    }
                }
            }
            setNegativeButton(android.R.string.cancel,null)
        }.create().show()
    }

    /**
     * Opens the gallery for a single image, without camera or cropping, locked to portrait. Only
     * the first result's realPath is used. A null or empty result, or a missing path, does
     * nothing.
     */
    private fun goPickAndCrop(){
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isCamera(false)
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .isEnableCrop(false)
            .isExitAfterSelected(false)
            .withAspectRatio(1, 1)
            .cropImageWideHigh(500, 500)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (result!=null&&result.isNotEmpty()) {
                        if (result[0].realPath != null) {
                            Timber.d("result[0].cutPath: ${result[0].realPath}")
                            // A local file has no server id yet, so needUpload tells the preview
                            // screen to upload it.
                            gotoPreview(WallpaperData(null, result[0].realPath, false), needUpload = true)
                        }
                    }
                }

                // Cancelling or switching in the picker leaves the screen unchanged.
                override fun onCancel() {

                }

                override fun onSwitch(mediaOpenLevel: Int) {

                }
            })
    }

    /**
     * The WallpaperData object itself goes into the intent under "image_local_path", so it must be
     * a type putExtra accepts. conId may be null, meaning a global wallpaper.
     */
    private fun gotoPreview(data:WallpaperData,needUpload:Boolean = false){
        startActivity(
            Intent(this, ChatWallpaperPreviewActivity::class.java).apply {
                putExtra("image_need_upload", needUpload)
                putExtra("image_local_path", data)
                putExtra("conversation_id", conId)
            }
        )
        overridePendingTransition(R.anim.fb_dialog_fragment_slide_left, R.anim.anim_activity_stay)
    }

    override fun initViewModel(): SelectChatWallpaperViewModel {
        return getActivityViewModel(SelectChatWallpaperViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.activity_select_chat_wallpaper,
            viewModel)
    }

    class SelectWallpaperViewHolder(val binding:ItemChatWallpaperImageBinding):RecyclerView.ViewHolder(binding.root)
    class SelectWallpaperFromPhotoViewHolder(val binding:ItemChatWallpaperChooseFromPhotosBinding):RecyclerView.ViewHolder(binding.root)

    /**
     * list is typed as Any, but every non-tile row is cast to WallpaperData when bound.
     * currentPosition is the index whose radio is drawn selected, and -1 means none. When
     * showFromPhoto is true, the item count is list size plus one trailing tile.
     */
    class SelectWallpaperAdapter(var showFromPhoto:Boolean,
                                        var list: List<Any>,
                                        var currentPosition:Int = -1,
                                        val onSelectWallpaper:(WallpaperData)->Unit,
                                        val onResetWallpaper:()->Unit,
                                        val onSelectWallpaperFromPhoto:(()->Unit)? =null
    ):RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        /**
         * Clears the highlight and redraws only the previously highlighted row. It does nothing
         * when the index is -1 or past the list, such as after the list has shrunk.
         */
        fun resetHolder(){
            if(currentPosition >=0 && currentPosition < list.size){
                val last = currentPosition
                currentPosition = -1
                notifyItemChanged(last)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // The view type is the item layout id returned by getItemViewType.
            return if(viewType == R.layout.item_chat_wallpaper_image){
                SelectWallpaperViewHolder(DataBindingUtil.inflate(parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                    R.layout.item_chat_wallpaper_image,parent,false))
            }
            else{
                SelectWallpaperFromPhotoViewHolder(DataBindingUtil.inflate(parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                    R.layout.item_chat_wallpaper_choose_from_photos,parent,false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if(holder is SelectWallpaperViewHolder){
                val data = list[position] as WallpaperData
                holder.binding.deleteBtn.visibility = if(showFromPhoto) View.VISIBLE else View.GONE
                holder.binding.radioBtn.visibility = if(showFromPhoto) View.GONE else View.VISIBLE
                // The radio image follows currentPosition, independent of the selected flag.
                holder.binding.radioBtn.setImageResource(if(currentPosition == position) R.drawable.ic_radio_btn_selected else R.drawable.btn_not_selected_24 )

                // These three lines decide the final visibility. The wallpaper in use shows the
                // "current" label and the delete button with no radio, and every other row shows
                // the radio instead.
                holder.binding.currentTV.visibility = if(data.selected) View.VISIBLE else View.GONE
                holder.binding.deleteBtn.visibility = if(data.selected) View.VISIBLE else View.GONE
                holder.binding.radioBtn.visibility = if(data.selected) View.GONE else View.VISIBLE

                if(data.selected){
                    // Widths are in dp multiplied by screen density. For example, at density 3 the
                    // selected border is 6 px and the others are 3 px.
                    holder.binding.wallpaperImage.setBorder(2f * holder.itemView.context.resources.displayMetrics.density,Color.parseColor("#ffcc33"))
                }else{
                    holder.binding.wallpaperImage.setBorder(1f * holder.itemView.context.resources.displayMetrics.density,Color.parseColor("#19ffffff"))
                }

                // Skips Glide's memory cache, and the disk cache keeps only the source data, so
                // each bind decodes the image again.
                Glide.with(holder.binding.wallpaperImage.context).load(data.url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA).into(holder.binding.wallpaperImage)

                // Tapping the wallpaper already in use leads to the remove dialog. Any other tap
                // selects it. The position is captured at bind time.
                holder.itemView.debounceClick{
                    if(data.selected){
                        onResetWallpaper()
                    }else{
                        holder.binding.radioBtn.setImageResource(R.drawable.ic_radio_btn_selected)
                        onSelectWallpaper(data)
                        // The highlight moves here only when the previous index was in range. For
                        // example, currentPosition 1 and a tap on row 3 gives currentPosition 3
                        // and a redraw of row 1, while -1 stays -1.
                        val last = currentPosition
                        if(last >= 0 && last < list.size){
                            currentPosition = position
                            notifyItemChanged(last)
                        }
                        // The tapped row's radio flashes selected for 300 ms and then reverts,
                        // because preview is already opening.
                        holder.binding.radioBtn.postDelayed({holder.binding.radioBtn.setImageResource(R.drawable.btn_not_selected_24)},300)
                    }
                }
            }else if(holder is SelectWallpaperFromPhotoViewHolder){
                holder.itemView.debounceClick{
                    // The featured adapter passes no callback, so this is a no-op there.
                    onSelectWallpaperFromPhoto?.invoke()
                }
            }
        }

        override fun getItemCount(): Int {
            // For example, three wallpapers with the tile shown give 4 items.
            return list.size + if(showFromPhoto) 1 else 0
        }

        override fun getItemViewType(position: Int): Int {
            // Any position past the list is the gallery tile, which is always last.
            return if(position < list.size){
                R.layout.item_chat_wallpaper_image
            }else{
                R.layout.item_chat_wallpaper_choose_from_photos
            }
        }


    }

    /**
     * Always a single row. When show is false, the text is blanked and both the text and the item
     * are hidden. Padding values are in dp, and setTextSize uses scaled pixels.
     */
    class DividerAdapter(var show:Boolean, var t:String, var tSize:Float, var paddingTop:Int,var paddingBottom:Int):RecyclerView.Adapter<DividerViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DividerViewHolder {
            return DividerViewHolder(DataBindingUtil.inflate(parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,R.layout.item_live_viewer_divider,parent,false))
        }

        override fun onBindViewHolder(holder: DividerViewHolder, position: Int) {
            if(show)  holder.binding.text.text = t else holder.binding.text.text =""
            holder.binding.text.setTextColor(holder.binding.text.context.color(R.color.white))
            holder.binding.text.setPaddingDp(10,paddingTop,10,paddingBottom)
            holder.binding.text.setTextSize(tSize)
            holder.binding.text.visibility = if(show) View.VISIBLE else View.GONE
            holder.itemView.visibility = if(show) View.VISIBLE else View.GONE
        }

        override fun getItemCount(): Int {
            return 1
        }

    }

    class DividerViewHolder(val binding: ItemLiveViewerDividerBinding):RecyclerView.ViewHolder(binding.root)

}
