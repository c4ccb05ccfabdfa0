/*
 * Boots the app as a launcher would and records the screen it settles on. Before the class runs,
 * startServer makes sure a backend listens on the local port, installing the npm packages once and
 * starting node if needed. stopServer ends only a process this class started itself. launch
 * creates the androidx.startup provider, opens the manifest's launcher activity, then follows each
 * activity of the app's own package that the current one starts. It stops once three seconds pass
 * with no new screen. start then draws the reached activity's decor view into a bitmap and writes
 * it as a PNG.
 */
package com.taldazo.venus

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.Socket
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app as a launcher would: the manifest's launcher activity, through the Application,
 * then every screen it goes on to, and saves a picture of the screen reached in
 * target/screenshots/first-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val activity = launch().get()
        println("Reached ${activity.javaClass.name}")
        // setup() has laid the decor view out for the w360dp-h640dp-xhdpi qualifiers, where
        // xhdpi's factor of 2 gives a 720 by 1280 pixel screen. Native graphics mode makes draw
        // produce real pixels.
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/first-screen.png")
        // mkdirs does nothing when the directory already exists, and its result is ignored.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    companion object {
        /**
         * Set only when startServer launched node itself, so stopServer leaves a server that was
         * already running alone.
         */
        private var server: Process? = null

        /**
         * Launches the manifest's launcher activity as a device does, then every screen the app goes on
         * to by itself; returns the screen reached.
         */
        fun launch(): ActivityController<out Activity> {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // Before any activity the device creates the manifest's providers; androidx.startup's starts
            // ProcessLifecycleOwner, which the app follows to tell foreground from background.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            assertNotNull("no launcher activity in the manifest", launch)
            var screen = open(launch!!)
            // Follow the screens the app starts by itself (the splash routes after up to 1 s).
            var quietSince = System.currentTimeMillis()
            // The loop ends after 3 000 ms of real time with no new screen, and each new screen
            // restarts the count. For example, a splash that routes after 1 s to a screen that
            // starts nothing ends the loop about 4 s after launch.
            while (System.currentTimeMillis() - quietSince < 3_000) {
                Thread.sleep(100)
                // Each pass sleeps 100 ms of real time and advances the main looper by 100 ms of
                // simulated time, so delays the app posts pass at roughly real speed.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                // nextStartedActivity takes the intent off the list of started activities, so each
                // start is seen only once.
                val next = shadowOf(screen.get()).nextStartedActivity
                // Only the app's own screens: a library's (e.g. the permission request) stays on top of the one reached.
                if (next?.component?.className?.startsWith(app.packageName) == true) {
                    screen = open(next)
                    quietSince = System.currentTimeMillis()
                }
            }
            return screen
        }

        @Suppress("UNCHECKED_CAST")
        private fun open(intent: Intent): ActivityController<out Activity> {
            // The intent must name an explicit component; an implicit intent fails on the !!.
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            // setup() takes the activity through create, start, post-create, resume and visible
            // before returning the controller.
            return Robolectric.buildActivity(cls, intent).setup()
        }

        /** Starts the stand-in backend (stubs/server) unless one already listens on 18080. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // A successful connection means something already listens on the port; then nothing is
            // started and server stays null.
            if (runCatching { Socket("127.0.0.1", 18080).close() }.isSuccess) return
            val dir = File("stubs/server")
            // npm ci runs only when node_modules is missing, and waitFor blocks until the install
            // finishes.
            if (!File(dir, "node_modules").exists()) {
                ProcessBuilder("npm", "ci", "--no-audit", "--no-fund").directory(dir).inheritIO().start().waitFor()
            }
            // Output and error output are merged into target/server.log.
            server = ProcessBuilder("node", "server.js").directory(dir)
                .redirectErrorStream(true).redirectOutput(File("target/server.log")).start()
            // Polls up to 50 times at 100 ms, about 5 s in all; if the port never opens, the
            // method returns without failing.
            repeat(50) {
                if (runCatching { Socket("127.0.0.1", 18080).close() }.isSuccess) return
                Thread.sleep(100)
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.destroy()
        }
    }
}
