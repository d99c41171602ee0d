package unnamed;

import android.content.DialogInterface;

/** Stands in for part of the bundled ad SDK: the consent dialog's positive button, reporting acceptance. */
public class AcceptClickListener implements DialogInterface.OnClickListener {
    public final ShowDialogTask owner;

    public AcceptClickListener(ShowDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConsentManager.getCallback(owner.manager).onAccepted();
    }
}
