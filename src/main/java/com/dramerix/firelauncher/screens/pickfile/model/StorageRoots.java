package com.dramerix.firelauncher.screens.pickfile.model;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.StringRes;

import com.aft.launcher.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The storage volumes the picker starts from: the primary shared storage, then each volume mounted
 * under /storage (USB drives, SD cards).
 */
public final class StorageRoots {

    /**
     * path is the key isRoot matches on. titleRes becomes text only when getTitle is called.
     */
    public static final class LocationEntry {
        public final String path;
        @StringRes private final int titleRes;

        public LocationEntry(String path, @StringRes int titleRes) {
            this.path = path;
            this.titleRes = titleRes;
        }

        public String getTitle(Context context) {
            return context.getString(titleRes);
        }
    }

    public static ArrayList<LocationEntry> getRoots() {
        ArrayList<LocationEntry> roots = new ArrayList<>();
        // Primary storage is added first, so it is always element 0.
        roots.add(new LocationEntry(Environment.getExternalStorageDirectory().getPath(), R.string.storage_internal));

        // listFiles returns null when /storage is not a readable directory. The list then holds
        // only the primary entry.
        File[] volumes = new File("/storage").listFiles();
        if (volumes != null) {
            for (File volume : volumes) {
                // "emulated" and "self" lead back to the primary storage.
                if (!volume.getName().equals("emulated") && !volume.getName().equals("self")) {
                    // Every extra volume gets the same title, so titles alone do not tell volumes
                    // apart.
                    roots.add(new LocationEntry(volume.getPath(), R.string.storage_external));
                }
            }
        }
        return roots;
    }

    /**
     * True for a volume's own folder, and for "/", above which there is nothing to open.
     */
    public static boolean isRoot(String path, ArrayList<LocationEntry> roots) {
        // Exact string matches only: a path with a trailing slash, such as /storage/x/, is not a
        // root.
        if (path.equals("/")) {
            return true;
        }
        for (LocationEntry root : roots) {
            if (root.path.equals(path)) {
                return true;
            }
        }
        return false;
    }
}
