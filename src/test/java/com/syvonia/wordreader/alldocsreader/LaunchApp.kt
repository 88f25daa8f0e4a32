/*
 * Drives the app screen by screen in a Robolectric test. The launcher intent is built into an
 * activity, and the looper is run until that activity starts another, whose intent becomes the
 * next screen while it stays inside the app's package. The Volley singleton's queue is swapped
 * before any screen is built, so every request fails with a network error. Each step prints the
 * visible view tree and any showing dialog, and draws the window to a PNG named by screen number
 * and activity.
 */
package com.syvonia.wordreader.alldocsreader

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.TextView
import com.android.volley.Network
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.toolbox.NoCache
import com.syvonia.wordreader.alldocsreader.wordutilities.Volley
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The app's start under Robolectric: `mvn -q test -Dtest=LaunchApp`. Starts the launcher activity,
 * lets its delays pass, follows each activity that is started (continuing with ads on the premium
 * screen), prints every screen's views and writes a PNG of each to target/launch/.
 *
 * -Dlaunch.grant=true grants the storage permissions; -Dlaunch.file=/path hands MainActivity that
 * file to open, as another app would with a VIEW intent. The update check gets a network error
 * here: no run reaches the server that the app names.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LaunchApp {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // Without the property the permissions stay denied, so the run goes through the app's
        // permission screen.
        if (System.getProperty("launch.grant") == "true") {
            shadowOf(app).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        // getInstance keeps the first object it makes, so replacing its private requestQueue field
        // here, before any activity runs, redirects every later request. The old queue is stopped
        // first so its dispatcher threads end.
        val wrapper = Volley.getInstance(app)
        val queue = Volley::class.java.getDeclaredField("requestQueue").apply { isAccessible = true }
        (queue.get(wrapper) as RequestQueue).stop()
        // No cache and a Network that always throws NoConnectionError: every request is delivered
        // as that error.
        queue.set(wrapper, RequestQueue(NoCache(), Network { throw NoConnectionError() }).apply { start() })
        // Earlier runs' images are removed so the folder holds only this run's screens.
        val out = File("target/launch").apply { deleteRecursively(); mkdirs() }
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        // At most 8 screens, which also ends a run where screens keep starting one another.
        while (intent != null && screen < 8) {
            val name = intent.component!!.className
            if (name.endsWith(".MainActivity")) handOverFile(intent)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<out Activity>
            // setup runs create, start and resume; visible attaches the window so views are laid
            // out and can be drawn.
            val activity = Robolectric.buildActivity(type, intent).setup().visible().get()
            // The premium screen waits for the user: the runner goes on as one who continues with ads.
            val next = waitForNextActivity(activity) ?: activity.findViewById<View>(R.id.tvContinueWithAds)
                ?.takeIf { it.isShown }?.let { it.performClick(); waitForNextActivity(activity) }
            screen++
            println("=== screen $screen: ${type.simpleName}")
            printViews(activity.window.decorView, "")
            // getLatestDialog can return a dialog from an earlier screen, so only one still
            // showing is printed.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
                println("--- dialog")
                printViews(it.window!!.decorView, "")
            }
            writePng(activity.window.decorView, File(out, "$screen-${type.simpleName}.png"))
            // The loop ends when nothing was started or the intent targets another package; the
            // latter is printed.
            intent = next?.takeIf { it.component?.packageName == app.packageName }
            if (next != null && intent == null) println("=== started outside the app: $next")
        }
    }

    /** Lets the main looper's delays and the background work (network, scans) pass. */
    private fun waitForNextActivity(activity: Activity): Intent? {
        // Up to 60 rounds, each advancing the main looper 500 ms of simulated time and sleeping 50
        // ms of real time so background threads can post their results.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // return inside the inline repeat leaves waitForNextActivity with the first started
            // intent.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun handOverFile(intent: Intent) {
        val path = System.getProperty("launch.file") ?: return
        // For "/tmp/letter.docx" the extension is "docx"; when no MIME type maps to it the intent
        // falls back to application/octet-stream.
        val extension = MimeTypeMap.getFileExtensionFromUrl(path)
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(
            Uri.fromFile(File(path)),
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"
        )
    }

    private fun printViews(view: View, indent: String) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        // Ids made at run time have no resource entry, and the lookup's exception is turned into
        // no name.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val location = IntArray(2).also { view.getLocationOnScreen(it) }
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text " +
            "[${location[0]},${location[1]} ${view.width}x${view.height}]")
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), "$indent  ")
    }

    private fun writePng(view: View, file: File) {
        // createBitmap rejects a zero width or height, so a window never laid out gives no image.
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== wrote $file")
    }
}
