/*
 * Checks FileTransferUtils' path rules and how printMessage routes messages by level and flag,
 * capturing both standard streams.
 */
package org.bradaria.plugin.filetransfer.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class FileTransferUtilsTest {

    @Test
    public void pathRules() {
        // Both '*' and '?' count as wildcards.
        assertTrue(FileTransferUtils.hasWildcards("/dir/*.txt"));
        assertTrue(FileTransferUtils.hasWildcards("/dir/a?.txt"));
        assertFalse(FileTransferUtils.hasWildcards("/dir/a.txt"));
        // Only a trailing slash marks a directory.
        assertTrue(FileTransferUtils.isDirectory("/dir/"));
        assertFalse(FileTransferUtils.isDirectory("/dir"));
    }

    @Test
    public void printMessageLevels() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        PrintStream stderr = System.err;
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
        try {
            // Debug prints only when the flag is true, while info and warning print even with it
            // false.
            FileTransferUtils.printMessage("a", false, "debug");
            FileTransferUtils.printMessage("b", true, "debug");
            FileTransferUtils.printMessage("c", false, "info");
            FileTransferUtils.printMessage("d", false, "warning");
            // Error goes to stderr, and trace appears on neither stream.
            FileTransferUtils.printMessage("e", true, "error");
            FileTransferUtils.printMessage("f", true, "trace");
        } finally {
            System.setOut(stdout);
            System.setErr(stderr);
        }
        // Expected lines end in the platform separator, so the assertions hold on any OS.
        String n = System.lineSeparator();
        assertEquals("[debug] b" + n + "[info] c" + n + "[warning] d" + n, out.toString());
        assertEquals("[error] e" + n, err.toString());
    }

}
