/*
 * Maps the DaoDocuments calls onto SQL against the EntityDocs table through the RoomDatabase
 * passed to the constructor. The constructor builds one insert adapter and eight reusable write
 * statements. Each write method acquires its statement, binds arguments in parameter order, runs
 * it inside a transaction and then hands the statement back. Each read method acquires a pooled
 * RoomSQLiteQuery and runs it with DBUtil.query. It copies every cursor row into a new EntityDocs
 * or String, then closes the cursor and releases the query in a finally block. Every data method
 * first asserts that no suspending transaction is active, so each call blocks the calling thread
 * until SQLite finishes.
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

import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoDocuments_Impl implements DaoDocuments {
  // The single database behind every statement and query in this class. Writes use its
  // beginTransaction, setTransactionSuccessful and endTransaction trio, and reads pass it to
  // DBUtil.query.
  private final RoomDatabase __db;

  // Insert helper whose bind method fills the twelve placeholders in exactly the order of the
  // column list in its createQuery. Adding, removing or reordering an EntityDocs column means
  // changing both places together, or values land in the wrong columns.
  private final EntityInsertionAdapter<EntityDocs> __insertionAdapterOfEntityDocs;

  // Reusable statement that deletes one row by id. A SharedSQLiteStatement compiles its query on
  // first use and hands the same compiled statement back while it is free. Every acquire below is
  // therefore matched by a release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfRemoveDocs;

  // Reusable statement that rewrites the time column of one row chosen by id. Time is the sort key
  // for every ordered read below.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTime;

  // Reusable statement that renames one document chosen by id. Compare the statement below that
  // renames by path.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDocName;

  // Reusable statement that moves one row to another folderId. getFolderDoc reads rows back by
  // this column.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDirectoryId;

  // Reusable statement that sets or clears the isFavourite flag of one row. The favourite queries
  // filter on this flag.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavouriteDoc;

  // Reusable statement that deletes every row whose documentPath equals the bound value, rather
  // than a single row by id.
  private final SharedSQLiteStatement __preparedStmtOfRemoveDocsPth;

  // Reusable statement that renames every row sharing a given documentPath.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDocNameByPath;

  // Reusable statement that replaces one documentPath value with another across all matching rows.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDocPath;

  public DaoDocuments_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's insertAndReturnId acquires the compiled INSERT, calls bind below with the
    // entity, executes the insert and releases the statement. insertDocs relies on that sequence.
    this.__insertionAdapterOfEntityDocs = new EntityInsertionAdapter<EntityDocs>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE turns a constraint conflict into a no-op instead of an exception. nullif(?, 0)
        // sends NULL for the id when the entity's id is 0, so a new entity is inserted with a NULL
        // id instead of the literal 0. For example, id 0 becomes NULL, while id 7 is stored as 7.
        return "INSERT OR IGNORE INTO `EntityDocs` (`id`,`documentName`,`documentPath`,`modifiedDate`,`time`,`folderId`,`isFavourite`,`fileSize`,`dateCreated`,`sizeUnit`,`sizeInKb`,`filetype`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDocs value) {
        // Placeholder 1 always gets the raw id. The nullif in the query, not this code, decides
        // whether 0 means "no id yet".
        stmt.bindLong(1, value.getId());
        // Every String column follows the same pattern: a null field binds SQL NULL, because
        // bindString does not take a null value.
        if (value.getDocumentName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDocumentName());
        }
        if (value.getDocumentPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDocumentPath());
        }
        if (value.getModifiedDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getModifiedDate());
        }
        // time and folderId are numeric and never null, so they bind directly with no null branch.
        stmt.bindLong(5, value.getTime());
        stmt.bindLong(6, value.getFolderId());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as an integer. For example, true is
        // stored as 1 and false as 0, and the read paths turn any non-zero value back into true.
        _tmp = value.isFavourite() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindLong(8, value.getFileSize());
        if (value.getDateCreated() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDateCreated());
        }
        if (value.getSizeUnit() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSizeUnit());
        }
        // sizeInKb is bound as a long in placeholder 11, and getFiletype fills the last
        // placeholder, 12, matching the twelfth column in the list.
        stmt.bindLong(11, value.getSizeInKb());
        if (value.getFiletype() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFiletype());
        }
      }
    };
    this.__preparedStmtOfRemoveDocs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EntityDocs WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE EntityDocs SET time = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDocName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE EntityDocs SET documentName = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDirectoryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE EntityDocs SET folderId = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFavouriteDoc = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE EntityDocs SET isFavourite = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveDocsPth = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EntityDocs WHERE documentPath = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDocNameByPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE EntityDocs SET documentName = ? WHERE documentPath = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDocPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE EntityDocs SET documentPath = ? WHERE documentPath = ?";
        return _query;
      }
    };
  }

  // Inserts one document and returns the row id the insert produced. When OR IGNORE skips the row
  // because of a conflict, the Android insert call reports -1 instead of a row id.
  @Override
  public long insertDocs(final EntityDocs model) {
    // Throws if the caller is inside a coroutine-based suspending transaction. This blocking call
    // must not run there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEntityDocs.insertAndReturnId(model);
      // Marking success before returning lets endTransaction in the finally block commit. If
      // insertAndReturnId throws, this line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with the given id. An id that matches nothing deletes zero rows without error,
  // because the affected-row count from executeUpdateDelete is discarded.
  @Override
  public void removeDocs(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts. The only cleanup it then
    // needs is the release in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveDocs.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Executes the DELETE; the number of removed rows is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction and inside finally, so the shared statement becomes
      // available again even when execution throws. Skipping it would force later callers onto
      // freshly compiled statements.
      __preparedStmtOfRemoveDocs.release(_stmt);
    }
  }

  // Stores a new time value for the row with the given id, which moves that row within every list
  // ordered by time DESC. For example, updateTime(500, 3) binds 500 to SET time = ? and 3 to WHERE
  // id = ?.
  @Override
  public void updateTime(final long time, final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    _argIndex = 2;
    // The second placeholder is the WHERE clause, so the argument order here must follow the
    // placeholder order in the SQL, not the parameter order of the method.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTime.release(_stmt);
    }
  }

  // Renames the row with the given id. A null Title stores NULL in documentName, and a later
  // getDoc or getDocsByName lookup with any name will not find that row.
  @Override
  public void updateDocName(final String Title, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDocName.acquire();
    int _argIndex = 1;
    // Binding NULL in a SET clause is valid and clears the column.
    if (Title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, Title);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDocName.release(_stmt);
    }
  }

  // Reassigns the row with the given id to folder dir_id. For example, updateDirectoryId(4, 9)
  // makes row 9 appear in getFolderDoc(4).
  @Override
  public void updateDirectoryId(final int dir_id, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDirectoryId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, dir_id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDirectoryId.release(_stmt);
    }
  }

  // Sets the favourite flag of one row, writing 1 for true and 0 for false. This decides whether
  // the row passes the WHERE isFavourite filter in getDocFavList, getSpecificDocFavList and
  // getStringFavDocList.
  @Override
  public void updateFavouriteDoc(final boolean isFavourite, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavouriteDoc.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isFavourite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFavouriteDoc.release(_stmt);
    }
  }

  // Deletes all rows whose documentPath equals path, which can be more than one row if paths
  // repeat. A null path binds NULL, and documentPath = NULL is never true in SQL, so nothing is
  // deleted.
  @Override
  public void removeDocsPth(final String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveDocsPth.acquire();
    int _argIndex = 1;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveDocsPth.release(_stmt);
    }
  }

  // Renames every row stored under the given path. A null path matches no row, because equality
  // with NULL is never true. A null name sets documentName to NULL on the matching rows.
  @Override
  public void updateDocNameByPath(final String name, final String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDocNameByPath.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // path binds to the WHERE placeholder and name to the SET placeholder, so swapping the two
    // arguments would look up the wrong rows.
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDocNameByPath.release(_stmt);
    }
  }

  // Rewrites documentPath from path to newPath on every matching row. For example,
  // updateDocPath("/b/x.pdf", "/a/x.pdf") moves all rows stored under "/a/x.pdf". Note that the
  // new value comes first, matching SET before WHERE.
  @Override
  public void updateDocPath(final String newPath, final String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDocPath.acquire();
    int _argIndex = 1;
    if (newPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newPath);
    }
    _argIndex = 2;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDocPath.release(_stmt);
    }
  }

  // Returns every row as an EntityDocs, ordered by time from highest to lowest. For example, rows
  // with times 100, 300 and 200 come back as 300, 200, 100. An empty table yields an empty list,
  // never null.
  @Override
  public List<EntityDocs> getAllDocs() {
    final String _sql = "SELECT * FROM EntityDocs Order by time DESC";
    // The second argument is the number of bind placeholders, zero here. The query object comes
    // from a shared pool and goes back to it in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false uses the cursor directly without copying it into memory first, and null means
    // no cancellation signal is supplied.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop instead of once per row.
      // getColumnIndexOrThrow throws if the table lacks a column, so a schema that has lost a
      // column fails here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDocumentName = CursorUtil.getColumnIndexOrThrow(_cursor, "documentName");
      final int _cursorIndexOfDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfSizeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeUnit");
      final int _cursorIndexOfSizeInKb = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeInKb");
      final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
      // Sizing the list to the cursor's row count avoids regrowth while rows are appended.
      final List<EntityDocs> _result = new ArrayList<EntityDocs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityDocs _item;
        _item = new EntityDocs();
        final int _tmpId;
        // id is read as an int and stored through setId. The same int read appears in each query
        // that builds EntityDocs.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDocumentName;
        // Each text column is checked with isNull before getString, so a stored NULL reaches the
        // entity as null rather than being turned into some other value.
        if (_cursor.isNull(_cursorIndexOfDocumentName)) {
          _tmpDocumentName = null;
        } else {
          _tmpDocumentName = _cursor.getString(_cursorIndexOfDocumentName);
        }
        _item.setDocumentName(_tmpDocumentName);
        final String _tmpDocumentPath;
        if (_cursor.isNull(_cursorIndexOfDocumentPath)) {
          _tmpDocumentPath = null;
        } else {
          _tmpDocumentPath = _cursor.getString(_cursorIndexOfDocumentPath);
        }
        _item.setDocumentPath(_tmpDocumentPath);
        final String _tmpModifiedDate;
        if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
          _tmpModifiedDate = null;
        } else {
          _tmpModifiedDate = _cursor.getString(_cursorIndexOfModifiedDate);
        }
        _item.setModifiedDate(_tmpModifiedDate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpFolderId;
        _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
        final boolean _tmpFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
        // Any non-zero integer counts as favourite. For example, 1 and 2 both read as true, and
        // only 0 reads as false.
        _tmpFavourite = _tmp != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpFileSize;
        // fileSize is read with getInt, while time and sizeInKb use getLong, matching the int and
        // long types their setters take.
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpSizeUnit;
        if (_cursor.isNull(_cursorIndexOfSizeUnit)) {
          _tmpSizeUnit = null;
        } else {
          _tmpSizeUnit = _cursor.getString(_cursorIndexOfSizeUnit);
        }
        _item.setSizeUnit(_tmpSizeUnit);
        final long _tmpSizeInKb;
        _tmpSizeInKb = _cursor.getLong(_cursorIndexOfSizeInKb);
        _item.setSizeInKb(_tmpSizeInKb);
        final String _tmpFiletype;
        if (_cursor.isNull(_cursorIndexOfFiletype)) {
          _tmpFiletype = null;
        } else {
          _tmpFiletype = _cursor.getString(_cursorIndexOfFiletype);
        }
        _item.setFiletype(_tmpFiletype);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released. Both steps sit in finally, so
      // they also run when a column lookup or row read throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one row whose documentName equals docsName, or null if no row matches. A null docsName
  // also returns null, because documentName = NULL matches nothing.
  @Override
  public EntityDocs getDoc(final String docsName) {
    // LIMIT 1 without ORDER BY means that, when several rows share the name, SQLite does not fix
    // which one comes back. getDocsByName returns all of them.
    final String _sql = "SELECT * FROM EntityDocs WHERE documentName = ? LIMIT 1";
    // One placeholder is declared for the single name argument bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (docsName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docsName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDocumentName = CursorUtil.getColumnIndexOrThrow(_cursor, "documentName");
      final int _cursorIndexOfDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfSizeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeUnit");
      final int _cursorIndexOfSizeInKb = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeInKb");
      final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
      final EntityDocs _result;
      // moveToFirst is false on an empty result, which is the only path that leaves _result null.
      if(_cursor.moveToFirst()) {
        _result = new EntityDocs();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpDocumentName;
        if (_cursor.isNull(_cursorIndexOfDocumentName)) {
          _tmpDocumentName = null;
        } else {
          _tmpDocumentName = _cursor.getString(_cursorIndexOfDocumentName);
        }
        _result.setDocumentName(_tmpDocumentName);
        final String _tmpDocumentPath;
        if (_cursor.isNull(_cursorIndexOfDocumentPath)) {
          _tmpDocumentPath = null;
        } else {
          _tmpDocumentPath = _cursor.getString(_cursorIndexOfDocumentPath);
        }
        _result.setDocumentPath(_tmpDocumentPath);
        final String _tmpModifiedDate;
        if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
          _tmpModifiedDate = null;
        } else {
          _tmpModifiedDate = _cursor.getString(_cursorIndexOfModifiedDate);
        }
        _result.setModifiedDate(_tmpModifiedDate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final int _tmpFolderId;
        _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
        _result.setFolderId(_tmpFolderId);
        final boolean _tmpFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp != 0;
        _result.setFavourite(_tmpFavourite);
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _result.setFileSize(_tmpFileSize);
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _result.setDateCreated(_tmpDateCreated);
        final String _tmpSizeUnit;
        if (_cursor.isNull(_cursorIndexOfSizeUnit)) {
          _tmpSizeUnit = null;
        } else {
          _tmpSizeUnit = _cursor.getString(_cursorIndexOfSizeUnit);
        }
        _result.setSizeUnit(_tmpSizeUnit);
        final long _tmpSizeInKb;
        _tmpSizeInKb = _cursor.getLong(_cursorIndexOfSizeInKb);
        _result.setSizeInKb(_tmpSizeInKb);
        final String _tmpFiletype;
        if (_cursor.isNull(_cursorIndexOfFiletype)) {
          _tmpFiletype = null;
        } else {
          _tmpFiletype = _cursor.getString(_cursorIndexOfFiletype);
        }
        _result.setFiletype(_tmpFiletype);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup mirrors the list queries: the cursor is closed first, then the query is returned
      // to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all rows whose folderId equals id. The SQL has no ORDER BY, so unlike the other list
  // queries the row order is whatever SQLite's scan produces.
  @Override
  public List<EntityDocs> getFolderDoc(final int id) {
    final String _sql = "SELECT * FROM EntityDocs WHERE folderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The folder id binds as a long into the single placeholder.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDocumentName = CursorUtil.getColumnIndexOrThrow(_cursor, "documentName");
      final int _cursorIndexOfDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfSizeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeUnit");
      final int _cursorIndexOfSizeInKb = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeInKb");
      final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
      final List<EntityDocs> _result = new ArrayList<EntityDocs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityDocs _item;
        _item = new EntityDocs();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDocumentName;
        if (_cursor.isNull(_cursorIndexOfDocumentName)) {
          _tmpDocumentName = null;
        } else {
          _tmpDocumentName = _cursor.getString(_cursorIndexOfDocumentName);
        }
        _item.setDocumentName(_tmpDocumentName);
        final String _tmpDocumentPath;
        if (_cursor.isNull(_cursorIndexOfDocumentPath)) {
          _tmpDocumentPath = null;
        } else {
          _tmpDocumentPath = _cursor.getString(_cursorIndexOfDocumentPath);
        }
        _item.setDocumentPath(_tmpDocumentPath);
        final String _tmpModifiedDate;
        if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
          _tmpModifiedDate = null;
        } else {
          _tmpModifiedDate = _cursor.getString(_cursorIndexOfModifiedDate);
        }
        _item.setModifiedDate(_tmpModifiedDate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpFolderId;
        _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
        final boolean _tmpFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpSizeUnit;
        if (_cursor.isNull(_cursorIndexOfSizeUnit)) {
          _tmpSizeUnit = null;
        } else {
          _tmpSizeUnit = _cursor.getString(_cursorIndexOfSizeUnit);
        }
        _item.setSizeUnit(_tmpSizeUnit);
        final long _tmpSizeInKb;
        _tmpSizeInKb = _cursor.getLong(_cursorIndexOfSizeInKb);
        _item.setSizeInKb(_tmpSizeInKb);
        final String _tmpFiletype;
        if (_cursor.isNull(_cursorIndexOfFiletype)) {
          _tmpFiletype = null;
        } else {
          _tmpFiletype = _cursor.getString(_cursorIndexOfFiletype);
        }
        _item.setFiletype(_tmpFiletype);
        _result.add(_item);
      }
      // An id with no matching rows produces an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns favourite rows ordered by time descending. WHERE isFavourite keeps rows whose stored
  // value is true in SQLite terms, that is non-zero and not NULL, matching how updateFavouriteDoc
  // writes 1 and 0.
  @Override
  public List<EntityDocs> getDocFavList() {
    // No arguments are bound, so the query is acquired with a count of zero.
    final String _sql = "SELECT * FROM EntityDocs WHERE isFavourite Order by time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDocumentName = CursorUtil.getColumnIndexOrThrow(_cursor, "documentName");
      final int _cursorIndexOfDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfSizeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeUnit");
      final int _cursorIndexOfSizeInKb = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeInKb");
      final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
      final List<EntityDocs> _result = new ArrayList<EntityDocs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityDocs _item;
        _item = new EntityDocs();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDocumentName;
        if (_cursor.isNull(_cursorIndexOfDocumentName)) {
          _tmpDocumentName = null;
        } else {
          _tmpDocumentName = _cursor.getString(_cursorIndexOfDocumentName);
        }
        _item.setDocumentName(_tmpDocumentName);
        final String _tmpDocumentPath;
        if (_cursor.isNull(_cursorIndexOfDocumentPath)) {
          _tmpDocumentPath = null;
        } else {
          _tmpDocumentPath = _cursor.getString(_cursorIndexOfDocumentPath);
        }
        _item.setDocumentPath(_tmpDocumentPath);
        final String _tmpModifiedDate;
        if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
          _tmpModifiedDate = null;
        } else {
          _tmpModifiedDate = _cursor.getString(_cursorIndexOfModifiedDate);
        }
        _item.setModifiedDate(_tmpModifiedDate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpFolderId;
        _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
        final boolean _tmpFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpSizeUnit;
        if (_cursor.isNull(_cursorIndexOfSizeUnit)) {
          _tmpSizeUnit = null;
        } else {
          _tmpSizeUnit = _cursor.getString(_cursorIndexOfSizeUnit);
        }
        _item.setSizeUnit(_tmpSizeUnit);
        final long _tmpSizeInKb;
        _tmpSizeInKb = _cursor.getLong(_cursorIndexOfSizeInKb);
        _item.setSizeInKb(_tmpSizeInKb);
        final String _tmpFiletype;
        if (_cursor.isNull(_cursorIndexOfFiletype)) {
          _tmpFiletype = null;
        } else {
          _tmpFiletype = _cursor.getString(_cursorIndexOfFiletype);
        }
        _item.setFiletype(_tmpFiletype);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows whose filetype equals the argument exactly, newest time first. A null
  // filetype matches nothing, because = NULL is never true.
  @Override
  public List<EntityDocs> getSpecificList(final String filetype) {
    final String _sql = "SELECT * FROM EntityDocs WHERE filetype = ? Order by time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The filetype string fills the only placeholder; a null value takes the bindNull branch.
    int _argIndex = 1;
    if (filetype == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filetype);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDocumentName = CursorUtil.getColumnIndexOrThrow(_cursor, "documentName");
      final int _cursorIndexOfDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfSizeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeUnit");
      final int _cursorIndexOfSizeInKb = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeInKb");
      final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
      final List<EntityDocs> _result = new ArrayList<EntityDocs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityDocs _item;
        _item = new EntityDocs();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDocumentName;
        if (_cursor.isNull(_cursorIndexOfDocumentName)) {
          _tmpDocumentName = null;
        } else {
          _tmpDocumentName = _cursor.getString(_cursorIndexOfDocumentName);
        }
        _item.setDocumentName(_tmpDocumentName);
        final String _tmpDocumentPath;
        if (_cursor.isNull(_cursorIndexOfDocumentPath)) {
          _tmpDocumentPath = null;
        } else {
          _tmpDocumentPath = _cursor.getString(_cursorIndexOfDocumentPath);
        }
        _item.setDocumentPath(_tmpDocumentPath);
        final String _tmpModifiedDate;
        if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
          _tmpModifiedDate = null;
        } else {
          _tmpModifiedDate = _cursor.getString(_cursorIndexOfModifiedDate);
        }
        _item.setModifiedDate(_tmpModifiedDate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpFolderId;
        _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
        final boolean _tmpFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpSizeUnit;
        if (_cursor.isNull(_cursorIndexOfSizeUnit)) {
          _tmpSizeUnit = null;
        } else {
          _tmpSizeUnit = _cursor.getString(_cursorIndexOfSizeUnit);
        }
        _item.setSizeUnit(_tmpSizeUnit);
        final long _tmpSizeInKb;
        _tmpSizeInKb = _cursor.getLong(_cursorIndexOfSizeInKb);
        _item.setSizeInKb(_tmpSizeInKb);
        final String _tmpFiletype;
        if (_cursor.isNull(_cursorIndexOfFiletype)) {
          _tmpFiletype = null;
        } else {
          _tmpFiletype = _cursor.getString(_cursorIndexOfFiletype);
        }
        _item.setFiletype(_tmpFiletype);
        _result.add(_item);
      }
      // An unknown filetype yields an empty list rather than null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Combines the filetype filter of getSpecificList with the favourite filter of getDocFavList. A
  // row must pass both conditions, and results are ordered by time descending.
  @Override
  public List<EntityDocs> getSpecificDocFavList(final String filetype) {
    final String _sql = "SELECT * FROM EntityDocs WHERE filetype = ? and isFavourite Order by time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filetype == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filetype);
    }
    // As in every read here, the assertion runs after binding but before the query executes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDocumentName = CursorUtil.getColumnIndexOrThrow(_cursor, "documentName");
      final int _cursorIndexOfDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfSizeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeUnit");
      final int _cursorIndexOfSizeInKb = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeInKb");
      final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
      final List<EntityDocs> _result = new ArrayList<EntityDocs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityDocs _item;
        _item = new EntityDocs();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDocumentName;
        if (_cursor.isNull(_cursorIndexOfDocumentName)) {
          _tmpDocumentName = null;
        } else {
          _tmpDocumentName = _cursor.getString(_cursorIndexOfDocumentName);
        }
        _item.setDocumentName(_tmpDocumentName);
        final String _tmpDocumentPath;
        if (_cursor.isNull(_cursorIndexOfDocumentPath)) {
          _tmpDocumentPath = null;
        } else {
          _tmpDocumentPath = _cursor.getString(_cursorIndexOfDocumentPath);
        }
        _item.setDocumentPath(_tmpDocumentPath);
        final String _tmpModifiedDate;
        if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
          _tmpModifiedDate = null;
        } else {
          _tmpModifiedDate = _cursor.getString(_cursorIndexOfModifiedDate);
        }
        _item.setModifiedDate(_tmpModifiedDate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpFolderId;
        _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
        final boolean _tmpFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpSizeUnit;
        if (_cursor.isNull(_cursorIndexOfSizeUnit)) {
          _tmpSizeUnit = null;
        } else {
          _tmpSizeUnit = _cursor.getString(_cursorIndexOfSizeUnit);
        }
        _item.setSizeUnit(_tmpSizeUnit);
        final long _tmpSizeInKb;
        _tmpSizeInKb = _cursor.getLong(_cursorIndexOfSizeInKb);
        _item.setSizeInKb(_tmpSizeInKb);
        final String _tmpFiletype;
        if (_cursor.isNull(_cursorIndexOfFiletype)) {
          _tmpFiletype = null;
        } else {
          _tmpFiletype = _cursor.getString(_cursorIndexOfFiletype);
        }
        _item.setFiletype(_tmpFiletype);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only the documentName values of favourite rows, ordered by time descending. Duplicate
  // names appear once per row, and a NULL name is kept as a null entry in the list.
  @Override
  public List<String> getStringFavDocList() {
    final String _sql = "SELECT documentName FROM EntityDocs WHERE isFavourite Order by time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      // The SELECT lists a single column, so position 0 is read directly with no column-index
      // lookup.
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row with the given documentName, in no guaranteed order. A null docsName yields
  // an empty list.
  @Override
  public List<EntityDocs> getDocsByName(final String docsName) {
    final String _sql = "SELECT * FROM EntityDocs where documentName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (docsName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docsName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDocumentName = CursorUtil.getColumnIndexOrThrow(_cursor, "documentName");
      final int _cursorIndexOfDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedDate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfSizeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeUnit");
      final int _cursorIndexOfSizeInKb = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeInKb");
      final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
      // Unlike getDoc, the whole cursor is walked, so every row that shares the name is returned.
      final List<EntityDocs> _result = new ArrayList<EntityDocs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityDocs _item;
        _item = new EntityDocs();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDocumentName;
        if (_cursor.isNull(_cursorIndexOfDocumentName)) {
          _tmpDocumentName = null;
        } else {
          _tmpDocumentName = _cursor.getString(_cursorIndexOfDocumentName);
        }
        _item.setDocumentName(_tmpDocumentName);
        final String _tmpDocumentPath;
        if (_cursor.isNull(_cursorIndexOfDocumentPath)) {
          _tmpDocumentPath = null;
        } else {
          _tmpDocumentPath = _cursor.getString(_cursorIndexOfDocumentPath);
        }
        _item.setDocumentPath(_tmpDocumentPath);
        final String _tmpModifiedDate;
        if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
          _tmpModifiedDate = null;
        } else {
          _tmpModifiedDate = _cursor.getString(_cursorIndexOfModifiedDate);
        }
        _item.setModifiedDate(_tmpModifiedDate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpFolderId;
        _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
        final boolean _tmpFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp != 0;
        _item.setFavourite(_tmpFavourite);
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpSizeUnit;
        if (_cursor.isNull(_cursorIndexOfSizeUnit)) {
          _tmpSizeUnit = null;
        } else {
          _tmpSizeUnit = _cursor.getString(_cursorIndexOfSizeUnit);
        }
        _item.setSizeUnit(_tmpSizeUnit);
        final long _tmpSizeInKb;
        _tmpSizeInKb = _cursor.getLong(_cursorIndexOfSizeInKb);
        _item.setSizeInKb(_tmpSizeInKb);
        final String _tmpFiletype;
        if (_cursor.isNull(_cursorIndexOfFiletype)) {
          _tmpFiletype = null;
        } else {
          _tmpFiletype = _cursor.getString(_cursorIndexOfFiletype);
        }
        _item.setFiletype(_tmpFiletype);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the documentPath of every row, ordered by time descending. The SQL has no WHERE
  // clause, so every row is included. A NULL path becomes a null entry in the list.
  @Override
  public List<String> getStringSpecificList() {
    final String _sql = "SELECT documentPath FROM EntityDocs  Order by time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      // Each row holds only documentPath, read from column position 0.
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps directly to an int, long, boolean or String,
  // so no type converter classes are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
