/*
 * Holds a nullable toast message string in an immutable value class.
 */
package com.taldazo.venus.model

data class ExtToastData(val toast: String?)
