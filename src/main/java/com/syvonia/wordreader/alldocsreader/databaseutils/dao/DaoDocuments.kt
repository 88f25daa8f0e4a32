/*
 * Declares Room queries over stored document rows. They list all rows, filter by category or
 * favourite flag, look rows up by name or path, insert, and update or delete by id or path. Room
 * generates the implementation. Each call runs synchronously, and by default Room rejects such
 * queries on the main thread.
 */
package com.syvonia.wordreader.alldocsreader.databaseutils.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs

@Dao
interface DaoDocuments {

    /**
     * Rows come back with the highest doc_id first.
     */
    @Query("SELECT * FROM tableDocs ORDER BY doc_id DESC")
    fun getAllDocs(): MutableList<EntityDocs>?

    @Query("SELECT * FROM tableDocs WHERE docSpecificList IN (:type) ORDER BY doc_id DESC")
    fun getSpecificList(type: String): MutableList<EntityDocs>?

    @Query("SELECT DISTINCT docSpecificList FROM tableDocs")
    fun getStringSpecificList(): MutableList<String>?

    @Query("SELECT * FROM EntityDocs WHERE filetype = :type and isFavourite Order by time DESC")
    fun getSpecificDocFavList(type: String): MutableList<EntityDocs>?

    @Query("SELECT DISTINCT docSpecificList FROM tableDocs WHERE favouriteDocFlag LIMIT 10")
    fun getStringFavDocList(): MutableList<String>?

    @Query("SELECT * FROM tableDocs WHERE favouriteDocFlag LIMIT 10")
    fun getDocFavList(): MutableList<EntityDocs>?

    @Query("SELECT * FROM EntityDocs WHERE folderId = :folderid")
    fun getFolderDoc(folderid: Int): MutableList<EntityDocs>?

    @Query("SELECT * FROM tableDocs WHERE doc_name LIKE :name")
    fun getDocsByName(name: String): MutableList<EntityDocs>?

    @Query("SELECT * FROM tableDocs WHERE fullPath LIKE :fullPath")
    fun getDoc(fullPath: String): EntityDocs?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDocs(entityDocs: EntityDocs): Long

    /**
     * An integer bound to LIKE carries no wildcard, so for docId 7 only the row whose doc_id text
     * is "7" matches, as with equality.
     */
    @Query("UPDATE tableDocs SET directoryId=:newDirectoryId WHERE doc_id LIKE :docId")
    fun updateDirectoryId(newDirectoryId: Int, docId: Int)

    /**
     * Same LIKE-on-integer match as above, so this deletes at most the row with that exact id.
     */
    @Query("DELETE FROM tableDocs WHERE doc_id LIKE :fileId")
    fun removeDocs(fileId: Int)

    /**
     * Only rows whose path equals fullPath exactly, letter case included, are removed.
     */
    @Query("DELETE FROM EntityDocs WHERE documentPath = :fullPath")
    fun removeDocsPth(fullPath: String)

    @Query("UPDATE EntityDocs SET time = :dateTimeNew WHERE id = :id")
    fun updateTime(dateTimeNew: Long, id: Long)

    /**
     * Room stores the Boolean as 1 or 0, which the favourite queries above test as true or false.
     */
    @Query("UPDATE tableDocs SET favouriteDocFlag =:flag WHERE doc_id =:id")
    fun updateFavouriteDoc(flag: Boolean, id: Int)

    @Query("UPDATE tableDocs SET doc_name =:name  WHERE doc_id =:id")
    fun updateDocName(name: String, id: Int)

    /**
     * Every row with exactly this path is renamed, not just the first.
     */
    @Query("UPDATE EntityDocs SET documentName = :name WHERE documentPath = :path")
    fun updateDocNameByPath(name: String, path: String)

    /**
     * Moves every row stored under path to newPath.
     */
    @Query("UPDATE EntityDocs SET documentPath = :newPath WHERE documentPath = :path")
    fun updateDocPath(newPath: String, path: String)
}
