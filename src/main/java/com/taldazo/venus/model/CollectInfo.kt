package com.taldazo.venus.model

/**
 * @property watchVideoFinishedTimes Number of times to watch the end of the video
 * @property commentOpenTimes Number of times the comment was opened
 * @property shareTimes Sharing times
 * @property unlikeCreator Unfollowed
 * @property commentSentTimes Number of times the comment was posted
 */
data class CollectInfo(
    var watchVideoFinishedTimes: Int = 0,
    var commentOpenTimes: Int = 0,
    var shareTimes: Int = 0,
    var unlikeCreator: Int = 0,
    var commentSentTimes: Int = 0
)
