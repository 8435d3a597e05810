/*
 * Orders flies by category without regard to case: both categories are upper-cased, then compared
 * with String.compareTo.
 */
package com.test.teppo.flyandcatch;

import java.util.Comparator;

//Comparator class for sorting fly by category
final class FlyCategoryComparator implements Comparator {
    public int compareCategories(Fly one, Fly another){
        String oneCategory=one.getCategory().toUpperCase();
        String anotherCategory=another.getCategory().toUpperCase();
        return oneCategory.compareTo(anotherCategory);
    }
    @Override
    public int compare(Object one, Object another){
        // The raw Comparator casts both arguments to Fly, so any other element type throws
        // ClassCastException.
        return compareCategories((Fly)one, (Fly)another);
    }
}
