/*
 * Stores and reads EntityFolders rows in a Room database for the DaoFolders interface. The
 * constructor builds one insertion adapter, one update adapter and three shared statements over
 * the same database. Each write method binds its arguments to one of these and runs it inside a
 * transaction; shared statements are released afterwards so they can be reused. The two read
 * methods build a one-off query, copy each cursor row column by column into a new EntityFolders,
 * and close the cursor and release the query in finally, so both are freed even if mapping throws.
 * All work runs synchronously on the calling thread.
 */
package com.syvonia.wordreader.alldocsreader.databaseutils.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityFolders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoFolders_Impl implements DaoFolders {
    // Every adapter, statement and transaction in this class uses this one database.
    private final RoomDatabase db;

    // Builds and caches the INSERT statement that insertDirectory runs.
    private final EntityInsertionAdapter<EntityFolders> insertionAdapterOfEntityFolders;

    // Matches rows by id, binding the entity's id both as a new column value and as the WHERE key.
    private final EntityDeletionOrUpdateAdapter<EntityFolders> updateAdapterOfEntityFolders;

    // Room hands out the cached statement from acquire when it is free and builds a new one
    // otherwise; release returns it to the cache.
    private final SharedSQLiteStatement preparedStmtOfRemoveDirectory;

    private final SharedSQLiteStatement preparedStmtOfUpdateDirectories;

    private final SharedSQLiteStatement preparedStmtOfUpDateDirectoryName;

    public DaoFolders_Impl(RoomDatabase __db) {
        this.db = __db;
        // Constructing the adapters only stores their query builders; the SQL is compiled when
        // each is first acquired.
        this.insertionAdapterOfEntityFolders = new EntityInsertionAdapter<EntityFolders>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw and undo just this statement. nullif
                // turns a bound id of 0 into NULL, so a new model left at id 0 is inserted without
                // that literal key.
                return "INSERT OR ABORT INTO `EntityFolders` (`id`,`noOfItems`,`playlistName`,`playListLogo`,`createdDate`,`isCheck`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityFolders value) {
                // Parameter indexes are 1-based and follow the column list: id, noOfItems,
                // playlistName, playListLogo, createdDate, isCheck.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getNoOfItems());
                // Null fields are bound explicitly as SQL NULL rather than passed to bindString.
                if (value.getPlaylistName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPlaylistName());
                }
                if (value.getPlayListLogo() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPlayListLogo());
                }
                if (value.getCreatedDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCreatedDate());
                }
                // The boolean is stored as 1 or 0.
                final int _tmp = value.isCheck() ? 1 : 0;
                stmt.bindLong(6, _tmp);
            }
        };
        this.updateAdapterOfEntityFolders = new EntityDeletionOrUpdateAdapter<EntityFolders>(__db) {
            @Override
            public String createQuery() {
                // Setting id to the same id keeps the key unchanged; a model whose id matches no
                // row updates nothing and raises no error.
                return "UPDATE OR ABORT `EntityFolders` SET `id` = ?,`noOfItems` = ?,`playlistName` = ?,`playListLogo` = ?,`createdDate` = ?,`isCheck` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityFolders value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getNoOfItems());
                if (value.getPlaylistName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPlaylistName());
                }
                if (value.getPlayListLogo() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPlayListLogo());
                }
                if (value.getCreatedDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCreatedDate());
                }
                final int _tmp = value.isCheck() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                // Index 7 is the WHERE id, taken from the same getter as index 1.
                stmt.bindLong(7, value.getId());
            }
        };
        // The three shared statements cover the single-column delete and updates; their ? slots
        // are filled by the methods that acquire them.
        this.preparedStmtOfRemoveDirectory = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM EntityFolders WHERE id = ?";
                return _query;
            }
        };
        this.preparedStmtOfUpdateDirectories = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE EntityFolders SET noOfItems = ? WHERE id = ? ";
                return _query;
            }
        };
        this.preparedStmtOfUpDateDirectoryName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE EntityFolders SET playlistName = ? WHERE id = ?";
                return _query;
            }
        };
    }

    // Returns the rowid SQLite reports for the inserted row. If the insert throws,
    // setTransactionSuccessful is skipped and endTransaction in finally rolls the transaction
    // back.
    @Override
    public long insertDirectory(final EntityFolders model) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            long _result = this.insertionAdapterOfEntityFolders.insertAndReturnId(model);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    // Writes every column of the stored row whose id equals foldersEntity's id, inside its own
    // transaction.
    @Override
    public void updateDirectory(final EntityFolders foldersEntity) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The count of updated rows that handle returns is discarded.
            this.updateAdapterOfEntityFolders.handle(foldersEntity);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    // Deletes the row with this id; an unknown id deletes nothing and is not reported.
    @Override
    public void removeDirectory(final int id) {
        this.db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction starts; finally ends the
        // transaction first, then releases the statement, even when execution throws.
        final SupportSQLiteStatement _stmt = this.preparedStmtOfRemoveDirectory.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfRemoveDirectory.release(_stmt);
        }
    }

    // Sets only the noOfItems column. Arguments bind in SQL order, count first then id, so
    // swapping them at a call site, say passing (7, 3) for folder 7 with 3 items, would set folder
    // 3's count to 7 instead.
    @Override
    public void updateDirectories(final int numItems, final int id) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.preparedStmtOfUpdateDirectories.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, numItems);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfUpdateDirectories.release(_stmt);
        }
    }

    // Renames one row; a null newName stores NULL in playlistName.
    @Override
    public void upDateDirectoryName(final String newName, final int id) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.preparedStmtOfUpDateDirectoryName.acquire();
        int _argIndex = 1;
        if (newName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newName);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfUpDateDirectoryName.release(_stmt);
        }
    }

    // Returns the row with this id, or null when there is none; only the first cursor row is read.
    @Override
    public EntityFolders getSingleDirectory(final int id) {
        final String _sql = "SELECT * FROM EntityFolders WHERE id = ?";
        // Takes a pooled query sized for one argument; release in finally returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws if a column is absent, so a table lacking any of the
            // six columns fails here before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNoOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfItems");
            final int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistName");
            final int _cursorIndexOfPlayListLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "playListLogo");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
            final EntityFolders _result;
            if (_cursor.moveToFirst()) {
                _result = new EntityFolders();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final int _tmpNoOfItems;
                _tmpNoOfItems = _cursor.getInt(_cursorIndexOfNoOfItems);
                _result.setNoOfItems(_tmpNoOfItems);
                final String _tmpPlaylistName;
                if (_cursor.isNull(_cursorIndexOfPlaylistName)) {
                    _tmpPlaylistName = null;
                } else {
                    _tmpPlaylistName = _cursor.getString(_cursorIndexOfPlaylistName);
                }
                _result.setPlaylistName(_tmpPlaylistName);
                final String _tmpPlayListLogo;
                if (_cursor.isNull(_cursorIndexOfPlayListLogo)) {
                    _tmpPlayListLogo = null;
                } else {
                    _tmpPlayListLogo = _cursor.getString(_cursorIndexOfPlayListLogo);
                }
                _result.setPlayListLogo(_tmpPlayListLogo);
                final String _tmpCreatedDate;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmpCreatedDate = null;
                } else {
                    _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
                }
                _result.setCreatedDate(_tmpCreatedDate);
                final boolean _tmpIsCheck;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsCheck);
                // Any nonzero stored value reads as true, not only 1.
                _tmpIsCheck = _tmp != 0;
                _result.setCheck(_tmpIsCheck);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns every row with no ORDER BY, so SQLite decides the order; an empty table gives an
    // empty list, never null.
    @Override
    public List<EntityFolders> getAllDirectories() {
        final String _sql = "SELECT * FROM EntityFolders";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Zero arguments, since this query has no placeholders.
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNoOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfItems");
            final int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistName");
            final int _cursorIndexOfPlayListLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "playListLogo");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
            // getCount sizes the list up front to the number of rows.
            final List<EntityFolders> _result = new ArrayList<EntityFolders>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (_cursor.moveToNext()) {
                final EntityFolders _item;
                _item = new EntityFolders();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpNoOfItems;
                _tmpNoOfItems = _cursor.getInt(_cursorIndexOfNoOfItems);
                _item.setNoOfItems(_tmpNoOfItems);
                final String _tmpPlaylistName;
                if (_cursor.isNull(_cursorIndexOfPlaylistName)) {
                    _tmpPlaylistName = null;
                } else {
                    _tmpPlaylistName = _cursor.getString(_cursorIndexOfPlaylistName);
                }
                _item.setPlaylistName(_tmpPlaylistName);
                final String _tmpPlayListLogo;
                if (_cursor.isNull(_cursorIndexOfPlayListLogo)) {
                    _tmpPlayListLogo = null;
                } else {
                    _tmpPlayListLogo = _cursor.getString(_cursorIndexOfPlayListLogo);
                }
                _item.setPlayListLogo(_tmpPlayListLogo);
                final String _tmpCreatedDate;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmpCreatedDate = null;
                } else {
                    _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
                }
                _item.setCreatedDate(_tmpCreatedDate);
                final boolean _tmpIsCheck;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsCheck);
                _tmpIsCheck = _tmp != 0;
                _item.setCheck(_tmpIsCheck);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // No type converters are required, since every column maps straight to an int, String or
    // boolean.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
