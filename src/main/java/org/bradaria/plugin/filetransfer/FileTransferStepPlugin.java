/*
 * Downloads one remote file to a local path. An endpoint handler is built from the source URI, the
 * credentials and the step context. The handler resolves the remote path and opens an input
 * stream, and Files.copy writes that stream to disk. Any IOException on the way is rethrown
 * unchecked, so the host sees the step fail.
 */
package org.bradaria.plugin.filetransfer;

import com.dtolabs.bradaria.plugins.step.PluginStepContext;
import com.dtolabs.bradaria.plugins.step.StepPlugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.bradaria.plugin.filetransfer.endpoints.HTTPEndpoint;
import org.bradaria.plugin.filetransfer.util.FileTransferUtils;
import org.bradaria.plugin.filetransfer.util.URIParser;

public class FileTransferStepPlugin implements StepPlugin {

    @Override
    public void executeStep(PluginStepContext context, Map<String, Object> configuration) {
        URIParser source = new URIParser((String) configuration.get("source"));
        String destination = (String) configuration.get("destination");
        try {
            EndpointHandler handler = HTTPEndpoint.createEndpointHandler(source,
                    (String) configuration.get("username"), (String) configuration.get("password"), context);
            try {
                String path = handler.getFilePath(source);
                // A destination that isDirectory treats as a folder gets the last remote path
                // segment appended; for example "/tmp/out/" with path "/dir/a.txt" becomes
                // "/tmp/out/a.txt".
                if (FileTransferUtils.isDirectory(destination))
                    destination += path.substring(path.lastIndexOf('/') + 1);
                try (InputStream is = handler.newTransferInputStream(path)) {
                    // REPLACE_EXISTING overwrites a file left by an earlier run instead of
                    // failing.
                    Files.copy(is, Paths.get(destination), StandardCopyOption.REPLACE_EXISTING);
                }
            } finally {
                // Runs even when the copy throws, so the handler is released on failure too.
                handler.disconnect();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
