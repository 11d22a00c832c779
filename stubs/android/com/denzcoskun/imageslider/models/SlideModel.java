package com.denzcoskun.imageslider.models;

import com.denzcoskun.imageslider.constants.ScaleTypes;

/**
 * Stand-in for the image-slider library's slide: its image URL (the scale type is always FIT).
 */
public final class SlideModel {
    public final String imageUrl;

    public SlideModel(String imageUrl, ScaleTypes scaleType) {
        this.imageUrl = imageUrl;
    }
}
