/*
 * Stand-in for the Java side of the EasyMovieTexture Unity plug-in (an engine plug-in, not served
 * by any registry): it keeps the video size it is given; the texture is made by the Unity scene,
 * which is not here, so there is none.
 */
package com.EasyMovieTexture;

import android.graphics.SurfaceTexture;

public class EasyMovieTexture {
    private static int videoWidth;
    private static int videoHeight;
    private static SurfaceTexture surfaceTexture;

    /** The size of the video the texture receives. */
    public static void SetVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /** The texture the video is drawn into; null while no scene has made one. */
    public static SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }
}
