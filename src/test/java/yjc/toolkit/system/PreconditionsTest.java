/*
 * Calls each Preconditions check with failing input and checks the exception type and what it
 * carries: the argument name and owner object, the message, or the wrapped cause. The last two
 * calls get passing input and must throw nothing.
 */
package yjc.toolkit.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.Test;

/** Each check throws its own toolkit exception, naming the argument and keeping the cause. */
public class PreconditionsTest {

	@Test
	public void checksThrowTheirExceptions() {
		Object owner = new Object();
		try {
			Preconditions.requireNotEmpty("", "name", owner);
			fail();
		} catch (ArgumentNullException e) {
			assertEquals("name", e.getArgument());
			assertSame(owner, e.getErrorObject());
		}
		try {
			Preconditions.requireArgument(false, "size", "too big", null);
			fail();
		} catch (ArgumentException e) {
			assertEquals("too big", e.getMessage());
		}
		try {
			// The Integer 1 doesn't match the single expected type String, which raises
			// AssertException.
			Preconditions.requireTypesMatch(Preconditions.typesOf(String.class), 1);
			fail();
		} catch (AssertException expected) {
		}
		IOException cause = new IOException("disk");
		try {
			Preconditions.failWithCause("write failed", cause, null);
			fail();
		} catch (ToolkitException e) {
			assertSame(cause, e.getCause());
		}
		Preconditions.requireNonNull("x", "x", null);
		Preconditions.assertTrue(true, "never", null);
	}
}
