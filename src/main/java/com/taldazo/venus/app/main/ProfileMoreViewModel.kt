/*
 * Empty view model that adds nothing to BaseViewModel.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.base.BaseViewModel

class ProfileMoreViewModel : BaseViewModel() {

}
