/*
 * Runs the step plugin against an in-process HTTP server on a free loopback port. For every path,
 * the server records the last request's Authorization header and answers with a fixed body and a
 * status the test can change. The transfer helper builds the configuration, captures System.out
 * and supplies a context that reports a chosen log level. The tests then check the saved file, the
 * header that was sent and the printed debug lines.
 */
package org.bradaria.plugin.filetransfer;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FileTransferStepPluginTest {
    private final byte[] body = "line one\nline two\n".getBytes();
    private String authorization;
    private int status = 200;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which transfer reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            // The status field is read on each request, so changing it mid-test affects only later
            // requests.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String transfer(int loglevel, String destination, String username, String password) {
        Map<String, Object> configuration = new HashMap<>();
        configuration.put("source", "http://127.0.0.1:" + server.getAddress().getPort() + "/dir/a.txt");
        configuration.put("destination", destination);
        configuration.put("username", username);
        configuration.put("password", password);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            // The outer lambda implements getExecutionContext and the inner one getLoglevel,
            // returning the requested level.
            new FileTransferStepPlugin().executeStep(() -> () -> loglevel, configuration);
        } finally {
            // Restored in finally so a failing step does not leave System.out redirected for later
            // tests.
            System.setOut(stdout);
        }
        return out.toString();
    }

    @Test
    public void downloadsIntoFolderWithBasicAuthenticationAndDebugLines() throws Exception {
        Path folder = Files.createTempDirectory("transfer");
        // The trailing slash marks a folder, so the plugin saves the file as a.txt inside it.
        String out = transfer(4, folder + "/", "user", "password");
        assertArrayEquals(body, Files.readAllBytes(folder.resolve("a.txt")));
        assertEquals("Basic dXNlcjpwYXNzd29yZA==", authorization);
        // At level 4 the header is logged with its value masked.
        assertTrue(out.contains("[debug] Request Header Authorization,****"));
    }

    @Test
    public void sendsNoCredentialsWithoutPasswordAndNoDebugBelowLevelFour() throws Exception {
        Path file = Files.createTempDirectory("transfer").resolve("b.txt");
        // With a null password no Authorization header is sent, and level 3 prints nothing.
        String out = transfer(3, file.toString(), "user", null);
        assertArrayEquals(body, Files.readAllBytes(file));
        assertNull(authorization);
        assertEquals("", out);
        // A 404 makes the next transfer fail, and the failure surfaces as UncheckedIOException.
        status = 404;
        assertThrows(UncheckedIOException.class, () -> transfer(3, file.toString(), "user", null));
    }

}
