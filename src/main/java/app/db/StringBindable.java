/*
 * Wraps one string as a SqlBindable; the string is kept in a public final field and returned
 * unchanged by getValue.
 */
package app.db;

public final class StringBindable implements SqlBindable {

  public final String value;

  public StringBindable(final String value) {
    super();
    this.value = value;
  }

  @Override
  public final String getValue() {
    return this.value;
  }

  @Override
  public final void bindTo(final SqlProgram statement) {}
}
