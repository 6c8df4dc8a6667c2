package builders;

/**
 * Joins a base URL and relative paths as given (the stored base ends with its slash).
 */
public final class UrlBuilder {
    private final StringBuilder url;

    private UrlBuilder(String base) {
        url = new StringBuilder(base);
    }

    public static UrlBuilder from(String base) {
        return new UrlBuilder(base);
    }

    public UrlBuilder append(String path) {
        url.append(path);
        return this;
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
