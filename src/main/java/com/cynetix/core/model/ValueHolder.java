/*
 * Holds one int fixed at construction, read back through getValue.
 */
package com.cynetix.core.model;

public class ValueHolder<T> {
    private int value;

    public ValueHolder(int value) {
        this.value =  value;
    }

    public int getValue() {
        return value;
    }
}
