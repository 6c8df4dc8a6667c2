package image;

import android.app.Activity;
import android.widget.ImageView;

/**
 * The welcome screen's image: a tap on it closes the screen.
 */
public class SplashImageHandler {
    public SplashImageHandler(ImageView image) {
        image.setOnClickListener(v -> ((Activity) v.getContext()).finish());
    }
}
