/*
 * Checks each InputValidator rule with one accepted sample and rejects that each break a single
 * property. It ends with a null email, which must give false rather than throw.
 */
package com.lorvero.hm.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The form rules that login, registration, password reset and the address form check before sending. */
public class InputValidatorTest {
	@Test
	public void acceptsWellFormedAndRejectsMalformedInput() {
		assertTrue(InputValidator.isValidEmail("li.ming@mail.example.com"));
		assertFalse(InputValidator.isValidEmail("li.ming@example"));
		assertFalse(InputValidator.isValidEmail("li ming@example.com"));

		assertTrue(InputValidator.isValidMobile("13812345678"));
		// This number has the same length as the accepted one and differs only in its second
		// digit, so the prefix alone causes the rejection. The next line is one digit short
		// instead.
		assertFalse(InputValidator.isValidMobile("12812345678"));
		assertFalse(InputValidator.isValidMobile("1381234567"));

		assertTrue(InputValidator.isValidPassword("abc123"));
		assertFalse(InputValidator.isValidPassword("abc12"));
		assertFalse(InputValidator.isValidPassword("abc 123"));

		assertTrue(InputValidator.isValidName("李明"));
		assertFalse(InputValidator.isValidName("李"));
		assertFalse(InputValidator.isValidName("李明1"));

		assertFalse(InputValidator.isValidEmail(null));
	}
}
