/*
 * Stand-in for the Java side of the EasyMovieTexture Unity plug-in (an engine plug-in, not served
 * by any registry): the texture is made by the Unity scene, which is not here, so there is none.
 */
package com.EasyMovieTexture;

import android.graphics.SurfaceTexture;

public class EasyMovieTexture {
    /** The size of the video the texture receives; with no scene there is nothing to size. */
    public static void SetVideoSize(int width, int height) {
    }

    /** The texture the video is drawn into; null while no scene has made one. */
    public static SurfaceTexture getSurfaceTexture() {
        return null;
    }
}
