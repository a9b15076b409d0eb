/*
 * Runs the ApiDao operations against the apiData table through one RoomDatabase. The constructor
 * builds one reusable statement holder per write: an insert adapter, a delete adapter and an
 * update adapter that each bind an ApiDataModel's fields by position, plus a shared DELETE
 * statement. Each write method then wraps its holder in its own transaction. getApiDate instead
 * runs a plain query and rebuilds each row into a new ApiDataModel, so the bind positions and the
 * constructor argument order in getApiDate must both follow the table's seven columns.
 */
package lorvabex.common.debugmode.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ApiDao_Impl implements ApiDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApiDataModel> __insertionAdapterOfApiDataModel;

  private final EntityDeletionOrUpdateAdapter<ApiDataModel> __deletionAdapterOfApiDataModel;

  private final EntityDeletionOrUpdateAdapter<ApiDataModel> __updateAdapterOfApiDataModel;

  /**
   * Holds one compiled DELETE FROM apiData that deleteAll borrows and hands back, so repeated
   * calls reuse it instead of preparing it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ApiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiDataModel = new EntityInsertionAdapter<ApiDataModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next AUTOINCREMENT id; any
        // other id, say 5, is stored as given, and OR ABORT makes a clash with an existing id 5
        // fail the statement.
        return "INSERT OR ABORT INTO `apiData` (`id`,`apiName`,`apiReq`,`apiRes`,`screeName`,`apiDateTime`,`apiEndPoint`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiDataModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getApiName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApiName());
        }
        if (value.getApiReq() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApiReq());
        }
        if (value.getApiRes() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getApiRes());
        }
        if (value.getScreen_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getScreen_name());
        }
        if (value.getApiDateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getApiDateTime());
        }
        if (value.getApi_end_point() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getApi_end_point());
        }
      }
    };
    this.__deletionAdapterOfApiDataModel = new EntityDeletionOrUpdateAdapter<ApiDataModel>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so a model matches its row purely by id; a model whose id is not
        // in the table deletes nothing.
        return "DELETE FROM `apiData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiDataModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfApiDataModel = new EntityDeletionOrUpdateAdapter<ApiDataModel>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all seven columns of the row whose id equals position 8; with no such id,
        // nothing changes.
        return "UPDATE OR ABORT `apiData` SET `id` = ?,`apiName` = ?,`apiReq` = ?,`apiRes` = ?,`screeName` = ?,`apiDateTime` = ?,`apiEndPoint` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiDataModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getApiName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApiName());
        }
        if (value.getApiReq() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApiReq());
        }
        if (value.getApiRes() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getApiRes());
        }
        if (value.getScreen_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getScreen_name());
        }
        if (value.getApiDateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getApiDateTime());
        }
        if (value.getApi_end_point() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getApi_end_point());
        }
        // Position 8 is the WHERE id, bound to the same id as position 1, so the update never
        // moves a row to another id.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM apiData";
        return _query;
      }
    };
  }

  @Override
  public void insertApiData(final ApiDataModel apiData) {
    // Room checks here that the caller is not inside a suspending transaction before this blocking
    // write starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfApiDataModel.insert(apiData);
      // Marked successful only after the adapter returns; if it throws, endTransaction in finally
      // rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteApiData(final ApiDataModel apiData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfApiDataModel.handle(apiData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateApiData(final ApiDataModel apiData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfApiDataModel.handle(apiData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction, so it goes back to the holder even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ApiDataModel> getApiDate() {
    // apiDateTime is TEXT, so newest-first is a string comparison: '9:00' sorts above '10:00'.
    // Rows with a NULL apiDateTime come last, since SQLite ranks NULL below any text.
    final String _sql = "Select * from apiData order by apiDateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal, so the loop
    // below reads rows straight from it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, so the loop does not rely on the column order
      // of SELECT *; a missing column throws here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfApiName = CursorUtil.getColumnIndexOrThrow(_cursor, "apiName");
      final int _cursorIndexOfApiReq = CursorUtil.getColumnIndexOrThrow(_cursor, "apiReq");
      final int _cursorIndexOfApiRes = CursorUtil.getColumnIndexOrThrow(_cursor, "apiRes");
      final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screeName");
      final int _cursorIndexOfApiDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "apiDateTime");
      final int _cursorIndexOfApiEndPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "apiEndPoint");
      // Sized to the row count up front; an empty table yields an empty list, not null.
      final List<ApiDataModel> _result = new ArrayList<ApiDataModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ApiDataModel _item;
        final int _tmpId;
        // id is NOT NULL in the table, so it is read directly with no null check, unlike the text
        // columns below.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpApiName;
        if (_cursor.isNull(_cursorIndexOfApiName)) {
          _tmpApiName = null;
        } else {
          _tmpApiName = _cursor.getString(_cursorIndexOfApiName);
        }
        final String _tmpApiReq;
        if (_cursor.isNull(_cursorIndexOfApiReq)) {
          _tmpApiReq = null;
        } else {
          _tmpApiReq = _cursor.getString(_cursorIndexOfApiReq);
        }
        final String _tmpApiRes;
        if (_cursor.isNull(_cursorIndexOfApiRes)) {
          _tmpApiRes = null;
        } else {
          _tmpApiRes = _cursor.getString(_cursorIndexOfApiRes);
        }
        final String _tmpScreen_name;
        if (_cursor.isNull(_cursorIndexOfScreenName)) {
          _tmpScreen_name = null;
        } else {
          _tmpScreen_name = _cursor.getString(_cursorIndexOfScreenName);
        }
        final String _tmpApiDateTime;
        if (_cursor.isNull(_cursorIndexOfApiDateTime)) {
          _tmpApiDateTime = null;
        } else {
          _tmpApiDateTime = _cursor.getString(_cursorIndexOfApiDateTime);
        }
        final String _tmpApi_end_point;
        if (_cursor.isNull(_cursorIndexOfApiEndPoint)) {
          _tmpApi_end_point = null;
        } else {
          _tmpApi_end_point = _cursor.getString(_cursorIndexOfApiEndPoint);
        }
        // Constructor arguments follow the table order id, apiName, apiReq, apiRes, screeName,
        // apiDateTime, apiEndPoint.
        _item = new ApiDataModel(_tmpId,_tmpApiName,_tmpApiReq,_tmpApiRes,_tmpScreen_name,_tmpApiDateTime,_tmpApi_end_point);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
