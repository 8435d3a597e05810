package com.test.teppo.flyandcatch;

import java.util.Comparator;

//Comparator class for sorting catches by month of the year
final class MonthComparator implements Comparator {
    public int compareMonths(Catch one, Catch another){
        // Subtraction is enough since month values are small.
        return one.getMonth()-another.getMonth();
    }
    @Override
    public int compare(Object one, Object another){
        return compareMonths((Catch)one, (Catch)another);
    }
}
