/*
 * Runnable that builds and shows a consent dialog whose title, message and button labels come from
 * SDK settings, then hands the shown dialog back to the ConsentManager.
 */
package unnamed;

import android.app.AlertDialog;

public class ShowDialogTask implements Runnable {

	public final ConsentManager manager;

	public ShowDialogTask(ConsentManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// The dialog is not cancelable, so a back press or outside tap does not close it; the user
		// must pick a button.
		AlertDialog dialog = (new AlertDialog.Builder(ConsentManager.getContext(manager))).setTitle(ConsentManager.getSdk(manager).get(SettingKeys.DIALOG_TITLE)).setMessage(ConsentManager.getSdk(manager).get(SettingKeys.DIALOG_MESSAGE)).setCancelable(false).setPositiveButton(ConsentManager.getSdk(manager).get(SettingKeys.DIALOG_POSITIVE_BUTTON), new AcceptClickListener(this)).setNegativeButton(ConsentManager.getSdk(manager).get(SettingKeys.DIALOG_NEGATIVE_BUTTON), new ConfirmClickListener(this)).show();
		ConsentManager.setDialog(manager, dialog);
	}
}
