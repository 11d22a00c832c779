package app.notice.model;

/**
 * One notice from the getNotice reply. NoticeCallback also passes insert_date; nothing shows it.
 */
public final class NoticeItem {
    public final String title;
    public final String message;
    public final String date;

    public NoticeItem(String title, String message, String date, String insertDate) {
        this.title = title;
        this.message = message;
        this.date = date;
    }
}
