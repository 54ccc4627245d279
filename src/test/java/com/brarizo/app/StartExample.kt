/*
 * Starts MainActivity under Robolectric at a phone-sized screen and density, and saves its first
 * screen as a PNG.
 */
package com.brarizo.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.brarizo.core.net.Network
import com.brarizo.stub.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start, run by README's command: MainActivity against the stub server, drawn to target/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartExample {
    @Test fun start() {
        // Without the brarizo.server property, an in-process stub server is started and
        // Network.baseUrl is pointed at it; otherwise the configured base URL is kept.
        if (System.getProperty("brarizo.server") == null) Network.baseUrl = StubServer().start().url
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the main looper 20 times with 50 ms pauses, about one second, so network replies
        // can reach the UI before drawing.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val v = activity.window.decorView
        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        // Native graphics mode lets the view actually paint pixels into the bitmap.
        v.draw(Canvas(bmp))
        File("target/start.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
