/*
 * Reads and writes rows of the settings table, each a key string and a value string, through Room.
 * Inserts reuse one prepared insertion adapter inside a transaction. Lookups bind the key to a
 * pooled query, map the first matching row to a Setting and close the cursor. The observing
 * variant hands the same mapping to RxRoom, which re-runs it whenever the settings table changes.
 */
package com.dramerix.firelauncher.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dramerix.firelauncher.room.entity.Setting;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public final class SettingsDaoImpl extends BaseSettingDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Setting> insertionAdapter;

    public SettingsDaoImpl(RoomDatabase database) {
        this.database = database;
        // The adapter compiles its insert statement once and rebinds it for each entity, so
        // createQuery and bind must agree on column order: key is parameter 1 and value is
        // parameter 2.
        this.insertionAdapter = new EntityInsertionAdapter<Setting>(database) {
            @Override
            public final String createQuery() {
                // INSERT OR REPLACE makes SQLite delete any row that would break a uniqueness
                // constraint before inserting, so writing an existing unique key overwrites its
                // value instead of failing.
                return "INSERT OR REPLACE INTO `settings` (`key`,`value`) VALUES (?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Setting value) {
                // bindString is only reached with a non-null string; a null key or value is stored
                // as SQL NULL.
                if (value.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKey());
                }
                if (value.getValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getValue());
                }
            }
        };
    }

    @Override
    public final void insertSettings(final Setting... items) {
        this.database.assertNotSuspendingTransaction();
        // All items go in one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the batch back, so a call with three settings stores
        // all three or none.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final Setting getSetting(String key) {
        // acquire takes a statement with one argument slot from Room's shared pool; the release in
        // the finally block returns it, so it must not be used after this method returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `settings` WHERE `key`=?", 1);
        // With a null key the WHERE clause compares against NULL, which is never true in SQL, so
        // the lookup finds no row and the method returns null.
        if (key == null) {
            // binds NULL to the first argument
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final Setting _result;
            // Only the first row is read; when none matches, the result is null rather than an
            // exception.
            if (_cursor.moveToFirst()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                final String _tmpValue;
                _tmpValue = _cursor.getString(_cursorIndexOfValue);
                _result = new Setting(_tmpKey, _tmpValue);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final Observable<Setting> observeSetting(String key) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `settings` WHERE `key`=?", 1);
        if (key == null) {
            // binds NULL to the first argument
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        // RxRoom re-runs the callable each time the settings table is invalidated, so subscribers
        // get a fresh read after every write to that table, not only writes to this key.
        return RxRoom.createObservable(this.database, new String[] { "settings" }, new Callable<Setting>() {
            @Override
            public Setting call() throws Exception { return queryFromCursor(); }

            private Setting queryFromCursor() {
                // The cursor is closed after each run but the statement is kept, since every later
                // re-query binds the same key.
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final Setting _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpKey;
                        _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        final String _tmpValue;
                        _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        _result = new Setting(_tmpKey, _tmpValue);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled statement goes back to the pool only when the callable is finalized, so
            // it stays in use for as long as the observable holds the callable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
