/*
 * Maps XML namespace URIs to prefixes, fixing the toolkit namespace to its constant prefix and
 * remembering each generated prefix so that a repeated namespace gets the same one.
 */
package app.toolkit.util;

import java.util.HashMap;

import yjc.toolkit.xml.NameMapper;

final class PrefixGenerator implements NameMapper {

    private HashMap<String, String> namespacePrefixes;
    private int nextIndex;

    public PrefixGenerator() {
        namespacePrefixes = new HashMap<String, String>();
        namespacePrefixes.put(ToolkitConstants.NAMESPACE_URI, ToolkitConstants.NAMESPACE_PREFIX);
        nextIndex = 1;
    }

    @Override
    public String getPrefix(String namespace) {
        String prefix;
        if (namespacePrefixes.containsKey(namespace)) {
            prefix = namespacePrefixes.get(namespace);
        } else {
            // Unknown namespaces get a1, a2 and so on, in the order they are first seen.
            prefix = "a" + nextIndex++;
            namespacePrefixes.put(namespace, prefix);
        }

        return prefix;
    }
}
