/*
 * Routes a profile-open event, whose data is a GroupMember or a UserIdEvent, to one of two
 * callbacks.
 */
package com.taldazo.venus.model

import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.google.gson.annotations.SerializedName

data class UserProfileEventBus(val data: Any, @SerializedName("live_id") val liveId:String?=null){
    /**
     * Another user goes to toShowOtherProfile with type 9. The current user, matched by
     * SessionPreferences.id, goes to toShowMeProfile only when retrieveMeInfo returns non-null.
     * Any other data type calls nothing.
     */
    fun toShowProfile(toShowOtherProfile:( userId: String,username: String, nickname: String, portrait: String,type:Int)->Unit,toShowMeProfile:(meData:UserData)->Unit){
        if(data is GroupMember){
            if(data.userId != SessionPreferences.id){
                toShowOtherProfile(data.userId,data.username,data.nickname,data.portrait,9)
            }else{
                SESSION.retrieveMeInfo()?.let {
                    toShowMeProfile(it)
                }
            }
        }else if(data is UserIdEvent){
            if(data.userId != SessionPreferences.id){
                // UserIdEvent has no name or portrait fields, so empty strings are passed for
                // them.
                toShowOtherProfile(data.userId,"","","",9)
            }else{
                SESSION.retrieveMeInfo()?.let {
                    toShowMeProfile(it)
                }
            }
        }
    }
}
