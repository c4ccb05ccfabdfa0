/*
 * Launches DataRepository.signout in viewModelScope, passing result, null, and isLoading wrapped
 * by customREE.
 */
package com.taldazo.venus.base

import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import kotlinx.coroutines.launch

fun SharedViewModel.signout(result : () -> Unit, isLoading : ((Boolean) -> Unit)) = viewModelScope.launch {
    DataRepository.signout(result, null, customREE(isLoading = isLoading))
}
