package cb;

/**
 * One day of the calendar pager: day of month, month (1-12), year and its title.
 */
public final class PageTitle {
    public final int day;
    public final int month;
    public final int year;
    public final String title;

    public PageTitle(int day, int month, int year, String title) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.title = title;
    }
}
