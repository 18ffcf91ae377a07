/*
 * Tests only the file name, not the path, with matches() rather than find(), so the regex must
 * cover the whole name: ".*\\.txt" accepts "a.txt" while "txt" does not.
 */
package com.dramerix.firelauncher.screens.pickfile.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.regex.Pattern;

public final class PatternFileFilter implements FileFilter, Serializable {
    private Pattern pattern;
    private boolean includeDirectories;

    public PatternFileFilter(Pattern pattern, boolean includeDirectories) {
        this.pattern = pattern;
        this.includeDirectories = includeDirectories;
    }

    @Override
    public final boolean accept(File pathname) {
        return (pathname.isDirectory() && !this.includeDirectories) || pattern.matcher(pathname.getName()).matches();
    }
}
