/*
 * Room entity for one folder: its name, logo, creation date, a stored item count and a check flag,
 * with Room assigning the id.
 */
package com.syvonia.wordreader.alldocsreader.databaseutils.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A saved folder of documents (the EntityFolders table). Sent to FolderDetails under the
 * "modelclasses" extra.
 */
@Entity
public class EntityFolders implements Serializable {
    /**
     * As in the other entities, an id of 0 lets Room assign one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * The count is a stored column; nothing in this class keeps it in step with the folder's
     * documents.
     */
    private int noOfItems;
    private String playlistName;
    private String playListLogo;
    private String createdDate;
    private boolean isCheck;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNoOfItems() {
        return noOfItems;
    }

    public void setNoOfItems(int noOfItems) {
        this.noOfItems = noOfItems;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public String getPlayListLogo() {
        return playListLogo;
    }

    public void setPlayListLogo(String playListLogo) {
        this.playListLogo = playListLogo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
