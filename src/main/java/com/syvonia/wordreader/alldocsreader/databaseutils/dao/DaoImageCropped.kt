/*
 * Declares Room queries over cropped image rows: list newest id first, insert with replace, search
 * by title, delete by id and rename.
 */
package com.syvonia.wordreader.alldocsreader.databaseutils.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityCropped

@Dao
interface DaoImageCropped {

    //tableImgCropped

    @Query("SELECT * FROM EntityCropped ORDER BY id DESC")
    fun getAllCroppedDocs(): MutableList<EntityCropped>?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCroppedDocs(entityCropped: EntityCropped): Long


    /**
     * Callers add their own % wildcards; without them only a whole title matches, ignoring ASCII
     * letter case.
     */
    @Query("SELECT * FROM EntityCropped WHERE title LIKE :name")
    fun getCroppedDocsByTitle(name: String): MutableList<EntityCropped>?


    @Query("DELETE FROM tableImgCropped WHERE imgId LIKE  :fileId")
    fun deleteSingleCroppedDoc(fileId: Int)

    /**
     * Changes only the name column of the row whose imgId equals id.
     */
    @Query("UPDATE tableImgCropped SET imgName =:name  WHERE imgId =:id")
    fun updateName(name: String, id: Int)

}
