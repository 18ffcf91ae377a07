/*
 * Creates a directory and any missing parents, without reporting whether mkdirs succeeded.
 */
package com.dramerix.firelauncher.helpers;

import java.io.File;

public final class FileUtils {
    public static void ensureDirectory(String path) {
        File folder = new File(path);
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
    }
}
