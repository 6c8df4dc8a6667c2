// Stand-in for Firebase Storage's object metadata, read from the local bucket file.
package com.google.firebase.storage;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StorageMetadata {
    private final String md5;
    private final long updated;

    StorageMetadata(File file) throws IOException {
        // Taken from the local file's last-modified time, not from a server record.
        this.updated = file.lastModified();
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) digest.update(buf, 0, n);
            this.md5 = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    public String getMd5Hash() {
        return md5;
    }

    public long getUpdatedTimeMillis() {
        return updated;
    }
}
