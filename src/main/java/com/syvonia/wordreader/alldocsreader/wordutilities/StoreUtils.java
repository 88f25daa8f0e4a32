/*
 * Builds the list of storage roots to scan: the primary shared storage first, then each volume's
 * root cut from the path of its app-specific files folder, in order and without duplicates.
 */
package com.syvonia.wordreader.alldocsreader.wordutilities;

import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The storage roots that the document scans walk.
 */
public class StoreUtils {

    /**
     * The primary shared storage first, then the root of every other mounted volume (SD card, USB
     * drive) that has an app folder, each once.
     */
    public static String[] getStorageDirectories(Context context) {
        // A LinkedHashSet keeps the order of adding and drops a root that is already present, such
        // as the one the primary volume's app folder yields.
        Set<String> roots = new LinkedHashSet<>();
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        // A volume's app folder is <root>/Android/data/<package>/files, so its root is the part
        // before "/Android/data/".
        for (File dir : ContextCompat.getExternalFilesDirs(context, null)) {
            // getExternalFilesDirs gives null for a volume that is not available, which is
            // skipped.
            if (dir != null) {
                String path = dir.getAbsolutePath();
                // For "/storage/emulated/0/Android/data/pkg/files" the marker starts at index 19,
                // so the root is "/storage/emulated/0".
                int end = path.indexOf("/Android/data/");
                // end > 0 skips paths without the marker (-1) and a path starting with it, which
                // would give an empty root.
                if (end > 0) {
                    roots.add(path.substring(0, end));
                }
            }
        }
        return roots.toArray(new String[0]);
    }
}
