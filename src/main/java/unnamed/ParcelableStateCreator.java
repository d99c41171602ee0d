/*
 * Parcelable creator that rebuilds ParcelableState from a Parcel by calling its two-argument
 * constructor with null. The untyped interface methods delegate to typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStateCreator implements Parcelable.Creator {
    public ParcelableState createState(Parcel parcel) {
        return new ParcelableState(parcel, null);
    }

    public ParcelableState[] newStateArray(int size) {
        return new ParcelableState[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createState(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newStateArray(size);
    }
}
