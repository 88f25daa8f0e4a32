package com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.utils;

import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.models.Model;
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.models.Types;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Lists folders for the archive screen and the storage browser.
 */
public class P7zipUtils {

    /**
     * The children of the folder at path, folders first, then by name. A path that is no readable
     * folder gives an empty list.
     */
    public static List<Model> getInfoListFromPath(String path) {
        List<Model> list = new ArrayList<>();
        File[] files = path == null ? null : new File(path).listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory())
                .thenComparing(f -> f.getName().toLowerCase()));
        for (File file : files) {
            Model model = new Model();
            model.setFileName(file.getName());
            model.setFilePath(file.getAbsolutePath());
            model.setFolder(file.isDirectory());
            if (file.isDirectory()) {
                String[] children = file.list();
                model.setFilesCount(children == null ? 0 : children.length);
                model.setFileTypes(model.getFilesCount() == 0 ? Types.folderEmpty : Types.folderFull);
            } else {
                model.setFileSize(file.length());
                model.setFileTypes(Types.file);
            }
            list.add(model);
        }
        return list;
    }
}
