package unnamed;

import android.app.AlertDialog;

public class ShowDialogTask implements Runnable {

	public final ConsentManager rw;

	public ShowDialogTask(ConsentManager rw) {
		this.rw = rw;
	}

	/**
	 * Cancelable is off, so only the positive or negative button closes the dialog. The shown
	 * dialog is then stored on the manager.
	 */
	@Override
	public void run() {
		AlertDialog build = (new AlertDialog.Builder(ConsentManager.getContext(rw))).setTitle(ConsentManager.getSdk(rw).get(SettingKeys.DIALOG_TITLE)).setMessage(ConsentManager.getSdk(rw).get(SettingKeys.DIALOG_MESSAGE)).setCancelable(false).setPositiveButton(ConsentManager.getSdk(rw).get(SettingKeys.DIALOG_POSITIVE_BUTTON), new AcceptClickListener(this)).setNegativeButton(ConsentManager.getSdk(rw).get(SettingKeys.DIALOG_NEGATIVE_BUTTON), new ConfirmClickListener(this)).show();
		ConsentManager.setDialog(rw, build);
	}
}
