// Stand-in for Firebase Storage (the storage instance): hands out the root reference of the local bucket folder.
package storage;

public final class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    public FeedRequest getReference() {
        return new FeedRequest("");
    }
}
