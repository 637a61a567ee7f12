/*
 * Base for a validator that pairs a Type with a message. Subclasses implement isValid and can use
 * isMatched for regex checks.
 */
package com.dortarex.fireeye.supports;

import com.dortarex.fireeye.Type;

import java.util.regex.Pattern;

/**
 * Base of a validator for one rule type, with its message.
 */
public abstract class AbstractValidator {

	protected final Type testType;
	protected final String message;

	public AbstractValidator(Type testType, String message) {
		this.testType = testType;
		this.message = message;
	}

	public abstract boolean isValid(String value);

	/** True when the whole input matches the regex. */
	protected boolean isMatched(String regex, String input) {
		// The regex must cover the whole input, not just part of it.
		return Pattern.matches(regex, input);
	}
}
