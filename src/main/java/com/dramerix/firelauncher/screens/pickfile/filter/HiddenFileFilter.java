/*
 * Accepts every file except those File.isHidden reports, which on Android are names beginning with
 * a dot.
 */
package com.dramerix.firelauncher.screens.pickfile.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;

public final class HiddenFileFilter implements FileFilter, Serializable {

    public HiddenFileFilter() { }

    @Override
    public final boolean accept(File pathname) {
        return !pathname.isHidden();
    }

}
