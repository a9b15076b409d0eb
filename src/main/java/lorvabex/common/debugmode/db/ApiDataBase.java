/*
 * Room database holding the apiData table; getInstance lazily builds one shared instance named
 * api_db on the application context, and apiDao hands out its DAO.
 */
package lorvabex.common.debugmode.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class ApiDataBase extends RoomDatabase {

    private static ApiDataBase apiDataBase;
    private static final String DB_NAME = "api_db";

    public static synchronized ApiDataBase getInstance(Context context) {

        if (apiDataBase == null) {
            // fallbackToDestructiveMigration makes Room drop and recreate the tables, losing
            // stored rows, when the version changes without a migration.
            apiDataBase = Room.databaseBuilder(context.getApplicationContext(), ApiDataBase.class, DB_NAME)
                    .fallbackToDestructiveMigration().build();
        }
        return apiDataBase;
    }

    public abstract ApiDao apiDao();
}
