package kr.dravevel.neonote2022.drive;

import com.google.api.services.drive.model.File;

import java.util.Comparator;

/**
 * Custom comparator, used as a parameter to the sort function.
 *
 */
public class FileTitleAscCompare implements Comparator<File>
{
    /**
     * Compares two files by their title.
     * us ascending order(오름차순 구현)
     */
    @Override
    public int compare(File file1, File file2)
    {
        // String.compareTo orders case-sensitively by UTF-16 code unit. A null title throws.
        return file1.getTitle().compareTo(file2.getTitle());
    }
}
