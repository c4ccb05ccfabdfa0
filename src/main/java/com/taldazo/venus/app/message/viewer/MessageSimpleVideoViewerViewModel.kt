/*
 * Adds nothing to BaseViewModel; no state or methods of its own.
 */
package com.taldazo.venus.app.message.viewer

import com.taldazo.venus.base.BaseViewModel

class MessageSimpleVideoViewerViewModel : BaseViewModel()
