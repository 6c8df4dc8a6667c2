/*
 * Renders the launch intent's "content" extra as HTML in a WebView styled by a bundled stylesheet.
 * The back button always opens the main activity and finishes this one, while the toolbar's Up
 * arrow uses the inherited back handling.
 */
package lanvomex.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;


import hindu.calendar.english.almanac.R;

import app.AppConstants;

import base.BaseActivity;

public class NotificationsActivity extends BaseActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        webView = (WebView) findViewById(R.id.webView1);
        String payloadContent = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Logs every extra, and keeps the value of whichever key equals "content" ignoring
            // case; if several keys match, the last one seen wins.
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);
                Log.d(NotificationsActivity.class.getSimpleName(), "Key: " + key + " Value: " + value);

                if ("content".equalsIgnoreCase(key)) {
                    payloadContent = value.trim();
                }
            }
        }
        webView.getSettings()
                .setBuiltInZoomControls(true);
        webView.loadDataWithBaseURL(null, "<html><head><link href=\"file:///android_asset/main.css\" type=\"text/css\" rel=\"stylesheet\"/> </head>" +
                "<body>" + payloadContent + "</body></html>", "text/html", "UTF-8", null);
    }

    @Override
    public void onBackPressed() {
        // Starts the main activity without animation and finishes this one, so back leads to the
        // main screen even when no screen sits below this one.
        Intent intent = new Intent(this, AppConstants.mainActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button

        if (item.getItemId() == android.R.id.home) {
            // Calls the inherited back handling directly, skipping the override above, so Up does
            // not open the main activity.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
