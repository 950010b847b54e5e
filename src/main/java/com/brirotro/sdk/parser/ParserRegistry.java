/*
 * Maps data keys to parsers. Registering a key again replaces its parser, and parse returns null
 * for an unknown key.
 */
package com.brirotro.sdk.parser;

import java.util.HashMap;
import java.util.Map;

public class ParserRegistry {
    public Map<String, ByteParser> parsers = new HashMap<>();

    public ParserRegistry() {
    }

    public void register(String dataKey, ByteParser parser) {
        parsers.put(dataKey, parser);
    }

    public void unregister(String dataKey) {
        parsers.remove(dataKey);
    }

    public <T> T parse(String dataKey, byte[] bytes) {
        ByteParser parser = parsers.get(dataKey);
        if (parser != null) {
            // The unchecked cast fails only where the caller assigns the result to an incompatible
            // type.
            return (T) parser.parse(bytes);
        }
        return null;
    }
}
