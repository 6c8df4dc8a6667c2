/*
 * Holds mutable static remote addresses: the database download with a backup host, the shop,
 * website, social pages, donation, print copy and about pages.
 */
package gb;

/**
 * Remote addresses the flavor copies into AppConstants.
 */
public final class SourceConfig {
    /**
     * pdfUrl and dbUrl start out as the same storage object address.
     */
    public static String pdfUrl = "https://storage.example.com/o/LanvomexEnglish%2FDatabase%2Fpanchang_info_db?alt=media";
    /**
     * pdfUrlLive and pdfUrlBackup stay null until something assigns them.
     */
    public static String pdfUrlLive;
    public static String pdfUrlBackup;
    public static String dbUrl = "https://storage.example.com/o/LanvomexEnglish%2FDatabase%2Fpanchang_info_db?alt=media";
    public static String dbUrlBackup = "https://backup.example.com/LanvomexEnglish/Database/panchang_info_db";
    public static String shopUrl = "https://shop.example.com/";
    public static String websiteUrl = "https://www.example.com/";
    public static String facebookUrl = "https://facebook.example.com/almanac";
    public static String youtubeUrl = "https://youtube.example.com/almanac";
    public static String twitterUrl = "https://twitter.example.com/almanac";
    public static String donateUrl = "https://www.example.com/donate";
    public static String buyCopyUrl = "https://shop.example.com/almanac-print";
    public static String aboutUrl = "https://www.example.com/about";

    private SourceConfig() {
    }
}
