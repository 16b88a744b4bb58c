/*
 * Shared Room contract for entity DAOs: each insert returns the new row id, one per argument for
 * varargs, and delete and update match rows by primary key.
 */
package kr.dravevel.neonote2022.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Update;

@Dao
public interface BaseDao<T> {
    @Insert
    public long insert(T object);

    @Insert
    public long[] insert(T... objects);

    @Delete
    public void delete(T object);

    @Update
    public void update(T object);

}
