package unnamed;

import android.content.DialogInterface;

public class ConfirmClickListener
    implements DialogInterface.OnClickListener
{
    /**
     * The dialog task for this listener.
     */
    public final ShowDialogTask owner;

    /**
     * @param owner The dialog task that owns this listener.
     */
    public ConfirmClickListener(ShowDialogTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog and button are ignored; every click reports confirmation.
        ConsentManager.getCallback(owner.manager).onConfirmed();
    }
}
