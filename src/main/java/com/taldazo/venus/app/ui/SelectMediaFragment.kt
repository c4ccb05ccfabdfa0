/*
 * Shows a dialog with a two-tab strip for videos and images and, when a tab is selected, asks the
 * view model for the matching local media on a background thread. initData builds the tabs from
 * string resources and registers the selection listener. selectTab picks the repository query by
 * comparing the tab's text with the videos string. Because initData calls requireView, it has to
 * run after the fragment's view exists.
 */
package com.taldazo.venus.app.ui

import android.os.Bundle
import com.taldazo.venus.R
import com.taldazo.venus.base.BaseDialogFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.DialogSelectMediaBinding
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelectMediaFragment : BaseDialogFragment<SelectMediaViewModel, DialogSelectMediaBinding>() {

    private val imageList = arrayListOf<Material>()
    override fun initViewModel(): SelectMediaViewModel {
        return getFragmentViewModel(SelectMediaViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.dialog_select_media, viewModel)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val titles = arrayListOf<String>()
        titles.add(getString(R.string.fb_videos))
        titles.add(getString(R.string.fb_images))
       // Tabs are inserted at their list index, so videos is at position 0 and images at position
       // 1.
       titles.forEachIndexed { index, title ->
           requireView().findViewById<TabLayout>(R.id.mediaTabs).newTab().also {
               it.text = title
               requireView().findViewById<TabLayout>(R.id.mediaTabs).addTab(it, index)
           }
       }

        // The listener is registered after the tabs are added, so the automatic selection of the
        // first added tab does not call selectTab.
        requireView().findViewById<TabLayout>(R.id.mediaTabs).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                selectTab(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    private fun selectTab(tab: TabLayout.Tab?) {
        // The match is on the displayed text. A null tab, or any text other than the videos
        // string, goes to the images branch.
        if (tab?.text == requireActivity().resources.getText(R.string.fb_videos)){
            CoroutineScope(Dispatchers.IO).launch {
               // If the fragment has no context, for example after it is detached, the query is
               // skipped and the result is null.
               val videoList =   context?.let { viewModel.getLocalAllVideo(it) }
            }
        }else{
            CoroutineScope(Dispatchers.IO).launch {
                val photoList =   context?.let { viewModel.getLocalAllImage(it) }
            }
        }
    }

}
