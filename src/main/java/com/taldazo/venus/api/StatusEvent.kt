/*
 * Lists the four states a request can report: loading, success, failure and error.
 */
package com.taldazo.venus.api

enum class StatusEvent {
    LOADING,
    SUCCESS,
    FAILURE,
    ERROR
}
