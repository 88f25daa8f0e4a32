/*
 * Exercises the main screen. It covers the file type spinner and its saved position, the bottom
 * bar tabs, the exit dialog, every drawer item, and files passed in by other apps or by a pinned
 * shortcut. Storage is granted before each test. Each launch makes the activity visible and then
 * idles the main looper, so fragments and posted work settle before checks. The types list maps
 * each spinner position to the Documents type. The drawer test uses it to check that spinner
 * index, tab type and saved prefs position agree.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.jaredrummler.materialspinner.MaterialSpinner
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.docviewer.ActivityDocumentViewer
import com.syvonia.wordreader.alldocsreader.ui.appstorage.DeviceStorage
import com.syvonia.wordreader.alldocsreader.ui.apppremium.ActivityPremium
import com.syvonia.wordreader.alldocsreader.ui.appwebview.WebView
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.Documents
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.DocumentsFavorite
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.DocumentsRecent
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.Folders
import com.syvonia.wordreader.alldocsreader.ui.mycollection.MyCollections
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.ScreenDriver
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.Zip
import com.syvonia.wordreader.alldocsreader.ui.pdfreader.ActivityPDFReader
import com.syvonia.wordreader.alldocsreader.wordutilities.StoreUtils
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Index is the spinner position: 0 is "all", 3 is "pptx", 7 is "rar".
     */
    private val types = listOf("all", "pdf", "doc", "pptx", "txt", "xlsx", "zip", "rar")

    @Before
    fun grant() = ScreenDriver.grantStorage()

    /**
     * Without an argument this is a plain launch; the file tests pass a VIEW or MAIN intent
     * carrying a Uri and MIME type.
     */
    private fun launch(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible().get().also { idle() }

    /**
     * idleFor moves the looper clock on by half a second and runs every task due by then,
     * including delayed posts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * The fragment now in contentLayout, which is the tab on screen.
     */
    private fun MainActivity.tab() = supportFragmentManager.findFragmentById(R.id.contentLayout)

    /**
     * The file type spinner in the toolbar area.
     */
    private fun MainActivity.spinner() = findViewById<MaterialSpinner>(R.id.spinner)

    @Test
    fun spinnerTypeIsSavedAndRestored() {
        var main = launch()
        assertEquals("Word", main.supportActionBar!!.title)
        assertEquals(listOf("All Files", "PDF Files", "Doc Files", "Powerpoint Files", "Text Files",
            "Excel Files", "Zip Files", "Rar Files"), main.spinner().getItems<String>())
        assertEquals("all", (main.tab() as Documents).type)

        // The drop-down leaves out the shown item.
        main.spinner().performClick()
        val list = main.spinner().listView
        // Finds the Powerpoint entry by label instead of a fixed index, so the click lands on the
        // right item whichever entry is left out.
        list.performItemClick(null, (0 until list.count).first { list.adapter.getItem(it) == "Powerpoint Files" }, 0)
        idle()
        assertEquals("pptx", (main.tab() as Documents).type)
        // The saved position is the index among all eight types, so Powerpoint is 3 even though
        // the drop-down list had one entry fewer.
        assertEquals(3, WordReaderPrefs(app).position)

        // A second launch has to read the saved position back into both the spinner text and the
        // tab.
        main = launch()
        assertEquals("Powerpoint Files", main.spinner().text.toString())
        assertEquals("pptx", (main.tab() as Documents).type)
    }

    @Test
    fun bottomBarTabsAndExitDialog() {
        val main = launch()
        val bar = main.findViewById<BottomNavigationView>(R.id.navigation)
        for ((id, tab) in listOf(R.id.recent to DocumentsRecent::class.java, R.id.home to Folders::class.java,
                R.id.favorite to DocumentsFavorite::class.java, R.id.all_files to Documents::class.java)) {
            // Setting selectedItemId runs the same listener a tap would, which swaps the fragment
            // in contentLayout.
            bar.selectedItemId = id
            idle()
            assertEquals(tab, main.tab()!!.javaClass)
        }

        // Back shows a confirmation dialog instead of finishing; the negative button only closes
        // it.
        main.onBackPressed()
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<Button>(R.id.btn_negative).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        dialog = ShadowDialog.getLatestDialog()
        // The positive button finishes the activity.
        dialog.findViewById<Button>(R.id.btn_positive).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun drawerItems() {
        val main = launch()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        // The drawer slides as it is drawn: Robolectric draws nothing, so the test moves it on.
        fun slide() = repeat(40) { drawer.computeScroll(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // Opening the drawer from the toolbar's navigation button needs the slide to be run before
        // isDrawerOpen turns true.
        slide()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // Runs a drawer item, idles, and returns the next started activity, or null when the item
        // started none.
        fun pick(id: Int): Intent? {
            menu.performIdentifierAction(id, 0)
            idle()
            return shadowOf(main).nextStartedActivity
        }
        // Goes from rar back to all, so every pick changes the selection from the one before; the
        // first pick moves away from the default position 0.
        for ((position, id) in listOf(R.id.action_all_files, R.id.action_pdf, R.id.action_doc, R.id.action_pptx,
                R.id.action_txt, R.id.action_excel, R.id.action_zip, R.id.action_rar).withIndex().reversed()) {
            pick(id)
            assertEquals(position, main.spinner().selectedIndex)
            assertEquals(types[position], (main.tab() as Documents).type)
            assertEquals(position, WordReaderPrefs(app).position)
        }
        // Picking a type closed the drawer, and the slide runs that closing motion.
        slide()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        // The saved item opens MyCollections with the type "all".
        pick(R.id.action_saved)!!.let {
            assertEquals(MyCollections::class.java.name, it.component!!.className)
            assertEquals("all", it.getStringExtra("type"))
        }
        // Premium is started for a result, so it is read from the for-result queue, where the
        // request code 100 and fromMain true can be checked.
        menu.performIdentifierAction(R.id.action_premium, 0)
        shadowOf(main).nextStartedActivityForResult.let {
            assertEquals(ActivityPremium::class.java.name, it.intent.component!!.className)
            assertTrue(it.intent.getBooleanExtra("fromMain", false))
            assertEquals(100, it.requestCode)
        }
        pick(R.id.action_share)!!.let {
            assertEquals(Intent.ACTION_SEND, it.action)
            // The shared text ends with a store-details query that carries this app's package
            // name.
            assertTrue(it.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=${app.packageName}"))
        }
        // The rate item opens the store's details page for this app's package.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}",
            pick(R.id.action_rate)!!.dataString)
        assertEquals(WebView::class.java.name, pick(R.id.action_privacy)!!.component!!.className)
        // The storage item opens DeviceStorage at the root of external storage.
        pick(R.id.action_storage)!!.let {
            assertEquals(DeviceStorage::class.java.name, it.component!!.className)
            assertEquals(Environment.getExternalStorageDirectory().path, it.getStringExtra("file"))
        }
        // A more-apps item on a device with no app for the link.
        shadowOf(app).checkActivities(true)
        menu.performIdentifierAction(R.id.cp_qrcode, 0)
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast())
    }

    /** The screen MainActivity starts for [intent], with the document it hands on. */
    private fun opened(intent: Intent): Pair<Intent, String> {
        // Launches the screen with the intent and returns the intent it started, together with the
        // path of the EntityDocs it passed on.
        val next = shadowOf(launch(intent)).nextStartedActivity
        @Suppress("DEPRECATION")
        val doc = next.getSerializableExtra("modelclasses") as EntityDocs
        return next to doc.documentPath
    }

    @Test
    fun filesFromOtherAppsOpenTheirScreen() {
        // A Download folder under the first storage directory StoreUtils reports.
        val dir = File(StoreUtils.getStorageDirectories(app)[0], "Download").apply { mkdirs() }
        val notes = File(dir, "notes.txt").apply { writeText("notes") }
        // A file Uri hands on the file's own path, with the type "txt" for text/plain.
        var (next, path) = opened(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(notes), "text/plain"))
        assertEquals(ActivityDocumentViewer::class.java.name, next.component!!.className)
        assertEquals("txt", next.getStringExtra("type"))
        assertEquals(notes.path, path)

        val content = Uri.parse("content://com.example.mail.attachments/2/report.pdf")
        // registerInputStream gives the content resolver these bytes for this Uri; the screen
        // hands on a path to a file that holds them, so reading that file must give "%PDF-1.4".
        shadowOf(app.contentResolver).registerInputStream(content, "%PDF-1.4".byteInputStream())
        opened(Intent(Intent.ACTION_VIEW).setDataAndType(content, "application/pdf")).let { (it, path) ->
            assertEquals(ActivityPDFReader::class.java.name, it.component!!.className)
            assertEquals("pdf", it.getStringExtra("type"))
            assertEquals("%PDF-1.4", File(path).readText())
        }

        // A pinned shortcut.
        val zip = File(dir, "photos.zip").apply { writeBytes(ByteArray(0)) }
        // A MAIN intent with data and type, like a pinned shortcut's, opens the Zip screen with
        // the archive path under "file" and in the document.
        opened(Intent(Intent.ACTION_MAIN).setDataAndType(Uri.fromFile(zip), "application/zip")).let { (it, path) ->
            assertEquals(Zip::class.java.name, it.component!!.className)
            assertEquals(zip.path, it.getStringExtra("file"))
            assertEquals(zip.path, path)
        }

        // A content Uri that nothing can read leaves the main screen.
        val gone = launch(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://com.example.gone/1/a.pdf"), "application/pdf"))
        // Nothing is registered for this Uri, so it cannot be read: no screen starts and a toast
        // is shown.
        assertNull(shadowOf(gone).nextStartedActivity)
        assertEquals("unable to open this file", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFileOfAMegabyteOrMoreIsSizedInMegabytes() {
        // 3L shl 20 is 3 × 1,048,576 = 3,145,728 bytes, set as the file length without writing any
        // data.
        val big = File(StoreUtils.getStorageDirectories(app)[0], "big.pdf").apply { RandomAccessFile(this, "rw").use { it.setLength(3L shl 20) } }
        // A VIEW intent and a shortcut's MAIN intent must both size the file the same way.
        for (action in listOf(Intent.ACTION_VIEW, Intent.ACTION_MAIN)) {
            @Suppress("DEPRECATION")
            val doc = shadowOf(launch(Intent(action).setDataAndType(Uri.fromFile(big), "application/pdf")))
                .nextStartedActivity.getSerializableExtra("modelclasses") as EntityDocs
            // 3,145,728 bytes divided by 1,048,576 gives 3, shown with the unit "MB".
            assertEquals("3 MB", "${doc.fileSize} ${doc.sizeUnit}")
        }
    }
}
