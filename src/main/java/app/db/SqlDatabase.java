/*
 * Declares database access as an abstraction: transaction control, raw and parameterized queries
 * that return a Cursor, statement compilation, and state and lock checks. Being Closeable, it is
 * released with close.
 */
package app.db;

import android.database.Cursor;
import android.database.SQLException;

import java.io.Closeable;

public interface SqlDatabase extends Closeable {

    void beginTransactionNonExclusive();
    void beginTransaction();
    Cursor rawQuery(String sql);
    void execSQL(String sql) throws SQLException;
    boolean isOpen();
    void setTransactionSuccessful();
    void endTransaction();
    Cursor queryWithParams(SqlBindable sqlBindable);
    SqlStatement compileStatement(String sql);
    boolean inTransaction();
    boolean isDbLockedByCurrentThread();
}
