// Stand-in for Glide's internal disk cache factory (u2): a named folder under the app's cache dir with a size limit.
package u2;

import android.content.Context;

import java.io.File;

public final class DiskCacheFactory {
    private final Context context;
    private final String directoryName;
    private final int sizeBytes;

    public DiskCacheFactory(Context context, String directoryName, int sizeBytes) {
        this.context = context;
        this.directoryName = directoryName;
        this.sizeBytes = sizeBytes;
    }

    public File build() {
        File dir = new File(context.getCacheDir(), directoryName);
        dir.mkdirs();
        return dir;
    }

    public int getSizeBytes() {
        return sizeBytes;
    }
}
