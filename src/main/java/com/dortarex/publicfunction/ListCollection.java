/*
 * List difference by equals: each element of a is looked up in b with contains, so the cost grows
 * as the product of both sizes.
 */
package com.dortarex.publicfunction;

import java.util.ArrayList;
import java.util.List;

public class ListCollection {

    /**
     * The elements of a that b does not contain, in a's order.
     */
    public static <T> List<T> diff(List<T> a, List<T> b) {
        List<T> result = new ArrayList<T>();
        for (T item : a) {
            // Duplicates in a are kept when b lacks them, and a null a or b throws.
            if (!b.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
