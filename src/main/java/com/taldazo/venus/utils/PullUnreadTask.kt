/*
 * A one-call retry hook whose whole effect is passed on to the socket's timestamp report.
 */
package com.taldazo.venus.utils

/**
 * Loading the unread messages failed while online: the last report timestamp is sent again, and
 * the server answers on the app socket with unread_pull and the missed dm events.
 */
internal fun runPullUnread() {
    VenusSocketIO.reportLastReportTimeStamp()
}
