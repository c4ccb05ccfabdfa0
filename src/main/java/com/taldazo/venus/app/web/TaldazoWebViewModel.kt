/*
 * Declares a view model that adds no members and inherits everything from BaseViewModel.
 */
package com.taldazo.venus.app.web

import com.taldazo.venus.base.BaseViewModel

class TaldazoWebViewModel : BaseViewModel()
