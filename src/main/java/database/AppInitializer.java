package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Locale;

/**
 * The panchang database: one row a day, keyed by its yyyy-MM-dd date, with tithi, paksha, month, samvat, dinvishesh
 * and moon phase. The rows arrive as the downloaded lanvomex_db file; until then the schema is created empty.
 */
public class AppInitializer {
    public static final String DB_NAME = "panchang_info_db";
    public static final String TABLE = "panchang";

    public final Context context;
    public SQLiteDatabase database;

    public AppInitializer(Context context) {
        this.context = context;
    }

    public static File databaseFile(Context context) {
        return context.getDatabasePath(DB_NAME);
    }

    /** Opens the database, creating the file and its table when absent. */
    public void createDatabase() {
        File file = databaseFile(context);
        file.getParentFile().mkdirs();
        database = SQLiteDatabase.openOrCreateDatabase(file, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (date TEXT PRIMARY KEY, tithi TEXT, paksha TEXT,"
                + " month TEXT, samvat TEXT, dinvishesh TEXT, moon_phase INTEGER)");
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /** That day's row (month 1-12), or null when the database has no row for it. */
    public static ContentValues readDay(Context context, int year, int month, int day) {
        AppInitializer initializer = new AppInitializer(context);
        initializer.createDatabase();
        try (Cursor cursor = initializer.database.query(TABLE, null, "date = ?",
                new String[]{String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day)}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ContentValues row = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, row);
            return row;
        } finally {
            initializer.closeDatabase();
        }
    }
}
