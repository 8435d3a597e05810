/*
 * Orders catches by ascending year, using subtraction.
 */
package com.test.teppo.flyandcatch;

import java.util.Comparator;

//Comparator class for sorting catches by year
final class YearComparator implements Comparator {
    public int compareYears(Catch one, Catch another){
        // Example: years 5 and 3 give 2, so the first catch sorts after the second.
        return one.getYear()-another.getYear();
    }
    @Override
    public int compare(Object one, Object another){
        return compareYears((Catch)one, (Catch)another);
    }
}
