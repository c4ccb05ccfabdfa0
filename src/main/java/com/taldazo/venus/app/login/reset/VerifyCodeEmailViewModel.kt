/*
 * Declares an empty view model that inherits all behavior from BaseViewModel.
 */
package com.taldazo.venus.app.login.reset

import com.taldazo.venus.base.BaseViewModel

class VerifyCodeEmailViewModel : BaseViewModel() {
}
