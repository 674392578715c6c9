/*
 * Two helpers that must be used as a pair: writeNullable writes 0 for null, or 1 followed by the
 * object, and readNullable reads that int back and calls the creator only when it is nonzero.
 */
package com.google.android.gms.internal.measurement;

import android.os.Parcel;
import android.os.Parcelable;

/** Writes and reads a nullable Parcelable: a flag, then the object. */
public final class Parcels {

    private Parcels() {
    }

    public static void writeNullable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static <T> T readNullable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
