/*
 * Looks up the slidingPaneLayout view and calls closeDrawers on it.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.R
import com.taldazo.venus.app.ui.MyXDrawerLayout

internal suspend fun MainActivity.closeSlidingPane() {
    findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).closeDrawers()
}
