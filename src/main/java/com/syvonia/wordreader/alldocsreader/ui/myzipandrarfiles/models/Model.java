package com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.models;

/**
 * One file or folder of a listed folder (an extracted archive or a device folder).
 */
public class Model {
    private Types fileTypes;
    private boolean folder;
    private String fileName;
    private String filePath;
    private int filesCount;
    private long fileSize;

    public Types getFileTypes() {
        return fileTypes;
    }

    public void setFileTypes(Types fileTypes) {
        this.fileTypes = fileTypes;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFilesCount() {
        return filesCount;
    }

    public void setFilesCount(int filesCount) {
        this.filesCount = filesCount;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
