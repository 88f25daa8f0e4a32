/*
 * Backs the app's Room database with three tables: folders, documents and cropped images. It
 * builds the SQLite open helper that creates, drops and checks those tables, sets up change
 * tracking over them, wipes them on request, and hands out one DAO of each kind. Room calls
 * createOpenHelper and createInvalidationTracker while setting up; on open, the callback stores
 * the database and starts the tracker before any user callback runs. Each DAO getter builds its
 * instance lazily, at most once per database object, locking on the database itself, so every DAO
 * shares this object's connection and transactions.
 */
package com.syvonia.wordreader.alldocsreader.databaseutils.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.syvonia.wordreader.alldocsreader.databaseutils.dao.DaoDocuments;
import com.syvonia.wordreader.alldocsreader.databaseutils.dao.DaoDocuments_Impl;
import com.syvonia.wordreader.alldocsreader.databaseutils.dao.DaoFolders;
import com.syvonia.wordreader.alldocsreader.databaseutils.dao.DaoFolders_Impl;
import com.syvonia.wordreader.alldocsreader.databaseutils.dao.DaoImageCropped;
import com.syvonia.wordreader.alldocsreader.databaseutils.dao.DaoImageCropped_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentDb_Impl extends DocumentDb {
    // The DAO fields are volatile so that the unlocked first read in each getter sees a fully
    // built instance that another thread published under the lock.
    private volatile DaoDocuments _daoDocuments;

    private volatile DaoFolders _daoFolders;

    private volatile DaoImageCropped _daoImageCropped;

    // Wraps the schema logic in a RoomOpenHelper for schema version 3. The first hash string must
    // match the value that createAllTables writes into room_master_table, because Room compares
    // the stored hash with it on open to detect a schema mismatch.
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS lets creation run again on an existing file without failing.
                // Columns declared INTEGER NOT NULL (counts, flags, sizes, times) reject null,
                // while TEXT columns accept it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `EntityFolders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noOfItems` INTEGER NOT NULL, `playlistName` TEXT, `playListLogo` TEXT, `createdDate` TEXT, `isCheck` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `EntityDocs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `documentName` TEXT, `documentPath` TEXT, `modifiedDate` TEXT, `time` INTEGER NOT NULL, `folderId` INTEGER NOT NULL, `isFavourite` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `dateCreated` TEXT, `sizeUnit` TEXT, `sizeInKb` INTEGER NOT NULL, `filetype` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `EntityCropped` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imagePath` TEXT, `title` TEXT, `timeStamp` INTEGER NOT NULL)");
                // The master table holds the schema identity. The row uses a fixed id so that
                // INSERT OR REPLACE overwrites the single row instead of adding a new one.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6cdc40d49cd827ee1352b28994dcb596')");
            }

            // Drops only the three entity tables, leaving room_master_table in place. Registered
            // callbacks are then told of the destructive migration in the order they were added;
            // mCallbacks is null when none were registered, hence the check.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `EntityFolders`");
                _db.execSQL("DROP TABLE IF EXISTS `EntityDocs`");
                _db.execSQL("DROP TABLE IF EXISTS `EntityCropped`");
                if (DocumentDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = DocumentDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback)DocumentDb_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            // Forwards the new-database event to each registered callback, in registration order.
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (DocumentDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = DocumentDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback)DocumentDb_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set first, and the tracker is started next, so that callbacks
                // reacting to onOpen find a usable database and working change tracking.
                DocumentDb_Impl.this.mDatabase = _db;
                DocumentDb_Impl.this.internalInitInvalidationTracker(_db);
                if (DocumentDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = DocumentDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback)DocumentDb_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any full-text-search sync triggers so that migrations start without them
                // in the schema.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Checks the on-disk schema table by table, in the order folders, documents, cropped.
            // Each check builds the expected TableInfo and compares it with TableInfo.read from
            // the file. The first mismatch returns an invalid result whose message shows both
            // versions. For example, an EntityDocs table lacking filetype yields an 11-column map,
            // fails equals, and the later tables are not checked.
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsEntityFolders = new HashMap<String, TableInfo.Column>(6);
                // Column arguments are name, type, not-null flag, primary-key position (1 only for
                // id, 0 otherwise), default value (none) and source. A change to the not-null flag
                // here must match the CREATE statement above, or validation fails on every open.
                _columnsEntityFolders.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsEntityFolders.put("noOfItems", new TableInfo.Column("noOfItems", "INTEGER", true, 0, null, 1));
                _columnsEntityFolders.put("playlistName", new TableInfo.Column("playlistName", "TEXT", false, 0, null, 1));
                _columnsEntityFolders.put("playListLogo", new TableInfo.Column("playListLogo", "TEXT", false, 0, null, 1));
                _columnsEntityFolders.put("createdDate", new TableInfo.Column("createdDate", "TEXT", false, 0, null, 1));
                _columnsEntityFolders.put("isCheck", new TableInfo.Column("isCheck", "INTEGER", true, 0, null, 1));
                // Foreign-key and index sets are empty, so an extra index or foreign key found on
                // disk makes equals fail.
                HashSet<TableInfo.ForeignKey> _foreignKeysEntityFolders = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesEntityFolders = new HashSet<TableInfo.Index>(0);
                TableInfo _infoEntityFolders = new TableInfo("EntityFolders", _columnsEntityFolders, _foreignKeysEntityFolders, _indicesEntityFolders);
                TableInfo _existingEntityFolders = TableInfo.read(_db, "EntityFolders");
                if (!_infoEntityFolders.equals(_existingEntityFolders)) {
                    return new RoomOpenHelper.ValidationResult(false, "EntityFolders(com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityFolders).\n Expected:\n" + _infoEntityFolders + "\n Found:\n" + _existingEntityFolders);
                }
                // Capacity 12 matches the twelve EntityDocs columns put below.
                HashMap<String, TableInfo.Column> _columnsEntityDocs = new HashMap<String, TableInfo.Column>(12);
                _columnsEntityDocs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsEntityDocs.put("documentName", new TableInfo.Column("documentName", "TEXT", false, 0, null, 1));
                _columnsEntityDocs.put("documentPath", new TableInfo.Column("documentPath", "TEXT", false, 0, null, 1));
                _columnsEntityDocs.put("modifiedDate", new TableInfo.Column("modifiedDate", "TEXT", false, 0, null, 1));
                _columnsEntityDocs.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                _columnsEntityDocs.put("folderId", new TableInfo.Column("folderId", "INTEGER", true, 0, null, 1));
                _columnsEntityDocs.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, null, 1));
                _columnsEntityDocs.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
                _columnsEntityDocs.put("dateCreated", new TableInfo.Column("dateCreated", "TEXT", false, 0, null, 1));
                _columnsEntityDocs.put("sizeUnit", new TableInfo.Column("sizeUnit", "TEXT", false, 0, null, 1));
                _columnsEntityDocs.put("sizeInKb", new TableInfo.Column("sizeInKb", "INTEGER", true, 0, null, 1));
                _columnsEntityDocs.put("filetype", new TableInfo.Column("filetype", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysEntityDocs = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesEntityDocs = new HashSet<TableInfo.Index>(0);
                TableInfo _infoEntityDocs = new TableInfo("EntityDocs", _columnsEntityDocs, _foreignKeysEntityDocs, _indicesEntityDocs);
                TableInfo _existingEntityDocs = TableInfo.read(_db, "EntityDocs");
                if (!_infoEntityDocs.equals(_existingEntityDocs)) {
                    return new RoomOpenHelper.ValidationResult(false, "EntityDocs(com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs).\n Expected:\n" + _infoEntityDocs + "\n Found:\n" + _existingEntityDocs);
                }
                // Capacity 4 matches the four EntityCropped columns.
                HashMap<String, TableInfo.Column> _columnsEntityCropped = new HashMap<String, TableInfo.Column>(4);
                _columnsEntityCropped.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsEntityCropped.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, 1));
                _columnsEntityCropped.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsEntityCropped.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysEntityCropped = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesEntityCropped = new HashSet<TableInfo.Index>(0);
                TableInfo _infoEntityCropped = new TableInfo("EntityCropped", _columnsEntityCropped, _foreignKeysEntityCropped, _indicesEntityCropped);
                TableInfo _existingEntityCropped = TableInfo.read(_db, "EntityCropped");
                if (!_infoEntityCropped.equals(_existingEntityCropped)) {
                    return new RoomOpenHelper.ValidationResult(false, "EntityCropped(com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityCropped).\n Expected:\n" + _infoEntityCropped + "\n Found:\n" + _existingEntityCropped);
                }
                // Reached only when all three tables match exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6cdc40d49cd827ee1352b28994dcb596", "03445d44d7e7e64b0669af7364deae00");
        // The database file name and the open callback come from the configuration; the configured
        // factory creates the concrete helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Change tracking covers exactly the three entity tables, with no shadow tables or views. A
    // table added to the schema must also be listed here for observers to see its changes.
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "EntityFolders","EntityDocs","EntityCropped");
    }

    // Must run off the main thread. The three deletes share one transaction: if any throws,
    // setTransactionSuccessful is skipped and endTransaction rolls all of them back. The finally
    // block then runs even after a failure.
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `EntityFolders`");
            _db.execSQL("DELETE FROM `EntityDocs`");
            _db.execSQL("DELETE FROM `EntityCropped`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The query returns a cursor, which is closed at once; the FULL checkpoint writes the
            // write-ahead log back into the main file before the vacuum.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // If the caller wrapped this call in its own transaction, the outer transaction is
            // still open after endTransaction. VACUUM is then skipped, since SQLite refuses to
            // vacuum inside a transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // that the database was given those converters.
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DaoFolders.class, DaoFolders_Impl.getRequiredConverters());
        _typeConvertersMap.put(DaoDocuments.class, DaoDocuments_Impl.getRequiredConverters());
        _typeConvertersMap.put(DaoImageCropped.class, DaoImageCropped_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // Double-checked lazy creation: if two threads both see null, one enters the lock and builds
    // the DAO, and the other then finds it set, so both receive the same instance.
    public DaoFolders getFolderDao() {
        if (_daoFolders != null) {
            return _daoFolders;
        } else {
            synchronized(this) {
                if(_daoFolders == null) {
                    _daoFolders = new DaoFolders_Impl(this);
                }
                return _daoFolders;
            }
        }
    }

    // Same pattern as getFolderDao, guarding the document DAO with the same lock.
    public DaoDocuments getDocumentDao() {
        if (_daoDocuments != null) {
            return _daoDocuments;
        } else {
            synchronized(this) {
                if(_daoDocuments == null) {
                    _daoDocuments = new DaoDocuments_Impl(this);
                }
                return _daoDocuments;
            }
        }
    }

    // Same pattern again for the cropped-image DAO. Because all three getters lock on this,
    // first-time creation of different DAOs is serialized.
    public DaoImageCropped getCropedDao() {
        if (_daoImageCropped != null) {
            return _daoImageCropped;
        } else {
            synchronized(this) {
                if(_daoImageCropped == null) {
                    _daoImageCropped = new DaoImageCropped_Impl(this);
                }
                return _daoImageCropped;
            }
        }
    }
}
