/*
 * Opens real text, Word and Excel files in ActivityDocumentViewer and reads what it shows. Each
 * file is made in a temporary folder and sent as an EntityDocs extra with a filter type. The test
 * polls the content view until text or a toast appears, then checks the recent-documents table.
 * Opening an existing file adds or moves its row; a missing file only shows a toast.
 */
package com.syvonia.wordreader.alldocsreader.docviewer

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import kotlinx.coroutines.runBlocking
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActivityDocumentViewerTest {
    @get:Rule
    val folder = TemporaryFolder()


    /** Opens the file as the lists do (their filter as "type") and returns the shown text. */
    private fun open(file: File, type: String): ActivityDocumentViewer {
        // Only name and path are set, as in the lists' entries.
        val docs = EntityDocs().apply { documentName = file.name; documentPath = file.path }
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityDocumentViewer::class.java)
            .putExtra("modelclasses", docs).putExtra("type", type)
        val activity = Robolectric.buildActivity(ActivityDocumentViewer::class.java, intent).setup().get()
        val content = activity.findViewById<TextView>(R.id.tvContent)
        // The file is read off the main thread, so the loop waits up to 20 s of real time, idling
        // the main looper every 10 ms, until text appears or a toast reports a failure.
        val end = System.currentTimeMillis() + 20000
        while (content.text.isEmpty() && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    /**
     * Reads the shown text of the viewer's content view as a String.
     */
    private fun ActivityDocumentViewer.content() = findViewById<TextView>(R.id.tvContent).text.toString()

    @Test
    fun showsTextWordAndExcelAndRecordsThemAsOpened() = runBlocking {
        val txt = folder.newFile("notes.txt").apply { writeText("Shopping list\nmilk") }
        val docx = folder.newFile("letter.docx")
        XWPFDocument().use { d ->
            d.createParagraph().createRun().setText("Dear reader")
            docx.outputStream().use { d.write(it) }
        }
        val xlsx = folder.newFile("budget.xlsx")
        XSSFWorkbook().use { w ->
            val row = w.createSheet("Costs").createRow(0)
            row.createCell(0).setCellValue("Rent")
            row.createCell(1).setCellValue(750.0)
            xlsx.outputStream().use { w.write(it) }
        }

        val txtViewer = open(txt, "txt")
        assertEquals("notes.txt", txtViewer.supportActionBar!!.title)
        // The text file is shown exactly, line break included.
        assertEquals("Shopping list\nmilk", txtViewer.content())
        // The "all" filter still opens a .docx as a Word document.
        assertTrue(open(docx, "all").content().contains("Dear reader"))
        val sheet = open(xlsx, "xlsx").content()
        // The sheet name and a row's cells joined by a tab must appear; the message prints the
        // whole text on failure.
        assertTrue(sheet, sheet.contains("Costs") && sheet.contains("Rent\t750"))

        // Newest first: the files were opened as txt, docx, xlsx.
        assertEquals(listOf("budget.xlsx", "letter.docx", "notes.txt"),
            DbHelper.getAllDocs()!!.map { it.documentName })
        // Opening it again moves it up instead of adding a second row.
        open(txt, "txt")
        // Still three rows, with notes.txt now at the top.
        assertEquals(listOf("notes.txt", "budget.xlsx", "letter.docx"),
            DbHelper.getAllDocs()!!.map { it.documentName })
    }

    @Test
    fun missingFileShowsMessage() = runBlocking {
        // The file is never created, so opening it must fail.
        val viewer = open(File(folder.root, "gone.docx"), "doc")
        assertEquals("Unable to open this file", ShadowToast.getTextOfLatestToast())
        assertEquals("", viewer.content())
        // A failed open records no document.
        assertTrue(DbHelper.getAllDocs()!!.isEmpty())
    }
}
