/*
 * Declares what a transfer endpoint offers: listing files, resolving a path from a parsed URI,
 * opening input and output streams, finishing a transaction, deleting, checking existence and
 * disconnecting. The step plugin uses three of these in order: it resolves a path, reads one
 * stream, then disconnects.
 */
package org.bradaria.plugin.filetransfer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.bradaria.plugin.filetransfer.util.URIParser;

public interface EndpointHandler {
    List<String> listFiles(String path) throws IOException;

    String getFilePath(URIParser uri) throws IOException;

    InputStream newTransferInputStream(String path) throws IOException;

    OutputStream newTransferOutputStream(String path) throws IOException;

    boolean finishTransferTransaction() throws IOException;

    boolean deleteFile(String path) throws IOException;

    void disconnect() throws IOException;

    boolean fileExists(String path) throws IOException;
}
