/*
 * Subclasses build the dialog, while show stores the update info, blocks cancelling for forced
 * updates and displays the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** Makes the update dialog; its positive button starts the update. */
public abstract class DialogFactoryBase {
    public final boolean backgroundHange;
    public final boolean hideDialogWhenUpdate;
    protected UpdateInfo info;

    public DialogFactoryBase(boolean backgroundHange, boolean hideDialogWhenUpdate) {
        this.backgroundHange = backgroundHange;
        this.hideDialogWhenUpdate = hideDialogWhenUpdate;
    }

    public abstract Dialog createDialog(Activity activity, UpdateInfo info);

    public Dialog show(Activity activity, UpdateInfo info) {
        // The info is stored here so the positive listener can use it; a click before show passes
        // null to startUpdate.
        this.info = info;
        Dialog dialog = createDialog(activity, info);
        // A forced update cannot be dismissed with back or an outside tap.
        dialog.setCancelable(!info.isForceUpdate());
        dialog.show();
        return dialog;
    }

    public DialogInterface.OnClickListener getPositiveListener(final Context context) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (hideDialogWhenUpdate) {
                    // When the flag is false, the dialog stays open while the update starts.
                    dialog.dismiss();
                }
                AppUpdater.startUpdate(context, info);
            }
        };
    }
}
