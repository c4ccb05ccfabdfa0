package com.taldazo.venus.app.live.ui

import android.view.View
import android.widget.RelativeLayout
import com.taldazo.venus.app.live.LiveFragmentViewModel
import com.taldazo.venus.app.live.rtc.EventHandler
import com.taldazo.venus.databinding.FragmentLiveBinding
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.ScreenUtils
import com.taldazo.venus.utils.dip
import timber.log.Timber

class LiveFragment : LiveAllaniaBaseFragment<LiveFragmentViewModel, FragmentLiveBinding>()  , EventHandler,
    View.OnClickListener, LiveRelativeLayout.OnLiveVideoViewListener{
    val rationale = Rationale()
    private var permissionRequest: PermissionRequest? = null
    private var isPip = false
    private var permissionShow = false
    private val liveContainers = ArrayList<LiveRelativeLayout>()
    private var videoViewMode = false
    //背景图当前加载的url
    private var backgroundUrl: String? = null
    private var networkChanged = false
    private var isErrorLink = false//底部error提示是否点击link跳转设备页面
    /**
     * Lays the live containers out by their count: one fills the screen, two sit side by side,
     * three or four form a 2x2 grid, and five to nine use three columns. A container in video view
     * mode keeps its current layout params. With zero or more than nine containers no params
     * change, but the steps after the branches still run.
     */
    private fun microphoneAnchor() {
        Timber.d(liveContainers.size.toString() + " " + liveViewModel.liveUsers.size + " " + sharedViewModel.isMicrophoneUser + " " + sharedViewModel.isMicrophone)
        // The count is read only after userAndLayout(), so any change that call makes to
        // liveContainers decides which branch runs.
        userAndLayout()
        var params: RelativeLayout.LayoutParams
        // Top offset shared by every first-row cell: status bar height plus 72dp. activity!!
        // throws if the fragment is not attached.
        val statusBar = BarUtils.getStatusBarHeight() + dip(activity!!, 72)
        // A sole container skips the videoViewMode check: it is always resized to full screen and
        // switched out of video view mode.
        if (liveContainers.size == 1) {
            params = liveContainers[0].layoutParams as RelativeLayout.LayoutParams
            params.width = ScreenUtils.getScreenWidth(context)
            params.height = ScreenUtils.getScreenHeightActual(activity!!)
            params.topMargin = 0
            params.marginStart = 0
            liveContainers[0].hideAllChildView()
            liveContainers[0].viewRebuild(false)
            liveContainers[0].layoutParams = params
            liveContainers[0].setVideoViewMode(false)
        } else if (liveContainers.size == 2) {
            if (!liveContainers[0].videoViewMode) {
                params = liveContainers[0].layoutParams as RelativeLayout.LayoutParams
                // Half width minus 7.5dp. With the 5dp start margin here and the second cell
                // starting 2.5dp past the centre, this leaves 5dp at both edges and in the middle.
                // At density 2 on a 1080px screen the width is 540 - 15 = 525, the left cell spans
                // 10..535 and the right cell 545..1070.
                params.width = ScreenUtils.getScreenWidth(context) / 2 - dip(activity!!, 7.5f)
                params.height = microphoneHeight
                params.topMargin = statusBar
                params.marginStart = dip(activity!!, 5)
                liveContainers[0].viewRebuild(true)
                liveContainers[0].layoutParams = params
            }
            if (!liveContainers[1].videoViewMode) {
                params = liveContainers[1].layoutParams as RelativeLayout.LayoutParams
                params.width = ScreenUtils.getScreenWidth(context) / 2 - dip(activity!!, 7.5f)
                params.height = microphoneHeight
                params.topMargin = statusBar
                params.marginStart = ScreenUtils.getScreenWidth(context) / 2 + dip(activity!!, 2.5f)
                liveContainers[1].layoutParams = params
            }
        } else if (liveContainers.size in 3..4) {
            if (!liveContainers[0].videoViewMode) {
                params = liveContainers[0].layoutParams as RelativeLayout.LayoutParams
                params.width = ScreenUtils.getScreenWidth(context) / 2 - dip(activity!!, 7.5f)
                // Same two columns as above, but cells take microphoneHeight4 so that two rows
                // fit.
                params.height = microphoneHeight4
                params.topMargin = statusBar
                params.marginStart = dip(activity!!, 5)
                // In this branch container 0 gets showHost(true), not the viewRebuild(true) used
                // in the other multi-container branches.
                liveContainers[0].showHost(true)
                liveContainers[0].layoutParams = params
            }
            if (!liveContainers[1].videoViewMode) {
                params = liveContainers[1].layoutParams as RelativeLayout.LayoutParams
                params.width = ScreenUtils.getScreenWidth(context) / 2 - dip(activity!!, 7.5f)
                params.height = microphoneHeight4
                params.topMargin = statusBar
                params.marginStart = ScreenUtils.getScreenWidth(context) / 2 + dip(activity!!, 2.5f)
                liveContainers[1].layoutParams = params
            }
            if (!liveContainers[2].videoViewMode) {
                params = liveContainers[2].layoutParams as RelativeLayout.LayoutParams
                params.width = ScreenUtils.getScreenWidth(context) / 2 - dip(activity!!, 7.5f)
                params.height = microphoneHeight4
                // The second row starts one cell height plus a 5dp gap below the first.
                params.topMargin = microphoneHeight4 + statusBar + dip(activity!!, 5)
                params.marginStart = dip(activity!!, 5)
                liveContainers[2].layoutParams = params
            }
            if (!liveContainers[3].videoViewMode) {
                params = liveContainers[3].layoutParams as RelativeLayout.LayoutParams
                params.width = ScreenUtils.getScreenWidth(context) / 2 - dip(activity!!, 7.5f)
                params.height = microphoneHeight4
                params.topMargin = statusBar + microphoneHeight4 + dip(activity!!, 5)
                params.marginStart = ScreenUtils.getScreenWidth(context) / 2 + dip(activity!!, 2.5f)
                liveContainers[3].layoutParams = params
            }
        } else if (liveContainers.size in 5..6) {
            // Three columns with 5dp outer margins and two 4dp gaps, 18dp in total. At density 2
            // on a 1080px screen, 1080/3 - 36/3 = 348, so columns start at 10, 366 and 722 and the
            // last ends at 1070. Both divisions are integer, so any remainder lands in the right
            // margin.
            val viewWidth = (ScreenUtils.getScreenWidth(context) / 3
                    - dip(activity!!, 18) / 3)
            if (!liveContainers[0].videoViewMode) {
                params = liveContainers[0].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar
                params.marginStart = dip(activity!!, 5)
                liveContainers[0].viewRebuild(true)
                liveContainers[0].layoutParams = params
            }
            if (!liveContainers[1].videoViewMode) {
                params = liveContainers[1].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar
                params.marginStart = dip(activity!!, 5) + (viewWidth
                        + dip(activity!!, 4))
                liveContainers[1].layoutParams = params
            }
            if (!liveContainers[2].videoViewMode) {
                params = liveContainers[2].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar
                params.marginStart = dip(activity!!, 5) + (dip(activity!!, 4) + viewWidth) * 2
                liveContainers[2].layoutParams = params
            }
            if (!liveContainers[3].videoViewMode) {
                params = liveContainers[3].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                // Rows step by microphoneHeight6 plus 4dp, matching the column gap.
                params.topMargin = statusBar + microphoneHeight6 + dip(activity!!, 4)
                params.marginStart = dip(activity!!, 5)
                liveContainers[3].layoutParams = params
            }
            if (!liveContainers[4].videoViewMode) {
                params = liveContainers[4].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar + microphoneHeight6 + dip(activity!!, 4)
                params.marginStart = dip(activity!!, 5) + (viewWidth
                        + dip(activity!!, 4))
                liveContainers[4].layoutParams = params
            }
            if (!liveContainers[5].videoViewMode) {
                params = liveContainers[5].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar + microphoneHeight6 + dip(activity!!, 4)
                params.marginStart = dip(activity!!, 5) + ((viewWidth
                        + dip(activity!!, 4)) * 2)
                liveContainers[5].layoutParams = params
            }
        } else if (liveContainers.size in 7..9) {
            // Same three-column geometry as the five-to-six branch, with a third row added.
            val viewWidth = (ScreenUtils.getScreenWidth(context) / 3
                    - dip(activity!!, 18) / 3)
            if (!liveContainers[0].videoViewMode) {
                params = liveContainers[0].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar
                params.marginStart = dip(activity!!, 5)
                liveContainers[0].viewRebuild(true)
                liveContainers[0].layoutParams = params
            }
            if (!liveContainers[1].videoViewMode) {
                params = liveContainers[1].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar
                params.marginStart = dip(activity!!, 5) + (viewWidth
                        + dip(activity!!, 4))
                liveContainers[1].layoutParams = params
            }
            if (!liveContainers[2].videoViewMode) {
                params = liveContainers[2].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar
                params.marginStart = dip(activity!!, 5) + (dip(activity!!, 4) + viewWidth) * 2
                liveContainers[2].layoutParams = params
            }
            if (!liveContainers[3].videoViewMode) {
                params = liveContainers[3].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar + microphoneHeight6 + dip(activity!!, 4)
                params.marginStart = dip(activity!!, 5)
                liveContainers[3].layoutParams = params
            }
            if (!liveContainers[4].videoViewMode) {
                params = liveContainers[4].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar + microphoneHeight6 + dip(activity!!, 4)
                params.marginStart = dip(activity!!, 5) + (viewWidth
                        + dip(activity!!, 4))
                liveContainers[4].layoutParams = params
            }
            if (!liveContainers[5].videoViewMode) {
                params = liveContainers[5].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar + microphoneHeight6 + dip(activity!!, 4)
                params.marginStart = dip(activity!!, 5) + ((viewWidth
                        + dip(activity!!, 4)) * 2)
                liveContainers[5].layoutParams = params
            }
            if (!liveContainers[6].videoViewMode) {
                params = liveContainers[6].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                // Third row: two steps of cell height plus 4dp below the first row.
                params.topMargin = statusBar + (microphoneHeight6 + dip(activity!!, 4)) * 2
                params.marginStart = dip(activity!!, 5)
                liveContainers[6].layoutParams = params
            }
            if (!liveContainers[7].videoViewMode) {
                params = liveContainers[7].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar + (microphoneHeight6 + dip(activity!!, 4)) * 2
                params.marginStart = dip(activity!!, 5) + (viewWidth
                        + dip(activity!!, 4))
                liveContainers[7].layoutParams = params
            }
            if (!liveContainers[8].videoViewMode) {
                params = liveContainers[8].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar + (microphoneHeight6 + dip(activity!!, 4)) * 2
                params.marginStart = dip(activity!!, 5) + ((viewWidth
                        + dip(activity!!, 4)) * 2)
                liveContainers[8].layoutParams = params
            }
        }

        // Recomputed from the containers after layout, so the field always reflects the list as it
        // stands now.
        videoViewMode = liveContainers.any { it.videoViewMode }
        // Visibility is forced on only when no container is in video view mode. Otherwise each
        // container keeps its current visibility.
        if (!videoViewMode) for (liveContainer in liveContainers) liveContainer.visibility = View.VISIBLE
        //是否是单人连线
        changeNetworkUIPosition(liveContainers.size <= 1)
        // Iterates over a copy, so changes to liveContainers made during these calls don't disturb
        // the loop.
        liveContainers.toList().forEach{
            it.setExtensionUIVisible()
        }
        // postValue can be called off the main thread. Observers receive the value later on the
        // main thread, and only the last of several quick posts is delivered.
        sharedViewModel.liveUsersSizeData.postValue(liveContainers.size)
    }

}
