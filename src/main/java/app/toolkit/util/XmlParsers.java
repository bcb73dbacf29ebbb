/*
 * Creates XmlPull parsers and serializers bound to streams, writers or strings, and moves a parser
 * to start or end tags or reads a tag's text. The private seekEvent and seekTag loops call next()
 * until shouldContinue or shouldContinueTag says stop, and both stop at END_DOCUMENT. Failures go
 * to Preconditions.failWithCause, and if that call returns, the helpers give null or -1. A parser
 * keeps its position, so each seek or read leaves it on the event where it stopped and the next
 * call continues from there.
 */
package app.toolkit.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.Writer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import yjc.toolkit.system.Preconditions;
import yjc.toolkit.xml.QualifiedName;

/**
 * 咨询项目XML文档分析相关的实用函数集合
 */
public final class XmlParsers {

    private XmlParsers() { }

    private static XmlPullParser createPullParser() {
        XmlPullParser result = null;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            result = factory.newPullParser();
        }
        catch (XmlPullParserException e) {
            Preconditions.failWithCause("创建XmlPullParser出错", e, null);
        }
        return result;
    }

    private static XmlSerializer createSerializer() {
        XmlSerializer result = null;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            result = factory.newSerializer();
        }
        catch (XmlPullParserException e) {
            Preconditions.failWithCause("创建XmlSerializer出错", e, null);
        }
        return result;
    }

    /**
     * Returns the event type the parser stops on: the requested event, END_DOCUMENT if the input
     * ends first, or -1 on error. A parser already on the event does not move.
     */
    private static int seekEvent(XmlPullParser parser, int event) {

        int result;

        try {
            result = parser.getEventType();
            while (shouldContinue(parser, event, result)) {
                result = parser.next();
            }
        }
        catch (Exception e) {
            // Any exception, including an IOException from next(), ends the search, and -1 is
            // returned if failWithCause returns.
            Preconditions.failWithCause(e.getMessage(), e, null);
            result = -1;
        }
        return result;
    }

    private static int seekTag(XmlPullParser parser, QualifiedName tagName, int event) {
        int result;

        try {
            result = parser.getEventType();
            // With a null tagName the parser does not move and the current event type is returned;
            // the public callers reject null before this point.
            if (tagName != null) {
                while (shouldContinueTag(parser, tagName, event, result)) {
                    result = parser.next();
                }
            }
        }
        catch (Exception e) {
            Preconditions.failWithCause(e.getMessage(), e, null);
            result = -1;
        }
        return result;
    }

    private static boolean shouldContinue(XmlPullParser parser, int event, int eventType) {
        return eventType != XmlPullParser.END_DOCUMENT && eventType != event;
    }

    private static boolean shouldContinueTag(XmlPullParser parser, QualifiedName tagName,
                                             int event, int eventType) {
        // Continues while the input has not ended and the current event is of another type or is a
        // tag that tagName does not match. Example: when seeking END_TAG for name over
        // <name><x/></name>, the </x> end tag is passed and the search stops at </name>.
        return eventType != XmlPullParser.END_DOCUMENT &&
                (eventType != event || !tagName.matches(parser));
    }

    /**
     * 打开指向指定输出流的XML文档序列化器对象
     * @param stream 序列化到的输出流
     * @param encoding 序列化时采用的编码
     * @return XML序列化器
     */
    public static XmlSerializer openSerializer(OutputStream stream, String encoding) {
        Preconditions.requireNonNull(stream, "stream", null);
        Preconditions.requireNotEmpty(encoding, "encoding", null);

        try {
            XmlSerializer result = createSerializer();
            result.setOutput(stream, encoding);
            return result;
        }
        catch (IllegalArgumentException e) {
            Preconditions.failWithCause(e.getMessage(), e, null);
        }
        catch (IllegalStateException e) {
            Preconditions.failWithCause(e.getMessage(), e, null);
        }
        catch (IOException e) {
            Preconditions.failWithCause(e.getMessage(), e, null);
        }
        // Reached only after a setOutput failure whose failWithCause call returned.
        return null;
    }
    /**
     * 打开指定到写入器对象的XML文档序列化器对象
     * @param writer 序列化到的写入器对象
     * @return XML序列化器
     */
    public static XmlSerializer openWriterSerializer(Writer writer) {
        Preconditions.requireNonNull(writer, "writer", null);

        try {
            XmlSerializer result = createSerializer();
            result.setOutput(writer);
            return result;
        }
        catch (IllegalArgumentException e) {
            Preconditions.failWithCause(e.getMessage(), e, null);
        }
        catch (IllegalStateException e) {
            Preconditions.failWithCause(e.getMessage(), e, null);
        }
        catch (IOException e) {
            Preconditions.failWithCause(e.getMessage(), e, null);
        }
        return null;
    }
    /**
     * 打开指定输入流的XML分析对象。分析器假定输入UTF8编码的数据。
     * @param stream 二进制输入流
     * @return XML分析器
     */
    public static XmlPullParser openParser(InputStream stream) {
        // The encoding is fixed to UTF8; input in any other encoding needs openEncodedParser.
        return openEncodedParser(stream, "UTF8");
    }
    /**
     * 打开指定类型编码的输入流的XML分析对象
     * @param stream 二进制输入流
     * @param encoding 输入流的编码类型
     * @return XML分析器
     */
    public static XmlPullParser openEncodedParser(InputStream stream,
                                                  String encoding) {
        XmlPullParser result = null;
        Preconditions.requireNonNull(stream, "stream", null);
        Preconditions.requireNotEmpty(encoding, "encoding", null);

        try {
            result = createPullParser();
            result.setInput(stream, encoding);
        }
        catch (XmlPullParserException e) {
            Preconditions.failWithCause(e.getMessage(), e, null);
            result = null;
        }
        return result;
    }

    public static XmlPullParser openStringParser(String xml) {
        XmlPullParser parser;
        // Unlike the stream overloads, this rejects an empty string as well as null, and because
        // the text is read through a StringReader, no encoding applies.
        Preconditions.requireNotEmpty(xml, "xml", null);

        parser = createPullParser();
        StringReader reader = new StringReader(xml);

        try {
            parser.setInput(reader);
        }
        catch (XmlPullParserException e) {
            Preconditions.failWithCause(e.getMessage(), e, null);
            parser = null;
        }
        return parser;
    }

    /**
     * 读取当前指定XML标签的内部项目文本。
     * @param parser XML分析器
     * @param tagName 名称空间限定的标签名称
     * @return 标签内部项目文本
     */
    public static String readTagText(XmlPullParser parser, QualifiedName tagName) {
        String result = null;

        Preconditions.requireNonNull(parser, "parser", null);
        Preconditions.requireNonNull(tagName, "tagName", null);

        // The buffer collects the text of every TEXT event, including text inside nested child
        // tags.
        StringBuffer buffer = new StringBuffer();

        try {
            int eventType = parser.getEventType();
            // Returns null without moving unless the parser is on a start tag that tagName
            // matches. At END_DOCUMENT this check does not return, and the loop below yields the
            // empty string.
            if (shouldContinueTag(parser, tagName, XmlPullParser.START_TAG, eventType)) {
                return result;
            }
            // Walks to the matching end tag or to the end of input. Example: when tagName matches
            // name only, from <name> over a<b>c</b>d</name> the result is acd and the parser stays
            // on </name>. A nested child with the same name stops the walk at that child's end
            // tag.
            while (shouldContinueTag(parser, tagName, XmlPullParser.END_TAG, eventType)) {
                if (eventType == XmlPullParser.TEXT) {
                    buffer.append(parser.getText());
                }
                eventType = parser.next();
            }
            result = buffer.toString();
        }
        catch (Exception e) {
            Preconditions.failWithCause(e.getMessage(), e, null);
        }
        return result;
    }
    /**
     * 读取当前指定XML标签的内部项目文本，或者空字符串。
     * @param parser XML分析器
     * @param tagName 名称空间限定的标签名称
     * @return 标签内部项目文本
     */
    public static String readTagTextOrEmpty(XmlPullParser parser, QualifiedName tagName) {
        Preconditions.requireNonNull(parser, "parser", null);
        Preconditions.requireNonNull(tagName, "tagName", null);

        String result = readTagText(parser, tagName);
        // Turns readTagText's null, returned when the parser is not on the named start tag, into
        // the empty string. An error reported through failWithCause also ends here as the empty
        // string if that call returns.
        return result == null? "" : result;
    }

    /**
     * 转到下一个终止标记。
     * @param parser XML分析器
     * @return 停止时所在的事件类型，出错时为-1
     */
    public static int nextEndTag(XmlPullParser parser) {
        Preconditions.requireNonNull(parser, "parser", null);

        // Stops on the next end tag of any name. A parser already on an end tag stays there, so
        // passing it needs a next() call first.
        return seekEvent(parser, XmlPullParser.END_TAG);
    }
    /**
     * 转到下一个终止标记。
     * @param parser XML分析器
     * @param tagName 名称空间限定的标签名称
     * @return 停止时所在的事件类型，出错时为-1
     */
    public static int nextEndTagOf(XmlPullParser parser, QualifiedName tagName) {
        Preconditions.requireNonNull(parser, "parser", null);
        Preconditions.requireNonNull(tagName, "tagName", null);

        // Both the event type and the name must match, so start tags and end tags of other names
        // are skipped.
        return seekTag(parser, tagName, XmlPullParser.END_TAG);
    }
    /**
     * 转到下一个起始标记。
     * @param parser XML分析器
     * @return 停止时所在的事件类型，出错时为-1
     */
    public static int nextStartTag(XmlPullParser parser) {
        Preconditions.requireNonNull(parser, "parser", null);

        return seekEvent(parser, XmlPullParser.START_TAG);
    }
    /**
     * 转到下一个起始标记。
     * @param parser XML分析器
     * @param tagName 名称空间限定的标签名称
     * @return 停止时所在的事件类型，出错时为-1
     */
    public static int nextStartTagOf(XmlPullParser parser, QualifiedName tagName) {
        Preconditions.requireNonNull(parser, "parser", null);
        Preconditions.requireNonNull(tagName, "tagName", null);

        return seekTag(parser, tagName, XmlPullParser.START_TAG);
    }
}/*class XmlParsers*/
