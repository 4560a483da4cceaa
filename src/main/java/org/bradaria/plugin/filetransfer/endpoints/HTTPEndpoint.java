/*
 * Downloads a file over HTTP. The factory sends a single GET request at creation time, adding a
 * Basic authentication header when credentials are given. The returned handler holds the client,
 * the request and the response. newTransferInputStream logs the status and headers, then returns
 * the response body, or throws for status codes of 400 and above. disconnect closes the client the
 * factory built.
 */
package org.bradaria.plugin.filetransfer.endpoints;

import com.dtolabs.bradaria.plugins.step.PluginStepContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.bradaria.plugin.filetransfer.EndpointHandler;
import org.bradaria.plugin.filetransfer.util.FileTransferUtils;
import org.bradaria.plugin.filetransfer.util.URIParser;

public class HTTPEndpoint {
    /**
     * Debug output is on only when the execution log level equals exactly this value.
     */
    private static final int DEBUG_LEVEL =  4;

    public static EndpointHandler createEndpointHandler(URIParser url, String username, String password, PluginStepContext context) throws  IOException {

        // Computed once here and captured by the handler, so later log-level changes are not seen.
        boolean debug = context.getExecutionContext().getLoglevel() == DEBUG_LEVEL;

        CloseableHttpClient client = HttpClientBuilder.create().build();

        HttpGet request = new HttpGet(url.toString());
        // No header is sent unless both values are non-null.
        if (username != null && password != null) {
            FileTransferUtils.printMessage("Using Basic Autentication User " + username,debug,"debug");
            String auth = username + ":" + password;
            // For example, user "a" and password "b" give "a:b", which encodes to "YTpi", so the
            // header is "Basic YTpi".
            byte[] encodedAuth = Base64.encodeBase64(
                    auth.getBytes(Charset.forName("US-ASCII")));
            String authHeader = "Basic " + new String(encodedAuth);
            request.setHeader("Authorization", authHeader);
        }

        HttpResponse response;
        try {
            // The request runs now, not per transfer, so the path arguments passed to the handler
            // later do not change what is fetched.
            response = client.execute(request);
        } catch (IOException e) {
            // No handler exists yet to call disconnect, so the client is closed here before the
            // error is rethrown.
            client.close();
            throw e;
        }
        return new EndpointHandler() {

            @Override
            public List<String> listFiles(String path) throws IOException {
                return null;
            }

            @Override
            public String getFilePath(URIParser uri) throws IOException {
                // The path comes from the file part of the URI.
                return uri.getFile();
            }

            @Override
            public InputStream newTransferInputStream(String path) throws IOException {
                // An error status fails the transfer; its body is not returned.
                HttpEntity entity = response.getEntity();
                // Every call reads the same response that was fetched when the handler was
                // created.
                int responseCode = response.getStatusLine().getStatusCode();
                FileTransferUtils.printMessage("Http Response Code " + responseCode,debug,"debug");

                List<Header> httpHeaders = Arrays.asList(request.getAllHeaders());
                for (Header header : httpHeaders) {
                    // credentials are never written to the log
                    String headerValue = "Authorization".equalsIgnoreCase(header.getName()) ? "****" : header.getValue();
                    FileTransferUtils.printMessage("Request Header " + header.getName() + "," + headerValue,debug,"debug");
                }
                httpHeaders = Arrays.asList(response.getAllHeaders());
                for (Header header : httpHeaders) {
                    FileTransferUtils.printMessage("Response Header " + header.getName() + "," + header.getValue(),debug,"debug");
                }
                // This check runs after the header logging, so a failed response's headers still
                // reach the debug log.
                if (responseCode >= 400)
                    throw new IOException("Http Response Code " + responseCode);

                return entity.getContent();
            }

            @Override
            public OutputStream newTransferOutputStream(String path) throws IOException {
                return null;
            }

            @Override
            public boolean finishTransferTransaction() throws IOException {
                return true;
            }

            @Override
            public boolean deleteFile(String path) throws IOException {
                return true;
            }

            @Override
            public void disconnect() throws IOException {
                // Closes the client created in the factory, which ends use of the response whose
                // body newTransferInputStream returned.
                client.close();
            }

            @Override
            public boolean fileExists(String path) throws IOException {
                return true;
            }

        };

    }

}
