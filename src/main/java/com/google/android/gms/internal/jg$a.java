/*
 * Immutable parcelable record holding a version, name, list, count and label; the list is copied
 * in at construction and copied out on each read, so callers never share the internal list.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class jg$a
    implements SafeParcelable
{

    public static final ep CREATOR = new ep();
    private final int count;
    private final String label;
    private final List list = new ArrayList();
    private final String name;
    private final int version;

    jg$a(int version, String name, List list, int count, String label)
    {
        this.version = version;
        this.name = name;
        // Copies the elements instead of keeping the caller's list; a null list throws
        // NullPointerException here.
        this.list.addAll(list);
        this.count = count;
        this.label = label;
    }

    public final String a()
    {
        return name;
    }

    public final int b()
    {
        return count;
    }

    public final String c()
    {
        return label;
    }

    public final List d()
    {
        // Returns a fresh copy, so edits by the caller leave this object's list unchanged.
        return new ArrayList(list);
    }

    public final int describeContents()
    {
        // Zero flags no special contents such as file descriptors.
        return 0;
    }

    public final int e()
    {
        return version;
    }

    public final void writeToParcel(Parcel parcel, int i)
    {
        ep.a(this, parcel, i);
    }
}
