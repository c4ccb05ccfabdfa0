/*
 * Runs StartApp through JUnitCore, prints each failure's trace and a verdict, and exits with 0 on
 * success and 1 otherwise.
 */
package com.taldazo.venus

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/** `mvn -q test-compile exec:exec@start`: runs [StartApp] outside surefire. */
fun main() {
    val result = JUnitCore.runClasses(StartApp::class.java)
    result.failures.forEach { println(it.trace) }
    println("StartApp: ${if (result.wasSuccessful()) "ok" else "failed"}")
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
