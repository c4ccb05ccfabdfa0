/*
 * Declares a class with no members, state or behaviour of its own.
 */
package com.taldazo.venus.app.live.ui

class LiveHostEmptyViewModel
