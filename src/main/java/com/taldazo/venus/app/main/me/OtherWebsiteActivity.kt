/*
 * Shows a screen for choosing one external website from a list, typing the path part of a profile
 * link to it, and saving or clearing that link through the view model. On start it requests the
 * website list, and the resultData observer marks the youtube_link entry selected and fills the
 * adapter. Tapping a row runs the adapter callback, which copies that row's base URL, length limit
 * and field name into activity fields read by the text watcher and the save button. Save and
 * delete both call fillWebsite, and a successful resultDataUserData pushes the user data to
 * sharedViewModel and closes the screen.
 */
package com.taldazo.venus.app.main.me

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taldazo.venus.R
import com.taldazo.venus.app.live.ui.extension.ExtensionIconManager
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityOtherWebsiteBinding
import com.taldazo.venus.databinding.ItemWebsiteBinding
import com.taldazo.venus.model.WebsiteData
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.hideKeyboard

import kotlinx.android.synthetic.main.activity_other_website.*

import splitties.alertdialog.appcompat.messageResource

class OtherWebsiteActivity : BaseActivity<OtherWebsiteViewModel, ActivityOtherWebsiteBinding>() {

    private lateinit var adapter: WebsiteAdapter

    /**
     * Set when the delete dialog is confirmed and cleared after a successful save.
     */
    var isClickDelete = false

    private var baseUrl = ""

    /**
     * Default limit until a row is picked; the text watcher cuts any longer input down to this
     * length.
     */
    private var maxLength = 100

    /**
     * Field name sent with fillWebsite; it starts as youtube_link, matching the entry preselected
     * in initObserver, so saving before any row is tapped targets that field.
     */
    var websiteFieldName = "youtube_link"

    override fun initViewModel(): OtherWebsiteViewModel {
        return getActivityViewModel(OtherWebsiteViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_other_website, viewModel)
    }

    override fun initData(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, false)

        setSupportActionBar(findViewById(R.id.toolbar1))
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setTitle("")

        initAdapter()
        initListener()
        initObserver()

        cancel.setOnClickListener {
            onBackPressed()
        }

        save.setOnClickListener {
            // Sends the composed link text (baseUrl plus the typed path as shown in the preview),
            // not the raw edit field.
            viewModel.fillWebsite(link.text.toString(), websiteFieldName)
            hideKeyboard(edtName)
        }

        // The response arrives through the resultData observer set up in initObserver.
        viewModel.getOtherWebsite()

        viewModel.errorInfo.observe(this, Observer {
            commonToast(this, it.second)
        })

    }

    private fun initAdapter() {
        adapter = WebsiteAdapter(arrayListOf()) {
            websiteListLL.visibility = View.GONE
            previewContainer.visibility = View.GONE
            delete.visibility = View.VISIBLE
            selectedIcon.setImageResource(ExtensionIconManager.getOtherWebsiteIcon(this, it.websiteName))
            websiteName.text = it.websiteName
            var linkTitle = ""
            try {
                // Strips every occurrence of the base from the stored link, e.g. base "B/" and
                // link "B/abc" give "abc"; if this throws, the title stays empty.
                linkTitle = it.websiteLink.replace(it.websiteBaseUrl, "")
            } catch (e: Exception) {
            }
            // The watcher reads these three values on every edit, and save sends websiteFieldName.
            // They are stored before setText, so its watcher pass uses this item's baseUrl and
            // maxLength.
            maxLength = it.max_len
            baseUrl = it.websiteBaseUrl
            websiteFieldName = it.websiteFieldName

            edtName.setText(linkTitle)
            edtName.hint = it.tips

            link.text = baseUrl + linkTitle

        }
        val manager = LinearLayoutManager(this)
        websiteList.layoutManager = manager
        websiteList.adapter = adapter
        websiteList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildAdapterPosition(view) == 0) {
                    // Only the first row gets a 12dp top gap, converted to pixels by density, e.g.
                    // 24px at density 2.0.
                    outRect.top = (12 * resources.displayMetrics.density).toInt()
                } else {
                    outRect.top = 0
                }
            }
        })
    }

    private fun initObserver() {
        viewModel.resultData.observe(this, Observer {
            containerAnim.visibility = View.GONE
            // preselect the default website
            it.otherWebsiteList.filter {
                it.websiteFieldName == "youtube_link"
            }.forEach {
                it.selected = true
                selectedIcon.setImageResource(ExtensionIconManager.getOtherWebsiteIcon(this, it.websiteName))
                websiteName.text = it.websiteName
                edtName.setText(it.websiteLink)
            }

            // Replaces the whole list and redraws every row.
            adapter.list = it.otherWebsiteList
            adapter.notifyDataSetChanged()
        })

        // Fires after fillWebsite succeeds, for both save and delete.
        viewModel.resultDataUserData.observe(this, Observer {
            commonToast(this, R.string.fb_saved)
            isClickDelete = false
            sharedViewModel.meData.postValue(it)
            hideKeyboard(edtName)
            finish()
        })

        viewModel.errorInfo.observe(this, Observer {
            commonToast(this, it.second)
        })
    }

    private fun initListener() {

        websiteListLL.setOnClickListener {

        }

        // toggle the website list
        edtContainer.setOnClickListener {
            // Each view flips on its own, so they stay opposite only while they start out
            // opposite, as the row callback and draftCover leave them.
            websiteListLL.visibility = if (websiteListLL.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            delete.visibility = if (delete.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }


        delete.setOnClickListener {
            val dialog = AlertDialog.Builder(this)
            dialog.messageResource = R.string.fb_website_delete_link_title
            dialog.setPositiveButton(R.string.fb_delete) { dialog, _ ->
                isClickDelete = true
                // Deleting sends an empty value for the currently selected field; success is
                // handled by the resultDataUserData observer.
                viewModel.fillWebsite("", websiteFieldName)
                dialog.dismiss()
            }
            dialog.setNeutralButton(R.string.fb_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            val dialogShow = dialog.create()
            dialogShow.show()

        }

        erase.setOnClickListener {
            edtName.setText("")
        }

        edtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                try {
                    // With maxLength 5, typing "abcdefg" is cut to "abcde"; that setText re-enters
                    // the watcher at length 5, which matches neither colour branch, so the red
                    // colour stays and the counter reads "5/5".
                    if (s.toString().length > maxLength) {
                        val text = s.toString().subSequence(0, maxLength)
                        edtName.setText(text)
                        edtName.setSelection(Math.min(text.length, maxLength))

                        count.setTextColor(Color.parseColor("#ff3131"))
                        return
                    } else if (s.toString().length < maxLength) {
                        count.setTextColor(Color.parseColor("#65779e"))

                    }
                    // Removing newlines also re-enters the watcher through setText, and that
                    // second pass updates the counter and link.
                    if (s.toString().contains("\n")) {
                        val text = s.toString().replace("\n", "")
                        edtName.setText(text)
                        edtName.setSelection(Math.min(text.length, maxLength))
                        return
                    } else {
                        count.text = "${s.toString().length}/$maxLength"
                    }

                    link.text = baseUrl + s.toString()

                    // The preview shows only for non-empty text, so the row callback's hiding of
                    // it holds only when the extracted title is empty.
                    previewContainer.visibility = if (s.toString().isNotEmpty()) View.VISIBLE else View.GONE
                } catch (e: Exception) {
                }
            }
        })

        draftCover.setOnClickListener {
            websiteListLL.visibility = View.GONE
            delete.visibility = View.VISIBLE
        }

    }

    /**
     * Single-selection list: a row click clears every selected flag, marks the clicked item,
     * redraws all rows and then hands the item to itemSelect.
     */
    class WebsiteAdapter(
        var list: List<WebsiteData>,
        var itemSelect: (website: WebsiteData) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val binding: ItemWebsiteBinding = DataBindingUtil.inflate(inflater, R.layout.item_website, parent, false)
            return WebsiteViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = list[position]
            (holder as? WebsiteViewHolder)?.let { viewHolder ->
                viewHolder.bind(data)
                // The listener is set again on every bind and captures the item for this position,
                // so recycled views call back with their current item.
                viewHolder.itemView.setOnClickListener {
                    resetWebsiteState()
                    data.selected = true
                    notifyDataSetChanged()

                    itemSelect(data)
                }
            }
        }

        private fun resetWebsiteState() {
            list.forEach {
                it.selected = false
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    class WebsiteViewHolder(val binding: ItemWebsiteBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(websiteDate: WebsiteData) {
            // Executing pending bindings at once makes the row show this item before it is laid
            // out.
            binding.websiteData = websiteDate
            binding.executePendingBindings()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the keyboard again as the screen is destroyed.
        hideKeyboard(edtName)
    }
}
