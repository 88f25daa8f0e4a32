package com.syvonia.wordreader.alldocsreader.wordutilities

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A document opened from another app arrives as a file or a content Uri and must become a path. */
@RunWith(RobolectricTestRunner::class)
class DocPathsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun fileAndContentUrisGiveAReadableFile() {
        val doc = File(StoreUtils.getStorageDirectories(context)[0], "Download/minutes.txt")
        doc.parentFile!!.mkdirs()
        doc.writeText("minutes of the meeting")
        assertEquals(doc.absolutePath, DocPaths.getFilePath(Uri.fromFile(doc), context))

        val content = Uri.parse("content://com.example.mail.attachments/1/agenda.txt")
        shadowOf(context.contentResolver).registerInputStream(content, "agenda of the meeting".byteInputStream())
        val copy = File(DocPaths.getFilePath(content, context)!!)
        assertEquals("agenda.txt", copy.name)
        assertEquals("agenda of the meeting", copy.readText())
    }
}
