/*
 * Handles a reminder broadcast by posting a high-priority notification and then removing that
 * reminder from the database. onReceive reads the reminder's id and title from the intent extras.
 * It builds a tap action that opens LanvomexInfo2Activity on today's date, and on Android 8 and
 * later it registers the "Reminders" channel the notification is posted to. After posting, it
 * passes the same id to markShown and deleteById on the DAO from ReminderDatabase.
 */
package lanvomex.common.notification

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import hindu.calendar.english.almanac.R
import java.util.Calendar
import java.util.Date
import lanvomex.common.activities.LanvomexInfo2Activity
import lanvomex.common.database.ReminderDatabase

class ReminderReceiver: BroadcastReceiver(){
    val appName = "Lanvomex"
    /**
     * Fetched once on the first onReceive that has a context, then reused by this receiver
     * instance.
     */
    var database: ReminderDatabase? = null


    @SuppressLint("WrongConstant")
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && database == null) {
            database = ReminderDatabase.getInstance(context)
        }

        val manager: NotificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val isShow = intent?.getIntExtra("isShow", 0) ?: 0
        val id = intent?.getLongExtra("id", -1L) ?: -1L
        val title = intent?.getStringExtra("title") ?: ""
        val dateStr = intent?.getStringExtra("date")
        val mainColor = ContextCompat.getColor(context!!, R.color.widget_month)

        val mainIntent = Intent(context, LanvomexInfo2Activity::class.java)
        val today = Calendar.getInstance()
        mainIntent.putExtra("EVENT_KEY", "DATE_CLICK")
        mainIntent.putExtra("selected_date", today.get(Calendar.DAY_OF_MONTH))
        // Calendar months are zero-based, so one is added: January becomes 1.
        mainIntent.putExtra("selected_month", today.get(Calendar.MONTH) + 1)
        mainIntent.putExtra("selected_year", today.get(Calendar.YEAR))
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The request code is fixed at 444 and FLAG_UPDATE_CURRENT is set, so every reminder
        // shares one PendingIntent whose extras are replaced with the latest date.
        val resultPendingIntent = PendingIntent.getActivity(
            context,
            444,
            mainIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val name = "Reminders"
            val descriptionText = "Reminders"
            val importance = NotificationManager.IMPORTANCE_MAX
            // The channel id must equal the "Reminders" id passed to the builder below.
            val mChannel = NotificationChannel(name, name, importance)
            mChannel.description = descriptionText
            // Configure the notification channel.
            mChannel.enableLights(true)
            mChannel.lightColor = mainColor
            mChannel.enableVibration(false)

            manager.createNotificationChannel(mChannel)
        }
        val notificationBuilder = NotificationCompat.Builder(context, "Reminders")
        notificationBuilder.mNotification.icon = R.drawable.ic_alarm
        notificationBuilder.setContentTitle(title)
        notificationBuilder.priority = NotificationCompat.PRIORITY_HIGH
        notificationBuilder.color = mainColor
        notificationBuilder.setSubText(appName)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.priority = NotificationCompat.PRIORITY_MAX
        notificationBuilder.setContentIntent(resultPendingIntent)
        val notify = notificationBuilder.build()
        // Uses whole seconds since the epoch as the id. For example, 1,700,000,000,123 ms becomes
        // 1,700,000,000, which is below Int.MAX_VALUE. Two reminders in the same second therefore
        // share an id, and the later one replaces the earlier.
        manager.notify(Date().time.div(1000).rem(Int.MAX_VALUE).toInt(), notify)

        database?.reminderDao()?.markShown(id)
        database?.reminderDao()?.deleteById(id)
    }

}
