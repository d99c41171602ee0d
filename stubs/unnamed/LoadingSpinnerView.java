package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** Stands in for part of the bundled ad SDK: a centred spinner of the given size (dp) and style attribute. */
public class LoadingSpinnerView extends FrameLayout {
    public final ProgressBar spinner;

    public LoadingSpinnerView(Context context, int sizeDp, int styleAttr) {
        super(context);
        spinner = new ProgressBar(context, null, styleAttr);
        int size = (int) (sizeDp * context.getResources().getDisplayMetrics().density);
        addView(spinner, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    public void setColor(int color) {
        spinner.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
