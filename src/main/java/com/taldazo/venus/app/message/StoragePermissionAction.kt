package com.taldazo.venus.app.message

import com.taldazo.venus.utils.requestStoragePermission

// Runs once camera permission is granted: storage permission is needed too before the camera opens.
class StoragePermissionAction(private val activity: CreateGroupActivity) : Function0<Unit> {
    /**
     * The camera opens through OpenCameraAction, which is passed to the storage permission
     * request.
     */
    override fun invoke() {
        activity.requestStoragePermission(OpenCameraAction(activity))
    }
}
