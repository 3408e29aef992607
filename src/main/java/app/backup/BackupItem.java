/*
 * Holds an immutable display name and path for one backup entry.
 */
package app.backup;

public final class BackupItem {

    public final String name;
    public final String path;

    public BackupItem(String name, String path){

        this.name = name;
        this.path = path;
    }

}
