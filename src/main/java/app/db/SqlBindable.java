package app.db;

/**
 * A value that binds itself to a compiled program.
 */
public interface SqlBindable {

  String getValue();

  void bindTo(SqlProgram program);
}
