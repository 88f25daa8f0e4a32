/*
 * Shared helpers that drive the Zip and device storage screens in Robolectric tests. They grant
 * storage permissions and clear static state that would otherwise leak between tests: the
 * FileProvider root cache and the snackbar manager. waitUntil polls the main looper until a
 * condition holds. Row and crumb readers take names only from the currently bound children of the
 * two RecyclerViews, and the click helpers find a child by its text and click it.
 */
package com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SnackbarUtils
import com.google.android.material.snackbar.Snackbar
import com.syvonia.wordreader.alldocsreader.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.time.Duration

/** Drives a screen with the path strip and the file list (Zip and DeviceStorage). */
object ScreenDriver {
    /**
     * Grants both read and write storage to the application shadow; tests call it before launching
     * a screen.
     */
    fun grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /** FileProvider keeps the roots it read, which name an earlier test's folders. */
    fun forgetProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /** Forgets a snackbar an earlier test left showing: its timeout went with that test's looper. */
    fun forgetSnackbars() {
        SnackbarUtils.dismiss()
        // The SnackbarManager singleton is set to null, so the next access builds a fresh one with
        // no current or queued snackbar.
        Class.forName("com.google.android.material.snackbar.SnackbarManager")
            .getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
    }

    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Each pass moves the main looper forward by 50 ms, running due posts and timeouts, then
        // sleeps 5 ms so background threads can post. It fails after 10 s of wall time.
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** Waits for the message of the screen's last snackbar, which shows for a while only. */
    fun waitForMessage(text: String) = waitUntil {
        // sWeakSnackbar holds the last snackbar shown through SnackbarUtils. A missing or cleared
        // reference gives null, which never equals text, so the polling goes on.
        val last = SnackbarUtils::class.java.getDeclaredField("sWeakSnackbar").apply { isAccessible = true }
        (last.get(null) as WeakReference<*>?)?.get()?.let { (it as Snackbar).view.findViewById<TextView>(R.id.snackbar_text).text } == text
    }

    /**
     * Only bound children are read, so rows outside the laid-out area are left out.
     */
    private fun names(list: RecyclerView, id: Int) = (0 until list.childCount)
        .map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    fun rows(a: Activity) = names(a.findViewById(R.id.fragment_storage_list), R.id.file_item_name)

    fun crumbs(a: Activity) = names(a.findViewById(R.id.fragment_storage_path), R.id.path_crumb_name)

    /** The rows show these names and the list holds no others (not in the middle of a reload). */
    fun showsRows(a: Activity, vararg names: String) = rows(a) == names.toList() &&
        a.findViewById<RecyclerView>(R.id.fragment_storage_list).adapter?.itemCount == names.size

    fun clickRow(a: Activity, name: String) {
        // first() throws NoSuchElementException when no bound row carries that name.
        val list = a.findViewById<RecyclerView>(R.id.fragment_storage_list)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.file_item_name).text == name }.performClick()
    }

    fun clickCrumb(a: Activity, name: String) {
        val strip = a.findViewById<RecyclerView>(R.id.fragment_storage_path)
        (0 until strip.childCount).map { strip.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.path_crumb_name).text == name }.performClick()
    }

    /**
     * Collects text depth-first in child order; views that are neither a TextView nor a ViewGroup
     * add nothing.
     */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun nextStarted(a: Activity): Intent {
        var intent: Intent? = null
        // Polls because the screen may start the activity after background work. The also block
        // keeps the intent, since reading nextStartedActivity consumes it.
        waitUntil { shadowOf(a).nextStartedActivity.also { intent = it } != null }
        return intent!!
    }
}
