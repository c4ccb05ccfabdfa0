/*
 * Copies show flags onto the stored message user whose id is SessionPreferences.id, and writes the
 * row once, only if a value changed.
 */
package com.taldazo.venus.app.web

import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.FamDbProvider
import org.json.JSONObject

object UpdateShowFlags {

    /**
     * The new values come from the two Int parameters; the JSON's keys only decide which of them
     * are applied.
     */
    suspend fun updateShowFlags(jsFieldData: JSONObject, exclusiveProfile: Int, vipBadge: Int) {
        val messageUserDao = FamDbProvider.db.directMessagingDao()
        val ownerMessageUser = messageUserDao.getMessageUserById(SessionPreferences.id)
        // If no row is stored, nothing is written.
        if (ownerMessageUser != null) {
            var updated = false
            if (jsFieldData.has("exclusive_profile")) {
                if (ownerMessageUser.showExclusiveProfile != exclusiveProfile) {
                    ownerMessageUser.showExclusiveProfile = exclusiveProfile
                    updated = true
                }
            }
            if (jsFieldData.has("vip_badge")) {
                if (ownerMessageUser.showVipBadge != vipBadge) {
                    ownerMessageUser.showVipBadge = vipBadge
                    updated = true
                }
            }
            // Example: JSON has only "vip_badge", stored badge 0, vipBadge 1; the badge becomes 1
            // and one update runs.
            if (updated) {
                messageUserDao.updateMessageUser(ownerMessageUser)
            }
        }
    }

}
