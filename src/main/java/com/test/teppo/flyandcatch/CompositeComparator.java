/*
 * Orders Catch objects through a chain of comparators, tried in constructor order. The first
 * non-zero result decides.
 */
package com.test.teppo.flyandcatch;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CompositeComparator implements Comparator {
    @SafeVarargs
    public CompositeComparator(Comparator... comparators) {
        this.comparators = Arrays.asList(comparators);
    }

    private List comparators;

    /**
     * With comparators A then B, A returning 0 and B returning -1 gives -1. An empty chain always
     * gives 0.
     */
    public int compareEntries(Catch c1, Catch c2){
        for (Comparator comparator : (List<Comparator>) comparators) {
            int result = comparator.compare(c1, c2);
            if(result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public int compare(Object t1, Object t2) {
        // The casts throw ClassCastException if anything other than a Catch is compared.
        return(compareEntries((Catch) t1,(Catch) t2));
    }
}
