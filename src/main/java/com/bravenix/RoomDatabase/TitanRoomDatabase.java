package com.bravenix.RoomDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

@Database(entities = {MarketDetailsListTable.class, ProfileDetailListTable.class}, version = 3, exportSchema = false)
@TypeConverters({ListConverter.class})
public abstract class TitanRoomDatabase extends RoomDatabase {
    public abstract NoteDao noteDao();

    private static volatile TitanRoomDatabase titanRoomInstance;

    // Returns the process-wide database named "Titanmatka", creating it on the first call.
    static TitanRoomDatabase getTitanRoomDatabase(final Context context) {
        // Double-checked locking: the volatile field lets the lock be skipped after the first
        // build, and the second check keeps two racing threads from building two instances.
        if (titanRoomInstance == null) {
            synchronized (TitanRoomDatabase.class) {
                if (titanRoomInstance == null) {
                    // The application context is used so the singleton holds no reference to a
                    // short-lived activity.
                    titanRoomInstance = Room.databaseBuilder(context.getApplicationContext(), TitanRoomDatabase.class, "Titanmatka").build();
                }
            }
        }
        return titanRoomInstance;
    }

}
