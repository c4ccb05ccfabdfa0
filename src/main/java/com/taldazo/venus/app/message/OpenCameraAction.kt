/*
 * When invoked, opens the camera picker on the given activity.
 */
package com.taldazo.venus.app.message

class OpenCameraAction(private val activity: CreateGroupActivity) : Function0<Unit> {
    override fun invoke() {
        activity.openCamera()
    }

}
