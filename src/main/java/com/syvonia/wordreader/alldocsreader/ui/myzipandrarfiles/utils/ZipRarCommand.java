package com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.utils;

/**
 * Builds the 7-Zip command lines that P7ZipApi.executeCommand runs.
 */
public class ZipRarCommand {

    /**
     * Extracts the archive with its folder paths into outDir, overwriting files already there.
     */
    public static String extractCommand(String archivePath, String outDir) {
        return String.format("7z x \"%s\" \"-o%s\" -aoa", archivePath, outDir);
    }
}
