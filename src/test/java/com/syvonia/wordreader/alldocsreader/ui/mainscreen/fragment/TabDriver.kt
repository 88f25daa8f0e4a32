/*
 * Shared helpers for Robolectric tests of the main screen's tabs. They write files under the first
 * storage directory, insert document rows into the database, launch MainActivity, and then drive
 * its bottom navigation, lists, search box and dialogs. The object holds state that every test
 * shares: the clock for row times and the controller of the last launched activity, so main must
 * run before comeBack. Every action ends with settle or idle, so the main looper has run what the
 * action queued before a test reads the rows. The three-document fixture gives different date,
 * name and size orders, so each sort produces its own distinct order.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Button
import android.widget.SearchView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.MainActivity
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.adapter.DocumentsAdapter
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.ScreenDriver
import com.syvonia.wordreader.alldocsreader.wordutilities.StoreUtils
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Drives MainActivity's bottom-bar tabs and the document lists they show. */
object TabDriver {
    val app get() = RuntimeEnvironment.getApplication()

    /**
     * Index 0 of the storage directories is the root that the scans walk; write and writeThree put
     * every file under it.
     */
    val root get() = File(StoreUtils.getStorageDirectories(app)[0])

    /**
     * Runs the main looper's tasks that are already due without moving its clock; settle is the
     * one to use for work that finishes off the main thread.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets background work (scans, database calls) finish and the main looper run its results. */
    fun settle() = repeat(10) {
        // Each round advances the looper clock 50 ms so posted delays fire, then sleeps in real
        // time so background threads can post their results; ten rounds give about 500 ms of
        // looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }

    /** A file under the storage folder the scans walk. */
    fun write(path: String, bytes: Int = 10): File = File(root, path).apply {
        // Creates missing folders such as Download; the !! holds because the path is joined under
        // root, so a parent always exists.
        parentFile!!.mkdirs()
        // The content is all zero bytes and only the length matters; writeThree passes kilobytes
        // times 1024, so 20 KB gives 20480 bytes.
        writeBytes(ByteArray(bytes))
    }

    /**
     * Starts at the wall clock and is bumped before each default time, so rows recorded one after
     * another get strictly rising times; three calls give clock+1, clock+2 and clock+3.
     */
    private var clock = System.currentTimeMillis()

    /** A stored document row, as the viewers and the favourite action record them; each newer than the last. */
    fun record(file: File, date: String, sizeKb: Int, favourite: Boolean = false,
               time: Long = ++clock, folderId: Int = 0): EntityDocs {
        val docs = EntityDocs().apply {
            documentName = file.name; documentPath = file.path; dateCreated = date
            sizeInKb = sizeKb; fileSize = sizeKb; sizeUnit = "Kb"; isFavourite = favourite
            filetype = "all"; this.time = time; this.folderId = folderId
        }
        // Keeps the id the insert returned, so the entity matches its stored row; the !! fails the
        // test if the insert returns null.
        runBlocking { docs.id = DbHelper.insertDocs(docs)!!.toInt() }
        return docs
    }

    /** MainActivity with the storage permission, the spinner at `position` (0 all, 1 pdf, 2 doc). */
    fun main(position: Int = 0): MainActivity {
        // Storage access is granted before launch so the activity's first scan can read root.
        ScreenDriver.grantStorage()
        // FileProvider keeps the roots it read, which name an earlier test's folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Stored before the activity is built, so the saved spinner position is already there when
        // the activity first reads it.
        WordReaderPrefs(app).position = position
        // A selection another test left open keeps the shared flag set.
        DocumentsAdapter.isChecked = false
        // Kept in controller so comeBack drives this same activity; settle lets the first load and
        // scan finish.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        settle()
        return controller.get()
    }

    /**
     * Holds the activity from the latest main call; calling comeBack before any main throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controller: ActivityController<MainActivity>

    /** MainActivity goes to the background and comes back (as after a started screen). */
    fun comeBack() {
        // A full background-and-return round trip in the framework's order, so code that reloads
        // lists on restart or resume runs.
        controller.pause().stop().restart().start().resume()
        settle()
    }

    fun MainActivity.tab(id: Int): Fragment {
        // Setting selectedItemId goes through the same selection listener as a tap; after settle,
        // the fragment in contentLayout is the new tab's, and !! fails if none is attached.
        findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = id
        settle()
        return supportFragmentManager.findFragmentById(R.id.contentLayout)!!
    }

    fun Activity.list(id: Int): RecyclerView = findViewById(id)

    fun Activity.rows(id: Int, text: Int = R.id.tvDocumentName): List<String> {
        val list = list(id)
        // Only attached children are read, so rows scrolled off screen are absent; children come
        // in layout order, top to bottom.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(text).text.toString() }
    }

    /**
     * findViewHolderForAdapterPosition is null for a position that is not laid out, and then the
     * !! fails.
     */
    fun Activity.row(id: Int, position: Int): View = list(id).findViewHolderForAdapterPosition(position)!!.itemView

    fun Activity.search(query: String) {
        // submit is false, so only the query-text-change path filters the list.
        findViewById<SearchView>(R.id.searchView).setQuery(query, false)
        settle()
    }

    /** A tap, or a long press, on the row at position, as RecyclerTouchListener sees it. */
    fun Activity.touch(id: Int, position: Int, longPress: Boolean = false) {
        val list = list(id)
        val child = row(id, position)
        // The centre of the row in the RecyclerView's own coordinates, since left and top are
        // relative to the list the events are sent to.
        val x = child.left + child.width / 2f
        val y = child.top + child.height / 2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        if (longPress) {
            // Advancing the looper past the long-press timeout lets the pending long-press check
            // fire before the up event, so the gesture counts as a long press.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        }
        // Reusing down as the downTime makes this up event part of the same gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /**
     * Returns the next started intent not yet taken, or null if the activity started none.
     */
    fun Activity.started(): Intent? = shadowOf(this).nextStartedActivity

    /** Clicks the button with this text in the latest dialog. */
    fun clickDialogButton(text: String) {
        // Depth-first search of the dialog's view tree for the first Button whose text equals the
        // label.
        fun find(v: View): View? = if (v is Button && v.text == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Looks only in the most recent dialog; the !! fails if it has no such button.
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        settle()
    }

    /** Three documents whose date, name and size orders all differ: path, date shown, size in KB. */
    private val three = listOf(
        Triple("Download/beta.txt", "9:05 AM 01 March 2024", 20),
        Triple("Download/alpha.pdf", "10:30 AM 01 March 2024", 1),
        Triple("Download/gamma.doc", "8:00 PM 15 February 2024", 5)
    )

    /** Writes the three documents with those sizes and (UTC, as the scan shows them) dates. */
    fun writeThree(): List<File> {
        // Parsing in UTC gives file times that read back as exactly these strings when shown in
        // UTC, e.g. "9:05 AM 01 March 2024".
        val format = SimpleDateFormat("h:mm a dd MMMM yyyy").apply { timeZone = TimeZone.getTimeZone("UTC") }
        // setLastModified runs after the bytes are written, since writing would reset the time.
        return three.map { (path, date, kb) -> write(path, kb * 1024).apply { setLastModified(format.parse(date)!!.time) } }
    }

    /** The three documents, stored. */
    fun recordThree(favourite: Boolean = false) {
        // zip pairs each written file with the triple it came from, in the same order.
        for ((file, doc) in writeThree().zip(three)) record(file, doc.second, doc.third, favourite)
    }

    /** Each sort, clicked by its floating button or menu item id, puts the three documents in its order. */
    fun checkSorts(activity: Activity, id: Int, click: (button: Int, item: Int) -> Unit) {
        // Dates run 15 February < 1 March 9:05 < 1 March 10:30, names run alpha < beta < gamma,
        // and sizes run 1 < 5 < 20 KB; so date ascending is gamma, beta, alpha.
        for ((ids, order) in listOf(
            (R.id.fbDateAsc to R.id.sortdate_asc) to listOf("gamma.doc", "beta.txt", "alpha.pdf"),
            (R.id.fbDateDesc to R.id.sortdate_dsc) to listOf("alpha.pdf", "beta.txt", "gamma.doc"),
            (R.id.fbNameAsc to R.id.sortname_asc) to listOf("alpha.pdf", "beta.txt", "gamma.doc"),
            (R.id.fbNameDesc to R.id.sortname_dsc) to listOf("gamma.doc", "beta.txt", "alpha.pdf"),
            (R.id.fbSizeAsc to R.id.sortsize_asc) to listOf("alpha.pdf", "gamma.doc", "beta.txt"),
            (R.id.fbSizeDesc to R.id.sortsize_dsc) to listOf("beta.txt", "gamma.doc", "alpha.pdf")
        )) {
            click(ids.first, ids.second)
            settle()
            // The menu item's resource entry name is the assertion message, so a failure names the
            // sort that went wrong.
            assertEquals(activity.resources.getResourceEntryName(ids.second), order, activity.rows(id))
        }
    }

    /** On a tab over the three documents: each floating sort button, a menu sort and a search in another case. */
    fun checkSortsAndSearch(tab: Int, id: Int) {
        recordThree(favourite = true)
        val main = main()
        main.tab(tab)
        // This lambda ignores the menu id and clicks the floating button.
        checkSorts(main, id) { button, _ -> main.findViewById<View>(button).performClick() }
        // One sort is also chosen from the options menu, to check that path gives the same order.
        shadowOf(main).clickMenuItem(R.id.sortname_asc)
        settle()
        assertEquals(listOf("alpha.pdf", "beta.txt", "gamma.doc"), main.rows(id))
        // Only "gamma" contains "mm", so the uppercase query keeping gamma.doc shows that the
        // filter ignores case.
        main.search("MM")
        assertEquals(listOf("gamma.doc"), main.rows(id))
    }
}
