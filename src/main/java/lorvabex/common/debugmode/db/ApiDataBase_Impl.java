/*
 * Implements ApiDataBase for Room's open and migration lifecycle. createOpenHelper wires a
 * RoomOpenHelper delegate for schema version 1 that creates the apiData table and Room's master
 * table on first open, drops apiData on destructive migration, and checks the on-disk table
 * against the expected seven columns when Room validates the schema. onOpen stores the database
 * and starts the invalidation tracker, which watches apiData only. apiDao lazily creates one
 * ApiDao_Impl per database, and clearAllTables empties the table and compacts the file.
 */
package lorvabex.common.debugmode.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ApiDataBase_Impl extends ApiDataBase {
  /**
   * volatile lets the unlocked first check in apiDao see a fully built ApiDao_Impl that another
   * thread published.
   */
  private volatile ApiDao _apiDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version; the two strings after the delegate are the identity hashes Room
    // compares with what room_master_table holds.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apiData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `apiName` TEXT, `apiReq` TEXT, `apiRes` TEXT, `screeName` TEXT, `apiDateTime` TEXT, `apiEndPoint` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity in the row with id 42; OR REPLACE keeps a single row there
        // across re-creations.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8bf2da3cdfaa2f708499b39f54085060')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `apiData`");
        // Callbacks are told of the destructive migration after the drop; mCallbacks may be null,
        // in which case none runs.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database and sets up the invalidation tracker on it before any onOpen
        // callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops full-text-search sync triggers before a migration; this schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsApiData = new HashMap<String, TableInfo.Column>(7);
        // Column arguments are name, type, NOT NULL, primary-key position and default; only id is
        // NOT NULL and first in the key, and no column has a default.
        _columnsApiData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiData.put("apiName", new TableInfo.Column("apiName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiData.put("apiReq", new TableInfo.Column("apiReq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiData.put("apiRes", new TableInfo.Column("apiRes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiData.put("screeName", new TableInfo.Column("screeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiData.put("apiDateTime", new TableInfo.Column("apiDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApiData.put("apiEndPoint", new TableInfo.Column("apiEndPoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApiData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApiData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApiData = new TableInfo("apiData", _columnsApiData, _foreignKeysApiData, _indicesApiData);
        final TableInfo _existingApiData = TableInfo.read(_db, "apiData");
        // Any difference in columns, foreign keys or indices fails validation with a message
        // showing the expected and found tables.
        if (! _infoApiData.equals(_existingApiData)) {
          return new RoomOpenHelper.ValidationResult(false, "apiData(lorvabex.common.debugmode.db.ApiDataModel).\n"
                  + " Expected:\n" + _infoApiData + "\n"
                  + " Found:\n" + _existingApiData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8bf2da3cdfaa2f708499b39f54085060", "4cac1f51f21f8148a2ca0a004aa4c8e1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so the tracker is built for apiData alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "apiData");
  }

  @Override
  public void clearAllTables() {
    // Checks that this blocking clear is not running on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `apiData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even if the delete fails: a full WAL checkpoint writes the log into the
      // main file, and VACUUM is skipped while a transaction is still open because SQLite cannot
      // vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ApiDao apiDao() {
    // Double-checked locking: the fast path returns the cached DAO without locking, and the second
    // check under the lock keeps two threads from each building one.
    if (_apiDao != null) {
      return _apiDao;
    } else {
      synchronized(this) {
        if(_apiDao == null) {
          _apiDao = new ApiDao_Impl(this);
        }
        return _apiDao;
      }
    }
  }
}
