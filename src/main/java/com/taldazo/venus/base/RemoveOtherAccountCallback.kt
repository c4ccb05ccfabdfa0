package com.taldazo.venus.base

private object RemoveOtherAccountCallback : (String, Boolean) -> Unit {

    /**
     * No-op: the phone and the rollback flag are both ignored.
     */
    override fun invoke(phone: String, needRollback: Boolean) = Unit
}

/** Result callback for removing an account other than the current one. */
internal val removeOtherAccountCallback: (String, Boolean) -> Unit = RemoveOtherAccountCallback
