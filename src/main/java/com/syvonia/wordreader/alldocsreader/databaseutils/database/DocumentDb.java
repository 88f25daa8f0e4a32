/*
 * Declares the Room database over the folder, document and cropped-image tables and exposes one
 * DAO for each. getDatabase builds a new instance on every call.
 */
package com.syvonia.wordreader.alldocsreader.databaseutils.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syvonia.wordreader.alldocsreader.databaseutils.dao.DaoDocuments;
import com.syvonia.wordreader.alldocsreader.databaseutils.dao.DaoFolders;
import com.syvonia.wordreader.alldocsreader.databaseutils.dao.DaoImageCropped;
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityCropped;
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs;
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityFolders;

/**
 * The app's database; Room builds the checked-in DocumentDb_Impl for it.
 */
@Database(entities = {EntityFolders.class, EntityDocs.class, EntityCropped.class}, version = 3, exportSchema = false)
public abstract class DocumentDb extends RoomDatabase {
    public abstract DaoDocuments getDocumentDao();

    public abstract DaoFolders getFolderDao();

    public abstract DaoImageCropped getCropedDao();

    /** Opens the database file; DbHelper keeps the one instance that the app uses. */
    public static DocumentDb getDatabase(Context context) {
        // Built on the application context, so the database never holds an activity.
        // fallbackToDestructiveMigration means that when the stored version differs from 3 and no
        // migration is given, Room drops and recreates the tables, losing their rows.
        return Room.databaseBuilder(context.getApplicationContext(), DocumentDb.class, "DocumentDb")
                .fallbackToDestructiveMigration()
                .build();
    }
}
