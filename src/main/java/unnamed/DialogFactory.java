/*
 * Builds the update prompt for an activity: a Holo light dialog showing the UpdateInfo title and
 * message, with a positive button whose listener comes from the base class. When the dialog has a
 * window, it is given no title bar, a transparent background and a 0.6 dim behind it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

@SuppressLint("LongLogTag")
public class DialogFactory extends DialogFactoryBase {

	public DialogFactory(boolean backgroundHange, boolean hideDialogWhenUpdate) {
		super(backgroundHange, hideDialogWhenUpdate);
	}

	@Override
    public Dialog createDialog(Activity activity, UpdateInfo info) {
		// The builder is themed with the activity, but the button listener receives the
		// application context, which does not depend on that activity's lifetime.
		Context context = activity.getApplicationContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
				.setTitle(info.title)
				.setMessage(info.message)
				.setPositiveButton(info.positiveText, getPositiveListener(context));
		info.isForceUpdate();
		Dialog dialog = builder.create();
		Window window = dialog.getWindow();
		if (window != null) {
			window.requestFeature(Window.FEATURE_NO_TITLE);
			window.setBackgroundDrawableResource(android.R.color.transparent);
			// 设置背景透明度
			window.setDimAmount(0.6f);
		}
        return dialog;
    }

}
