/*
 * View model for the switch-account popup; it declares no members of its own.
 */
package com.taldazo.venus.app.login

import com.taldazo.venus.base.BaseViewModel

class SwitchAccountViewModel : BaseViewModel() {
}
