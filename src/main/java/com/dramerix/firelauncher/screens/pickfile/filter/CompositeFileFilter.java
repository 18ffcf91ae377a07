/*
 * Combines filters with logical AND: a file passes only if every listed filter accepts it, checked
 * in list order and stopping at the first rejection; an empty list accepts everything.
 */
package com.dramerix.firelauncher.screens.pickfile.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;

public final class CompositeFileFilter implements FileFilter, Serializable {

    private ArrayList<FileFilter> filters;

    public CompositeFileFilter(ArrayList<FileFilter> filters) {
        this.filters = filters;
    }

    @Override
    public final boolean accept(File pathname) {
        for (FileFilter filter : filters) {
            if (!filter.accept(pathname)) {
                return false;
            }
        }
        return true;
    }

}
