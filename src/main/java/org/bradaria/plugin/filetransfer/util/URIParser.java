/*
 * Wraps a java.net.URI built with URI.create, which throws IllegalArgumentException on malformed
 * input; getFile returns the URI's path part.
 */
package org.bradaria.plugin.filetransfer.util;

import java.net.URI;

public class URIParser {
    private final URI uri;

    public URIParser(String uri) {
        this.uri = URI.create(uri);
    }

    public String getFile() {
        return uri.getPath();
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
