package com.taldazo.venus.base

import android.util.SparseArray
import androidx.lifecycle.ViewModel

/**
 * What a screen gives its base class to build its data binding: the layout to inflate, the screen's
 * ViewModel, and the binding variables (variable id to value) set on the binding after inflation.
 */
class DataBindingConfig(val layout: Int, val viewModel: ViewModel) {
    val bindingParams = SparseArray<Any>()
}
