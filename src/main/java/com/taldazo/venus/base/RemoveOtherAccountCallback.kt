package com.taldazo.venus.base

private object RemoveOtherAccountCallback : (String, Boolean) -> Unit {

    /**
     * No-op: the phone and the rollback flag are both ignored.
     */
    override fun invoke(phone: String, needRollback: Boolean) = Unit
}
