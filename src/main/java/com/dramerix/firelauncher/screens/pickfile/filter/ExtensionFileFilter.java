/*
 * Accepts a file when its name ends with any configured extension, testing the extensions in order
 * against the lower-cased name.
 */
package com.dramerix.firelauncher.screens.pickfile.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;

public final class ExtensionFileFilter implements FileFilter, Serializable {
    private String[] extensions;
    private boolean includeDirectories;

    public ExtensionFileFilter(String[] extensions, boolean includeDirectories) {
        this.extensions = extensions;
        this.includeDirectories = includeDirectories;
    }

    @Override
    public final boolean accept(File pathname) {
        String name = pathname.getName();

        for (String extension : this.extensions) {
            // Only the name is lower-cased, so extensions must be given in lower case: ".mp4"
            // matches "CLIP.MP4" but ".MP4" matches nothing.
            if (name.toLowerCase().endsWith(extension)) {
                return true;
            }
        }

        return pathname.isDirectory() && !this.includeDirectories;
    }
}
