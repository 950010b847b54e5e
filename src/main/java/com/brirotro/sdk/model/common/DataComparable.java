/*
 * Default helpers for content equality of arrays and maps whose values may be arrays of any
 * primitive or object type. arrayEquals gets lengths from getArrayLenth, compares the classes of
 * the first elements, then walks every index, recursing into nested arrays. isMapEquals compares
 * entry by entry and hands array values to arrayEquals. So two maps holding int[]{1,2} under the
 * same key count as equal, which plain equals on the arrays would deny.
 */
package com.brirotro.sdk.model.common;

import java.lang.reflect.Array;
import java.util.Map;

public interface DataComparable {

    default boolean arrayEquals(Object o1 ,Object o2){

        if (o1 == null && o2 == null){
            return true;
        }

        if (o1 == null || o2 == null){
            return false;
        }

        // Lengths are compared before any element is read, so arrays of different sizes return
        // false without touching Array.get.
        if (getArrayLenth(o1) != getArrayLenth(o2)){
            return false;
        }

        // Two empty arrays are equal whatever their component type, so new int[0] equals new
        // String[0].
        if (getArrayLenth(o1) == 0 && getArrayLenth(o2) == 0){
            return true;
        }

        Object e1 = Array.get(o1,0);
        Object e2 = Array.get(o2,0);

        // Only the first pair's classes are checked. Boxed elements from different types, such as
        // Integer against Long, fail here before the loop.
        if (!e1.getClass().isAssignableFrom(e2.getClass())){
            return false;
        }

        int length = getArrayLenth(o1);

        for (int index = 0; index < length; index++) {

            e1 = Array.get(o1,index);
            e2 = Array.get(o2,index);

            // A nested array is compared by content through recursion, so int[][] values are
            // compared element by element.
            if (e1.getClass().isArray() && e2.getClass().isArray()){

                if (!arrayEquals(e1,e2)){
                    return false;
                }

            }else {
                if (!e1.equals(e2)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Tries each array type in turn. Anything that is not an array, including null, reports length
     * 0.
     */
    default int getArrayLenth(Object array){

        if (array instanceof Object[])
            return ((Object[]) array).length;
        else if (array instanceof boolean[])
            return ((boolean[]) array).length;
        else if (array instanceof byte[])
            return ((byte[]) array).length;
        else if (array instanceof char[])
            return ((char[]) array).length;
        else if (array instanceof short[])
            return ((short[]) array).length;
        else if (array instanceof int[])
            return ((int[]) array).length;
        else if (array instanceof long[])
            return ((long[]) array).length;
        else if (array instanceof float[])
            return ((float[]) array).length;
        else if (array instanceof double[])
            return ((double[]) array).length;

        return 0;
    }

    /**
     * A null value in m1 matches only a key that exists in m2 with a null value. A non-null value
     * goes to arrayEquals when both sides are arrays, and to equals otherwise. ClassCastException
     * or NullPointerException thrown by m2's lookups turns into false.
     */
    default <K, V> boolean isMapEquals(Map<K, V> m1, Map<String, Object> m2) {
        if (m1 == m2)
            return true;
        // m2 is already typed as a Map, so this check fails only for a null m2.
        if (!(m2 instanceof Map))
            return false;
        if (m1.size() != m2.size())
            return false;

        try {
            for (Map.Entry<K, V> entry : m1.entrySet()) {
                K key = entry.getKey();
                V value = entry.getValue();
                if (value == null) {
                    if (!(m2.get(key) == null && m2.containsKey(key))) {
                        return false;
                    }
                } else {
                    if (m2.get(key) == null) {
                        return false;
                    }else {
                        if (value.getClass().isArray() && m2.get(key).getClass().isArray()){
                            if (!arrayEquals(value,m2.get(key))){
                                return false;
                            }
                        }else {
                            if (!value.equals(m2.get(key))) {
                                return false;
                            }
                        }
                    }
                }
            }
        } catch (ClassCastException unused) {
            return false;
        } catch (NullPointerException unused) {
            return false;
        }
        return true;
    }
}
