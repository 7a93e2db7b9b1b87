/*
 * Parcelable base for saved state that chains to a parent state, with EMPTY as the marker for "no
 * parent". The state constructor stores EMPTY as null, and the parcel constructor reads null back
 * as EMPTY. A round trip therefore keeps the marker: passing EMPTY stores null, writeToParcel
 * writes null, and reading gives EMPTY again.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.JNEc.KeysAndMessages;

public abstract class SavedState implements Parcelable {
    public static final SavedState EMPTY = new SavedState() {
    };

    public static final Creator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {

        @Override
        public SavedState createFromParcel(Parcel parcel) {
            return createFromParcel(parcel, null);
        }

        @Override
        public SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
            // CREATOR only rebuilds EMPTY itself, whose written parent is null; a parcel that
            // holds anything else is rejected.
            if (parcel.readParcelable(loader) != null) {
                throw new IllegalStateException("superState must be null");
            }
            return EMPTY;
        }

        @Override
        public SavedState[] newArray(int n) {
            return new SavedState[n];
        }
    };

    @Nullable
    private final Parcelable superState;

    private SavedState() {
        this.superState = null;
    }

    protected SavedState(Parcel parcel, ClassLoader loader) {
        Parcelable readValue = parcel.readParcelable(loader);
        superState = (readValue != null) ? readValue : EMPTY;
    }

    protected SavedState(@NonNull Parcelable state) {
        // @NonNull is not checked at run time, so a null state is rejected here explicitly.
        if (state == null) {
            throw new IllegalArgumentException(KeysAndMessages.nullSuperStateMessage);
        }
        this.superState = (state != EMPTY) ? state : null;
    }

    public final Parcelable getSuperState() {
        return superState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.superState, flags);
    }
}
