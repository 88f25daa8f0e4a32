/*
 * Builds and drives MainActivity's All files tab under Robolectric for the tests beside it. start
 * writes four documents with write, clears static state an earlier test could leave, grants
 * storage, builds the activity and waits until the rows equal NEWEST_FIRST; the other helpers
 * expect an activity returned by start. Row lookups read only the RecyclerView's attached
 * children, so a row that is not laid out cannot be found. Helpers that trigger work end by idling
 * the main looper or by waiting through ScreenDriver.waitUntil, so the next assertion sees a
 * settled screen.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.appbilling.resetBilling
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.MainActivity
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.adapter.DocumentsAdapter
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.ScreenDriver
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

/**
 * Starts MainActivity, with the storage permission, on the All files tab over documents the test
 * writes under the storage folder that StoreUtils returns, and drives the tab's rows.
 */
object AllFilesTab {
    /** 10:13 PM 14 November 2023 (UTC), the time the scan shows for a minute-0 document. */
    private const val T0 = 1_700_000_000_000

    /** The rows newest first: letter.docx (2 KB), notes.txt (1 KB), report.pdf (3 KB), photos.zip (4 KB). */
    val NEWEST_FIRST = listOf("letter.docx", "notes.txt", "report.pdf", "photos.zip")

    /**
     * Creates or truncates the file under external storage, makes it exactly kb KiB long without
     * writing content, and stamps it minute minutes after T0. For example, kb 3 and minute 1 give
     * 3072 bytes stamped T0 + 60,000 ms. The File is returned so a caller can write text into it,
     * and that text replaces both this size and this time.
     */
    fun write(path: String, kb: Int = 1, minute: Int = 0): File =
        File(Environment.getExternalStorageDirectory(), path).apply {
            parentFile!!.mkdirs()
            RandomAccessFile(this, "rw").use { it.setLength(kb * 1024L) }
            // Set after setLength, because changing the length would otherwise move the time to
            // the present.
            setLastModified(T0 + minute * 60_000L)
        }

    /** Writes the four documents and starts the main screen once they are listed. */
    fun start(): MainActivity {
        // Minutes 1, 3, 2 and 0 give the date order in NEWEST_FIRST. Sizes 3, 2, 1 and 4 KB give a
        // different size order, so each sort key yields its own list.
        write("Download/report.pdf", 3, 1)
        write("Download/letter.docx", 2, 3)
        write("Documents/notes.txt", 1, 2)
        write("Archives/photos.zip", 4, 0)
        resetBilling()
        // FileProvider keeps the roots it read, which name an earlier test's storage folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // isChecked is static on DocumentsAdapter, so a value left by an earlier test would carry
        // into this activity's adapter.
        DocumentsAdapter.isChecked = false
        // Granted before the activity is built, so its first run lists documents instead of asking
        // for the permission.
        ScreenDriver.grantStorage()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitRows(main, NEWEST_FIRST)
        return main
    }

    /**
     * single throws unless exactly one Documents fragment is attached, for example when another
     * tab has replaced it.
     */
    fun documents(a: MainActivity) = a.supportFragmentManager.fragments.filterIsInstance<Documents>().single()

    /**
     * Unlike rows, this throws when the list is not in the view hierarchy, because the return type
     * is non-null.
     */
    fun list(a: MainActivity): RecyclerView = a.findViewById(R.id.rvDocument)

    /** The shown rows' names (none while the tab is being replaced). */
    fun rows(a: MainActivity) = a.findViewById<RecyclerView?>(R.id.rvDocument)?.let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvDocumentName).text.toString() }
    }.orEmpty()

    /**
     * The names must match exactly, order included, so each call also checks the outcome of a sort
     * or a filter.
     */
    fun waitRows(a: MainActivity, names: List<String>) = ScreenDriver.waitUntil { rows(a) == names }

    /**
     * first throws when no attached row has this name, such as a row that is filtered out.
     */
    fun row(a: MainActivity, name: String): View = list(a).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvDocumentName).text == name }
    }

    /** A pull on the list: the indicator shows, the tab refreshes, and the indicator goes away. */
    fun pullToRefresh(a: MainActivity) {
        val swipe = a.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        // The indicator is set by hand, as a swipe would, before onRefresh is called directly. The
        // wait ends only when the tab clears it, so every refresh path has to end the refresh for
        // this helper to return.
        swipe.isRefreshing = true
        documents(a).onRefresh()
        ScreenDriver.waitUntil { !swipe.isRefreshing }
    }

    fun search(a: MainActivity, query: String, shown: List<String>) {
        // submit is false: the rows change on the text alone.
        a.findViewById<SearchView>(R.id.searchView).setQuery(query, false)
        waitRows(a, shown)
    }

    /** Opens the row's options dialog and taps one of its options. */
    fun option(a: MainActivity, name: String, option: Int) {
        row(a, name).findViewById<View>(R.id.ivMore).performClick()
        // The more button also clears the search: the rows show every document again by the time
        // an option is tapped.
        val documents = documents(a)
        // An identity check: after the search is cleared, filterList is the same object as the
        // tab's full documentList.
        ScreenDriver.waitUntil { documents.adapterDocuments.filterList === documents.documentList }
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
        idle()
    }

    /** The latest dialog's button with this text. */
    fun button(text: String): View {
        // A depth-first search for the first TextView whose text matches, ignoring case, so
        // "Delete" also finds a button labelled DELETE. The !! below fails the test when no such
        // view exists.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString().equals(text, true) -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(ShadowDialog.getLatestDialog().window!!.decorView)!!
    }

    /** A touch on the row's centre, held for [holdMs]. */
    fun touch(a: MainActivity, name: String, holdMs: Long) {
        val row = row(a, name)
        // The centre in the list's coordinates, since the row's left and top are relative to the
        // RecyclerView that receives the events.
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        list(a).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Advancing the clock by holdMs lets a long-press timeout fire during the hold. Callers
        // pass 1000 for a long press and 0 for a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs))
        // The up event reuses the down event's downTime, so the pair forms one gesture.
        list(a).dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
