package viewmodels;

/**
 * A category's new name and the name it replaces.
 */
public final class CategoryRename {

    public final String newName;
    public final String oldName;

    public CategoryRename(String newName, String oldName) {
        this.newName = newName;
        this.oldName = oldName;
    }
}
