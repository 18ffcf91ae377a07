/*
 * Wraps one File as a list row of view type 2, the type FileItemBinder registers, and marks the
 * ".." parent entry by its name.
 */
package com.dramerix.firelauncher.screens.pickfile.item.file;

import com.dramerix.tvsupport.widget.RecyclerView.Item;

import java.io.File;

public final class FileItem implements Item {

    public File file;


    public FileItem(File file) {
        this.file = file;
    }


    public final boolean isParentDirectory() {
        return file.getName().equals("..");
    }


    @Override
    public final int getType() {
        return 2;
    }
}
