/*
 * Starts whichever activity the manifest marks as launcher, using its launch intent. It then draws
 * the laid-out window into a bitmap and writes it as a PNG under target, printing the path.
 */
package com.selrira.watchandearnndeveloper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

// Starts the app as a launcher would: `mvn -B test -Dtest=Start` (not in the default test run)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // Fails through !! if the manifest declares no launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val view = Robolectric.buildActivity(launcher, intent).setup().get().window.decorView
        // Takes its size from the layout done by setup(); native graphics mode is what makes
        // draw() paint real pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen of ${launcher.simpleName} saved to ${file.absolutePath}")
    }
}
