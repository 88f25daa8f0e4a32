/*
 * Room entity for one saved image: its file path, a title and a timestamp, with Room assigning the
 * id.
 */
package com.syvonia.wordreader.alldocsreader.databaseutils.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * An image saved from the editor into My Collection (the EntityCropped table).
 */
@Entity
public class EntityCropped implements Serializable {
    /**
     * With autoGenerate, an id of 0, which is the default for a new object, makes Room assign a
     * new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String imagePath;
    private String title;
    private long timeStamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
