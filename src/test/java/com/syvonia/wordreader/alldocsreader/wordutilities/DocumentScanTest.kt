/*
 * Checks the device document scans. WordPresenter.executemain fills a document list and a folder
 * list for one type, and AllDocs.documentUtils fills docSets. Before every test, ten files are
 * written under the first storage root with fixed sizes and one fixed modification time, in a time
 * zone set for the test and restored afterwards. Results are read through awaitValue, which pumps
 * the main looper until the LiveData holds a value, so the assertions run only after the scan has
 * posted its list.
 */
package com.syvonia.wordreader.alldocsreader.wordutilities

import android.os.Looper
import androidx.lifecycle.LiveData
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.RandomAccessFile
import java.util.TimeZone

/**
 * The device scans of the All files tab (WordPresenter) and of its pull-to-refresh (AllDocs) over
 * documents written under the storage root that StoreUtils returns.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentScanTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The zone in force before the test, restored afterwards so later tests keep the default.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Before
    fun writeDocuments() {
        // A device five and a half hours ahead of UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        // Uses the same root source as the scan, so the files land where the scan looks.
        val root = File(StoreUtils.getStorageDirectories(context)[0])
        for (path in listOf(
            "Download/report.pdf", "Download/letter.doc", "Download/Letters/offer.DOCX",
            "Documents/notes.txt", "Documents/deck.pptx", "Documents/sheet.xls",
            "Documents/budget.xlsx", "Archives/photos.zip", "Archives/old.rar", "Archives/picture.png"
        )) {
            val file = File(root, path)
            file.parentFile!!.mkdirs()
            // Only sizes matter, so each file is set to a length with no written content: zips get
            // 1536 KB and the rest get 2048 bytes.
            RandomAccessFile(file, "rw").use { it.setLength(if (path.endsWith(".zip")) 1536L * 1024 else 2048) }
            // All files share one modification time, so the expected date string is fixed for the
            // zone set above.
            file.setLastModified(1_700_000_000_000)
        }
    }

    /** Runs the main looper until the scan has published its list. */
    private fun <T> awaitValue(data: () -> LiveData<T>?): T {
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s. A null LiveData or a null value keeps it waiting, and data is read
        // again on each pass.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            data()?.value?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("the scan published nothing")
    }

    /**
     * A fresh presenter on every call, so no list from an earlier scan can be returned.
     */
    private fun scan(type: String): List<EntityDocs> {
        val presenter = WordPresenter()
        presenter.executemain(type, context)
        return awaitValue { presenter.getDocumentDataSet() }
    }

    @Test
    fun scanListsTheDocumentsOfTheChosenTypeWithSizeAndDate() {
        // Each type maps to the names it must find. doc also takes .DOCX in any case, xlsx also
        // takes .xls, and picture.png matches no type, not even all.
        val expected = mapOf(
            "doc" to setOf("letter.doc", "offer.DOCX"),
            "pdf" to setOf("report.pdf"),
            "txt" to setOf("notes.txt"),
            "pptx" to setOf("deck.pptx"),
            "xlsx" to setOf("sheet.xls", "budget.xlsx"),
            "zip" to setOf("photos.zip"),
            "rar" to setOf("old.rar"),
            "all" to setOf(
                "report.pdf", "letter.doc", "offer.DOCX", "notes.txt", "deck.pptx",
                "sheet.xls", "budget.xlsx", "photos.zip", "old.rar"
            )
        )
        for ((type, names) in expected) {
            assertEquals(type, names, scan(type).map { it.documentName }.toSet())
        }

        val pdf = scan("pdf").single()
        assertEquals(File(StoreUtils.getStorageDirectories(context)[0], "Download/report.pdf").absolutePath, pdf.documentPath)
        assertEquals("pdf", pdf.filetype)
        // 2048 bytes gives 2 KB.
        assertEquals(2, pdf.sizeInKb)
        assertEquals("2 Kb", "${pdf.fileSize} ${pdf.sizeUnit}")
        // The date comes from lastModified in the default zone, so it follows the zone set in
        // writeDocuments.
        assertEquals("3:43 AM 15 November 2023", pdf.dateCreated)
        val zip = scan("zip").single()
        assertEquals(1536, zip.sizeInKb)
        // 1536 KB shows as 1 Mb, so the displayed size keeps whole megabytes only.
        assertEquals("1 Mb", "${zip.fileSize} ${zip.sizeUnit}")
    }

    @Test
    fun scanGroupsTheDocumentsByFolderBeforeMyCollection() {
        val presenter = WordPresenter()
        presenter.executemain("doc", context)
        awaitValue { presenter.getDocumentDataSet() }
        // The folder list is filled along with the documents. Its last entry is My Collection, and
        // the others are one per folder that holds a match.
        val folders = presenter.getDirectoryDataSet().value!!
        assertEquals("My Collection", folders.last().directoryName)
        assertEquals(
            setOf("Download" to 1, "Letters" to 1),
            folders.dropLast(1).map { it.directoryName to it.noOfFiles }.toSet()
        )
    }

    @Test
    fun foldersOfTheSameNameAreCountedApart() {
        val root = StoreUtils.getStorageDirectories(context)[0]
        // Two folders both named Letters, under different parents.
        for (path in listOf("Pair/One/Letters/a.doc", "Pair/Two/Letters/b.doc")) {
            File(root, path).apply { parentFile!!.mkdirs() }.writeText("")
        }
        val presenter = WordPresenter()
        presenter.executemain("doc", context)
        awaitValue { presenter.getDocumentDataSet() }
        // Keyed by path, so the two Letters folders stay separate entries with one file each, next
        // to the two folders from writeDocuments.
        assertEquals(
            listOf("Download", "Download/Letters", "Pair/One/Letters", "Pair/Two/Letters").associate { "$root/$it" to 1 },
            presenter.getDirectoryDataSet().value!!.dropLast(1).associate { it.directoryPath to it.noOfFiles }
        )
    }

    @Test
    fun twoPresentersScanningAtOnceEachGetTheirOwnList() {
        val pdf = WordPresenter()
        pdf.executemain("pdf", context)
        // The pdf list is taken before the second scan starts, so the last check shows the second
        // presenter's scan leaves it alone.
        val pdfDocs = pdf.getDocumentDataSet()
        val txt = WordPresenter()
        txt.executemain("txt", context)
        assertEquals(listOf("notes.txt"), awaitValue { txt.getDocumentDataSet() }.map { it.documentName })
        assertEquals(listOf("report.pdf"), awaitValue { pdfDocs }.map { it.documentName })
    }

    @Test
    fun refreshScanListsTheChosenType() {
        val allDocs = AllDocs()
        allDocs.documentUtils("xlsx", context)
        val docs = awaitValue { allDocs.docSets }
        assertEquals(setOf("sheet.xls", "budget.xlsx"), docs.map { it.documentName }.toSet())
        assertEquals("3:43 AM 15 November 2023", docs.first().dateCreated)
    }

    @Test
    fun aSecondRefreshOnTheSameInstanceListsAgain() {
        val allDocs = AllDocs()
        allDocs.documentUtils("xlsx", context)
        awaitValue { allDocs.docSets }
        // Its first match lies in the folder that the first run ended in.
        allDocs.documentUtils("xlsx", context)
        // The second run must list both files again, not an empty or partial set.
        assertEquals(setOf("sheet.xls", "budget.xlsx"), awaitValue { allDocs.docSets }.map { it.documentName }.toSet())
    }
}
