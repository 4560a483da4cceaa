/*
 * Helpers for checking path strings for wildcards and a trailing slash, plus a console printer
 * that tags each message with its level.
 */
package org.bradaria.plugin.filetransfer.util;

public class FileTransferUtils {
    static final String FILE_SEPARATOR = "/";

    public static boolean hasWildcards(String filePath) {
        return filePath.matches(".*[?*]+.*");
    }

    public static boolean isDirectory(String destinationPath) {
        return destinationPath.endsWith(FILE_SEPARATOR);
    }

    public static void printMessage(String message, boolean debug, String level) {

        // Only "debug" depends on the flag, "error" goes to standard error, and an unknown level
        // prints nothing.
        if (level.equals("debug") && debug)
            System.out.println("[debug] " + message);
        if (level.equals("info"))
            System.out.println("[info] " + message);
        if (level.equals("warning"))
            System.out.println("[warning] " + message);
        if (level.equals("error"))
            System.err.println("[error] " + message);

    }

}
