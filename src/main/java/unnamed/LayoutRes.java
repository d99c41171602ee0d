/*
 * Re-exports the notification layout id from the library's generated R class.
 */
package unnamed;

public class LayoutRes {
    public static final int nox_notification = com.sylatec.library.R.layout.nox_notification;
}
