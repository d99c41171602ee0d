/*
 * Maps a broadcast Intent action string to a one-bit int flag (1, 2, 4 or 8), so actions can be
 * tested together as a bitmask.
 */
package unnamed;

import android.content.Intent;
import android.net.ConnectivityManager;

public class BroadcastAction {
    public final int flag;

    public BroadcastAction(String action) {
        // each known action maps to its own bit; unknown actions get -1
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            this.flag = 1;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            this.flag = 2;
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            this.flag = 4;
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            this.flag = 8;
        } else {
            this.flag = -1;
        }
    }

    /**
     * Stores the value unchecked, so a combined mask such as 3 (screen on plus screen off) is kept
     * as given.
     */
    public BroadcastAction(int actionFlag) {
        this.flag = actionFlag;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
