/*
 * Empty view model that adds nothing to BaseViewModel.
 */
package com.taldazo.venus.app.live.ui.gift

import com.taldazo.venus.base.BaseViewModel

class LiveCoinsViewModel : BaseViewModel() {
}
