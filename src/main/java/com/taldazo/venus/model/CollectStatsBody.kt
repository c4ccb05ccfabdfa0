package com.taldazo.venus.model

import java.util.UUID

/**
 * @property eid Hit event ID, uuid generated
 * @property uid User ID
 * @property vid Video ID
 * @property vuid The creator id of the video
 * @property wvt The time to watch the video
 * @property vt Video time
 * @property pt request time
 * @property lla lla/region
 * @property rtid Video recommendation request ID
 * @property eventList General Event
 * @property vh vh
 */
data class CollectStatsBody(
    var eid: String? = UUID.randomUUID().toString(),
    var uid: String? = null,
    var vid: String? = null,
    var vuid: String? = null,
    var wvt: String? = null,
    var vt: String? = null,
    var pt: String? = null,
    var lla: String? = null,
    var rtid: String? = null,
    var eventList: List<StatsEvent>? = null,
    var vh: String? = null,

    var hasReported: Boolean = false
)
