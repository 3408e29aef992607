/*
 * Adds execution to a bindable program: update/delete returns an int and insert returns a long.
 */
package app.db;

public interface SqlStatement extends SqlProgram {

  int executeUpdateDelete();

  long executeInsert();
}
