/*
 * Defines integer codes for a screenshot's type and its source, each set grouped under an IntDef
 * annotation so Android lint can flag a parameter, property or field given a value outside its
 * set.
 */
package com.taldazo.venus.api

import androidx.annotation.IntDef

object ApiConstant {

    @ScreenshotType
    const val SCREENSHOT_TYPE_SCREENSHOT = 1
    @ScreenshotType
    const val SCREENSHOT_TYPE_RECORDING = 2

    @ScreenshotSource
    const val SCREENSHOT_SOURCE_CHAT = 1
    @ScreenshotSource
    const val SCREENSHOT_SOURCE_LIVE = 2
    @ScreenshotSource
    const val SCREENSHOT_SOURCE_QR_CODE = 3
    @ScreenshotSource
    const val SCREENSHOT_SOURCE_MEMBER = 4
    @ScreenshotSource
    const val SCREENSHOT_SOURCE_DETAIL = 5


    /**
     * Lists only the two type codes, 1 and 2; runtime retention also keeps the annotation readable
     * by reflection.
     */
    @Target(AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.FIELD)
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(SCREENSHOT_TYPE_SCREENSHOT, SCREENSHOT_TYPE_RECORDING)
    annotation class ScreenshotType

    /**
     * Source codes run 1 to 5 and share values with the type codes, so only this annotation tells
     * the two sets apart.
     */
    @Target(AnnotationTarget.PROPERTY,
        AnnotationTarget.FIELD,
        AnnotationTarget.VALUE_PARAMETER)
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(SCREENSHOT_SOURCE_CHAT, SCREENSHOT_SOURCE_LIVE, SCREENSHOT_SOURCE_QR_CODE,
        SCREENSHOT_SOURCE_MEMBER, SCREENSHOT_SOURCE_DETAIL)
    annotation class ScreenshotSource

}
