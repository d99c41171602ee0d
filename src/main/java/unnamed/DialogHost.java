package unnamed;

import android.app.Activity;

/** What shows a dialog: it can dismiss it and names its activity. */
public interface DialogHost {
    void dismiss();

    Activity getActivity();
}
