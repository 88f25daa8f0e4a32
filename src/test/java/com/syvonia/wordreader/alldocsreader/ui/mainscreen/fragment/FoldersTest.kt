/*
 * Tests the folders list on the home tab. Folders come from the scan with per-folder file counts,
 * below a fixed My Collection entry. Tapping a row opens MyCollections or FolderList, and search
 * and the name sorts reorder the rows. folderRows pairs each row's name with its count by
 * position. Some tests replace WordPresenter's static LiveData fields by reflection to set up a
 * scan that is still running or has never run.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import android.view.View
import android.widget.Filter
import androidx.lifecycle.MutableLiveData
import com.google.android.material.navigation.NavigationView
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.MainActivity
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.list
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.row
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.rows
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.search
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.settle
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.started
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.tab
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.touch
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.TabDriver.write
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.model.Model
import com.syvonia.wordreader.alldocsreader.ui.mycollection.MyCollections
import com.syvonia.wordreader.alldocsreader.ui.myfolder.FolderList
import com.syvonia.wordreader.alldocsreader.ui.myfolder.adapter.AdapterFolder
import com.syvonia.wordreader.alldocsreader.ui.pdfreader.ActivityPDFReader
import com.syvonia.wordreader.alldocsreader.wordutilities.WordPresenter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class FoldersTest {
    private val folders = R.id.rvDirectory

    /**
     * Pairs by index, so every row must show both a name and a count.
     */
    private fun MainActivity.folderRows() =
        rows(folders, R.id.tvFolderName).zip(rows(folders, R.id.tvNumberOfFiles))

    @Test
    fun scannedFoldersShowWithTheirCountsAndOpenTheirList() {
        write("Download/a.pdf")
        write("Download/b.pdf")
        write("Download/notes.txt")
        write("MyDownload/c.pdf")
        write("Old/Download/d.pdf")
        // Position 1 hands the tabs "pdf", as in the favourites test, so notes.txt is not counted
        // and Download shows 2.
        val main = TabDriver.main(position = 1)
        main.tab(R.id.home)
        val shown = main.folderRows()
        assertEquals("My Collection" to "0 Files", shown.first())
        // A set, since the order after My Collection is not checked. Old/Download is a separate
        // folder that shares the name, so two Download rows appear.
        assertEquals(setOf("Download" to "2 Files", "MyDownload" to "1 Files", "Download" to "1 Files"), shown.drop(1).toSet())

        main.touch(folders, 0)
        assertEquals(MyCollections::class.java.name, main.started()!!.component!!.className)
        // The index is found from the shown pairs, so no fixed folder order is assumed.
        main.touch(folders, shown.indexOf("Download" to "2 Files"))
        val intent = main.started()!!
        assertEquals(FolderList::class.java.name, intent.component!!.className)
        assertEquals("Download", (intent.getSerializableExtra("directory") as Model).directoryName)
        assertEquals("all", intent.getStringExtra("type"))

        val list = Robolectric.buildActivity(FolderList::class.java, intent).setup().get()
        settle()
        // Sorted, since FolderList's row order is not checked. Only Download's two PDFs are
        // listed.
        assertEquals(listOf("a.pdf", "b.pdf"), list.rows(R.id.recyclerView).sorted())
        list.row(R.id.recyclerView, 0).performClick()
        assertEquals(ActivityPDFReader::class.java.name, list.started()!!.component!!.className)
    }

    @Test
    fun searchAndNameSortsOrderTheFolders() {
        for (path in listOf("Download/a.pdf", "Docs/b.pdf", "archive/c.pdf")) write(path)
        val main = TabDriver.main(position = 1)
        main.tab(R.id.home)
        main.findViewById<View>(R.id.fbNameAsc).performClick()
        settle()
        // Name order ignores case (archive before Docs) and places My Collection among the folders
        // by its name.
        assertEquals(listOf("archive", "Docs", "Download", "My Collection"), main.rows(folders, R.id.tvFolderName))
        main.findViewById<View>(R.id.fbNameDesc).performClick()
        settle()
        assertEquals(listOf("My Collection", "Download", "Docs", "archive"), main.rows(folders, R.id.tvFolderName))
        shadowOf(main).clickMenuItem(R.id.sortname_asc)
        settle()
        assertEquals(listOf("archive", "Docs", "Download", "My Collection"), main.rows(folders, R.id.tvFolderName))
        shadowOf(main).clickMenuItem(R.id.sortname_dsc)
        settle()
        assertEquals(listOf("My Collection", "Download", "Docs", "archive"), main.rows(folders, R.id.tvFolderName))

        // On a device the filtering half runs on a worker thread (Robolectric runs both halves at
        // once): it leaves the rows the list shows to the publishing half on the main thread.
        val adapter = main.list(folders).adapter as AdapterFolder
        Filter::class.java.getDeclaredMethod("performFiltering", CharSequence::class.java)
            .apply { isAccessible = true }.invoke(adapter.filter, "DO")
        // performFiltering alone leaves all 4 rows, My Collection plus three folders; only the
        // publishing half changes them.
        assertEquals(4, adapter.itemCount)
        main.search("DO")
        // "DO" matches Download and Docs in any case, kept in the last sort's descending order.
        assertEquals(listOf("Download", "Docs"), main.rows(folders, R.id.tvFolderName))
        // Position 1 of the filtered rows is Docs.
        main.touch(folders, 1)
        assertEquals("Docs", (main.started()!!.getSerializableExtra("directory") as Model).directoryName)
    }

    @Test
    fun aNewScanOfAnotherTypeCountsItsOwnFolders() {
        write("Download/a.pdf")
        write("Download/letter.doc")
        val main = TabDriver.main(position = 1)
        main.tab(R.id.home)
        // Under pdf, only a.pdf counts in Download.
        assertEquals(listOf("My Collection" to "0 Files", "Download" to "1 Files"), main.folderRows())
        // A scan for doc counts letter.doc alone, so Download still shows 1 instead of adding to
        // the pdf count.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.action_doc, 0)
        settle()
        main.tab(R.id.home)
        assertEquals(listOf("My Collection" to "0 Files", "Download" to "1 Files"), main.folderRows())
    }

    @Test
    fun aTabThatCameBackDuringAScanShowsEachFolderOnce() {
        write("Download/a.pdf")
        val main = TabDriver.main(position = 1)
        // A scan still running: its folders come after the tab has come back twice.
        val field = WordPresenter::class.java.getDeclaredField("dataSetFolders").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val scanned = (field.get(null) as MutableLiveData<List<Model>>).value
        // The finished result is kept aside, and an empty LiveData replaces the static field, so
        // the tab observes a scan with no value yet.
        val running = MutableLiveData<List<Model>>().also { field.set(null, it) }
        main.tab(R.id.home)
        TabDriver.comeBack()
        TabDriver.comeBack()
        // One Download row after two returns means the folders are not added once per return.
        running.value = scanned
        settle()
        assertEquals(listOf("My Collection" to "0 Files", "Download" to "1 Files"), main.folderRows())
    }

    @Test
    fun beforeAnyScanTheTabStopsWaitingAndFindsNoFolder() {
        val main = TabDriver.main()
        // As in a process that has not scanned yet (e.g. one the system restored into this screen).
        for (field in listOf("dataSetFolders", "documentDataSet")) {
            WordPresenter::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        main.tab(R.id.home)
        // With both fields null, the tab hides the progress bar and shows the not-found layout
        // instead of waiting.
        assertEquals(View.GONE, main.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.layoutNotfound).visibility)
    }
}
