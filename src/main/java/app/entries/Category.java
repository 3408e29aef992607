/*
 * Room maps each Category to a row of addCategory, with name stored in its category column.
 */
package app.entries;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of addCategory: one category name.
 */
@Entity(tableName = "addCategory")
public final class Category {

    /**
     * Room assigns it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "category")
    public final String name;

    public Category(String name) {
        this.name = name;
    }
}
