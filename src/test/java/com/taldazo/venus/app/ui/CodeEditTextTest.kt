/*
 * Types seven digits into a CodeEditText one at a time and records every finish callback. It
 * checks that the callback fires exactly once, with the six-digit code and a length of 6, and that
 * the seventh digit is not kept.
 */
package com.taldazo.venus.app.ui

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Passcode entry (job 2): the code is handed on once its last digit is typed, and only then. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CodeEditTextTest {

    @Test
    fun reportsTheCodeWhenFull() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val input = CodeEditText(activity)
        val reported = mutableListOf<String>()
        input.setOnTextFinishListener { text, length -> reported += "$text/$length" }

        "1234567".forEach { input.append(it.toString()) }

        // Seven digits are appended, yet there is only one report and the text holds six.
        assertEquals(listOf("123456/6"), reported)
        assertEquals("123456", input.text.toString())
    }
}
