// Stand-in for Firebase Remote Config: values come only from the app's res/xml defaults; nothing is fetched.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Context context;
    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /**
     * Takes a Context, unlike the library's no-argument getInstance.
     */
    public static synchronized FirebaseRemoteConfig getInstance(Context context) {
        if (instance == null) instance = new FirebaseRemoteConfig(context.getApplicationContext());
        return instance;
    }

    /** Reads {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}. */
    public void setDefaultsAsync(int xmlResId) {
        // Parses at once and returns nothing, unlike the library's asynchronous call returning a
        // Task.
        try (XmlResourceParser p = context.getResources().getXml(xmlResId)) {
            String tag = null, key = null, value = null;
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    tag = p.getName();
                } else if (ev == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = p.getText().trim();
                    else if ("value".equals(tag)) value = p.getText().trim();
                } else if (ev == XmlPullParser.END_TAG) {
                    if ("entry".equals(p.getName()) && key != null) {
                        values.put(key, value == null ? "" : value);
                        key = value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(values.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getString(String key) {
        String v = values.get(key);
        return v == null ? "" : v;
    }
}
