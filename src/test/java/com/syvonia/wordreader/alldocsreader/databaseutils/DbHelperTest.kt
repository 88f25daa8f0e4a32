/*
 * Runs DbHelper's suspend calls inside runBlocking against the database of a fresh Robolectric
 * application per test. Documents are built with a path derived from their name, and each test
 * checks the list ordering and lookups after inserts, favourite flags, renames and removals.
 * Cropped images are checked for replacement by id, case-insensitive title search and newest-first
 * listing.
 */
package com.syvonia.wordreader.alldocsreader.databaseutils

import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityCropped
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DbHelperTest {


    /**
     * The path always ends in the name, so renames below must change both.
     */
    private fun doc(name: String, type: String, time: Long) = EntityDocs().apply {
        documentName = name
        documentPath = "/sdcard/Documents/$name"
        filetype = type
        this.time = time
    }

    /**
     * With id 0, each insert adds a row; passing a stored id replaces that row, as the second test
     * shows.
     */
    private fun image(title: String, id: Int = 0) = EntityCropped().apply {
        this.id = id
        imagePath = "/data/$title.jpg"
        this.title = title
    }

    @Test
    fun recordedDocumentIsRecentFavouriteAndRenamed() = runBlocking {
        // insertDocs returns the new row id; !! fails the test when the insert gives none.
        val id = DbHelper.insertDocs(doc("report.pdf", "pdf", 2000))!!.toInt()
        DbHelper.insertDocs(doc("notes.txt", "txt", 1000))

        // Listed by time, highest first: 2000 before 1000.
        assertEquals(listOf("report.pdf", "notes.txt"), DbHelper.getAllDocs()!!.map { it.documentName })
        // A new document starts as not favourite.
        assertTrue(DbHelper.getSpecificDocFavList("pdf")!!.isEmpty())

        DbHelper.updateFavouriteDoc(true, id)
        assertEquals(listOf("report.pdf"), DbHelper.getSpecificDocFavList("pdf")!!.map { it.documentName })
        // The favourite list is also filtered by type, so "txt" finds nothing.
        assertTrue(DbHelper.getSpecificDocFavList("txt")!!.isEmpty())
        assertEquals(listOf("report.pdf"), DbHelper.getStringFavDocList())

        DbHelper.updateDocsName("summary.pdf", "/sdcard/Documents/report.pdf")
        // Both calls are given the old path, and the name is changed before the path.
        DbHelper.updatePath("/sdcard/Documents/summary.pdf", "/sdcard/Documents/report.pdf")
        val renamed = DbHelper.getDoc("summary.pdf")!!
        // The rename keeps the same row, so its id and favourite flag survive.
        assertEquals(id, renamed.id)
        assertEquals("/sdcard/Documents/summary.pdf", renamed.documentPath)
        assertTrue(renamed.isFavourite)

        DbHelper.removeDocsPth("/sdcard/Documents/summary.pdf")
        assertEquals(listOf("notes.txt"), DbHelper.getAllDocs()!!.map { it.documentName })
    }

    @Test
    fun savingAnImageUnderAStoredIdReplacesIt() = runBlocking {
        val id = DbHelper.insertCroppedDocs(image("Beach"))!!
        // The stored id comes back, and the earlier title is gone from the list.
        assertEquals(id, DbHelper.insertCroppedDocs(image("Sunset", id.toInt())))
        assertEquals(listOf("Sunset"), DbHelper.getAllCroppedDocs()!!.map { it.title })
    }

    @Test
    fun imageTitlesMatchIgnoringCase() = runBlocking {
        DbHelper.insertCroppedDocs(image("Beach"))
        // A lower-case query still finds "Beach".
        assertEquals(listOf("Beach"), DbHelper.getCroppedDocsByTitle("beach")!!.map { it.title })
    }

    @Test
    fun imagesListNewestFirst() = runBlocking {
        DbHelper.insertCroppedDocs(image("Beach"))
        DbHelper.insertCroppedDocs(image("Cat"))
        // The image inserted later is listed first.
        assertEquals(listOf("Cat", "Beach"), DbHelper.getAllCroppedDocs()!!.map { it.title })
    }
}
