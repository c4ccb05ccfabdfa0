/*
 * Declares a member-less view model, used as DMOtherButtonDialog's view model.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.base.BaseViewModel

class EmptyViewModel : BaseViewModel() {
}
