/*
 * Defines the validation rules as value objects. The resource id of a rule's message also
 * identifies the rule, and isValid switches on it.
 */
package com.dortarex.fireeye;

import com.web.aplus100.R;

import java.util.regex.Pattern;

/**
 * A validation rule. The bounded rules take their bound through value(n), which returns a new
 * Type, so each field keeps its own. Every rule but Required passes on empty text.
 */
public final class Type {

	/**
	 * The shared constants all have bound 0, so bounded rules need value(n) to be useful.
	 */
	public static final Type Required = new Type(R.string.validation_error_msg_required, 0);
	public static final Type Email = new Type(R.string.validation_error_msg_email, 0);
	public static final Type MinLength = new Type(R.string.validation_error_msg_min_length, 0);
	public static final Type MaxLength = new Type(R.string.validation_error_msg_max_length, 0);
	public static final Type Numeric = new Type(R.string.validation_error_msg_numeric, 0);
	public static final Type MaxValue = new Type(R.string.validation_error_msg_max_value, 0);

	/** The rule's message, which also tells the rules apart. */
	final int message;
	/**
	 * A length for MinLength and MaxLength, a largest number for MaxValue, and 0 for the others.
	 */
	final long bound;

	private Type(int message, long bound) {
		this.message = message;
		this.bound = bound;
	}

	public Type value(long bound) {
		// Keeps the message, and with it the rule kind, while giving a fresh bound. The constant
		// itself never changes.
		return new Type(message, bound);
	}

	boolean isValid(String text) {
		// Required is the one rule that fails on empty text.
		if (message == R.string.validation_error_msg_required) {
			return text.length() > 0;
		}
		// Empty text passes every other rule, so an optional field may be left blank.
		if (text.length() == 0) {
			return true;
		}
		switch (message) {
		case R.string.validation_error_msg_email:
			return Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", text);
		case R.string.validation_error_msg_min_length:
			// Counts chars, so MinLength.value(6) passes "abcdef" and fails "abc".
			return text.length() >= bound;
		case R.string.validation_error_msg_max_length:
			return text.length() <= bound;
		case R.string.validation_error_msg_numeric:
			// Accepts "12", "-3" and "12.5"; rejects "+3", ".5", "1e5" and "12.".
			return Pattern.matches("-?\\d+(\\.\\d+)?", text);
		// Anything not matched above is treated as MaxValue. With value(100), "99.5" passes, "101"
		// fails and "abc" fails through the exception.
		default: // MaxValue
			try {
				return Double.parseDouble(text) <= bound;
			} catch (NumberFormatException e) {
				return false;
			}
		}
	}
}
