/*
 * Robolectric checks of the two folder screens. FolderList is opened on a device directory and
 * must list that directory's documents once each, then sort them through its menu. FolderDetails
 * is opened on a saved folder record and must list only the documents recorded under that folder's
 * id, starting the matching reader for each row. Both tests first create files and records through
 * TabDriver helpers, then launch the activity, then call settle() so queued work finishes before
 * any assertion.
 */
package com.syvonia.wordreader.alldocsreader.ui.myfolder

import android.content.Intent
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityFolders
import com.syvonia.wordreader.alldocsreader.docviewer.ActivityDocumentViewer
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.record
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.row
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.rows
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.settle
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.started
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.write
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.model.Model
import com.syvonia.wordreader.alldocsreader.ui.pdfreader.ActivityPDFReader
import com.syvonia.wordreader.alldocsreader.wordutilities.WordPresenter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class FolderScreensTest {

    @Test
    fun folderListSortsItsDocumentsByDateNameAndSize() {
        TabDriver.writeThree()
        // This file is written outside Download, so it does not belong to the folder the list is
        // opened on.
        write("Elsewhere/delta.pdf")
        TabDriver.main()
        // directoryPath points at the Download folder under TabDriver.root, which is where the
        // list reads from.
        val directory = Model().apply { directoryName = "Download"; directoryPath = TabDriver.root.path + "/Download" }
        val list = Robolectric.buildActivity(FolderList::class.java,
            Intent(TabDriver.app, FolderList::class.java).putExtra("directory", directory).putExtra("type", "all")).setup().get()
        settle()
        // The document data set emits again: each document still shows once.
        WordPresenter().getDocumentDataSet().apply { value = value }
        settle()
        // checkSorts gets the list and a click callback, and each sort menu item is clicked
        // through the activity shadow.
        TabDriver.checkSorts(list, R.id.recyclerView) { _, item -> shadowOf(list).clickMenuItem(item) }
    }

    @Test
    fun savedFolderListsItsDocumentsAndOpensEachInItsViewer() {
        val folder = EntityFolders().apply { playlistName = "Work" }
        // The folder must be stored first, because insertDirectory returns the new row id and the
        // document records below use it as folderId.
        folder.id = runBlocking { DbHelper.insertDirectory(folder)!!.toInt() }
        val date = "9:05 AM 01 March 2024"
        record(write("Work/report.pdf"), date, 3, folderId = folder.id)
        record(write("Work/notes.txt"), date, 1, folderId = folder.id)
        // This one is recorded without a folder id, so it must stay out of the details list.
        record(write("Other/memo.pdf"), date, 2)
        val details = Robolectric.buildActivity(FolderDetails::class.java,
            Intent(TabDriver.app, FolderDetails::class.java).putExtra("modelclasses", folder)).setup().get()
        settle()
        // Only the two Work records appear, report.pdf first and then notes.txt.
        assertEquals(listOf("report.pdf", "notes.txt"), details.rows(R.id.rvFolderDetail))
        details.row(R.id.rvFolderDetail, 0).performClick()
        // A pdf row starts the PDF reader; started() gives the intent that the click launched.
        assertEquals(ActivityPDFReader::class.java.name, details.started()!!.component!!.className)
        details.row(R.id.rvFolderDetail, 1).performClick()
        // A txt row goes to the general document viewer instead.
        assertEquals(ActivityDocumentViewer::class.java.name, details.started()!!.component!!.className)
    }
}
