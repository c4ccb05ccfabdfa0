/*
 * Marker annotation for properties and fields, kept at runtime so reflection can find it.
 */
package com.taldazo.venus.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class VidImageType
