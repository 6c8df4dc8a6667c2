package utils;

import android.text.Html;

import app.AppConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Text helpers and today's position in the day tables.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Today's index in AppConstants.titles, held to the table's range. */
    public static int getCurrentIndex() {
        Calendar start = Calendar.getInstance();
        try {
            start.setTime(new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).parse(AppConstants.startDate));
        } catch (ParseException e) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 12);
        long days = TimeUnit.MILLISECONDS.toDays(today.getTimeInMillis() - start.getTimeInMillis());
        return (int) Math.max(0, Math.min(AppConstants.titles.length - 1, days));
    }

    /** Turns backslash escapes (\n, \t, \", \', \\ and \\uXXXX) into the characters they stand for. */
    public static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '\\' || i + 1 == text.length()) {
                out.append(c);
                continue;
            }
            char next = text.charAt(++i);
            if (next == 'n') {
                out.append('\n');
            } else if (next == 't') {
                out.append('\t');
            } else if (next == 'u' && i + 4 < text.length()) {
                out.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                out.append(next);
            }
        }
        return out.toString();
    }

    /** Replaces HTML entities such as &amp;amp; or &amp;#8211; with their characters. */
    public static String decode(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /** Share text without zero-width joiners, non-breaking spaces or runs of blank lines. */
    public static String cleanText(String text) {
        return text.replace("\u200d", "").replace('\u00a0', ' ').replaceAll("\n{3,}", "\n\n").trim();
    }
}
