package com.garvolin.contect233621;

/**
 * Data binding id table; _all is 0 and stands for every bindable property.
 */
public class BR {
    public static final int _all = 0;
}
