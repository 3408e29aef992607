/*
 * Abstract database action: subclasses implement apply, and every instance gets kind 1 and size 2.
 */
package app.ui.base;

import app.db.SqlDatabase;

public abstract class ActionHandler {

    public final int kind;
    public final int size;

    public ActionHandler() {
        kind = 1;
        size = 2;
    }

    public abstract void apply(SqlDatabase database);
}
