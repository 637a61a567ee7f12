/*
 * Carries the overall pass flag that FireEye.test() returns.
 */
package com.dortarex.fireeye;

/**
 * The outcome of FireEye.test().
 */
public class TestResult {
	/** True when every field passed all its rules. */
	public final boolean passed;

	TestResult(boolean passed) {
		this.passed = passed;
	}
}
