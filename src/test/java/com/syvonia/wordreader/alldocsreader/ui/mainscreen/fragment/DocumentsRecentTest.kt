/*
 * Tests the recent tab. A document becomes recent by being shown in ActivityDocumentViewer, recent
 * documents list newest opened first and reopen their viewer, and a long press selects rows for
 * sharing or deleting. view builds the viewer from the intent the main screen started and waits
 * until the viewer shows the file's text. TabDriver supplies the files, the database records and
 * the screen helpers, and comeBack makes the tab read its list again.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.GridLayoutManager
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.docviewer.ActivityDocumentViewer
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.list
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.row
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.search
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.rows
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.settle
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.started
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.tab
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.touch
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.write
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.ScreenDriver
import com.syvonia.wordreader.alldocsreader.ui.pdfreader.ActivityPDFReader
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaScannerConnection

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class DocumentsRecentTest {

    /** Shows the document as the viewer does, which records it as opened. */
    private fun view(intent: Intent) {
        // The intent carries the EntityDocs extra "modelclasses", like the intent the tab itself
        // starts.
        val viewer = Robolectric.buildActivity(ActivityDocumentViewer::class.java, intent).setup().get()
        // A non-empty tvContent means the file was read, for example "milk" for notes.txt.
        ScreenDriver.waitUntil { viewer.findViewById<TextView>(R.id.tvContent).text.isNotEmpty() }
    }

    @Test
    fun openedDocumentsShowNewestFirstAndOpenTheirViewer() {
        // writeText replaces write's 1 KB length with the few bytes the viewer shows.
        write("Download/notes.txt").writeText("milk")
        write("Download/plan.txt").writeText("walk")
        val main = TabDriver.main()
        // Each is opened from the All files tab, as a user would.
        for (name in listOf("notes.txt", "plan.txt")) {
            val position = main.rows(R.id.rvDocument).indexOf(name)
            main.row(R.id.rvDocument, position).performClick()
            view(main.started()!!)
            // A short pause between the two opens keeps their recorded order apart.
            Thread.sleep(5)
        }
        main.tab(R.id.recent)
        // plan.txt, opened last, comes first.
        assertEquals(listOf("plan.txt", "notes.txt"), main.rows(R.id.rvRecent))

        // Row 1 is notes.txt.
        main.row(R.id.rvRecent, 1).performClick()
        val intent = main.started()!!
        assertEquals(ActivityDocumentViewer::class.java.name, intent.component!!.className)
        assertEquals("notes.txt", (intent.getSerializableExtra("modelclasses") as EntityDocs).documentName)
        view(intent)
        // Back on the tab, the list is read again.
        TabDriver.comeBack()
        // Opening notes.txt again made it the newest.
        assertEquals(listOf("notes.txt", "plan.txt"), main.rows(R.id.rvRecent))

        shadowOf(main).clickMenuItem(R.id.action_grid)
        settle()
        assertTrue(main.list(R.id.rvRecent).layoutManager is GridLayoutManager)
        // In the grid, row 1 is now plan.txt.
        main.row(R.id.rvRecent, 1).performClick()
        assertEquals("plan.txt", (main.started()!!.getSerializableExtra("modelclasses") as EntityDocs).documentName)
    }

    @Test
    fun floatingButtonsAndMenuSortAndTheSearchFilters() = TabDriver.checkSortsAndSearch(R.id.recent, R.id.rvRecent)

    @Test
    fun longPressSelectsAndTheActionModeSharesAndDeletesTheSelectedFiles() {
        // The later assertions show that alpha.pdf, beta.txt and gamma.doc come from recordThree,
        // and delta.txt is recorded on the next line.
        TabDriver.recordThree(favourite = true)
        TabDriver.record(write("Download/delta.txt"), "9:05 AM 01 March 2024", 2, time = 1)
        val main = TabDriver.main()
        val recent = main.tab(R.id.recent)
        // actionMode is private on DocumentsRecent, so reflection reads it to inspect the
        // selection.
        val actionMode = DocumentsRecent::class.java.getDeclaredField("actionMode").apply { isAccessible = true }
        // A long press on row 0 starts selection. The following plain touch adds row 2 instead of
        // opening it, which is why nothing has been started yet.
        main.touch(R.id.rvRecent, 0, longPress = true)
        main.touch(R.id.rvRecent, 2)
        val mode = actionMode.get(recent) as ActionMode
        assertEquals("2 items selected", mode.title)
        assertNull(main.started())

        mode.menu.performIdentifierAction(R.id.action_share, 0)
        val chooser = main.started()!!
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Sorted, so the check does not depend on the order of the selection.
        assertEquals(listOf("beta.txt", "gamma.doc"),
            share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.lastPathSegment }.sorted())

        mode.menu.performIdentifierAction(R.id.action_delete, 0)
        TabDriver.clickDialogButton("Delete")
        // The two deleted rows leave the list and their files leave storage. The media scanner is
        // told about a removed path, and the action mode ends.
        assertEquals(listOf("alpha.pdf", "delta.txt"), main.rows(R.id.rvRecent))
        assertFalse(File(TabDriver.root, "Download/beta.txt").exists() || File(TabDriver.root, "Download/gamma.doc").exists())
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(File(TabDriver.root, "Download/gamma.doc").path))
        assertNull(actionMode.get(recent))

        // On a searched list the selection names the shown rows.
        main.search("del")
        // Row 0 of the filtered list is delta.txt, not row 0 of the full list.
        main.touch(R.id.rvRecent, 0, longPress = true)
        val searched = actionMode.get(recent) as ActionMode
        searched.menu.performIdentifierAction(R.id.action_share, 0)
        assertEquals(listOf("delta.txt"), main.started()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            .getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.lastPathSegment })
        searched.menu.performIdentifierAction(R.id.action_delete, 0)
        TabDriver.clickDialogButton("Delete")
        assertEquals(emptyList<String>(), main.rows(R.id.rvRecent))
        // Deleting also removes delta.txt's database record, so only alpha.pdf remains stored.
        assertEquals(listOf("alpha.pdf"), runBlocking { DbHelper.getAllDocs()!!.map { it.documentName } })
        assertFalse(File(TabDriver.root, "Download/delta.txt").exists())
        // Clearing the search shows the rest of the full list.
        main.search("")
        assertEquals(listOf("alpha.pdf"), main.rows(R.id.rvRecent))
        // Once selection ends, a tap in another list opens its document again.
        main.tab(R.id.favorite)
        main.row(R.id.recycler_view, 0).performClick()
        assertEquals(ActivityPDFReader::class.java.name, main.started()!!.component!!.className)
    }
}
