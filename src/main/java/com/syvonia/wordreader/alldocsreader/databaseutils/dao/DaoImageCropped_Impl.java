/*
 * Persists and queries EntityCropped rows in a Room database for the DaoImageCropped interface.
 * The constructor prepares an insert-or-replace adapter and two shared statements over one
 * database. Inserts, deletes and renames bind their arguments and run inside a transaction,
 * releasing any shared statement afterwards. The two reads build a one-off query, copy each cursor
 * row into a new EntityCropped, and close the cursor and release the query in finally. All work
 * runs synchronously on the calling thread.
 */
package com.syvonia.wordreader.alldocsreader.databaseutils.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityCropped;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoImageCropped_Impl implements DaoImageCropped {
    // Every adapter, statement and transaction in this class uses this database.
    private final RoomDatabase db;

    // Backs insertCroppedDocs; it is compiled on first use and reused after that.
    private final EntityInsertionAdapter<EntityCropped> insertionAdapterOfEntityCropped;

    // Each shared statement is handed out by acquire and must be returned by release, or later
    // calls have to build a new one.
    private final SharedSQLiteStatement preparedStmtOfDeleteSingleCroppedDoc;

    private final SharedSQLiteStatement preparedStmtOfUpdateName;

    // Building the adapter and statements stores only their queries; the SQL is compiled when each
    // is first acquired.
    public DaoImageCropped_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapterOfEntityCropped = new EntityInsertionAdapter<EntityCropped>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE replaces the row that holds the same id, as the DAO declares. nullif
                // sends an id of 0 as NULL, so the literal 0 is never written as a key.
                return "INSERT OR REPLACE INTO `EntityCropped` (`id`,`imagePath`,`title`,`timeStamp`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityCropped value) {
                // Indexes follow the column list: id, imagePath, title, timeStamp. Null strings
                // are bound as SQL NULL.
                stmt.bindLong(1, value.getId());
                if (value.getImagePath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getImagePath());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                // timeStamp is bound as a full long and read back with getLong, so no bits are
                // lost.
                stmt.bindLong(4, value.getTimeStamp());
            }
        };
        // The delete and rename statements fill their ? slots in the methods that acquire them.
        this.preparedStmtOfDeleteSingleCroppedDoc = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM EntityCropped WHERE id = ?";
                return _query;
            }
        };
        this.preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE EntityCropped SET title = ? WHERE id = ?";
                return _query;
            }
        };
    }

    // Returns the id of the stored row, new or replaced.
    @Override
    public long insertCroppedDocs(final EntityCropped model) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the transaction back.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            long _result = this.insertionAdapterOfEntityCropped.insertAndReturnId(model);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    // Deletes the row with this id; an unknown id removes nothing and raises no error.
    @Override
    public void deleteSingleCroppedDoc(final int id) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.preparedStmtOfDeleteSingleCroppedDoc.acquire();
        int _argIndex = 1;
        // The id is bound before the transaction begins; finally ends the transaction and then
        // releases the statement, even when execution throws.
        _stmt.bindLong(_argIndex, id);
        this.db.beginTransaction();
        try {
            // The count of removed rows that executeUpdateDelete returns is discarded.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfDeleteSingleCroppedDoc.release(_stmt);
        }
    }

    // A null name stores NULL as the title, and getCroppedDocsByTitle can then never find that row.
    @Override
    public void updateName(final String newName, final int id) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.preparedStmtOfUpdateName.acquire();
        int _argIndex = 1;
        if (newName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newName);
        }
        _argIndex = 2;
        // Arguments bind in SQL order: the title first, then the id of the row to rename.
        _stmt.bindLong(_argIndex, id);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfUpdateName.release(_stmt);
        }
    }

    // Newest id first. An empty table yields an empty list, never null.
    @Override
    public List<EntityCropped> getAllCroppedDocs() {
        // For example, rows with ids 2, 5 and 9 come back as 9, 5, 2.
        final String _sql = "SELECT * FROM EntityCropped ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            // getCount sizes the list to the row count; moveToNext then visits each row once,
            // starting from before the first.
            final List<EntityCropped> _result = new ArrayList<EntityCropped>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EntityCropped _item;
                _item = new EntityCropped();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpImagePath;
                if (_cursor.isNull(_cursorIndexOfImagePath)) {
                    _tmpImagePath = null;
                } else {
                    _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
                }
                _item.setImagePath(_tmpImagePath);
                final String _tmpTitle;
                // A NULL title, such as one set through updateName(null, id), comes back as null.
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.setTimeStamp(_tmpTimeStamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<EntityCropped> getCroppedDocsByTitle(final String name) {
        // LIKE never matches NULL, so a null name returns an empty list even when rows have a NULL
        // title. All rows whose title matches the pattern, ignoring ASCII case, are returned.
        final String _sql = "SELECT * FROM EntityCropped where title LIKE ?";
        // Takes a pooled query sized for one argument; release in finally returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            // The name is bound unchanged, so the caller supplies any % or _ wildcards: "scan%"
            // matches "Scan 1" and "scanned", while plain "scan" matches only titles equal to it
            // apart from letter case.
            _statement.bindString(_argIndex, name);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws if a column is missing, before any row is mapped.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final List<EntityCropped> _result = new ArrayList<EntityCropped>(_cursor.getCount());
            // Each matching row becomes a new EntityCropped in cursor order; no ORDER BY is given,
            // so SQLite decides that order.
            while (_cursor.moveToNext()) {
                final EntityCropped _item;
                _item = new EntityCropped();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpImagePath;
                if (_cursor.isNull(_cursorIndexOfImagePath)) {
                    _tmpImagePath = null;
                } else {
                    _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
                }
                _item.setImagePath(_tmpImagePath);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.setTimeStamp(_tmpTimeStamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // No type converters are required, since every column maps straight to an int, String or long.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
