/*
 * Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImage (not served): only
 * toOvalBitmap, which keeps the picture inside its inscribed oval and makes the rest transparent.
 */
package com.theartofdev.edmodo.cropper;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class CropImage {

    private CropImage() {
    }

    /**
     * @return an ARGB_8888 copy of the bitmap whose pixels outside the inscribed oval are transparent
     */
    public static Bitmap toOvalBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        double radiusX = width / 2.0;
        double radiusY = height / 2.0;
        for (int y = 0; y < height; y++) {
            double dy = (y + 0.5 - radiusY) / radiusY;
            for (int x = 0; x < width; x++) {
                double dx = (x + 0.5 - radiusX) / radiusX;
                if (dx * dx + dy * dy > 1) {
                    pixels[y * width + x] = Color.TRANSPARENT;
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
