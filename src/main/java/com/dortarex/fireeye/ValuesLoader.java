/*
 * Supplies one set of values as strings, longs or doubles.
 */
package com.dortarex.fireeye;

public interface ValuesLoader {
	public String[] stringValues();
	public long[] longValues();
	public double[] doubleValues();
}
