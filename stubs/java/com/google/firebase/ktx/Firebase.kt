// Host service stand-in for Firebase KTX (com.google.firebase.ktx): the receiver of the service extensions.
package com.google.firebase.ktx

object Firebase
