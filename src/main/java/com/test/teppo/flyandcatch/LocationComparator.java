/*
 * Orders catches by location text, ignoring case, using upper-cased String.compareTo.
 */
package com.test.teppo.flyandcatch;

import java.util.Comparator;

//Comparator class for sorting catches by location
final class LocationComparator implements Comparator {
    public int compareLocations(Catch one, Catch another){
        String oneName=one.getLocation().toUpperCase();
        String anotherName=another.getLocation().toUpperCase();
        return oneName.compareTo(anotherName);
    }
    @Override
    public int compare(Object one, Object another){
        // The raw Comparator casts both arguments to Catch, so any other element throws
        // ClassCastException.
        return compareLocations((Catch)one, (Catch)another);
    }

}
