package model;

/**
 * One feed entry as the list and section screens read it.
 */
public class Article {
    public String id;
    public String title;
    public String summary;
    public String content;
    public String link;
    /** Notification history: the share text; festivals: the festival's own feed url. */
    public String altLink;
    public String imageUrl;
    public String date;
    /** A festival's feed name (its acf_link file without ".json"); set only for festivals. */
    public String fileName;
}
