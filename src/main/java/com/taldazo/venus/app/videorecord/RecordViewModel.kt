/*
 * A recording view model that adds nothing beyond what BaseViewModel provides.
 */
package com.taldazo.venus.app.videorecord

import com.taldazo.venus.base.BaseViewModel

class RecordViewModel : BaseViewModel()
