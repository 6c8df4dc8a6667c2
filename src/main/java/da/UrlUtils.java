package da;

/**
 * Builds tracked links for the drawer's outside pages.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The url so far (ending in a utm_source value), then the app version, then the remaining utm parameters. */
    public static String appendUtm(StringBuilder url, String appVersion, String utmRest) {
        return url.append(appVersion).append(utmRest).toString();
    }
}
