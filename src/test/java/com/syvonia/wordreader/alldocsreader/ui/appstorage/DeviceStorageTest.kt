/*
 * Walks the device storage browser through a folder forty levels deep: listing it, stepping into a
 * subfolder and back by breadcrumb, and opening each file kind. Files are written under external
 * storage before launch, because the activity lists the folder named in its "file" extra.
 * ScreenDriver waits for rows and clicks them. Each open then reads the next started intent to
 * check the target screen and the extras it carries.
 */
package com.syvonia.wordreader.alldocsreader.ui.appstorage

import android.content.Intent
import android.os.Environment
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.docviewer.ActivityDocumentViewer
import com.syvonia.wordreader.alldocsreader.ui.appviewer.PreviewImage
import com.syvonia.wordreader.alldocsreader.ui.appviewer.VideoPlayer
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.ScreenDriver
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.Zip
import com.syvonia.wordreader.alldocsreader.ui.pdfreader.ActivityPDFReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The tall screen qualifier gives the list room to lay out the subfolder and all eight files as
 * rows together.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class DeviceStorageTest {

    @Test
    fun browsesAFolderAndOpensEachKindOfFile() {
        // Storage access is granted before launch so the activity can list the folder.
        ScreenDriver.grantStorage()
        ScreenDriver.forgetProviderRoots()
        // Nested folders folder1 through folder40 make a long path; the breadcrumb row must still
        // end with folder40.
        val dir = File(Environment.getExternalStorageDirectory(), (1..40).joinToString("/") { "folder$it" })
        File(dir, "sub").mkdirs()
        File(dir, "sub/inside.txt").writeText("inside")
        // Each file's text is just its own name; only the extension decides which screen opens.
        for (name in listOf("a.mp4", "b.docx", "c.pdf", "d.png", "e.rar", "f.txt", "g.mp3", "h.mkv")) File(dir, name).writeText(name)

        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceStorage::class.java).putExtra("file", dir.path)
        val storage = Robolectric.buildActivity(DeviceStorage::class.java, intent).setup().get()
        ScreenDriver.waitUntil { ScreenDriver.showsRows(storage, "sub", "a.mp4", "b.docx", "c.pdf", "d.png", "e.rar", "f.txt", "g.mp3", "h.mkv") }
        // The last crumb is the folder the browser was opened on.
        assertEquals("folder40", ScreenDriver.crumbs(storage).last())

        ScreenDriver.clickRow(storage, "sub")
        ScreenDriver.waitUntil { ScreenDriver.showsRows(storage, "inside.txt") }
        // Tapping the folder40 crumb goes back up from sub to the starting folder.
        ScreenDriver.clickCrumb(storage, "folder40")
        // Nine rows: the subfolder plus the eight files.
        ScreenDriver.waitUntil { ScreenDriver.rows(storage).size == 9 }
        // Drops the intents started so far, so each open below reads only the intent its own click
        // started.
        shadowOf(storage).clearNextStartedActivities()

        // Taps the named row and returns the intent that tap started.
        fun open(name: String): Intent {
            ScreenDriver.clickRow(storage, name)
            return ScreenDriver.nextStarted(storage)
        }
        // Screens that take a document receive it as a serialized EntityDocs under "modelclasses".
        fun Intent.doc() = getSerializableExtra("modelclasses") as EntityDocs

        val video = open("a.mp4")
        assertEquals(VideoPlayer::class.java.name, video.component!!.className)
        assertEquals(File(dir, "a.mp4").path, video.doc().documentPath)

        val word = open("b.docx")
        assertEquals(ActivityDocumentViewer::class.java.name, word.component!!.className)
        assertEquals("doc" to "b.docx", word.getStringExtra("type") to word.doc().documentName)

        val pdf = open("c.pdf")
        assertEquals(ActivityPDFReader::class.java.name, pdf.component!!.className)
        assertEquals("pdf" to "c.pdf", pdf.getStringExtra("type") to pdf.doc().documentName)

        val image = open("d.png")
        assertEquals(PreviewImage::class.java.name, image.component!!.className)
        // The image preview gets the plain path under "imagePath" rather than an EntityDocs.
        assertEquals(File(dir, "d.png").path, image.getStringExtra("imagePath"))

        val rar = open("e.rar")
        assertEquals(Zip::class.java.name, rar.component!!.className)
        // The rar archive goes to the Zip screen with its path under "file".
        assertEquals(File(dir, "e.rar").path, rar.getStringExtra("file"))

        val text = open("f.txt")
        // The text file carries the type "txt"; its target class is not checked here.
        assertEquals("txt" to "f.txt", text.getStringExtra("type") to text.doc().documentName)

        // Audio and a video other than mp4 go to another app, which reads them through the provider.
        for (name in listOf("g.mp3", "h.mkv")) {
            val other = open(name)
            assertEquals("content", other.data!!.scheme)
            // Only the read-grant bit is compared, so any other flags on the intent do not affect
            // the check.
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, other.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }
}
