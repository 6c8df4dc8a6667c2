package filecache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A feed's cached copy: the app file of that name (Context.getFileStreamPath), as UTF-8 text.
 */
public class FileCache<T> {
    private final File file;

    public FileCache(Context context, String name) {
        file = context.getFileStreamPath(name);
    }

    public String getPath() {
        return file.getPath();
    }

    /** Length in bytes; 0 when there is no file. */
    public long size() {
        return file.length();
    }

    public boolean exists() {
        return file.exists();
    }

    public String read() throws IOException {
        return readAll(new FileInputStream(file));
    }

    /** The whole stream as UTF-8 text; the stream is closed. */
    public static String readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = stream) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    public void write(String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
