package com.dramerix.firelauncher.room.dao;

import android.database.Cursor;

import androidx.room.k;
import androidx.room.n;
import androidx.room.o;

import com.dramerix.firelauncher.room.entity.Setting;

import io.a.m;

import java.util.concurrent.Callable;

/**
 * Room-style DAO over the settings table, with key and value columns.
 */
public final class SettingsDaoImpl extends BaseSettingDao {
    private final k database;

    private final androidx.room.d_2<Setting> insertionAdapter;

    public SettingsDaoImpl(k database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.d_2<Setting>(database) {
            @Override
            public final String a() {
                // A write with an existing key replaces the old row, so key acts as the unique
                // column.
                return "INSERT OR REPLACE INTO `settings` (`key`,`value`) VALUES (?,?)";
            }

            @Override
            public final void a(androidx.j.a.f statement, Setting value) {
                // Binds are 1-based; a null field binds SQL NULL instead of a string.
                if (value.key == null) {
                    statement.a(1);
                } else {
                    statement.a(1, value.key);
                }
                if (value.value == null) {
                    statement.a(2);
                } else {
                    statement.a(2, value.value);
                }
            }
        };
    }

    @Override
    public final void insert(final Setting... items) {
        // The calls before the try must run before the transaction starts; the finally always ends
        // it.
        this.database.d();
        this.database.e();
        try {
            this.insertionAdapter.a(items);
            // This marks the transaction successful; if any insert throws, it is skipped and the
            // batch rolls back in the finally.
            this.database.g();
        } finally {
            this.database.f();
        }
    }

    /**
     * Returns the first matching row, or null when no row has this key.
     */
    @Override
    public final Setting findByKey(String key) {
        final n _statement = n.a("SELECT * FROM `settings` WHERE `key`=?", 1);
        if (key == null) {
            // binds NULL to the first argument
            _statement.f[1] = 1;
        } else {
            _statement.a(1, key);
        }
        this.database.d();
        // The query runs on the caller's thread, so callers should avoid invoking this on the UI
        // thread.
        final Cursor _cursor = androidx.room.a.c_2.a(this.database, _statement, false);
        try {
            final int _cursorIndexOfKey = androidx.room.a.b_2.b(_cursor, "key");
            final int _cursorIndexOfValue = androidx.room.a.b_2.b(_cursor, "value");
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
            _statement.a();
        }
    }

    /**
     * Emits the current setting again whenever the settings table changes.
     */
    @Override
    public final m<Setting> observeSetting(String key) {
        // The statement is bound once and reused on every re-query, so it is released only in
        // finalize, not after each read.
        final n _statement = n.a("SELECT * FROM `settings` WHERE `key`=?", 1);
        if (key == null) {
            // binds NULL to the first argument
            _statement.f[1] = 1;
        } else {
            _statement.a(1, key);
        }
        return o.a(this.database, new String[] { "settings" }, new Callable<Setting>() {
            @Override
            public Setting call() throws Exception { return queryFromCursor(); }

            private Setting queryFromCursor() {
                final Cursor _cursor = androidx.room.a.c_2.a(database, _statement, false);
                try {
                    final int _cursorIndexOfKey = androidx.room.a.b_2.b(_cursor, "key");
                    final int _cursorIndexOfValue = androidx.room.a.b_2.b(_cursor, "value");
                    final Setting _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpKey;
                        _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        final String _tmpValue;
                        _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        _result = new Setting(_tmpKey, _tmpValue);
                    } else {
                        // A missing key yields null from the callable.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.a();
            }
        });
    }
}
