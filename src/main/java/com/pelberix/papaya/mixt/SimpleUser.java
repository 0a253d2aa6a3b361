/*
 * Three no-argument void callbacks for resetting colour, setting wallpaper and exporting images.
 */
package com.pelberix.papaya.mixt;

public interface SimpleUser {

    public void resetColor();
    public void setWallpaper();
    public void exportImage();
}
