/*
 * Room stores every field here as a column, including the favourite flag and the several size
 * fields, and assigns the id on insert.
 */
package com.syvonia.wordreader.alldocsreader.databaseutils.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One document, as the lists show it and as the EntityDocs table stores it (recent and
 * favourite documents). Sent between screens under the "modelclasses" extra.
 */
@Entity
public class EntityDocs implements Serializable {
    /**
     * An id of 0, which is the default for a new object, lets Room assign one on insert; an id
     * that was set makes the insert use that value.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String documentName;
    private String documentPath;
    /**
     * modifiedDate and dateCreated are stored as strings, so any query that sorts by them compares
     * text rather than dates, while time is a long.
     */
    private String modifiedDate;
    private long time;
    /**
     * A plain int column with no foreign key declared here; it is 0 when never set.
     */
    private int folderId;
    private boolean isFavourite;
    /**
     * fileSize and sizeInKb are separate columns, and neither setter derives one from the other.
     */
    private int fileSize;
    private String dateCreated;
    private String sizeUnit;
    private int sizeInKb;
    private String filetype;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDocumentPath() {
        return documentPath;
    }

    public void setDocumentPath(String documentPath) {
        this.documentPath = documentPath;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getSizeUnit() {
        return sizeUnit;
    }

    public void setSizeUnit(String sizeUnit) {
        this.sizeUnit = sizeUnit;
    }

    public int getSizeInKb() {
        return sizeInKb;
    }

    public void setSizeInKb(int sizeInKb) {
        this.sizeInKb = sizeInKb;
    }

    /** The table stores the size as an INTEGER column read back as a long. */
    public void setSizeInKb(long sizeInKb) {
        // The cast keeps the low 32 bits: values up to 2147483647 pass through unchanged, and
        // 2147483648 becomes -2147483648.
        this.sizeInKb = (int) sizeInKb;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }
}
