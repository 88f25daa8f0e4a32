/*
 * Robolectric checks of the Zip screen over real archives written under external storage. The
 * screen extracts a zip or rar into a folder named after the archive, next to it. It lists and
 * records the archive, lets the user browse through rows and the path strip, opens each file type
 * in its own screen, and reports a damaged archive. Before each test, setUp grants storage and
 * clears snackbar and FileProvider state left by earlier tests. Each test builds an archive with
 * archive() or copies one from resources, launches it with open(), and waits on the background
 * extraction with ScreenDriver.waitUntil before asserting.
 */
package com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles

import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.appcompat.widget.Toolbar
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.docviewer.ActivityDocumentViewer
import com.syvonia.wordreader.alldocsreader.ui.appviewer.PreviewImage
import com.syvonia.wordreader.alldocsreader.ui.pdfreader.ActivityPDFReader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ZipTest {
    private val storage = Environment.getExternalStorageDirectory()

    // Deep enough that the path strip is wider than the screen.
    private val dir = File(storage, (1..40).joinToString("/") { "folder$it" })

    @Before
    fun setUp() {
        ScreenDriver.grantStorage()
        ScreenDriver.forgetSnackbars()
        ScreenDriver.forgetProviderRoots()
    }

    /**
     * Writes a zip at dir/name with one entry per map key. Keys with slashes become folders inside
     * it, for example inner/deep.txt.
     */
    private fun archive(name: String, entries: Map<String, String>): File {
        val file = File(dir, name)
        // mkdirs creates the 40-level path on first use; later archives in the same test reuse it.
        file.parentFile!!.mkdirs()
        ZipOutputStream(file.outputStream()).use { out ->
            entries.forEach { (entry, text) ->
                out.putNextEntry(ZipEntry(entry))
                out.write(text.toByteArray())
                out.closeEntry()
            }
        }
        return file
    }

    /**
     * Launches Zip with the archive path as file, the type zip, and an EntityDocs carrying the
     * archive's name and path under modelclasses.
     */
    private fun open(file: File): Zip {
        val intent = Intent(RuntimeEnvironment.getApplication(), Zip::class.java)
            .putExtra("file", file.path)
            .putExtra("type", "zip")
            .putExtra("modelclasses", EntityDocs().apply {
                documentName = file.name
                documentPath = file.path
            })
        return Robolectric.buildActivity(Zip::class.java, intent).setup().get()
    }

    /**
     * The entries mix a subfolder with one file for each kind of viewer: pdf, txt, xlsx, a nested
     * zip and an image.
     */
    private fun opened() = open(
        archive(
            "pack.zip", mapOf(
                "inner/deep.txt" to "deep", "a.pdf" to "%PDF", "b.txt" to "text", "c.xlsx" to "xlsx",
                "nested.zip" to "zip", "photo.jpg" to "jpg"
            )
        )
    )

    @Test
    fun archiveIsExtractedListedRecordedAndBrowsed() {
        val zip = opened()
        val success = zip.getString(R.string.msg_ret_success)
        ScreenDriver.waitForMessage(success)
        // The folder comes before the files. showsRows also requires the adapter to hold exactly
        // these six items, which rules out a reload still in progress.
        ScreenDriver.waitUntil { ScreenDriver.showsRows(zip, "inner", "a.pdf", "b.txt", "c.xlsx", "nested.zip", "photo.jpg") }
        // pack.zip is extracted to dir/pack, and that folder's name is the last crumb.
        assertEquals("pack", ScreenDriver.crumbs(zip).last())
        assertEquals("deep", File(dir, "pack/inner/deep.txt").readText())
        // Opening records the archive itself, not the files extracted from it.
        assertEquals(listOf("pack.zip"), runBlocking { DbHelper.getAllDocs()!!.map { it.documentName } })

        File(dir, "pack/added.txt").writeText("new")
        // onRefresh reads the folder on disk again, so a file added after extraction shows up.
        zip.onRefresh()
        ScreenDriver.waitUntil { "added.txt" in ScreenDriver.rows(zip) }

        ScreenDriver.clickRow(zip, "inner")
        ScreenDriver.waitUntil { ScreenDriver.showsRows(zip, "deep.txt") }
        assertEquals(listOf("pack", "inner"), ScreenDriver.crumbs(zip).takeLast(2))

        ScreenDriver.clickCrumb(zip, "pack")
        // Back at the top there are seven rows: the six entries plus added.txt.
        ScreenDriver.waitUntil { ScreenDriver.rows(zip).size == 7 }
    }

    @Test
    fun eachFileOpensInItsScreen() {
        val zip = opened()
        ScreenDriver.waitForMessage(zip.getString(R.string.msg_ret_success))
        ScreenDriver.waitUntil { ScreenDriver.showsRows(zip, "inner", "a.pdf", "b.txt", "c.xlsx", "nested.zip", "photo.jpg") }
        // Drops activities started during setup, so nextStarted sees only the ones started by the
        // clicks below.
        shadowOf(zip).clearNextStartedActivities()
        val pack = File(dir, "pack")

        ScreenDriver.clickRow(zip, "a.pdf")
        val pdf = ScreenDriver.nextStarted(zip)
        assertEquals(ActivityPDFReader::class.java.name, pdf.component!!.className)
        assertEquals("a.pdf", (pdf.getSerializableExtra("modelclasses") as EntityDocs).documentName)

        // c.xlsx comes after b.txt in the list: the type is the clicked file's.
        ScreenDriver.clickRow(zip, "b.txt")
        val txt = ScreenDriver.nextStarted(zip)
        assertEquals(ActivityDocumentViewer::class.java.name, txt.component!!.className)
        assertEquals("txt", txt.getStringExtra("type"))
        assertEquals(File(pack, "b.txt").path, (txt.getSerializableExtra("modelclasses") as EntityDocs).documentPath)

        ScreenDriver.clickRow(zip, "photo.jpg")
        val image = ScreenDriver.nextStarted(zip)
        assertEquals(PreviewImage::class.java.name, image.component!!.className)
        assertEquals(File(pack, "photo.jpg").path, image.getStringExtra("imagePath"))

        // A stored record of the archive gets the time it is opened at.
        runBlocking { DbHelper.insertDocs(EntityDocs().apply { documentName = "nested.zip"; documentPath = File(pack, "nested.zip").path }) }
        // The record is stored before the click, so opening the nested archive finds it by name
        // and gives it a time.
        ScreenDriver.clickRow(zip, "nested.zip")
        val nested = ScreenDriver.nextStarted(zip)
        assertEquals(Zip::class.java.name, nested.component!!.className)
        assertEquals(File(pack, "nested.zip").path, nested.getStringExtra("file"))
        assertTrue(runBlocking { DbHelper.getDoc("nested.zip") }!!.time > 0)

        // Audio and video go to another app, which reads them through the provider.
        File(pack, "clip.mkv").writeText("mkv")
        File(pack, "tune.mp3").writeText("mp3")
        // Files added to the extracted folder after it was listed need a refresh before they show.
        zip.onRefresh()
        ScreenDriver.waitUntil { ScreenDriver.rows(zip).containsAll(listOf("clip.mkv", "tune.mp3")) }
        for (name in listOf("clip.mkv", "tune.mp3")) {
            ScreenDriver.clickRow(zip, name)
            val other = ScreenDriver.nextStarted(zip)
            assertEquals("content", other.data!!.scheme)
            // Masking with the flag checks that read permission is granted whatever other flags
            // are set. The content scheme shows the file is handed over as a provider URI.
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, other.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    @Test
    fun menuMarksFavouriteAndShares() {
        val zip = opened()
        // Elvis binds tighter than >, so a missing record counts as id 0 and the wait goes on
        // until the archive's row is stored.
        ScreenDriver.waitUntil { runBlocking { DbHelper.getDoc("pack.zip") }?.id ?: 0 > 0 }
        val menu = zip.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(menu.findItem(R.id.action_share).isVisible)

        shadowOf(zip).clickMenuItem(R.id.action_favourite)
        // The favourite flag is written in the background, so it is polled for.
        ScreenDriver.waitUntil { runBlocking { DbHelper.getDoc("pack.zip") }!!.isFavourite }

        shadowOf(zip).clearNextStartedActivities()
        shadowOf(zip).clickMenuItem(R.id.action_share)
        val chooser = ScreenDriver.nextStarted(zip)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            .getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared stream is a content URI under the app's provider authority.
        assertEquals("com.syvonia.wordreader.alldocsreader.provider", stream.authority)
    }

    @Test
    fun rarArchiveIsExtractedAndListed() {
        val rar = File(dir, "sample.rar")
        rar.parentFile!!.mkdirs()
        // The rar comes from test resources and is placed under dir, like the zips.
        javaClass.getResourceAsStream("/archives/sample.rar")!!.use { it.copyTo(rar.outputStream()) }
        val zip = open(rar)
        ScreenDriver.waitUntil { ScreenDriver.showsRows(zip, "docs", "notes.txt") }
        // Extraction into dir/sample keeps the rar's folder structure.
        assertEquals("Hello from a rar archive.\n", File(dir, "sample/docs/readme.txt").readText())
    }

    @Test
    fun damagedArchiveShowsTheFaultMessage() {
        val broken = File(dir, "broken.zip")
        broken.parentFile!!.mkdirs()
        // Plain text under a .zip name, so extraction fails.
        broken.writeText("no zip here")
        val zip = open(broken)
        val fault = zip.getString(R.string.msg_ret_fault)
        ScreenDriver.waitForMessage(fault)
        // Nothing was extracted, so the list stays empty.
        assertEquals(emptyList<String>(), ScreenDriver.rows(zip))
    }
}
