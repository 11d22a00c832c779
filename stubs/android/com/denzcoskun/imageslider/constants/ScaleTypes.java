package com.denzcoskun.imageslider.constants;

/**
 * Stand-in for the image-slider library's scale types: only FIT, the one the app uses.
 */
public enum ScaleTypes {
    FIT
}
