/*
 * Holds two public constant int arrays, one with a single value and one with twenty, and declares
 * no methods.
 */
package com.zenrolio.foundation.android;

public abstract class AttributeIds {

    public static final int[] themeAttrs = new int[]{
            2130968656
    };

    public static final int[] styleAttrs = new int[]{
            16842766,
            16842901,
            16842903,
            16842904,
            16843072,
            16843087,
            16843660,
            16843692,
            16843883,
            2130968682,
            2130968683,
            2130968691,
            2130968768,
            2130968961,
            2130969195,
            2130969200,
            2130969203,
            2130969218,
            2130969703,
            2130969807
    };
}
