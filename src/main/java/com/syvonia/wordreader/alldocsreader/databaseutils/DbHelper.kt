/*
 * Singleton that forwards every call to one of three DAOs from DocumentDb: documents, folders and
 * cropped entries. Each suspend method runs its DAO call on Dispatchers.IO, so a coroutine on the
 * main thread can await the result without blocking it, and gets back exactly what the DAO
 * returned. All methods read the one shared documentDb field, so initialize must run with a
 * Context before any of them. Calls made before then finish without error and have no effect.
 */
package com.syvonia.wordreader.alldocsreader.databaseutils

import android.content.Context
import com.syvonia.wordreader.alldocsreader.databaseutils.database.DocumentDb
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityCropped
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityFolders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DbHelper {
    /**
     * Stays null until initialize runs. Until then every method below skips the DAO call, and
     * those that return a value give null, so a caller cannot tell "not initialised" from "no
     * result".
     */
    private var documentDb: DocumentDb? = null

    /**
     * Each call replaces the stored reference with whatever DocumentDb.getDatabase returns, so
     * later calls in every method use that instance.
     */
    fun initialize(context: Context) {
        documentDb = DocumentDb.getDatabase(context)
    }

    /**
     * Returns the DAO's Long unchanged, or null when initialize has not run.
     */
    suspend fun insertDocs(model: EntityDocs): Long? = withContext(Dispatchers.IO) {
        return@withContext documentDb?.getDocumentDao()?.insertDocs(model)
    }

    suspend fun getAllDocs(): List<EntityDocs>? = withContext(Dispatchers.IO) {
        return@withContext documentDb?.getDocumentDao()?.getAllDocs()
    }

    /**
     * The Unit-returning methods give no sign whether any row matched or whether the database was
     * set at all.
     */
    suspend fun removeDocs(id: Int): Unit = withContext(Dispatchers.IO) {
        documentDb?.getDocumentDao()?.removeDocs(id)
    }

    /**
     * Unlike the other document methods, this one takes the id as a Long, so an Int id must be
     * widened before the call.
     */
    suspend fun updateTime(time: Long, id: Long): Unit = withContext(Dispatchers.IO) {
        documentDb?.getDocumentDao()?.updateTime(time, id)
    }

    suspend fun updateDocName(title: String, id: Int): Unit = withContext(Dispatchers.IO) {
        documentDb?.getDocumentDao()?.updateDocName(title, id)
    }

    /**
     * Looks up a single document by name. Null comes back both when no row is found and when the
     * helper is not initialised.
     */
    suspend fun getDoc(documentName: String): EntityDocs? = withContext(Dispatchers.IO) {
        return@withContext documentDb?.getDocumentDao()?.getDoc(documentName)
    }

    suspend fun getFolderDoc(folderId: Int): List<EntityDocs>? = withContext(Dispatchers.IO) {
        return@withContext documentDb?.getDocumentDao()?.getFolderDoc(folderId)
    }

    /**
     * Moving a document to a folder does not touch the folder's item count. A caller that keeps
     * counts must also call updateDirectories.
     */
    suspend fun updateDirectoryId(folderId: Int, id: Int): Unit = withContext(Dispatchers.IO) {
        documentDb?.getDocumentDao()?.updateDirectoryId(folderId, id)
    }

    suspend fun updateFavouriteDoc(flag: Boolean, id: Int): Unit = withContext(Dispatchers.IO) {
        documentDb?.getDocumentDao()?.updateFavouriteDoc(flag, id)
    }

    suspend fun getDocFavList(): List<EntityDocs>? = withContext(Dispatchers.IO) {
        return@withContext documentDb?.getDocumentDao()?.getDocFavList()
    }

    suspend fun getSpecificList(type: String): List<EntityDocs>? = withContext(Dispatchers.IO) {
        return@withContext documentDb?.getDocumentDao()?.getSpecificList(type)
    }

    suspend fun getSpecificDocFavList(type: String): List<EntityDocs>? = withContext(Dispatchers.IO) {
        return@withContext documentDb?.getDocumentDao()?.getSpecificDocFavList(type)
    }

    suspend fun getStringFavDocList(): List<String>? = withContext(Dispatchers.IO) {
        return@withContext documentDb?.getDocumentDao()?.getStringFavDocList()
    }

    suspend fun getDocsByName(name: String): List<EntityDocs>? = withContext(Dispatchers.IO) {
        return@withContext documentDb?.getDocumentDao()?.getDocsByName(name)
    }

    suspend fun getStringSpecificList(): List<String>? = withContext(Dispatchers.IO) {
        return@withContext documentDb?.getDocumentDao()?.getStringSpecificList()
    }

    /**
     * These last three document methods find rows by path string rather than by numeric id.
     */
    suspend fun removeDocsPth(path: String): Unit = withContext(Dispatchers.IO) {
        documentDb?.getDocumentDao()?.removeDocsPth(path)
    }

    /**
     * Forwards to updateDocNameByPath, while updateDocName above renames by id.
     */
    suspend fun updateDocsName(name: String, path: String): Unit = withContext(Dispatchers.IO) {
        documentDb?.getDocumentDao()?.updateDocNameByPath(name, path)
    }

    /**
     * Arguments pass through in the order given, new path first and current path second, so
     * swapping them targets the wrong row.
     */
    suspend fun updatePath(newPath: String, path: String): Unit = withContext(Dispatchers.IO) {
        documentDb?.getDocumentDao()?.updateDocPath(newPath, path)
    }

    //Folders table Functions

    suspend fun insertDirectory(model: EntityFolders): Long? = withContext(Dispatchers.IO) {
        return@withContext documentDb?.getFolderDao()?.insertDirectory(model)
    }

    suspend fun getSingleDirectory(id: Int): EntityFolders? = withContext(Dispatchers.IO) {
        return@withContext documentDb?.getFolderDao()?.getSingleDirectory(id)
    }

    suspend fun getAllDirectories(): List<EntityFolders>? = withContext(Dispatchers.IO) {
        return@withContext documentDb?.getFolderDao()?.getAllDirectories()
    }

    suspend fun updateDirectory(foldersEntity: EntityFolders): Unit = withContext(Dispatchers.IO) {
        documentDb?.getFolderDao()?.updateDirectory(foldersEntity)
    }

    suspend fun removeDirectory(id: Int): Unit = withContext(Dispatchers.IO) {
        documentDb?.getFolderDao()?.removeDirectory(id)
    }

    /**
     * Passes the count straight through. Nothing here computes it from the documents table.
     */
    suspend fun updateDirectories(itemCount: Int, id: Int): Unit = withContext(Dispatchers.IO) {
        documentDb?.getFolderDao()?.updateDirectories(itemCount, id)
    }

    suspend fun upDateDirectoryName(name: String, id: Int): Unit = withContext(Dispatchers.IO) {
        documentDb?.getFolderDao()?.upDateDirectoryName(name, id)
    }

    //Cropped Doc functions

    suspend fun insertCroppedDocs(model: EntityCropped): Long? = withContext(Dispatchers.IO) {
        return@withContext documentDb?.getCropedDao()?.insertCroppedDocs(model)
    }

    suspend fun getAllCroppedDocs(): List<EntityCropped>? = withContext(Dispatchers.IO) {
        return@withContext documentDb?.getCropedDao()?.getAllCroppedDocs()
    }

    suspend fun deleteSingleCroppedDoc(id: Int): Unit = withContext(Dispatchers.IO) {
        documentDb?.getCropedDao()?.deleteSingleCroppedDoc(id)
    }

    /**
     * Renames a cropped entry, not a document. To rename documents, use updateDocName or
     * updateDocsName.
     */
    suspend fun updateName(name: String, id: Int): Unit = withContext(Dispatchers.IO) {
        documentDb?.getCropedDao()?.updateName(name, id)
    }

    suspend fun getCroppedDocsByTitle(name: String): List<EntityCropped>? = withContext(Dispatchers.IO) {
        return@withContext documentDb?.getCropedDao()?.getCroppedDocsByTitle(name)
    }
}
