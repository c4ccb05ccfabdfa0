/*
 * Declares an empty internal singleton object that holds no state and defines no members.
 */
package com.taldazo.venus.api

internal /* synthetic */ object MetaExternalSyntheticBackport0
