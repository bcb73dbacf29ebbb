/*
 * Checks the toolkit helpers on fixed inputs under Robolectric. It covers date parsing and
 * formatting with several patterns, string helpers, and reflective loading, creation, field access
 * and method access on the small Bean class. It also round-trips an XML document written with the
 * XmlParsers serializer and read back with its pull-parser helpers.
 */
package app.toolkit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import yjc.toolkit.xml.QualifiedName;

/** DateUtils, Strings, ReflectUtils and XmlParsers as the binder and the app call them. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	public static class Bean {
		private String name = "n";

		public String getName() {
			return name;
		}
	}

	@Test
	public void datesAndStrings() {
		Date date = DateUtils.parseDateTime("2015-01-04 08:30:00");
		assertEquals("2015-01-04 08:30:00", DateUtils.formatDateTime(date));
		assertEquals("2015-01-04", DateUtils.formatDate(date));
		assertEquals("20150104083000", DateUtils.formatDateWithPattern(date, DateUtils.compactPattern));
		assertEquals("星期天", DateUtils.getChineseWeekday(date));
		// A value without seconds makes parseDateTime return null, while parseMinute reads it and
		// gives the same instant as the full value parsed above.
		assertNull(DateUtils.parseDateTime("2015-01-04 08:30"));
		assertEquals(DateUtils.parseMinute("2015-01-04 08:30"), date);

		assertEquals("价格", Strings.toUtf8String("价格".getBytes()));
		assertTrue(Strings.isNullOrEmpty(""));
	}

	@Test
	public void reflection() throws Exception {
		Class<Bean> type = ReflectUtils.loadClass(Bean.class.getName());
		Bean bean = ReflectUtils.createInstance(type);
		Field field = Bean.class.getDeclaredField("name");
		field.setAccessible(true);
		ReflectUtils.setFieldValue(bean, field, "m");
		assertEquals("m", ReflectUtils.getFieldValue(bean, field));
		// A null parameter-type list finds the no-argument getter, which returns the "m" just
		// written over the initial "n".
		Method getter = ReflectUtils.findMethod(Bean.class, "getName", null);
		assertEquals("m", ReflectUtils.invokeMethod(getter, bean, (Object[]) null));
		// The wider type comes first: ArrayList is checked as a subclass of Collection.
		assertTrue(ReflectUtils.isSubclassOf(java.util.Collection.class, ArrayList.class));
		assertTrue(ReflectUtils.instantiate(ArrayList.class) instanceof ArrayList);
		assertEquals("", ReflectUtils.toStringOrEmpty(null));
	}

	@Test
	public void xmlReadAndWrite() throws Exception {
		StringWriter text = new StringWriter();
		XmlSerializer out = XmlParsers.openWriterSerializer(text);
		out.startDocument("UTF-8", null);
		out.startTag(null, "Toolkit");
		// Name holds mixed content: text a, a child b with text b, then text c. Reading its text
		// below must therefore join all three into abc.
		out.startTag(null, "Name").text("a").startTag(null, "b").text("b").endTag(null, "b").text("c").endTag(null, "Name");
		out.endTag(null, "Toolkit");
		out.endDocument();

		XmlPullParser in = XmlParsers.openStringParser(text.toString());
		assertEquals(XmlPullParser.START_TAG, XmlParsers.nextStartTagOf(in, QualifiedName.of("Name")));
		assertEquals("abc", XmlParsers.readTagText(in, QualifiedName.of("Name")));
		assertEquals(XmlPullParser.END_TAG, in.getEventType());
		// No second Name follows before Toolkit closes, so the OrEmpty reader returns an empty
		// string and the parser can still find the Toolkit end tag.
		assertEquals("", XmlParsers.readTagTextOrEmpty(in, QualifiedName.of("Name")));
		assertEquals(XmlPullParser.END_TAG, XmlParsers.nextEndTagOf(in, QualifiedName.of("Toolkit")));
	}
}
