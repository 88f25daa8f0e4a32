/*
 * Mutable data for one premium slider page: a heading, a description and two int image values.
 * SliderItems hands the two ints to Glide as drawable resource ids.
 */
package com.syvonia.wordreader.alldocsreader.ui.apppremium.models;

public class SliderModel {
    private String sliderDescription;
    private String sliderHeading;
    /**
     * This is loaded into the page's first image, and lastImage into its end image. An int passed
     * to Glide's load is read as a resource id.
     */
    private int startImage;
    private int lastImage;

    public SliderModel(String sliderDescription, String sliderHeading, int startImage, int lastImage) {
        this.sliderDescription = sliderDescription;
        this.sliderHeading = sliderHeading;
        this.startImage = startImage;
        this.lastImage = lastImage;
    }

    public String getSliderDescription() {
        return sliderDescription;
    }

    public void setSliderDescription(String sliderDescription) {
        this.sliderDescription = sliderDescription;
    }

    public String getSliderHeading() {
        return sliderHeading;
    }

    public void setSliderHeading(String sliderHeading) {
        this.sliderHeading = sliderHeading;
    }

    public int getStartImage() {
        return startImage;
    }

    public void setStartImage(int startImage) {
        this.startImage = startImage;
    }

    public int getLastImage() {
        return lastImage;
    }

    public void setLastImage(int lastImage) {
        this.lastImage = lastImage;
    }
}
