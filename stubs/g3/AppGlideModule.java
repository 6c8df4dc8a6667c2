// Stand-in for Glide's AppGlideModule (g3): the app's module overrides applyOptions.
package g3;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class AppGlideModule {
    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
