/*
 * Declares no members of its own beyond what BaseViewModel provides.
 */
package com.taldazo.venus.app.messagemenu

import com.taldazo.venus.base.BaseViewModel

class MessageMenuViewModel : BaseViewModel() {
}
