package com.test.teppo.flyandcatch;

import java.util.Comparator;

//Comparator class for sorting catches by day of the month
final class DayComparator implements Comparator {
    public int compareDays(Catch one, Catch another){
        // Plain subtraction is enough since day values are small.
        return one.getDay()-another.getDay();
    }
    @Override
    public int compare(Object one, Object another){
        return compareDays((Catch)one, (Catch)another);
    }
}
