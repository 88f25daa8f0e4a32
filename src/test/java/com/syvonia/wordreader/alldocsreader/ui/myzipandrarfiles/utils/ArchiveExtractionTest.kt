package com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.utils

import com.hzy.libp7zip.P7ZipApi
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.models.Types
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Extraction as Zip.kt runs it: ZipRarCommand builds the command, P7ZipApi runs it, P7zipUtils lists the folder. */
class ArchiveExtractionTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun extract(archive: File): Int =
        P7ZipApi.executeCommand(ZipRarCommand.extractCommand(archive.path, archive.path.substringBeforeLast('.')))

    private fun listing(dir: File) = P7zipUtils.getInfoListFromPath(dir.path)
        .map { "${it.fileName} ${it.fileTypes} ${if (it.isFolder) it.filesCount else it.fileSize}" }

    private fun zip(file: File, entries: Map<String, String>): File {
        file.parentFile.mkdirs()
        ZipOutputStream(file.outputStream()).use { out ->
            entries.forEach { (name, text) ->
                out.putNextEntry(ZipEntry(name))
                out.write(text.toByteArray())
                out.closeEntry()
            }
        }
        return file
    }

    private fun rarFixture(file: File): File {
        file.parentFile.mkdirs()
        javaClass.getResourceAsStream("/archives/sample.rar")!!.use { it.copyTo(file.outputStream()) }
        return file
    }

    @Test
    fun zipIsExtractedNextToItselfAndListed() {
        val archive = zip(
            File(tmp.root, "My Files/report's.zip"),
            mapOf("sub/a.txt" to "alpha", "Notes.pdf" to "12345", "empty/" to "")
        )

        assertEquals(0, extract(archive))

        val out = File(tmp.root, "My Files/report's")
        assertEquals(
            listOf("empty folderEmpty 0", "sub folderFull 1", "Notes.pdf file 5"),
            listing(out)
        )
        assertEquals("alpha", File(out, "sub/a.txt").readText())
    }

    @Test
    fun rarIsExtractedNextToItselfAndListed() {
        val archive = rarFixture(File(tmp.root, "sample.rar"))

        assertEquals(0, extract(archive))

        val out = File(tmp.root, "sample")
        assertEquals(listOf("docs folderFull 1", "notes.txt file 6"), listing(out))
        assertEquals("Hello from a rar archive.\n", File(out, "docs/readme.txt").readText())
    }

    @Test
    fun damagedOrUnknownArchiveGivesFatalError() {
        val garbage = File(tmp.root, "garbage.zip").apply { writeText("not an archive at all") }
        val truncatedZip = zip(File(tmp.root, "cut.zip"), mapOf("a.txt" to "x".repeat(500)))
        truncatedZip.writeBytes(truncatedZip.readBytes().copyOf(60))
        val damagedZip = zip(File(tmp.root, "bad.zip"), mapOf("a.txt" to "stored text, deflated"))
        damagedZip.writeBytes(damagedZip.readBytes().also { it[40] = (it[40] + 1).toByte() })
        val damagedRar = rarFixture(File(tmp.root, "bad.rar"))
        damagedRar.writeBytes(damagedRar.readBytes().also { it[110] = (it[110] + 1).toByte() })

        for (archive in listOf(garbage, truncatedZip, damagedZip, damagedRar, File(tmp.root, "missing.zip"))) {
            assertEquals(archive.name, 2, extract(archive))
        }
        assertEquals(emptyList<String>(), P7zipUtils.getInfoListFromPath(File(tmp.root, "missing").path))
    }
}
