package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class jg$a
    implements SafeParcelable
{

    public static final ep CREATOR = new ep();
    private final int d;
    private final String e;
    private final List c = new ArrayList();
    private final String b;
    private final int a;

    jg$a(int version, String name, List list, int count, String label)
    {
        a = version;
        b = name;
        // The list's elements are copied into this object's own list, so later changes to the
        // caller's list don't show here; a null list fails with an exception.
        c.addAll(list);
        d = count;
        e = label;
    }

    public final String a()
    {
        return b;
    }

    public final int b()
    {
        return d;
    }

    public final String c()
    {
        return e;
    }

    public final List d()
    {
        // Returns a fresh copy each call, so callers can't change the stored list.
        return new ArrayList(c);
    }

    public final int describeContents()
    {
        return 0;
    }

    public final int e()
    {
        return a;
    }

    public final void writeToParcel(Parcel parcel, int i)
    {
        // Serialization is delegated to CREATOR's class, which must keep field order matched with
        // its reader.
        ep.a(this, parcel, i);
    }
}
