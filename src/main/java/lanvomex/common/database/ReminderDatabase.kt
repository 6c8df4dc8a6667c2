/*
 * Keeps reminders in one SQLite table behind a helper shared per application context. getInstance
 * gives the ReminderDatabase, and its reminderDao does every read and write through the helper's
 * readable or writable database. Rows come back as Reminder values ordered by time_millis, then
 * id.
 */
package lanvomex.common.database

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** A reminder: dateKey is "year-month-day" as the day screen builds it (month 1-12, no padding). */
data class Reminder(val id: Long, val title: String, val dateKey: String, val timeMillis: Long, val shown: Boolean)

/** The reminders database (one table), opened through the framework's SQLite. */
class ReminderDatabase private constructor(private val appContext: Context) :
    SQLiteOpenHelper(appContext, "reminders_db", null, 1) {

    /**
     * Built once with the helper, so every reminderDao call returns this same DAO.
     */
    private val dao = ReminderDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        // Runs only when the database file is first created; shown starts at 0 because insert
        // never sets it.
        db.execSQL(
            "CREATE TABLE reminders (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, " +
                "date_key TEXT NOT NULL, time_millis INTEGER NOT NULL, shown INTEGER NOT NULL DEFAULT 0)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun reminderDao(): ReminderDao = dao

    companion object {
        private var instance: ReminderDatabase? = null

        /** One database per application context. */
        @Synchronized
        fun getInstance(context: Context): ReminderDatabase {
            val app = context.applicationContext
            // The cached instance is reused only for the identical application context object; any
            // other context replaces the cache.
            instance?.let { if (it.appContext === app) return it }
            return ReminderDatabase(app).also { instance = it }
        }
    }
}

class ReminderDao(private val helper: SQLiteOpenHelper) {

    fun insert(title: String, dateKey: String, timeMillis: Long): Long {
        val values = ContentValues()
        values.put("title", title)
        values.put("date_key", dateKey)
        values.put("time_millis", timeMillis)
        // Returns the new row id, or -1 if SQLite rejects the row.
        return helper.writableDatabase.insert("reminders", null, values)
    }

    fun markShown(id: Long) {
        helper.writableDatabase.execSQL("UPDATE reminders SET shown = 1 WHERE id = ?", arrayOf<Any>(id))
    }

    fun deleteById(id: Long) {
        helper.writableDatabase.delete("reminders", "id = ?", arrayOf(id.toString()))
    }

    /**
     * Matches date_key exactly, so the key must be built as at insert: "2024-3-5" does not match
     * "2024-03-05".
     */
    fun getReminderCount(dateKey: String): Int =
        DatabaseUtils.longForQuery(
            helper.readableDatabase, "SELECT COUNT(*) FROM reminders WHERE date_key = ?", arrayOf(dateKey)
        ).toInt()

    fun getAll(): List<Reminder> = query(null, null)

    fun getForDate(dateKey: String): List<Reminder> = query("date_key = ?", arrayOf(dateKey))

    private fun query(where: String?, args: Array<String>?): List<Reminder> {
        val list = ArrayList<Reminder>()
        helper.readableDatabase.query(
            "reminders", arrayOf("id", "title", "date_key", "time_millis", "shown"),
            where, args, null, null, "time_millis, id"
        ).use { c ->
            while (c.moveToNext()) {
                // Column indexes follow the projection order above; any non-zero shown value reads
                // as true.
                list.add(Reminder(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3), c.getInt(4) != 0))
            }
        }
        return list
    }
}
