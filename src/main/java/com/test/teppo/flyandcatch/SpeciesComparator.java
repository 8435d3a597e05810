/*
 * Orders catches alphabetically by species, ignoring case: both are upper-cased, so "pike" and
 * "Pike" return zero.
 */
package com.test.teppo.flyandcatch;

import java.util.Comparator;

//Comparator class for sorting catches by species names
final class SpeciesComparator implements Comparator {
    public int compareSpecies(Catch one, Catch another){
        String oneName=one.getSpecies().toUpperCase();
        String anotherName=another.getSpecies().toUpperCase();
        return oneName.compareTo(anotherName);
    }
    @Override
    public int compare(Object one, Object another){
        // Arguments that are not Catch objects fail the cast.
        return compareSpecies((Catch)one, (Catch)another);
    }

}
