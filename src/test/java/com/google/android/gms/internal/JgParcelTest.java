/*
 * Round-trips one jg$a through an Android Parcel under Robolectric: it is written, then CREATOR
 * builds a new value from the same parcel, and each of the five accessors must return the matching
 * constructor argument.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JgParcelTest {

    @Test
    public void readsBackThroughItsCreatorWhatItWrote() {
        jg$a written = new jg$a(3, "name", Arrays.asList("x", "y"), 7, "label");
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        // Writing leaves the data position at the end, so it is reset to 0 before reading back.
        parcel.setDataPosition(0);
        jg$a read = jg$a.CREATOR.createFromParcel(parcel);
        assertEquals(3, read.e());
        assertEquals("name", read.a());
        assertEquals(Arrays.asList("x", "y"), read.d());
        assertEquals(7, read.b());
        assertEquals("label", read.c());
    }
}
