/*
 * Orders flies by name without regard to case: both names are upper-cased before String.compareTo,
 * so "adams" and "Adams" compare equal.
 */
package com.test.teppo.flyandcatch;

import java.util.Comparator;

// Comparator class for sorting fly by name
final class FlyNameComparator implements Comparator {
    public int compareNames(Fly one, Fly another){
        String oneName=one.getName().toUpperCase();
        String anotherName=another.getName().toUpperCase();
        return oneName.compareTo(anotherName);
    }
    @Override
    public int compare(Object one, Object another){
        return compareNames((Fly)one, (Fly)another);
    }
}
