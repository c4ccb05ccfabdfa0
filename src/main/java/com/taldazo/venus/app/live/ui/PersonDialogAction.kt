/*
 * Callback that opens the person bottom dialog for a live user, passing 9. It is skipped when the
 * user id equals the signed-in SessionPreferences.id.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.event.LiveUserInfo

class PersonDialogAction(private val userInfo: LiveUserInfo, private val fragment: LiveHostEmptyFragment) :
                () -> Unit {
            override fun invoke() {
                if (userInfo.userId != SessionPreferences.id) {
                    fragment.showPersonBottomDialog(userInfo,9)
                }
            }
        }
