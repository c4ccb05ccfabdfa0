/*
 * When invoked, opens the gallery picker on the given activity.
 */
package com.taldazo.venus.app.message

class PickFromGalleryAction(private val activity: CreateGroupActivity) : Function0<Unit> {
    override fun invoke() {
        activity.goPickAndCrop()
    }
}
