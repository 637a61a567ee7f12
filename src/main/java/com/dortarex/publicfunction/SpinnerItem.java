/*
 * Pairs a stored id with a shown value. toString returns the value, so an adapter that displays
 * toString, such as ArrayAdapter, shows it.
 */
package com.dortarex.publicfunction;

/**
 * One choice of a spinner: the id that is stored and the value that is shown.
 */
public class SpinnerItem {

    private String id;
    private String value;

    public SpinnerItem(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String GetID() {
        return id;
    }

    public String GetValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
