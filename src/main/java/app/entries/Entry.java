/*
 * Room entity for the tas3era table, holding one row per stored item. All of its columns are text
 * except the int id. Room uses the eight-argument constructor, and EntryDaoImpl also calls it when
 * reading rows, assigning id separately afterwards. The nine-argument constructor is marked Ignore
 * and lets callers build an Entry with a known id, for instance to pass to updateEntry or
 * deleteEntry.
 */
package app.entries;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "tas3era")
public final  class Entry {

    /**
     * Left at 0 for a new row so the insert's nullif makes SQLite choose the key. The update and
     * delete adapters find the row by this value.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "category")
    public  String category;

    @ColumnInfo(name = "item")
    public  String item;

    /**
     * priceItem and priceFactory are final, so changing a price means building a new Entry and
     * passing it to updateEntry.
     */
    @ColumnInfo(name = "priceItem")
    public final String priceItem;

    @ColumnInfo(name = "priceFactory")
    public final String priceFactory;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "entryDate")
    public  String entryDate;

    @ColumnInfo(name = "quantity")
    public  String quantity;

    @ColumnInfo(name = "code")
    public String code;

    /**
     * Ignore keeps Room from using this constructor. Its parameter order differs from the other
     * one: item comes before category, and category comes after type.
     */
    @Ignore
    public Entry(int id, String item, String priceItem, String priceFactory, String type, String category, String entryDate, String quantity, String code) {
        this.id = id;
        this.item = item;


        this.priceItem = priceItem;
        this.priceFactory = priceFactory;

        this.type = type;
        this.category = category;
        this.entryDate = entryDate;

        this.quantity = quantity;
        this.code = code;
    }
    /**
     * id is not set here and stays 0 until assigned, which is what the insert path treats as a new
     * row.
     */
    public Entry(String category, String item, String priceItem, String priceFactory, String type, String entryDate, String quantity, String code ) {
        this.category = category;
        this.item = item;


        this.priceItem = priceItem;
        this.priceFactory = priceFactory;

        this.type = type;
        this.entryDate = entryDate;
        this.quantity = quantity;
        this.code = code;

    }
}
