// Stand-in for the image-cropper library com.theartofdev.edmodo:android-image-cropper (not served by
// the registry). Only the option enums the app passes to CropImage.ActivityBuilder.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE
    }
}
