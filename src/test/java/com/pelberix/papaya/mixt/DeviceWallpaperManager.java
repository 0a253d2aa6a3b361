package com.pelberix.papaya.mixt;

import android.app.WallpaperManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * Host set-up: answers the desired wallpaper height as a device's launcher would (the display
 * height), where Robolectric answers 0.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaperManager extends ShadowWallpaperManager {

    @Implementation
    protected int getDesiredMinimumHeight() {
        return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
    }
}
