package com.taldazo.venus.model

class PasscodeToEmailData
