package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * Stand-in for Google Play services' SafeParcelable (not served here): a Parcelable.
 */
public interface SafeParcelable extends Parcelable {
}
