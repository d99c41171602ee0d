/*
 * Re-exports the update notification's view ids from the library's generated R class as constants
 * of this package.
 */
package unnamed;

public class IdRes {
    public static final int app_update_notification_title = com.sylatec.library.R.id.app_update_notification_title;
    public static final int app_update_notification_content = com.sylatec.library.R.id.app_update_notification_content;
    public static final int app_update_notification_icon = com.sylatec.library.R.id.app_update_notification_icon;
}
