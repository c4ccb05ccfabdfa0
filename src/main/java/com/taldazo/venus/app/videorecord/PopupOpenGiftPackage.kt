/*
 * Fills a six-parameter package callback slot with a singleton that reads none of its arguments,
 * so invoking it with any values, including a null ext, has no effect.
 */
package com.taldazo.venus.app.videorecord

import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt

/** Package callback of the gift dialog; intentionally does nothing here. */
@Suppress("UNUSED_PARAMETER")
internal object PopupOpenGiftPackage : (Int, Long, String?, Boolean, List<LivePackageData>, LivePackageExt?) -> Unit {
  override fun invoke(
    packageId: Int,
    storeId: Long,
    emojisList: String?,
    isHaveOwnerLive: Boolean,
    livePackageList: List<LivePackageData>,
    ext: LivePackageExt?,
  ) {
  }
}
