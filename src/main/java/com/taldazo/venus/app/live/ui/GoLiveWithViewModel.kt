package com.taldazo.venus.app.live.ui

import com.taldazo.venus.base.BaseViewModel

/**
 * The permission dialog before going live with the host holds no state of its own; only the
 * base loading and error handling.
 */
class GoLiveWithViewModel : BaseViewModel()
