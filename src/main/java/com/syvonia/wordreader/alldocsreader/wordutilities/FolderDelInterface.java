package com.syvonia.wordreader.alldocsreader.wordutilities;

/**
 * Told when a saved folder has been deleted, so its list can reload.
 */
public interface FolderDelInterface {
    void folderDeleted();
}
