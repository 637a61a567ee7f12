/*
 * Checks a card number string. The check passes the text to isMatched with a pattern of digits,
 * spaces and hyphens, strips every non-digit, and requires 13 to 19 digits. Those digits must then
 * pass the Luhn mod-10 checksum.
 */
package com.dortarex.fireeye.validators;

import com.dortarex.fireeye.Type;
import com.dortarex.fireeye.supports.AbstractValidator;

class BankCardValidator extends AbstractValidator{

	public BankCardValidator(Type testType, String message) {
		super(testType, message);
	}

	/**
	 * bank card validate
	 */
	@Override
	public boolean isValid(final String rawCardNumbers) {
		boolean result = false;
		if (isMatched("[\\d -]*", rawCardNumbers) ) {
			final String cardNumbers = rawCardNumbers.replaceAll("\\D", "");
			final int cardNumLength = cardNumbers.length();
			// Fewer than 13 or more than 19 digits fails here, and the checksum is not run.
			if(13 <= cardNumLength && 19 >= cardNumLength) {
				result = matchLuhn(cardNumbers, cardNumLength);
			}
		}
		return result;
	}

	/**
	 * mod10
	 */
	public static boolean matchLuhn(final String cardNumbers, final int cardNumLength) {
		int nCheck = 0;
		boolean bEven = false;
		// Walks from the rightmost digit. Every second digit, starting with the second from the
		// right, is doubled, and 9 is taken off when the result is over 9 (8 becomes 16, then 7).
		// The sum must end in 0.
		for (int n = cardNumLength - 1; n >= 0; n--) {
			char cDigit = cardNumbers.charAt (n);
			int nDigit = Integer.parseInt(String.valueOf(cDigit), 10);
			if (bEven) {
				if ((nDigit *= 2) > 9) {
					nDigit -= 9;
				}
			}
			nCheck += nDigit;
			bEven = !bEven;
		}
		return (nCheck % 10) == 0;
	}
}
