/*
 * Each FileType bundles its extension list with icon, large-icon and label resources. typeOf
 * checks for a directory first, then matches the lower-cased name against IMAGE's extensions, and
 * otherwise falls back to OTHER.
 */
package com.dramerix.firelauncher.screens.pickfile.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.aft.launcher.R;

import java.io.File;

/**
 * The kinds of files the picker tells apart, by extension; a directory is always a DIRECTORY.
 */
public final class FileTypes {

    public enum FileType {
        /**
         * The empty extension list means no name ever matches; only the isDirectory check yields
         * this type.
         */
        DIRECTORY(new String[0], R.drawable.ic_type_folder, R.drawable.ic_type_folder_big, R.string.file_type_directory),
        IMAGE(new String[] { ".png", ".jpg", ".jpeg", ".gif", ".bmp", ".webp" },
                R.drawable.ic_type_image_box, R.drawable.ic_type_image_box, R.string.file_type_image),
        OTHER(new String[0], R.drawable.ic_type_file, R.drawable.ic_type_file, R.string.file_type_other);

        /** Lower case, with the dot, as ExtensionFileFilter compares them. */
        public final String[] extensions;
        /**
         * IMAGE and OTHER use the same drawable for both icon sizes; only DIRECTORY has a distinct
         * large icon.
         */
        @DrawableRes public final int iconRes;
        @DrawableRes public final int largeIconRes;
        @StringRes public final int labelRes;

        FileType(String[] extensions, int iconRes, int largeIconRes, int labelRes) {
            this.extensions = extensions;
            this.iconRes = iconRes;
            this.largeIconRes = largeIconRes;
            this.labelRes = labelRes;
        }
    }

    /**
     * isDirectory reads the file system: a path that does not exist is not a directory, so it is
     * classified by its name alone.
     */
    public static FileType typeOf(File file) {
        if (file.isDirectory()) {
            return FileType.DIRECTORY;
        }
        // Lower-casing lets "photo.JPG" become "photo.jpg" and match ".jpg", so the result is
        // IMAGE.
        String name = file.getName().toLowerCase();
        for (String extension : FileType.IMAGE.extensions) {
            // The match is on the name's end only, so "shot.png.zip" is OTHER.
            if (name.endsWith(extension)) {
                return FileType.IMAGE;
            }
        }
        return FileType.OTHER;
    }
}
