/*
 * Declares Room queries over folder rows: list them, fetch one by id, insert, rename, delete, and
 * set a folder's document count. Room generates the implementation.
 */
package com.syvonia.wordreader.alldocsreader.databaseutils.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityFolders

@Dao
interface DaoFolders {


    @Query("SELECT * FROM tableFolders ORDER BY folderId DESC")
    fun getAllDirectories(): MutableList<EntityFolders>?


    @Query("SELECT * FROM tableFolders WHERE folderId LIKE :parentId")
    fun getSingleDirectory(parentId: Int): EntityFolders


    /**
     * REPLACE deletes any row with the same key before inserting; the returned Long is the new
     * rowId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDirectory(entityFolders: EntityFolders): Long

    @Query("DELETE FROM tableFolders WHERE folderId LIKE  :fileId")
    fun removeDirectory(fileId: Int)


    @Query("UPDATE tableFolders SET folderName =:name  WHERE folderId =:id")
    fun upDateDirectoryName(name: String, id: Int)

    /**
     * Stores newFolderDocCount as given; the caller must compute the count itself.
     */
    @Query("UPDATE tableFolders SET folderDocCount=:newFolderDocCount WHERE folderId LIKE :folderId")
    fun updateDirectories(newFolderDocCount: Int, folderId: Int)

    /**
     * Matches the row by primary key; if no stored row has that key, nothing changes.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateDirectory(entityFolders: EntityFolders)

}
