/*
 * Binds string, long or null values to indexed parameters of a closeable program.
 */
package app.db;

import java.io.Closeable;

public interface SqlProgram extends Closeable {

  void bindString(int index, String value);

  void bindLong(int index, long value);

  void bindNull(int index);
}
