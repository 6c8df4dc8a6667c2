/*
 * Shows the welcome image without a title bar and passes the image view to SplashImageHandler,
 * which decides what happens next.
 */
package lanvomex.common.activities;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import hindu.calendar.english.almanac.R;

import base.BaseActivity;

import image.SplashImageHandler;

public class SplashActivity extends BaseActivity {
    public ImageView splashImage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen);

        splashImage = (ImageView)findViewById(R.id.splash_image);

         splashImage.setImageDrawable(getResources().getDrawable(R.drawable.welcome_screen));


        new SplashImageHandler(splashImage);
    }
}
