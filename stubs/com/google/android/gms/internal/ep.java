package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Google Play services' writer and CREATOR of jg$a (not served here): writes its
 * fields and reads them back in the same order.
 */
public class ep implements Parcelable.Creator<jg$a> {

    static void a(jg$a value, Parcel parcel, int flags) {
        parcel.writeInt(value.e());
        parcel.writeString(value.a());
        parcel.writeList(value.d());
        parcel.writeInt(value.b());
        parcel.writeString(value.c());
    }

    @Override
    public jg$a createFromParcel(Parcel parcel) {
        return new jg$a(parcel.readInt(), parcel.readString(),
                parcel.readArrayList(ep.class.getClassLoader()), parcel.readInt(), parcel.readString());
    }

    @Override
    public jg$a[] newArray(int size) {
        return new jg$a[size];
    }
}
