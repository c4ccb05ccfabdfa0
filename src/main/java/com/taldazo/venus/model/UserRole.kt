/*
 * Parameterless runtime marker for properties and fields, visible to reflection at runtime.
 */
package com.taldazo.venus.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY,AnnotationTarget.FIELD)
annotation class UserRole
