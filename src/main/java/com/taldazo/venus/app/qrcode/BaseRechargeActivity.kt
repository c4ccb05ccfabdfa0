/*
 * Abstract base for recharge screens that passes its view model and binding types straight to
 * BaseActivity and adds no members.
 */
package com.taldazo.venus.app.qrcode

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.taldazo.venus.base.BaseActivity

abstract class BaseRechargeActivity<VMD : ViewModel, VBD : ViewDataBinding> :
    BaseActivity<VMD, VBD>() {

}
