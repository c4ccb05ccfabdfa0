/*
 * Adds nothing to BaseViewModel; the viewer dialogs use it.
 */
package com.taldazo.venus.app.message.viewer

import com.taldazo.venus.base.BaseViewModel

class DummyViewModel : BaseViewModel()
