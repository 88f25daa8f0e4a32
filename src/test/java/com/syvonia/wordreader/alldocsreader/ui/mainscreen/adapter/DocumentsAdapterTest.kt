/*
 * Covers the All files tab's rows and their options dialog: open by row tap or by Read, share,
 * rename, delete, info, favourite and pin shortcut, also on a searched list. AllFilesTab.start
 * returns a MainActivity showing the tab. The paths checked below show the files it lists:
 * Download/report.pdf, Download/letter.docx, Documents/notes.txt and Archives/photos.zip. When a
 * test checks that rename or delete also changes the database, record writes an entry first.
 * Started intents are read from the activity's queue and dialogs through ShadowDialog.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.adapter

import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.docviewer.ActivityDocumentViewer
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.MainActivity
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.AllFilesTab
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.DocumentsFavorite
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.AllFilesTab.NEWEST_FIRST
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment.AllFilesTab.option
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.ScreenDriver
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.Zip
import com.syvonia.wordreader.alldocsreader.ui.pdfreader.ActivityPDFReader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The row actions of the All files tab: a row tap and the options dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DocumentsAdapterTest {
    /**
     * External storage root; every expected path below is built from it.
     */
    private val root get() = Environment.getExternalStorageDirectory()

    /** Records a document in the database, as opening it does. */
    private fun record(path: String) = runBlocking {
        // runBlocking waits for the insert to finish before the test goes on, so the record exists
        // before the screen starts.
        DbHelper.insertDocs(EntityDocs().apply {
            documentPath = File(root, path).path
            documentName = File(path).name
            filetype = "all"
            time = 1000
        })
    }

    /**
     * Removes and returns the next intent the activity started; it is non-null, so a missing start
     * fails here.
     */
    private fun MainActivity.started(): Intent = shadowOf(this).nextStartedActivity

    /**
     * The typed getSerializableExtra form returns EntityDocs directly, with no cast.
     */
    private fun Intent.doc() = getSerializableExtra("modelclasses", EntityDocs::class.java)!!

    /**
     * Opens the named row's options and taps Rename, types the new base name without an extension,
     * and confirms with the positive button.
     */
    private fun MainActivity.rename(name: String, to: String) {
        option(this, name, R.id.tvRename)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.etFileNewName)!!.setText(to)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * The visibility of the star icon on the named row.
     */
    private fun MainActivity.star(name: String) = AllFilesTab.row(this, name).findViewById<View>(R.id.favitem).visibility

    @Test
    fun aRowOrItsOpenOptionOpensTheScreenForItsType() {
        val main = AllFilesTab.start()
        // Each type opens its own screen, and every one of them receives the document with the
        // type "all".
        for ((name, screen) in listOf(
            "report.pdf" to ActivityPDFReader::class, "letter.docx" to ActivityDocumentViewer::class,
            "notes.txt" to ActivityDocumentViewer::class, "photos.zip" to Zip::class,
        )) {
            AllFilesTab.row(main, name).performClick()
            val intent = main.started()
            assertEquals(screen.java.name, intent.component!!.className)
            assertEquals(name to "all", intent.doc().documentName to intent.getStringExtra("type"))
            // The Zip screen also gets the archive path under "file".
            if (screen == Zip::class) assertEquals(File(root, "Archives/photos.zip").path, intent.getStringExtra("file"))
        }

        // The Read option opens the same document as a row tap does.
        option(main, "report.pdf", R.id.tvRead)
        assertEquals("report.pdf", main.started().doc().documentName)
    }

    @Test
    fun shareSendsTheFileThroughTheFileProvider() {
        val main = AllFilesTab.start()
        option(main, "report.pdf", R.id.tvShare)
        // The started intent wraps the send intent under EXTRA_INTENT.
        val send = main.started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.syvonia.wordreader.alldocsreader.provider", uri.authority)
        // Opening the Uri through the content resolver returns all 3 × 1024 = 3072 bytes of
        // report.pdf, so the provider serves the file itself.
        assertEquals(3 * 1024, main.contentResolver.openInputStream(uri)!!.use { it.readBytes().size })
    }

    @Test
    fun renameKeepsTheExtensionAndRenamesTheFileAndItsRecord() {
        record("Download/letter.docx")
        val main = AllFilesTab.start()
        // "cover" becomes cover.docx; the tab then relists the rows in the order waitRows expects.
        main.rename("letter.docx", "cover")
        AllFilesTab.waitRows(main, listOf("cover.docx", "notes.txt", "report.pdf", "photos.zip"))
        assertTrue(File(root, "Download/cover.docx").exists())
        assertFalse(File(root, "Download/letter.docx").exists())
        // The database entry is found under its new name and points to the new path.
        assertEquals(File(root, "Download/cover.docx").path, runBlocking { DbHelper.getDoc("cover.docx") }!!.documentPath)
    }

    @Test
    fun renameToAnotherFilesNameInTheSameFolderKeepsBothFiles() {
        val main = AllFilesTab.start()
        val draft = File(root, "Download/draft.docx").apply { writeText("draft") }
        // draft.docx already exists in Download, so the rename is refused with a toast, and
        // neither file is touched.
        main.rename("letter.docx", "draft")
        ScreenDriver.waitUntil { ShadowToast.getTextOfLatestToast() == "File already exist with the same name" }
        assertEquals("draft", draft.readText())
        assertTrue(File(root, "Download/letter.docx").exists())
    }

    @Test
    fun deleteAsksFirstThenRemovesTheFileAndItsRecord() {
        record("Download/report.pdf")
        val main = AllFilesTab.start()
        option(main, "report.pdf", R.id.tvDelete)
        // Cancelling first shows that nothing is deleted until the second dialog is confirmed.
        AllFilesTab.button("Cancel").performClick()
        option(main, "report.pdf", R.id.tvDelete)
        AllFilesTab.button("Delete").performClick()
        AllFilesTab.waitRows(main, listOf("letter.docx", "notes.txt", "photos.zip"))
        assertFalse(File(root, "Download/report.pdf").exists())
        // The one recorded entry is gone, so the database returns an empty list.
        assertEquals(emptyList<EntityDocs>(), runBlocking { DbHelper.getAllDocs() })
    }

    @Test
    fun infoShowsNamePathDateAndSize() {
        val main = AllFilesTab.start()
        option(main, "notes.txt", R.id.tvInfo)
        val info = ShadowDialog.getLatestDialog()
        // Name, full name, path, modification time and size are read in that order; the size of
        // notes.txt shows as "1Kb".
        assertEquals(
            listOf("notes.txt", "notes.txt", File(root, "Documents/notes.txt").path, "10:15 PM 14 November 2023", "1Kb"),
            listOf(R.id.tvFileName, R.id.tvFullName, R.id.tvPath, R.id.tvModificationDate, R.id.tvSize)
                .map { info.findViewById<TextView>(it).text.toString() }
        )
    }

    @Test
    fun favouriteShowsInAndLeavesTheFavouritesTabAndTheRowStar() {
        val main = AllFilesTab.start()
        assertEquals(View.GONE, main.star("notes.txt"))
        option(main, "notes.txt", R.id.tvaddtofav)
        ScreenDriver.waitUntil { main.star("notes.txt") == View.VISIBLE }
        val tabs = main.findViewById<BottomNavigationView>(R.id.navigation)
        // Switches to the favourites tab, waits until its list shows every item, reads the names,
        // then switches back and waits for the All files rows.
        fun favouritesTab(): List<String> {
            tabs.selectedItemId = R.id.favorite
            lateinit var list: RecyclerView
            ScreenDriver.waitUntil {
                val tab = main.supportFragmentManager.fragments.singleOrNull() as? DocumentsFavorite
                list = tab?.view?.findViewById(R.id.recycler_view) ?: return@waitUntil false
                // The item count equals the child count only once every item has been laid out as
                // a row.
                list.adapter!!.itemCount == list.childCount
            }
            val shown = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvDocumentName).text.toString() }
            tabs.selectedItemId = R.id.all_files
            AllFilesTab.waitRows(main, NEWEST_FIRST)
            return shown
        }
        // Only notes.txt was starred.
        assertEquals(listOf("notes.txt"), favouritesTab())

        // A new scan lists new, unrecorded entries: the star comes from the stored favourites, and
        // removing it finds the stored row.
        AllFilesTab.pullToRefresh(main)
        AllFilesTab.waitRows(main, NEWEST_FIRST)
        assertEquals(View.VISIBLE, main.star("notes.txt"))
        // The second toggle removes the favourite, so the star hides and the favourites tab is
        // empty.
        option(main, "notes.txt", R.id.tvaddtofav)
        ScreenDriver.waitUntil { main.star("notes.txt") == View.GONE }
        assertEquals(emptyList<String>(), favouritesTab())

        // A third toggle adds the favourite back and shows the confirmation toast.
        option(main, "notes.txt", R.id.tvaddtofav)
        ScreenDriver.waitUntil { main.star("notes.txt") == View.VISIBLE }
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pinShortcutAsksTheLauncherForAShortcutToTheDocument() {
        val main = AllFilesTab.start()
        option(main, "report.pdf", R.id.tvshortcut)
        // Exactly one shortcut is pinned.
        val pinned = main.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        assertEquals("report.pdf", pinned.shortLabel)
        assertEquals(MainActivity::class.java.name, pinned.intent!!.component!!.className)
        // The shortcut points to MainActivity with the file path as its data Uri and the PDF MIME
        // type.
        assertEquals(Uri.parse(File(root, "Download/report.pdf").path) to "application/pdf", pinned.intent!!.data to pinned.intent!!.type)
    }

    @Test
    fun renameAndDeleteOnASearchedListHitTheShownDocument() {
        val main = AllFilesTab.start()
        // "S" matches only notes.txt and photos.zip; report.pdf and letter.docx contain no s.
        AllFilesTab.search(main, "S", listOf("notes.txt", "photos.zip"))
        // Renaming from the filtered list must change photos.zip, whose row index in the filtered
        // list differs from its index in the full list, and must leave notes.txt alone.
        main.rename("photos.zip", "pictures")
        AllFilesTab.waitRows(main, listOf("letter.docx", "notes.txt", "report.pdf", "pictures.zip"))
        assertTrue(File(root, "Archives/pictures.zip").exists())
        assertTrue(File(root, "Documents/notes.txt").exists())

        // The search is repeated, since the rename brought back the full list.
        AllFilesTab.search(main, "S", listOf("notes.txt", "pictures.zip"))
        option(main, "pictures.zip", R.id.tvDelete)
        AllFilesTab.button("Delete").performClick()
        // Waits until the archive is deleted from disk before checking the rows that remain.
        ScreenDriver.waitUntil { !File(root, "Archives/pictures.zip").exists() }
        AllFilesTab.waitRows(main, listOf("letter.docx", "notes.txt", "report.pdf"))
        assertTrue(File(root, "Documents/notes.txt").exists())
    }
}
