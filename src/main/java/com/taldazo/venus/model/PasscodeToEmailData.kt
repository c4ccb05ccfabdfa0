package com.taldazo.venus.model

/**
 * Answer to a lost-access passcode request: the email (as the server shows it) the passcode went
 * to.
 */
data class PasscodeToEmailData(
    val email: String?
)
