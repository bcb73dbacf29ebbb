/*
 * One test loads a Toolkit XML string and checks the values read from it. It then writes them out
 * with toXml, loads that into a second AppConfig and runs the same checks, so reading and writing
 * must agree.
 */
package yjc.toolkit.app;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The <Toolkit> document AppConfig reads: attributes, Host entries and Initialization names, and back. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

	private static void check(AppConfig config) {
		assertEquals("app", config.getElementName());
		assertEquals("http://h/", config.getHost("api"));
		assertEquals("http://i/", config.getHost("img"));
		assertEquals(Arrays.asList("x.y.Init", "x.y.Other"), config.getInitializations());
	}

	@Test
	public void readsAndWritesToolkitDocument() {
		AppConfig config = new AppConfig();
		// Host appears both self-closing and with an end tag, and the Initialization entries are
		// interleaved with Host elements. The check expects initializations in document order.
		config.loadString("<Toolkit elementName=\"app\"><Host Key=\"api\" Value=\"http://h/\"/>"
				+ "<Initialization>x.y.Init</Initialization><Host Key=\"img\" Value=\"http://i/\"></Host>"
				+ "<Initialization>x.y.Other</Initialization></Toolkit>");
		check(config);

		AppConfig again = new AppConfig();
		again.loadString(config.toXml());
		check(again);
	}
}
