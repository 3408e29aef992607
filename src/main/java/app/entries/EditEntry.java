/*
 * Room entity for the tas3era_edit table. Each row records a date, a selling price, a factory
 * price and a type for the tas3era row named by myId, all stored as text.
 */
package app.entries;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tas3era_edit")
public final class EditEntry {

    /**
     * A new EditEntry keeps 0 here, and the insert adapter's nullif turns that into NULL so SQLite
     * picks the key. Readers assign the stored id after construction.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    // references tas3era(id)
    @ColumnInfo(name = "myId")
    public final int myId;

    @ColumnInfo(name = "entryDate")
    public final String entryDate;

    @ColumnInfo(name = "sellingPrice")
    public final String sellingPrice;

    @ColumnInfo(name = "factoryPrice")
    public final String factoryPrice;

    /**
     * type is not a constructor argument, so it stays null unless set afterwards, as
     * getEditsByMyId does when reading rows.
     */
    @ColumnInfo(name = "type")
    public  String type;
    public EditEntry(int myId, String entryDate, String sellingPrice, String factoryPrice) {
        this.myId = myId;
        this.entryDate = entryDate;
        this.sellingPrice = sellingPrice;
        this.factoryPrice = factoryPrice;
    }
}
