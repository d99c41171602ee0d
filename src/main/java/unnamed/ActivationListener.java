/*
 * Receives each activation attempt's outcome: true when posting raised no exception.
 */
package unnamed;

public interface ActivationListener {
    void onActivateSuccess(boolean success);
}
