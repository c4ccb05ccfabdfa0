/*
 * Empty BaseViewModel subclass that LiveDashboardDialog's initViewModel returns.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.base.BaseViewModel

class LiveDashboardViewModel: BaseViewModel()
