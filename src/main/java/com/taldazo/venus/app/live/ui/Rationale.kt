package com.taldazo.venus.app.live.ui

/**
 * The rationale LiveFragment keeps for its camera and microphone request; the request itself
 * always continues without showing one.
 */
class Rationale
