/*
 * Recreates an empty AbsSavedState from a Parcel: it reads one parcelable super state and returns
 * the shared EMPTY_STATE only when that state is null, throwing IllegalStateException otherwise.
 */
package state.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<AbsSavedState> {
  @Override
  public final AbsSavedState createFromParcel(Parcel parcel) {
    // This overload reads with a null class loader, while the other overload uses the loader it is
    // given.
    final Parcelable superState = parcel.readParcelable(null); // Parcelable

    if (superState != null) {
      throw new IllegalStateException("superState must be null");
    }

    return AbsSavedState.EMPTY_STATE;
  }

  @Override
  public final AbsSavedState createFromParcel(Parcel parcel, ClassLoader loader) {
    final Parcelable superState = parcel.readParcelable(loader);

    if (superState != null) {
      throw new IllegalStateException("superState must be null");
    }

    return AbsSavedState.EMPTY_STATE;
  }

  @Override
  public final AbsSavedState[] newArray(int size) {
    return new AbsSavedState[size];
  }
}
