/*
 * Declares a view model that adds nothing to BaseViewModel.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.base.BaseViewModel

class EditorGroupViewModel : BaseViewModel() {
}
