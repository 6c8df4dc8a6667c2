/*
 * Exit screen that shows an image which may link to a URL. onCreate sets redirectUrl from a text
 * file in the image directory named after AppConstants.exitTextUrl, or from the advt_redirect_url
 * string resource when that file is missing. It then loads the cached exit image, or the bundled
 * default image, through Glide. The click listener opens redirectUrl with ACTION_VIEW when it
 * parses as a URL, and it is attached only when redirectUrl is non-empty and not "EMPTY". onPause
 * calls finish, so leaving the screen ends the activity.
 */
package lanvomex.common.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import utils.Toasts;

import utils.Prefs;
import utils.ThemeUtils;
import app.AppConstants;
import app.AppContext;
import base.BaseActivity;

import hindu.calendar.english.almanac.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URL;


public class ExitActivity extends BaseActivity {

    public String redirectUrl;
    public static final int NO_RESULT = 0x000000;
    public View.OnClickListener clickListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        final String imageUrl = AppConstants.exitImageUrl;
        String onClickUrl = AppConstants.exitTextUrl;
        ImageView image = (ImageView) findViewById(R.id.exit_image);
        // Creates the image directory if it is missing. The file lookups below then simply find no
        // files and take their fallback branches.
        File imageDir = ThemeUtils.getImageDir(this.context);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        String onClickUrlString = ThemeUtils.toFileName(onClickUrl);
        File onClickUrlFile = new File(imageDir, onClickUrlString);


        if (onClickUrlFile.exists()) {
            Log.d("ExitActivity", "Exit Ad onClickURL File exists !!");
            BufferedReader br;
            try {
                br = new BufferedReader(new FileReader(onClickUrlFile));
                String line;
                StringBuilder sb = new StringBuilder();
                String ls = System.getProperty("line.separator");
                // Each line is appended with the system line separator, so a one-line file holding
                // a URL ends with one trailing separator.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                    sb.append(ls);
                }
                String fileText = sb.toString();
                if (fileText == null || "".equalsIgnoreCase(fileText) || "EMPTY".equalsIgnoreCase(fileText))
                    redirectUrl = "EMPTY";
                else {
                    sb.deleteCharAt(sb.length() - 1);
                    br.close();
                    redirectUrl = sb.toString();
                }
                Log.d("ExitActivity", "Exit Advt onClickURL from text file is " + redirectUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("ExitActivity", "Exit Ad onClickURL File does NOT exists !!");

            String advtUrl = getString(R.string.advt_redirect_url);
            Log.d("ExitActivity", "advt url is " + advtUrl);
            // In effect redirectUrl takes the resource value unchanged, except that any case
            // variant of "EMPTY" is stored as upper-case "EMPTY".
            if (advtUrl == null || "".equalsIgnoreCase(advtUrl) || !"EMPTY".equalsIgnoreCase(advtUrl))
                redirectUrl = advtUrl;
            else
                redirectUrl = "EMPTY";
        }

        String imageFileName = ThemeUtils.toFileName(imageUrl);
        File imageFile = new File(imageDir, imageFileName);
        if (imageFile.exists()) {
            Uri uri = Uri.fromFile(imageFile);
            // Glide loads the cached local file. override(1000, Integer.MIN_VALUE) requests a
            // width of 1000 pixels and Glide's SIZE_ORIGINAL for the height.
            Glide
                    .with(this)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .override(1000, Integer.MIN_VALUE)
                    .into(image);
        } else {
            Glide
                    .with(this)
                    .load(R.drawable.exit_default_ad)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .override(1000, Integer.MIN_VALUE)
                    .into(image);

            // Whenever the bundled default image is shown, stores the fixed string "000000" under
            // the key "md5_" plus the image file name.
            Prefs.putString(context, "md5_" + imageFileName, "000000");

            if (redirectUrl == null) {
                redirectUrl = getString(R.string.advt_redirect_url);
            }
        }
        Log.d("ExitActivity", "Exit Advt onClickURL is " + redirectUrl);

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContext.logEvent("ExitPage Advt Click");
                ThemeUtils.handleClick(v);

                Log.d("ExitActivity", "Exit page advt clicked !!!");

                String urlToOpen = redirectUrl;
                boolean validUrl = true;
                try {
                    // Any exception here marks the URL invalid, including a null redirectUrl, a
                    // missing protocol or a value that fails URI conversion. The user then sees an
                    // "INVALID URL" toast instead of a launched viewer.
                    new URL(urlToOpen).toURI();
                } catch (Exception e) {
                    validUrl = false;
                }
                if (validUrl) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(urlToOpen));
                    startActivity(i);
                } else {
                    Toasts.showLong(context, "INVALID URL");
                }
            }
        };
        // A null, empty or EMPTY-like value leaves the image unclickable. The exit-text toast
        // appears only for the exact string "EMPTY", and a clickable image is paired with the
        // click-hint toast.
        if (redirectUrl == null || redirectUrl.isEmpty() || "EMPTY".equalsIgnoreCase(redirectUrl)) {
            if ("EMPTY".equals(redirectUrl))
                Toasts.show(ExitActivity.this, R.string.exitText);
        } else {
            image.setOnClickListener(clickListener);

            Toasts.show(ExitActivity.this, R.string.exitImageClickText);
        }

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        // Cancels any toast started on this screen so it does not outlive the back navigation.
        Toasts.cancel();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Finishing on every pause means the exit screen is never resumed; returning to it always
        // starts a fresh instance.
        finish();
    }
}
