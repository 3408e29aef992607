/*
 * Declares the Room data access methods for three tables: tas3era entries, their tas3era_edit
 * history rows, and category names in addCategory. Categories are linked to entries by matching
 * name strings, not by keys. So a rename has to touch addCategory through renameCategory and
 * tas3era through renameEntryCategory. deleteEditsByCategory finds edits through their entries'
 * category, so it only works while those entries still exist. deleteOrphanEdits removes edits
 * whose entry is already gone.
 */
package app.entries;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface EntryDao {
    /**
     * ABORT makes a constraint clash fail with an exception and undo the statement instead of
     * replacing the existing row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT) public void insertEntry(Entry entry) ;
    @Insert(onConflict = OnConflictStrategy.ABORT) public void insertEdit(EditEntry edit);
    @Insert(onConflict = OnConflictStrategy.ABORT) public void insertCategory(Category category);

    @Update(onConflict = OnConflictStrategy.ABORT) public void updateEntry(Entry entry);

    @Delete public void deleteEntry(Entry entry);

    @Query("SELECT * FROM tas3era WHERE id = :id")
    public Entry getEntryById(int id) ;

    /**
     * The LiveData result is re-queried whenever tas3era changes, and rows come highest id first.
     */
    @Query("SELECT * FROM tas3era WHERE category = :keyword ORDER BY id DESC")
    public LiveData<List<Entry>> getEntriesByCategory(String keyword);

    @Query("SELECT  category FROM addCategory ORDER BY id DESC ")
    public LiveData<List<String>> getCategories();


    @Query("Delete FROM tas3era  WHERE category = :category ")
    public void deleteEntriesByCategory(String category);

    @Query("Delete FROM tas3era_edit  WHERE myId NOT IN (SELECT id FROM tas3era )  ")
    public void deleteOrphanEdits();


    /**
     * Parameter order is new name then old name, matching the placeholder order in the SQL.
     */
    @Query("UPDATE tas3era SET category=:newCategory WHERE category = :oldCategory")
    public void renameEntryCategory(String newCategory, String oldCategory);

    @Query("UPDATE addCategory SET category=:newCategory WHERE category = :oldCategory")
    public void renameCategory(String newCategory, String oldCategory);

    @Query("Delete  FROM addCategory  WHERE category = :category ")
    void deleteCategory(String category);



    @Query("Delete FROM tas3era_edit WHERE myId IN ( SELECT id FROM tas3era WHERE category=:category) ")
    void deleteEditsByCategory(String category);

    /**
     * Returns a plain List rather than LiveData, so the query runs on the calling thread and is
     * not re-run on later changes.
     */
    @Query("SELECT * FROM tas3era_edit WHERE myId = :itemId ORDER BY id DESC")
    List<EditEntry> getEditsByMyId(int itemId);

    @Query("Delete FROM tas3era_edit WHERE myId = :itemId ")
    void deleteEditsByMyId(int itemId);
}
