/*
 * Tests the All files tab on the four documents AllFilesTab.start writes. It covers the row text,
 * filtering by type from the drawer and the spinner, search, the six sorts from the buttons and
 * the toolbar menu, the grid layout, pull to refresh, the path below API 23, the permission
 * request, and long-press selection. Each test gets a fresh activity, and most checks are waitRows
 * calls because scans and filters finish after the triggering call returns.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.jaredrummler.materialspinner.MaterialSpinner
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.MainActivity
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.AllFilesTab.NEWEST_FIRST
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.AllFilesTab.rows
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.AllFilesTab.waitRows
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.ScreenDriver
import com.syvonia.wordreader.alldocsreader.wordutilities.WordPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DocumentsTest {

    @Test
    fun listsTheScannedDocumentsNewestFirstWithNameDateAndSize() {
        val main = AllFilesTab.start()
        val first = AllFilesTab.row(main, "letter.docx")
        // letter.docx is written as 2 KB at minute 3, so its line shows 2 Kb and a time three
        // minutes after the minute-0 time.
        assertEquals("2 Kb  10:16 PM 14 November 2023", first.findViewById<TextView>(R.id.tvSizeTime).text.toString())
        // Once rows are listed, both the progress bar and the empty-state layout are hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.layoutNotfound).visibility)
    }

    @Test
    fun aTypeFromTheDrawerOrTheSpinnerListsThatTypeElseTheEmptyState() {
        val main = AllFilesTab.start()
        // These are written after the first scan, so only the later choices below, which scan
        // again, find them.
        AllFilesTab.write("Slides/deck.pptx", minute = 6)
        AllFilesTab.write("Sheets/sheet.xls", minute = 5)
        val drawer = main.findViewById<NavigationView>(R.id.nav_view).menu
        // Each drawer item leaves exactly its own type: pdf, doc, pptx, txt, excel and zip each
        // match one file.
        for ((item, shown) in listOf(
            R.id.action_pdf to listOf("report.pdf"), R.id.action_doc to listOf("letter.docx"),
            R.id.action_pptx to listOf("deck.pptx"), R.id.action_txt to listOf("notes.txt"),
            R.id.action_excel to listOf("sheet.xls"), R.id.action_zip to listOf("photos.zip"),
        )) {
            drawer.performIdentifierAction(item, 0)
            waitRows(main, shown)
        }
        // No .rar file exists, so the list empties, the not-found layout shows and the progress
        // bar stays hidden.
        drawer.performIdentifierAction(R.id.action_rar, 0)
        ScreenDriver.waitUntil { main.findViewById<View>(R.id.layoutNotfound).visibility == View.VISIBLE }
        waitRows(main, emptyList())
        assertEquals(View.GONE, main.findViewById<View>(R.id.progressBar).visibility)

        // The spinner hides its chosen item ("Rar Files"), so the list's first row is "All Files".
        val spinner = main.findViewById<MaterialSpinner>(R.id.spinner)
        spinner.listView.performItemClick(null, 0, 0)
        // All Files lists the six documents newest first: deck at minute 6, sheet at minute 5,
        // then the first four at minutes 3, 2, 1 and 0.
        waitRows(main, listOf("deck.pptx", "sheet.xls") + NEWEST_FIRST)
        assertEquals(View.GONE, main.findViewById<View>(R.id.layoutNotfound).visibility)
        // Another tab leaves no observer of the scans behind.
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.recent
        AllFilesTab.idle()
        // A fresh WordPresenter sees the same data set because that LiveData sits in a static
        // field. With no observers left, the replaced Documents tab has removed its own.
        assertFalse(WordPresenter().getDocumentDataSet().hasObservers())
    }

    @Test
    fun searchMatchesPartOfTheNameInAnyCaseAndAnEmptyQueryShowsAll() {
        val main = AllFilesTab.start()
        // "S" matches notes.txt and photos.zip with case ignored; letter.docx and report.pdf have
        // no s.
        AllFilesTab.search(main, "S", listOf("notes.txt", "photos.zip"))
        AllFilesTab.search(main, "rEp", listOf("report.pdf"))
        AllFilesTab.search(main, "", NEWEST_FIRST)
    }

    @Test
    fun eachSortFromTheButtonsAndFromTheToolbarMenu() {
        val main = AllFilesTab.start()
        // orders lines up by index with buttons and items: date ascending, date descending, name
        // ascending, name descending, size ascending (notes 1, letter 2, report 3, photos 4 KB)
        // and size descending.
        val orders = listOf(
            listOf("photos.zip", "report.pdf", "notes.txt", "letter.docx"),
            NEWEST_FIRST,
            listOf("letter.docx", "notes.txt", "photos.zip", "report.pdf"),
            listOf("report.pdf", "photos.zip", "notes.txt", "letter.docx"),
            listOf("notes.txt", "letter.docx", "report.pdf", "photos.zip"),
            listOf("photos.zip", "report.pdf", "letter.docx", "notes.txt"),
        )
        val buttons = listOf(R.id.fbDateAsc, R.id.fbDateDesc, R.id.fbNameAsc, R.id.fbNameDesc, R.id.fbSizeAsc, R.id.fbSizeDesc)
        for ((button, order) in buttons.zip(orders)) {
            main.findViewById<View>(button).performClick()
            waitRows(main, order)
        }
        val items = listOf(R.id.sortdate_asc, R.id.sortdate_dsc, R.id.sortname_asc, R.id.sortname_dsc, R.id.sortsize_asc, R.id.sortsize_dsc)
        for ((item, order) in items.zip(orders)) {
            // The toolbar items must give the same six orders as the floating buttons.
            shadowOf(main).clickMenuItem(item)
            waitRows(main, order)
        }
    }

    @Test
    fun gridToggleShowsTwoColumnsAndBack() {
        val main = AllFilesTab.start()
        shadowOf(main).clickMenuItem(R.id.action_grid)
        // Waiting on the rows lets the rebuilt list lay out before its layout manager is read.
        waitRows(main, NEWEST_FIRST)
        assertEquals(2, (AllFilesTab.list(main).layoutManager as GridLayoutManager).spanCount)
        shadowOf(main).clickMenuItem(R.id.action_grid)
        waitRows(main, NEWEST_FIRST)
        assertFalse(AllFilesTab.list(main).layoutManager is GridLayoutManager)
    }

    @Test
    fun pullToRefreshScansAgain() {
        val main = AllFilesTab.start()
        // memo.txt at minute 5 is newer than all four, so it leads after the new scan.
        AllFilesTab.write("Documents/memo.txt", minute = 5)
        AllFilesTab.pullToRefresh(main)
        waitRows(main, listOf("memo.txt") + NEWEST_FIRST)
        // A scan that finds nothing ends the refresh too, with no rows left.
        for (dir in listOf("Download", "Documents", "Archives")) File(Environment.getExternalStorageDirectory(), dir).deleteRecursively()
        AllFilesTab.pullToRefresh(main)
        waitRows(main, emptyList())
        // Without the storage permission a pull ends at once.
        shadowOf(main.application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AllFilesTab.pullToRefresh(main)
    }

    @Test
    fun belowApi23TheTabScansTheChosenType() {
        // As on the splash screen: the presenter holds a scan for Word documents only.
        WordPresenter().executemain("doc", RuntimeEnvironment.getApplication())
        // The shared data set must hold that Word-only result before the activity starts.
        ScreenDriver.waitUntil { WordPresenter().getDocumentDataSet().value != null }
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is lowered only while the activity is built. finally restores it, so later tests
        // see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1)
        try {
            // start's wait for all four names in date order shows the tab did not just show the
            // held Word-only result.
            AllFilesTab.start()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun aDenialWithNeverAskAgainIsNotRequestedAgain() {
        // Built without granting storage, so the tab asks for it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        // The system answers at once: denied, and no rationale is due.
        AllFilesTab.documents(main).onRequestPermissionsResult(112, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The same request object means no new request was made.
        assertSame(asked, shadowOf(main).lastRequestedPermission)
    }

    @Test
    fun longPressSelectsRowsToDeleteOrShareAlsoOnASearchedList() {
        val main = AllFilesTab.start()
        val field = Documents::class.java.getDeclaredField("actionMode").apply { isAccessible = true }
        fun mode() = field.get(AllFilesTab.documents(main)) as ActionMode
        // The 1000 ms hold starts selection with letter.docx, and the 0 ms touch on report.pdf
        // adds it.
        AllFilesTab.touch(main, "letter.docx", 1000)
        AllFilesTab.touch(main, "report.pdf", 0)
        assertEquals("2 items selected", mode().title)
        mode().menu.performIdentifierAction(R.id.action_delete, 0)
        AllFilesTab.button("Delete").performClick()
        // The two remaining rows keep date order.
        waitRows(main, listOf("notes.txt", "photos.zip"))
        assertFalse(File(Environment.getExternalStorageDirectory(), "Download/letter.docx").exists())
        assertFalse(File(Environment.getExternalStorageDirectory(), "Download/report.pdf").exists())

        // Of the two rows left, only photos.zip contains a p.
        AllFilesTab.search(main, "P", listOf("photos.zip"))
        AllFilesTab.touch(main, "photos.zip", 1000)
        mode().menu.performIdentifierAction(R.id.action_share, 0)
        val send = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // Even a single file is shared as SEND_MULTIPLE, carrying only the filtered row's Uri.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val shared = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(listOf("photos.zip"), shared.map { it.lastPathSegment })
        mode().menu.performIdentifierAction(R.id.action_delete, 0)
        AllFilesTab.button("Delete").performClick()
        // The only shown row is deleted, while notes.txt, which the search hid, stays on disk.
        waitRows(main, emptyList())
        assertFalse(File(Environment.getExternalStorageDirectory(), "Archives/photos.zip").exists())
        assertTrue(File(Environment.getExternalStorageDirectory(), "Documents/notes.txt").exists())
        AllFilesTab.search(main, "", listOf("notes.txt"))
    }
}
