/*
 * Room generates the bodies. All three take any number of entities, and delete and update match
 * rows by primary key.
 */
package app.preload;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

/**
 * Write operations shared by the app's Room DAOs; an insert replaces a row with the same key.
 */
public interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(T... items);

    @Delete
    void delete(T... items);

    @Update
    void update(T... items);
}
