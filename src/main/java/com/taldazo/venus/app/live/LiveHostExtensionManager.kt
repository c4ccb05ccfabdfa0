/*
 * Declares a class that has no members, state or behavior of its own.
 */
package com.taldazo.venus.app.live

class LiveHostExtensionManager {
}
