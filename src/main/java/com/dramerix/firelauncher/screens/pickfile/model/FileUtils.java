/*
 * Helpers for the picker's listings: listing a folder through a filter in sorted order, stepping a
 * path up one level, and formatting byte counts in binary units.
 */
package com.dramerix.firelauncher.screens.pickfile.model;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

public final class FileUtils {

    public static LinkedList<File> listSorted(String path, FileFilter filter) {
        File[] files = new File(path).listFiles(filter);

        // listFiles gives null when the path is not a readable directory or an I/O error occurs;
        // that becomes an empty list.
        if (files == null) {
            return new LinkedList<>();
        }

        LinkedList<File> list = new LinkedList<>(Arrays.asList(files));
        Collections.sort(list, (f1, f2) -> compareFiles(f1, f2));
        return list;
    }

    // Directories first, then case-insensitive by name.
    private static int compareFiles(File f1, File f2) {
        if (f1 == f2) {
            return 0;
        }

        if (f1.isDirectory() && f2.isFile()) {
            return -1;
        }

        if (f1.isFile() && f2.isDirectory()) {
            return 1;
        }

        return f1.getName().compareToIgnoreCase(f2.getName());
    }

    public static String parentPath(String path) {
        // Counts slashes by the length removed: "/storage" has one and yields "/", while
        // "/storage/sdcard/Music" has three and yields "/storage/sdcard".
        if (path.length() - path.replace("/", "").length() <= 1) {
            return "/";
        }

        String parent = path.substring(0, path.lastIndexOf("/"));

        // Skip the /storage/emulated level and go straight to /storage.
        if (parent.equals("/storage/emulated")) {
            return "/storage";
        } else {
            return parent;
        }
    }

    public static String formatSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // Picks the power of 1024 by taking log base 1024 and flooring it: 5,000,000 bytes gives
        // 2.22, floored to 2, so 5,000,000/1024² prints as "4.77 MB".
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#0.00").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

}
