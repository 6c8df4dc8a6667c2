// Stand-in for a Firebase Storage reference: names an object in the local bucket folder given by the system property storage.root.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return new StorageReference(this.path.isEmpty() ? p : this.path + "/" + p);
    }

    public Task<StorageMetadata> getMetadata() {
        File f = file();
        try {
            return new Task<>(f == null ? null : new StorageMetadata(f));
        } catch (IOException e) {
            return new Task<>(null);
        }
    }

    public Task<File> getFile(File destination) {
        File f = file();
        try {
            if (f != null) Files.copy(f.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new Task<>(f == null ? null : destination);
        } catch (IOException e) {
            return new Task<>(null);
        }
    }

    /** The object's file under the bucket folder, or null when there is no bucket or no such file. */
    private File file() {
        String root = System.getProperty("storage.root");
        if (root == null) return null;
        File f = new File(root, path);
        return f.isFile() ? f : null;
    }
}
