package com.syvonia.wordreader.alldocsreader.ui.mainscreen.model;

import java.io.Serializable;

/**
 * A folder that holds documents of the chosen type, as the Folders tab lists it.
 */
public class Model implements Serializable {
    private String directoryName;
    private String directoryPath;
    private int noOfFiles;

    public String getDirectoryName() {
        return directoryName;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    public String getDirectoryPath() {
        return directoryPath;
    }

    public void setDirectoryPath(String directoryPath) {
        this.directoryPath = directoryPath;
    }

    public int getNoOfFiles() {
        return noOfFiles;
    }

    public void setNoOfFiles(int noOfFiles) {
        this.noOfFiles = noOfFiles;
    }
}
