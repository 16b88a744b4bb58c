/*
 * Holds the section, owner and note ids of an offline note with its database row id, and a nested
 * record of a data file for such a note that can delete itself from disk.
 */
package kr.dravevel.neonote2022.offline;

import java.io.File;

public class OfflineNote {
    public int section_id,owner_id,note_id;
    public String pageIdList = "";
    public long db_id;



    public OfflineNote(long db_id, int section_id, int owner_id, int note_id) {

        this.section_id = section_id;
        this.owner_id = owner_id;
        this.note_id = note_id;
        this.db_id = db_id;
    }

    /**
     * Compares only the three ids; db_id and pageIdList are ignored. The parameter type is
     * OfflineNote, so this overloads equals(Object) rather than replacing it.
     */
    public boolean equals(OfflineNote note) {

        boolean result = section_id == note.section_id
                && owner_id == note.owner_id
                && note_id == note.note_id;

        return result;
    }

    public static class OfflineDataFile {
        public int section_id, owner_id, note_id;
        public String file_path;

        public OfflineDataFile(int section_id, int owner_id, int note_id, String file_path) {
            this.section_id = section_id;
            this.owner_id = owner_id;
            this.note_id = note_id;
            this.file_path = file_path;
        }

        /**
         * Removes the file only when the path exists and is a regular file; the delete result is
         * not checked.
         */
        public void delete() {

            File file = new File(file_path);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
    }
}
