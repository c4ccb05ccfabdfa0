/*
 * Declares the operations a voice group chat room offers: joining and leaving a voice channel,
 * muting the local user, creating or closing a podcast, raising hands, host-side moderation of
 * speakers and audience, and handling role switch events.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.model.event.PodcastMakeRoleEvent

interface IVoiceGroupChat {
    /**
     * @user join voice channel
     */
    fun joinChannel(token: String, channelName: String, uId: Int)

    /**
     * @user leave voice chennel
     */
    fun leaveChannel()

    /**
     * @user mute or unmute
     */
    fun muteMySelf()

    /**
     * isReport defaults to true, so a caller that passes only isMute gets reporting as well.
     */
    fun muteLocalAudioStream(isMute: Boolean, isReport: Boolean = true)

    fun muteOrNot(): Boolean

    fun closePodcast()
    fun createPodcast(roomName: String)

    fun putUpHands(): Boolean

    /**
     * @host side: mute who
     */
    fun muteThisGuy(userId: String)

    fun removeThisFucker(userId: String)
    fun promoteToHost(userId: String)

    fun hostAcceptAudienceToSpeakers(userId: String)

    fun invite(userId: String)
    fun accpetHostInvite(userId: String)

    fun moveToAudience(userId: String)

    fun fetchSpeakers()

    fun onRoleSwitched(event: PodcastMakeRoleEvent)

    fun beingRemoved()
}
