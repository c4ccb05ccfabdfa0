/*
 * Supplies SESSION.localAccountList on each call, wherever a () -> List<LoginData> is expected.
 */
package com.taldazo.venus.base

import com.taldazo.venus.app.SESSION
import com.taldazo.venus.model.LoginData

object LocalAccountListProvider : () -> List<LoginData> {
    override fun invoke(): List<LoginData> {
        return SESSION.localAccountList
    }
}
