/*
 * Collects picker options and turns them into an Intent for PickFileActivity. The setters return
 * the builder for chaining. buildIntent merges the hidden-file, pattern and file-type filters into
 * one CompositeFileFilter and always sends it under ARG_FILTER. Title and start path are added
 * only when they were set. The activity sends back the chosen path under RESULT_FILE_PATH.
 */
package com.dramerix.firelauncher.screens.pickfile;

import android.content.Context;
import android.content.Intent;

import com.aft.launcher.R;
import com.dramerix.firelauncher.screens.pickfile.filter.CompositeFileFilter;
import com.dramerix.firelauncher.screens.pickfile.filter.ExtensionFileFilter;
import com.dramerix.firelauncher.screens.pickfile.filter.HiddenFileFilter;
import com.dramerix.firelauncher.screens.pickfile.filter.PatternFileFilter;
import com.dramerix.firelauncher.screens.pickfile.model.FileTypes;

import java.io.FileFilter;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class PickFileBuilder {

    /**
     * Extra keys shared with PickFileActivity, which reads them in onCreate and writes
     * RESULT_FILE_PATH when a file is picked.
     */
    public static final String ARG_FILTER = "arg_filter";
    public static final String ARG_PATH = "arg_path";
    public static final String ARG_TITLE = "arg_title";
    public static final String RESULT_FILE_PATH = "result_file_path";

    private Context context;
    private Class<? extends PickFileActivity> activityClass;
    private FileTypes.FileType[] contentTypes;
    private Pattern pattern;
    /**
     * Passed to every pattern filter and extension filter built in buildIntent.
     */
    private Boolean includeDirectories = false;
    private Boolean showHidden = false;
    private String path;
    private String title;

    public PickFileBuilder(Context context) {
        this.activityClass = PickFileActivity.class;
        this.context = context;
    }

    public final PickFileBuilder filter(FileTypes.FileType contentType) {
        // Replaces any type set earlier with this single one rather than adding to it.
        this.contentTypes = new FileTypes.FileType[] { contentType };
        return this;
    }

    public final PickFileBuilder setImageTitle() {
        // The string is resolved from the context's resources now, so the title is fixed before
        // buildIntent runs.
        this.title = context.getString(R.string.image_picker_title);
        return this;
    }

    public final PickFileBuilder startPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Offers files to pick; folders are only opened.
     */
    public final PickFileBuilder selectFile() {
        this.includeDirectories = false;
        return this;
    }

    public final Intent buildIntent() {
        ArrayList<FileFilter> filters = new ArrayList<>();

        // showHidden stays false within this class, so the hidden-file filter is always added
        // first.
        if (!showHidden) {
            filters.add(new HiddenFileFilter());
        }

        if (pattern != null) {
            filters.add(new PatternFileFilter(pattern, includeDirectories));
        }

        // Adds one ExtensionFileFilter per type; for example, filter(IMAGE) adds a single filter
        // built from the IMAGE extensions.
        if (contentTypes != null) {
            for (FileTypes.FileType type: contentTypes) {
                filters.add(new ExtensionFileFilter(type.extensions, includeDirectories));
            }
        }

        CompositeFileFilter fileFilter = new CompositeFileFilter(filters);

        // The Intent targets activityClass, which the constructor sets to PickFileActivity.
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(ARG_FILTER, fileFilter);

        if (title != null) {
            intent.putExtra(ARG_TITLE, title);
        }

        if (path != null) {
            intent.putExtra(ARG_PATH, path);
        }

        return intent;
    }
}
