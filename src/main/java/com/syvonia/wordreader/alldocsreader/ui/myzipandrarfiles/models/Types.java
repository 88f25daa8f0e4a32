package com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.models;

/**
 * What a listed entry is: a folder with or without children, or a file.
 */
public enum Types {
    folderEmpty,
    folderFull,
    file
}
