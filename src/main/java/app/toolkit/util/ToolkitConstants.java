/*
 * Holds the toolkit name, a TAG equal to it, an XML namespace URI with its prefix, and a
 * QualifiedName built from the name.
 */
package app.toolkit.util;

import yjc.toolkit.xml.QualifiedName;

public final class ToolkitConstants {

    private ToolkitConstants() { }

    public static final String NAME = "Toolkit";
    public static final String TAG = NAME;
    public static final String NAMESPACE_URI = "http://www.toolkit.example";
    public static final String NAMESPACE_PREFIX = "tk";

    public static final QualifiedName qname = QualifiedName.of(NAME);
}
