package unnamed;

import android.os.Parcel;
import android.view.AbsSavedState;

/** Saved view state read back from a Parcel by ParcelableStateCreator. */
public class ParcelableState extends AbsSavedState {
    public static final ParcelableStateCreator CREATOR = new ParcelableStateCreator();

    public ParcelableState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
