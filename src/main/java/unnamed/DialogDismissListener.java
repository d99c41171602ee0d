/*
 * Dialog click listener that closes the given fragment and then finishes its activity.
 */
package unnamed;

import android.app.DialogFragment;
import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public final DialogFragment fragment;

    public DialogDismissListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button goes through this path, so any click dismisses the dialog and ends the
        // hosting screen.
        fragment.dismiss();
        fragment.getActivity().finish();
    }

}
