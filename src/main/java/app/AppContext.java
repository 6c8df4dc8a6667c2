/*
 * Application base that each flavor extends. onCreate stores the application context, lets
 * initConfig fill AppConstants, sets up analytics and remote config, and then builds the per-day
 * tables. fillDayTables walks every day from startDate to endDate and writes four parallel arrays
 * into AppConstants, so index i in each array refers to the same day. The static getters serve
 * code that has no Context of its own; they return null until onCreate has run.
 */
package app;

import android.app.Application;
import android.content.Context;

import base.BaseActivity;

import cb.PageTitle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import hindu.calendar.english.almanac.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Base Application of every flavor: keeps the application context, lets the flavor fill AppConstants, then sets up
 * analytics, the remote config defaults and the day tables.
 */
public abstract class AppContext extends Application {
    /** Drawer categories parsed from assets/menu.json, once per process. */
    public static LinkedHashMap<String, LinkedHashMap<String, String>> drawerMenu;
    /** The calendar screen's last "choice" extra. */
    public static int choice;

    /**
     * Assigned in onCreate and never cleared, so getContext returns null only before onCreate.
     */
    private static Context context;
    private static FirebaseAnalytics analytics;

    /**
     * Must set startDate and endDate as ddMMyyyy strings, because fillDayTables reads them right
     * after this call returns.
     */
    public abstract void initConfig();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        initConfig();
        analytics = FirebaseAnalytics.getInstance(this);
        // Stored on BaseActivity, where the ad checks read it. The XML defaults answer those
        // checks until fetched values are activated.
        BaseActivity.remoteConfig = FirebaseRemoteConfig.getInstance(this);
        BaseActivity.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        fillDayTables();
    }

    /** One entry per day from AppConstants.startDate to endDate, both included. */
    static void fillDayTables() {
        // All formats are fixed to Locale.ENGLISH, so the parsed input and the stored titles do
        // not depend on the device language.
        SimpleDateFormat parser = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
        SimpleDateFormat titleFormat = new SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH);
        SimpleDateFormat altFormat = new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.ENGLISH);
        SimpleDateFormat labelFormat = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
        Calendar day = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        try {
            // Both calendars use the default time zone, so each day starts at local midnight.
            day.setTime(parser.parse(AppConstants.startDate));
            end.setTime(parser.parse(AppConstants.endDate));
        } catch (ParseException e) {
            // An unparsable date fails onCreate itself, rather than leaving the day tables empty.
            throw new IllegalStateException("startDate and endDate must be ddMMyyyy", e);
        }
        List<PageTitle> pages = new ArrayList<>();
        List<PageTitle> altPages = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // The loop is inclusive and stops only once day passes end. A start equal to the end gives
        // one entry; an end before the start gives empty arrays.
        while (!day.after(end)) {
            int date = day.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, so one is added to store January as 1.
            int month = day.get(Calendar.MONTH) + 1;
            int year = day.get(Calendar.YEAR);
            pages.add(new PageTitle(date, month, year, titleFormat.format(day.getTime())));
            altPages.add(new PageTitle(date, month, year, altFormat.format(day.getTime())));
            labels.add(labelFormat.format(day.getTime()));
            // Adding one day rolls over month and year ends, so the loop needs no special cases.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        AppConstants.pageTitles = pages.toArray(new PageTitle[0]);
        AppConstants.altPageTitles = altPages.toArray(new PageTitle[0]);
        AppConstants.highlightLabels = labels.toArray(new String[0]);
        // titles holds each PageTitle's title, so titles[i] always matches pageTitles[i].
        AppConstants.titles = new String[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            AppConstants.titles[i] = pages.get(i).title;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    public static void logEvent(String event) {
        // Logs the event with no parameters. analytics is null until onCreate, so a call made
        // earlier throws a NullPointerException.
        analytics.logEvent(event, null);
    }
}
