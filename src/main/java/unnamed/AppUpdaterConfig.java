package unnamed;

/** How the app updates: its downloader (null: open the store page), official page and icon. */
public abstract class AppUpdaterConfig {
    public abstract Downloader createDownloader();

    public abstract String getOfficialUrl();

    public abstract int getNotificationIconRes();
}
